/*
 * Asks the download service to run a query; the results reach observers later through
 * onQueryResult and QueryResultDispatchTask.
 */
package com.transsion.downloader;

import android.os.RemoteException;
import android.util.Log;

class QueryDownloadTask implements Runnable {
    final DownloadManager manager;
    final DownloadQuery query;

    QueryDownloadTask(DownloadManager downloadManager, DownloadQuery downloadQuery) {
        this.manager = downloadManager;
        this.query = downloadQuery;
    }

    @Override
    public void run() {
        try {
            this.manager.service.queryTasks(this.query);
        } catch (RemoteException e) {
            Log.e("DownloadManager", "delete download error", e);
            // A failed remote call drops the service reference.
            this.manager.service = null;
        }
    }
}
