/*
 * Confirm handler that dismisses the dialog and deletes the stored ad-block counter preference. It
 * then shows zero in the activity's counter view.
 */
package com.campus.activity.setting;

import com.campus.widget.dialog.CustomDialog;

import app.core.util.PreferenceHelper;

class ClearAdBlockListener implements CustomDialog.ButtonClickListener {
    final AdBlockActivity activity;

    ClearAdBlockListener(AdBlockActivity adBlockActivity) {
        this.activity = adBlockActivity;
    }

    @Override
    public void onButtonClick(CustomDialog customDialog) {
        customDialog.dismissDialog();
        PreferenceHelper.remove("ad_block_num");
        // The label is set directly to zero instead of re-reading the preference that was just
        // removed.
        this.activity.countView.setText(String.valueOf(0));
    }
}
