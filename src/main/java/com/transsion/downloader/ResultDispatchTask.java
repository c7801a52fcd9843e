/*
 * Sends a bean change that awaits confirmation to exactly one group of observers, by priority:
 * first the adapter pending under the bean's request id, then the observer for its task id, and
 * only when neither exists, every global observer.
 */
package com.transsion.downloader;

import java.util.Iterator;

class ResultDispatchTask implements Runnable {
    final DownloadBean bean;
    final DownloadCallbackImpl callback;
    final IDownloadConfirmResult listener;

    ResultDispatchTask(DownloadCallbackImpl downloadCallbackImpl, DownloadBean downloadBean, IDownloadConfirmResult iDownloadConfirmResult) {
        this.callback = downloadCallbackImpl;
        this.bean = downloadBean;
        this.listener = iDownloadConfirmResult;
    }

    @Override
    public void run() {
        // A request that has no task id yet is still found here, before onProgress moves it into
        // the per-task map.
        if (this.callback.manager.pendingRequests.containsKey(this.bean.requestId)) {
            ((DownloadCallbackAdapter) this.callback.manager.pendingRequests.get(this.bean.requestId)).onBeanChanged(this.bean, this.listener);
            return;
        }
        Iterator it = this.callback.manager.observers.keySet().iterator();
        while (it.hasNext()) {
            int taskId = ((Integer) it.next()).intValue();
            if (this.bean.getTaskId() == taskId) {
                ((DownloadCallbackAdapter) this.callback.manager.observers.get(taskId)).onBeanChanged(this.bean, this.listener);
                return;
            }
        }
        // no dedicated observer: notify all global observers
        Iterator globalIterator = this.callback.manager.globalObservers.iterator();
        while (globalIterator.hasNext()) {
            ((DownloadCallbackAdapter) globalIterator.next()).onBeanChanged(this.bean, this.listener);
        }
    }
}
