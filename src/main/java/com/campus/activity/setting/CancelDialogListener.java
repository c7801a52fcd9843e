/*
 * Cancel handler for the logout dialog on the user detail screen. It only dismisses the dialog and
 * does not touch the activity it holds.
 */
package com.campus.activity.setting;

import com.campus.widget.dialog.CustomDialog;

class CancelDialogListener implements CustomDialog.ButtonClickListener {
    final UserDetailActivity activity;

    CancelDialogListener(UserDetailActivity userDetailActivity) {
        this.activity = userDetailActivity;
    }

    @Override
    public void onButtonClick(CustomDialog customDialog) {
        customDialog.dismissDialog();
    }
}
