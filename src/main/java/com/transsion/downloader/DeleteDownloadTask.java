package com.transsion.downloader;

import android.os.RemoteException;
import android.util.Log;

/**
 * Passes the ids to service.deleteTasks. On a RemoteException, manager.service is cleared so that
 * binder is not reused.
 */
class DeleteDownloadTask implements Runnable {
    final int[] ids;
    final DownloadManager manager;

    DeleteDownloadTask(DownloadManager downloadManager, int[] ids) {
        this.manager = downloadManager;
        this.ids = ids;
    }

    public void run() {
        try {
            this.manager.service.deleteTasks(this.ids);
        } catch (RemoteException e) {
            Log.e("DownloadManager", "delete download error", e);
            this.manager.service = null;
        }
    }
}
