/*
 * Handles the user lookup done at login. When a record exists, it becomes the local user info, and
 * a birthday from preferences is filled in on the server if the record has none. When no record
 * exists, a new CUser record is built from the supplied info and saved, and UserInfoSaveCallback
 * completes the login. A failed query shows a toast and reports a login error.
 */
package com.campus.service;

import android.text.TextUtils;

import app.core.util.PreferenceHelper;
import app.common.settings.AppSettings;

import com.alibaba.fastjson.JSON;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.FindCallback;
import com.campus.bean.UserInfo;
import com.campus.util.DateFormatUtils;
import com.campus.widget.ToastUtil;

import java.util.Date;
import java.util.List;

class UserLoginCallback extends FindCallback<AVObject> {

    final UserService.LoginCallback listener;
    final UserService outer;
    final UserInfo userInfo;

    UserLoginCallback(UserService outer, UserService.LoginCallback listener, UserInfo userInfo){
        this.outer = outer;
        this.listener = listener;
        this.userInfo=userInfo;
    }

    @Override
    public void done(List<AVObject> avObjects, AVException e) {
        if(e == null){
            // Only the first match is used.
            if (avObjects.size() > 0){
                AVObject avUserInfo = avObjects.get(0);
                UserInfo info = new UserInfo();
                info.setUserNote(avUserInfo.getString("userid"));
                info.setUserIcon(avUserInfo.getString("icon"));
                info.setUserName(avUserInfo.getString("name"));
                info.setUserGender (avUserInfo.getString("sex"));
                info.setBirthDay(avUserInfo.getString("birthday"));
                info.setConstellation(avUserInfo.getString("constellation"));

                String birthday = avUserInfo.getString("birthday");
                String prefernceBirthday = PreferenceHelper.getString("Prefrences_Not_Login_Birthday");

                // If parsing or the constellation lookup throws, the backfill is skipped and login
                // still finishes with the server values.
                try{
                    // The backfill happens only when the server birthday is empty and a local one
                    // exists. The record save runs in the background without a callback, so login
                    // goes on whether or not it succeeds.
                    if(TextUtils.isEmpty(birthday) && !TextUtils.isEmpty(prefernceBirthday)){
                        Date date = DateFormatUtils.parseDate(prefernceBirthday, "yyyy-MM-dd");
                        String constellation = UserService.getConstellation(date);
                        avUserInfo.put("birthday", prefernceBirthday);
                        avUserInfo.put("constellation", constellation);
                        avUserInfo.saveInBackground();

                        info.setBirthDay(prefernceBirthday);
                        info.setConstellation(constellation);
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }

                AppSettings.saveUserInfo(JSON.toJSONString(info));
                AppSettings.saveUserId(info.getUserNote());
                if(listener != null){
                    listener.onLoginSuccess();
                }
            }else {
                // No record matched, so the caller's info becomes a new record; the local copy and
                // the success callback wait for UserInfoSaveCallback.
                AVObject data = new AVObject("CUser");
                data.put("userid",userInfo.getUserNote());
                data.put("name", userInfo.getUserName());
                data.put("icon", userInfo.getUserIcon());
                data.put("sex",userInfo.getUserGender());

                try{
                    String prefernceBirthday = PreferenceHelper.getString("Prefrences_Not_Login_Birthday");
                    // The birthday fields are added only for a non-empty stored birthday; a parse
                    // exception leaves them out, but the record is still saved.
                    if(!TextUtils.isEmpty(prefernceBirthday)){
                        Date date = DateFormatUtils.parseDate(prefernceBirthday, "yyyy-MM-dd");
                        String constellation = UserService.getConstellation(date);
                        data.put("birthday", prefernceBirthday);
                        data.put("constellation", constellation);
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }

                // 都没有查询到，则构建传给后台，更新本地缓存
                data.saveInBackground(new UserInfoSaveCallback(UserLoginCallback.this));
            }
        }else{
            ToastUtil.showToast("登陆失败");
            if(listener != null){
                listener.loginError();
            }
        }
    }
}
