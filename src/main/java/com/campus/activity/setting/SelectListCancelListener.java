/*
 * Cancel handler for the select-list dialog. It finishes the whole SelectListActivity without
 * dismissing the dialog itself or saving anything.
 */
package com.campus.activity.setting;

import com.campus.widget.dialog.CustomDialog;

class SelectListCancelListener implements CustomDialog.ButtonClickListener {
    final SelectListActivity activity;

    SelectListCancelListener(SelectListActivity selectListActivity) {
        this.activity = selectListActivity;
    }

    @Override
    public void onButtonClick(CustomDialog customDialog) {
        this.activity.finish();
    }
}
