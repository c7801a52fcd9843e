/*
 * Routes Handler messages by what: 1 goes to onStatusChanged and 2 to onProgressChanged, each with
 * a DownloadInfo, and 3 goes to cancelDownload with a DownloadBean. Returning false lets the
 * Handler's own handleMessage run afterwards.
 */
package com.transsion.downloader;

import android.os.Handler;
import android.os.Message;

class MessageHandlerCallback implements Handler.Callback {
    final DownloadThreadManager downloadManager;

    MessageHandlerCallback(DownloadThreadManager downloadThreadManager) {
        this.downloadManager = downloadThreadManager;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                downloadManager.onStatusChanged((DownloadInfo) msg.obj);
                break;
            case 2:
                downloadManager.onProgressChanged((DownloadInfo) msg.obj);
                break;
            case 3:
                downloadManager.cancelDownload((DownloadBean) msg.obj);
                break;
        }
        return false;
    }
}
