/*
 * Finishes a first login after a new user record has been saved. On success it stores a local copy
 * of the caller-supplied user info and its user id; on failure it reports a login error.
 */
package com.campus.service;

import app.common.settings.AppSettings;

import com.alibaba.fastjson.JSON;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.SaveCallback;
import com.campus.bean.UserInfo;

class UserInfoSaveCallback extends SaveCallback {

    final UserLoginCallback parent;

    UserInfoSaveCallback(UserLoginCallback parent) {
        this.parent = parent;
    }

    @Override
    public void done(AVException e) {
        if(e == null){
            // 登录成功
            UserInfo info = new UserInfo();
            // Every field comes from the parent's userInfo rather than from the saved record, and
            // the user id stored below is that info's user note.
            info.setUserIcon(parent.userInfo.getUserIcon());
            info.setUserName(parent.userInfo.getUserName());
            info.setUserNote(parent.userInfo.getUserNote());
            info.setUserGender(parent.userInfo.getUserGender());
            info.setBirthDay(parent.userInfo.getBirthDay());
            info.setConstellation(parent.userInfo.getConstellation());
            AppSettings.saveUserInfo(JSON.toJSONString(info));
            AppSettings.saveUserId(info.getUserNote());
            if(parent.listener != null){
                parent.listener.onLoginSuccess();
            }
        }else {
            // 登录失败
            e.printStackTrace();
            if(parent.listener != null){
                parent.listener.loginError();
            }
        }
    }
}
