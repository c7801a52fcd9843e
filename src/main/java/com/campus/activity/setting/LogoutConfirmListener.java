/*
 * Logout confirm handler. After closing the dialog, it blanks the stored user info and the
 * not-logged-in birthday preference, then finishes the user detail screen.
 */
package com.campus.activity.setting;

import com.campus.widget.dialog.CustomDialog;

import app.core.util.PreferenceHelper;

class LogoutConfirmListener implements CustomDialog.ButtonClickListener {
    final UserDetailActivity activity;

    LogoutConfirmListener(UserDetailActivity userDetailActivity) {
        this.activity = userDetailActivity;
    }

    @Override
    public void onButtonClick(CustomDialog customDialog) {
        customDialog.dismissDialog();
        // Both values are overwritten with empty strings rather than removed from the preferences.
        PreferenceHelper.put("key_user_info", "");
        PreferenceHelper.put("Prefrences_Not_Login_Birthday", "");
        this.activity.finish();
    }
}
