/*
 * Dismiss callback for a download dialog: it calls cancelDownload on the held client, then resets
 * the dialog state that is shared through static DownloadHelper fields.
 */
package com.campus.util;

import com.campus.widget.dialog.CustomDialog;
import com.transsion.downloader.DownloadClient;

final class DismissCallbackListener implements CustomDialog.OnDismissListener {
    final DownloadClient downloadClient;

    DismissCallbackListener(DownloadClient callback) {
        downloadClient = callback;
    }

    @Override
    public void onDismiss() {
        downloadClient.cancelDownload();
        if (DownloadHelper.dialog != null && DownloadHelper.dialog.getRootView() != null) {
            DeviceUtils.hideKeyboard(DownloadHelper.dialog.getRootView());
        }
        // The dialog reference and lastShowTime are cleared even when the root view check above
        // fails, so the next dialog starts from a zero show time.
        DownloadHelper.dialog = null;
        DownloadHelper.lastShowTime = 0L;
    }
}
