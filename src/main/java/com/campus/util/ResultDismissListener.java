/*
 * On dismissal, cancels the pending confirmation and resets pendingFileSize to 0 so a later dialog
 * starts without a stale size.
 */
package com.campus.util;

import com.campus.widget.dialog.CustomDialog;
import com.transsion.downloader.ConfirmResultHolder;

final class ResultDismissListener implements CustomDialog.DismissListener {

    final ConfirmResultHolder download;

    ResultDismissListener(ConfirmResultHolder download) {
        this.download = download;
    }

    @Override
    public void onDismiss() {
        download.cancel();
        DownloadHelper.pendingFileSize = 0;
    }
}
