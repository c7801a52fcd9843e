package app.database;

import com.avos.avoscloud.AVFile;

import app.core.util.Logger;

/**
 * 删除云端数据库文件
 */
class DeleteFileTask implements Runnable {
    /**
     * Deletes the downloaded cloud file by its id. Any exception is logged.
     */
    final DownloadCallback downloadCallback;

    DeleteFileTask(DownloadCallback callback) {
        downloadCallback = callback;
    }

    @Override
    public void run() {
        try {
            AVFile.withObjectId(downloadCallback.fileId).deleteInBackground();
        } catch (Exception e) {
            Logger.log(e.toString());
        }
    }
}
