/*
 * Delivers a query and its result list to every global observer on the manager's handler. Per-task
 * observers and pending requests never get query results.
 */
package com.transsion.downloader;

import java.util.Iterator;
import java.util.List;

class QueryResultDispatchTask implements Runnable {
    final DownloadCallbackImpl callback;
    final List<DownloadBean> list;
    final DownloadQuery query;

    QueryResultDispatchTask(DownloadCallbackImpl downloadCallbackImpl, DownloadQuery downloadQuery, List<DownloadBean> list) {
        this.callback = downloadCallbackImpl;
        this.query = downloadQuery;
        this.list = list;
    }

    @Override
    public void run() {
        Iterator it = this.callback.manager.globalObservers.iterator();
        while (it.hasNext()) {
            ((DownloadCallbackAdapter) it.next()).onQueryResult(this.query, this.list);
        }
    }
}
