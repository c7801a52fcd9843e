// Stand-in for the QQ sign-in SDK bridge (com.plus.user.QQLoginApi) that
// app.user.login.QqLoginManager reaches by reflection. There is no QQ service here: login signs
// in a local account of this device (an id made once and kept in the app's preferences) and
// reports it through LoginListener.loginSucess, so the app's own login flow runs.
package com.plus.user;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

public class QQLoginApi {

    private static final String PREFS = "qq_login_standin";
    private static final String KEY_ID = "local_id";

    /** What the sign-in reports; the method names are the ones QqLoginManager looks for. */
    public interface LoginListener {
        void loginSucess(JSONObject json);

        void loginError();
    }

    public QQLoginApi() {
    }

    public void login(Context context, final LoginListener listener) {
        if (listener == null) {
            return;
        }
        if (context == null) {
            listener.loginError();
            return;
        }
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_ID, id).apply();
        }
        final JSONObject json = new JSONObject();
        json.put("note", id);
        json.put("name", Build.MODEL);
        json.put("icon", "");
        json.put("gender", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.loginSucess(json);
            }
        });
    }

    /** Nothing is started by login, so no result is waited for. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
