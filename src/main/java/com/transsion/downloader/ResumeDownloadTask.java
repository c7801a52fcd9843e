/*
 * Runnable that asks the manager's bound service to resume the given task ids; a RemoteException
 * is logged and clears manager.service so that binder is not used again.
 */
package com.transsion.downloader;

import android.os.RemoteException;
import android.util.Log;

class ResumeDownloadTask implements Runnable {
    final int[] ids;
    final DownloadManager manager;

    ResumeDownloadTask(DownloadManager downloadManager, int[] ids) {
        this.manager = downloadManager;
        this.ids = ids;
    }

    public void run() {
        try {
            this.manager.service.resumeTasks(this.ids);
        } catch (RemoteException e) {
            Log.e("DownloadManager", "resume download error", e);
            this.manager.service = null;
        }
    }
}
