package com.transsion.downloader;

import android.os.RemoteException;
import android.util.Log;

/**
 * Passes the request to service.addTask. On a RemoteException, manager.service is cleared so that
 * binder is not reused.
 */
class AddDownloadTask implements Runnable {
    final DownloadRequest request;
    final DownloadManager manager;

    AddDownloadTask(DownloadManager downloadManager, DownloadRequest request) {
        this.manager = downloadManager;
        this.request = request;
    }

    public void run() {
        try {
            this.manager.service.addTask(this.request);
        } catch (RemoteException e) {
            Log.e("DownloadManager", "add download error", e);
            this.manager.service = null;
        }
    }
}
