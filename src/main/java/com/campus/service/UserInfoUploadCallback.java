/*
 * After an edited profile record saves, rebuilds the locally stored user info from the record's
 * fields, taking the user note from the object id the update was made for.
 */
package com.campus.service;

import app.common.settings.AppSettings;

import com.alibaba.fastjson.JSON;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.SaveCallback;
import com.campus.bean.UserInfo;

class UserInfoUploadCallback extends SaveCallback {

    final ProfileUpdateCallback parent;
    final AVObject object;

    UserInfoUploadCallback(ProfileUpdateCallback callback, AVObject object){
        this.parent = callback;
        this.object = object;
    }

    @Override
    public void done(AVException e) {
        if(e == null){
            // A failed save only prints the error and leaves the earlier local copy in place.
            UserInfo info = new UserInfo();
            info.setUserNote(parent.objectId);
            info.setUserName(object.getString("name"));
            info.setUserGender(object.getString("sex"));
            info.setUserIcon(object.getString("icon"));
            info.setBirthDay(object.getString("birthday"));
            info.setConstellation(object.getString("constellation"));
            AppSettings.saveUserInfo(JSON.toJSONString(info));
        }else{
            e.printStackTrace();
        }
    }
}
