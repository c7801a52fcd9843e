package com.transsion.downloader;

import android.os.RemoteException;
import android.util.Log;

/**
 * Passes the ids to service.restartTasks. On a RemoteException, manager.service is cleared so that
 * binder is not reused.
 */
class RestartDownloadTask implements Runnable {
    final int[] ids;
    final DownloadManager manager;

    RestartDownloadTask(DownloadManager downloadManager, int[] ids) {
        this.manager = downloadManager;
        this.ids = ids;
    }

    public void run() {
        try {
            this.manager.service.restartTasks(this.ids);
        } catch (RemoteException e) {
            Log.e("DownloadManager", "restart download error", e);
            this.manager.service = null;
        }
    }
}
