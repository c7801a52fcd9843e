/*
 * Confirm handler for the custom user-agent dialog. It saves the chosen mode, passes the typed
 * text to the activity for display, and stores it under the custom_useragent preference. It then
 * closes the dialog.
 */
package com.campus.activity.setting;

import android.widget.EditText;

import com.campus.widget.dialog.CustomDialog;

import app.core.util.PreferenceHelper;
import app.common.settings.AppSettings;

class CustomUserAgentListener implements CustomDialog.ButtonClickListener {
    final int mode;
    final EditText editText;
    final SelectListActivity activity;

    CustomUserAgentListener(SelectListActivity selectListActivity, int i, EditText editText) {
        this.activity = selectListActivity;
        this.mode = i;
        this.editText = editText;
    }

    @Override
    public void onButtonClick(CustomDialog customDialog) {
        // The mode is the value captured when the listener was built, not anything read from the
        // EditText.
        AppSettings.setUserAgentMode(this.mode);
        this.activity.showUaMessage(this.editText.getText().toString());
        PreferenceHelper.put("custom_useragent", this.editText.getText().toString());
        customDialog.dismissDialog();
    }
}
