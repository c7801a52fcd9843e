package com.transsion.downloader;

import android.os.RemoteException;
import android.util.Log;

/**
 * Passes the ids to service.pauseTasks. On a RemoteException, manager.service is cleared so that
 * binder is not reused.
 */
class PauseDownloadTask implements Runnable {
    final int[] ids;
    final DownloadManager manager;

    PauseDownloadTask(DownloadManager downloadManager, int[] ids) {
        this.manager = downloadManager;
        this.ids = ids;
    }

    public void run() {
        try {
            this.manager.service.pauseTasks(this.ids);
        } catch (RemoteException e) {
            Log.e("DownloadManager", "pause download error", e);
            this.manager.service = null;
        }
    }
}
