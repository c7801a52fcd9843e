/*
 * Runs on the manager's handler to hand a bean to onBeanCompleted: every global observer first,
 * then the one observer registered for the bean's task id, if there is one.
 */
package com.transsion.downloader;

import java.util.Iterator;

class BeanUpdateDispatchTask implements Runnable {
    final DownloadBean bean;
    final DownloadCallbackImpl callback;

    BeanUpdateDispatchTask(DownloadCallbackImpl downloadCallbackImpl, DownloadBean downloadBean) {
        this.callback = downloadCallbackImpl;
        this.bean = downloadBean;
    }

    @Override
    public void run() {
        Iterator it = this.callback.manager.globalObservers.iterator();
        while (it.hasNext()) {
            ((DownloadCallbackAdapter) it.next()).onBeanCompleted(this.bean);
        }
        // The first matching task id ends the method, so at most one per-task observer is called.
        Iterator keyIterator = this.callback.manager.observers.keySet().iterator();
        while (keyIterator.hasNext()) {
            int taskId = ((Integer) keyIterator.next()).intValue();
            if (this.bean.getTaskId() == taskId) {
                ((DownloadCallbackAdapter) this.callback.manager.observers.get(taskId)).onBeanCompleted(this.bean);
                return;
            }
        }
    }
}
