/*
 * Receives the outcome of the QQ login started from MineActivity's header. It only writes a log
 * line for success or failure and changes no screen state itself.
 */
package com.campus.activity.mine;

import app.core.util.Logger;

import com.campus.service.UserService;

class MineLoginListener implements UserService.LoginCallback {
    final MineActivity activity;

    MineLoginListener(MineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginSuccess() {
        Logger.info("user login success...");
    }

    @Override
    public void loginError() {
        Logger.info("user login error...");
    }
}
