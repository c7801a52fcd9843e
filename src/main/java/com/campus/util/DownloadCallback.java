/*
 * Passes downloader library callbacks on to DownloadHelper dialogs, each shown with the context
 * given at construction.
 */
package com.campus.util;

import android.content.Context;

import com.transsion.downloader.ConfirmResultHolder;
import com.transsion.downloader.DownloadBean;
import com.transsion.downloader.DownloadCallbackAdapter;
import com.transsion.downloader.DownloadClient;
import com.transsion.downloader.DownloadRequest;

final class DownloadCallback extends DownloadCallbackAdapter {

    final Context context;

    DownloadCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onBeanUpdated(DownloadBean bean) {
    }

    @Override
    public void notifyDownloadInfo(DownloadBean bean, ConfirmResultHolder holder) {
        // A confirmation prompt needs both the download and its result holder; when either is
        // missing, no dialog is shown.
        if (bean == null || holder == null) {
            return;
        }

        DownloadHelper.showNetworkConfirmDialog(context, bean, holder);
    }

    @Override
    public void handleRequest(DownloadRequest request, DownloadClient downloader) {
        // A request is shown for confirmation only when both it and the client that will start it
        // are present.
        if (request == null || downloader == null) {
            return;
        }

        DownloadHelper.showDownloadFileDialog(context, request, downloader);
    }

}
