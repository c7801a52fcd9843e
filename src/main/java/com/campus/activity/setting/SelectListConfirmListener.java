/*
 * Confirm handler for the select-list dialog. It stores a boolean selection flag that is true only
 * when the activity's selectedIndex is 1. It then hands the activity to DeviceUtils.runAfterDelay.
 */
package com.campus.activity.setting;

import com.campus.util.DeviceUtils;
import com.campus.widget.dialog.CustomDialog;

import app.common.settings.AppSettings;

class SelectListConfirmListener implements CustomDialog.ButtonClickListener {
    final SelectListActivity activity;

    SelectListConfirmListener(SelectListActivity selectListActivity) {
        this.activity = selectListActivity;
    }

    @Override
    public void onButtonClick(CustomDialog customDialog) {
        AppSettings.setSelectionFlag(this.activity.selectedIndex == 1);
        DeviceUtils.runAfterDelay(this.activity);
    }
}
