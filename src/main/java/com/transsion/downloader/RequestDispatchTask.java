/*
 * Delivers a newly added request for confirmation. If an adapter is pending under the request's
 * id, only that adapter gets the call. Otherwise every global observer does, each with the same
 * confirm-result object.
 */
package com.transsion.downloader;

import java.util.Iterator;

class RequestDispatchTask implements Runnable {
    final DownloadCallbackImpl callback;
    final IDownloadAddConfirmResult listener;
    final DownloadRequest request;

    RequestDispatchTask(DownloadCallbackImpl downloadCallbackImpl, DownloadRequest downloadRequest, IDownloadAddConfirmResult iDownloadAddConfirmResult) {
        this.callback = downloadCallbackImpl;
        this.request = downloadRequest;
        this.listener = iDownloadAddConfirmResult;
    }

    @Override
    public void run() {
        // The pending map is keyed by request id, as in DownloadCallbackImpl.onProgress.
        if (this.callback.manager.pendingRequests.containsKey(this.request.requestId)) {
            ((DownloadCallbackAdapter) this.callback.manager.pendingRequests.get(this.request.requestId)).onRequestAdded(this.request, this.listener);
            return;
        }
        Iterator it = this.callback.manager.globalObservers.iterator();
        while (it.hasNext()) {
            ((DownloadCallbackAdapter) it.next()).onRequestAdded(this.request, this.listener);
        }
    }
}
