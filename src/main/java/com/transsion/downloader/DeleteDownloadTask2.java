package com.transsion.downloader;

import android.os.RemoteException;
import android.util.Log;

class DeleteDownloadTask2 implements Runnable {
    final boolean deleteFile;
    final DownloadManager manager;
    final String path;
    final int taskId;

    DeleteDownloadTask2(DownloadManager downloadManager, int taskId, String path, boolean deleteFile) {
        this.manager = downloadManager;
        this.taskId = taskId;
        this.path = path;
        this.deleteFile = deleteFile;
    }

    @Override
    public void run() {
        try {
            this.manager.service.renameTask(this.taskId, this.path, this.deleteFile);
        } catch (RemoteException e) {
            Log.e("DownloadManager", "delete download error", e);
            this.manager.service = null;
        }
    }
}
