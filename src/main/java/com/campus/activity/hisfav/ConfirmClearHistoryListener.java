/*
 * Confirm handler for clearing history: it posts event 1101 through EventBusHelper, leaving the
 * work to its subscribers, then closes the dialog.
 */
package com.campus.activity.hisfav;

import com.campus.util.EventBusHelper;
import com.campus.widget.dialog.CustomDialog;

class ConfirmClearHistoryListener implements CustomDialog.ButtonClickListener {
    final HistoryFragment fragment;

    ConfirmClearHistoryListener(HistoryFragment historyFragment) {
        this.fragment = historyFragment;
    }

    @Override
    public void onButtonClick(CustomDialog customDialog) {
        EventBusHelper.postEvent(1101);
        customDialog.dismissDialog();
    }
}
