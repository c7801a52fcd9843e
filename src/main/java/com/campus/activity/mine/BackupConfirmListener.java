/*
 * Runs when the confirm button of the backup dialog is pressed. It closes the dialog, logs an
 * analytics event, then saves bookmarks, history or both, according to the two switches as they
 * stand at that moment.
 */
package com.campus.activity.mine;

import app.analytics.AnalyticsManager;

import com.campus.base.R;
import com.campus.browser.webcore.BrowserDataFiles;
import com.campus.widget.ToastUtil;
import com.campus.widget.dialog.CustomDialog;

class BackupConfirmListener implements CustomDialog.ButtonClickListener {
    final SyncDataActivity activity;

    BackupConfirmListener(SyncDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(CustomDialog dialog) {
        dialog.dismissDialog();
        AnalyticsManager.logEvent("backup_data");

        if (activity.siv_data_bookmark.isChecked()) {
            BrowserDataFiles.saveBookmarks();
        }
        if (activity.siv_data_history.isChecked()) {
            BrowserDataFiles.saveHistory();
        }
        // The success toast appears only when at least one switch is on. The saves above run
        // directly inside this callback, unlike restore, which goes to AsyncExecutor.
        if (activity.siv_data_bookmark.isChecked() || activity.siv_data_history.isChecked()) {
            ToastUtil.showToast(R.string.msg_backup_success);
        }
    }
}
