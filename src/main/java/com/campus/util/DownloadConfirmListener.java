/*
 * Handles the confirm button of the download dialog: it marks the request confirmed, derives its
 * MIME type from the URL, hands it to the client and closes the dialog. When the download cannot
 * start at once, a toast offers a tap through to DownloadActivity.
 */
package com.campus.util;

import android.content.Context;

import com.campus.base.R;
import com.campus.widget.ToastUtil;
import com.campus.widget.dialog.CustomDialog;
import com.transsion.downloader.DownloadClient;
import com.transsion.downloader.DownloadHelpers;
import com.transsion.downloader.DownloadRequest;

final class DownloadConfirmListener implements CustomDialog.ButtonClickListener {

    final DownloadRequest request;

    final DownloadClient downloader;

    final Context context;

    DownloadConfirmListener(DownloadRequest request, DownloadClient downloader, Context context) {
        this.request = request;
        this.downloader = downloader;
        this.context = context;
    }

    @Override
    public void onButtonClick(CustomDialog dialog) {
        request.setConfirmed(true);
        request.setMimeType(DownloadHelpers.getMimeType(request.getUrl()));
        downloader.startDownload(request);
        dialog.dismissDialog();
        if (!DownloadHelpers.canDownloadNow()) {
            int i = R.string.download_toast_start;
            ToastUtil.showToast(i, new DownloadActivityClickListener(this));
        }
        // Clearing the shared reference afterwards sends a later FileSizeTask result to
        // pendingFileSize instead of to this closed dialog.
        DownloadHelper.dialog = null;
    }
}
