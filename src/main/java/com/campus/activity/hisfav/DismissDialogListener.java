/*
 * Dialog button handler bound to a history fragment; a click only dismisses the dialog and changes
 * nothing else.
 */
package com.campus.activity.hisfav;

import com.campus.widget.dialog.CustomDialog;

class DismissDialogListener implements CustomDialog.ButtonClickListener {
    final HistoryFragment fragment;

    DismissDialogListener(HistoryFragment historyFragment) {
        this.fragment = historyFragment;
    }

    @Override
    public void onButtonClick(CustomDialog customDialog) {
        customDialog.dismissDialog();
    }
}
