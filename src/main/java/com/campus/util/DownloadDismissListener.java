package com.campus.util;

import com.campus.widget.dialog.CustomDialog;
import com.transsion.downloader.DownloadClient;

/**
 * Cancels the download and hides the keyboard from the dialog's root view. It also resets the
 * shared dialog and pending size so the next dialog starts clean.
 */
final class DownloadDismissListener implements CustomDialog.DismissListener {

    final DownloadClient downloader;

    DownloadDismissListener(DownloadClient downloader) {
        this.downloader = downloader;
    }

    @Override
    public void onDismiss() {
        downloader.cancelDownload();
        if (DownloadHelper.dialog != null && DownloadHelper.dialog.getRootView() != null) {
            DeviceUtils.hideKeyboard(DownloadHelper.dialog.getRootView());
        }
        DownloadHelper.dialog = null;
        DownloadHelper.pendingFileSize = 0;
    }
}
