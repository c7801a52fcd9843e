/*
 * Sends a rename request for one task to the download service, passing the task id, new title and
 * rename-file flag unchanged.
 */
package com.transsion.downloader;

import android.os.RemoteException;
import android.util.Log;

class DeleteDownloadTask2 implements Runnable {
    final boolean renameFile;
    final DownloadManager manager;
    final String title;
    final int taskId;

    DeleteDownloadTask2(DownloadManager downloadManager, int taskId, String title, boolean renameFile) {
        this.manager = downloadManager;
        this.taskId = taskId;
        this.title = title;
        this.renameFile = renameFile;
    }

    @Override
    public void run() {
        try {
            this.manager.service.renameTask(this.taskId, this.title, this.renameFile);
        } catch (RemoteException e) {
            Log.e("DownloadManager", "delete download error", e);
            // A failed remote call drops the service reference, so the manager treats the service
            // as gone.
            this.manager.service = null;
        }
    }
}
