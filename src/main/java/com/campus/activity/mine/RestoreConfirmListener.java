/*
 * Runs when the confirm button of the restore dialog is pressed. It closes the dialog, logs an
 * analytics event and hands the restore to a RestoreTask on AsyncExecutor.
 */
package com.campus.activity.mine;

import app.analytics.AnalyticsManager;
import app.task.AsyncExecutor;

import com.campus.widget.dialog.CustomDialog;

class RestoreConfirmListener implements CustomDialog.ButtonClickListener {
    final SyncDataActivity activity;

    RestoreConfirmListener(SyncDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(CustomDialog dialog) {
        dialog.dismissDialog();
        AnalyticsManager.logEvent("restore_data");
        // The switch states are read here and passed as plain booleans, so the background task
        // never touches the views.
        boolean flagBook = activity.siv_data_bookmark.isChecked();
        boolean flagHistory = activity.siv_data_history.isChecked();
        AsyncExecutor.getInstance().submit(new RestoreTask(this, flagBook, flagHistory));
    }
}
