/*
 * Delivers a status update on the manager's handler: first to all global observers, then to the
 * observer registered for the bean's task id.
 */
package com.transsion.downloader;

import java.util.Iterator;

class StatusChangedTask implements Runnable {
    final DownloadBean bean;
    final DownloadCallbackImpl callback;

    StatusChangedTask(DownloadCallbackImpl downloadCallbackImpl, DownloadBean downloadBean) {
        this.callback = downloadCallbackImpl;
        this.bean = downloadBean;
    }

    @Override
    public void run() {
        Iterator it = this.callback.manager.globalObservers.iterator();
        while (it.hasNext()) {
            ((DownloadCallbackAdapter) it.next()).onBeanUpdated(this.bean);
        }
        Iterator keyIterator = this.callback.manager.observers.keySet().iterator();
        while (keyIterator.hasNext()) {
            int taskId = ((Integer) keyIterator.next()).intValue();
            if (this.bean.getTaskId() != taskId) {
                continue;
            }
            ((DownloadCallbackAdapter) this.callback.manager.observers.get(taskId)).onBeanUpdated(this.bean);
            // finished or deleted tasks no longer need their observer
            if (this.bean.isDeleted() || this.bean.getStatus() == 400 || this.bean.getStatus() == 200) {
                // Status 400 is failure and 200 is success, as getStatusText shows. The task's
                // speed calculator is dropped along with its observer, and the break right after
                // keeps the loop from continuing over the map it just changed.
                this.callback.manager.observers.remove(Integer.valueOf(taskId));
                this.callback.manager.speedCalculators.remove(Integer.valueOf(taskId));
            }
            break;
        }
    }
}
