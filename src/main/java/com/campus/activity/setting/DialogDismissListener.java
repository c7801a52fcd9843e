/*
 * Dialog button handler that only dismisses the dialog it belongs to; the stored SettingActivity
 * reference plays no part in the click.
 */
package com.campus.activity.setting;

import com.campus.widget.dialog.CustomDialog;

class DialogDismissListener implements CustomDialog.ButtonClickListener {
    final SettingActivity activity;

    DialogDismissListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onButtonClick(CustomDialog dialog) {
        dialog.dismissDialog();
    }
}
