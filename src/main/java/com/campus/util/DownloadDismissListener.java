package com.campus.util;

import com.campus.widget.dialog.CustomDialog;
import com.transsion.downloader.DownloadClient;

/**
 * Cancels the download and finishes the Activity from E() after 500 ms. It also resets the shared
 * dialog and pending size so the next dialog starts clean.
 */
final class DownloadDismissListener implements CustomDialog.DismissListener {

    final DownloadClient downloader;

    DownloadDismissListener(DownloadClient downloader) {
        this.downloader = downloader;
    }

    @Override
    public void onDismiss() {
        downloader.cancelDownload();
        if (DownloadHelper.dialog != null && DownloadHelper.dialog.E() != null) {
            DeviceUtils.hideKeyboard(DownloadHelper.dialog.E());
        }
        DownloadHelper.dialog = null;
        DownloadHelper.pendingFileSize = 0;
    }
}
