/*
 * Dialog button handler on the ad-block screen. It only dismisses its dialog and does not use the
 * stored activity.
 */
package com.campus.activity.setting;

import com.campus.widget.dialog.CustomDialog;

class CloseDialogListener implements CustomDialog.ButtonClickListener {
    final AdBlockActivity activity;

    CloseDialogListener(AdBlockActivity adBlockActivity) {
        this.activity = adBlockActivity;
    }

    @Override
    public void onButtonClick(CustomDialog customDialog) {
        customDialog.dismissDialog();
    }
}
