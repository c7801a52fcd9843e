/*
 * Base for download worker threads: holds the task and its callback, and names the thread from the
 * task id and retry count.
 */
package com.transsion.downloader;

public abstract class BaseDownloadThread extends Thread {
    /**
     * This is volatile so a cancel() from another thread is seen by the running download loop,
     * which must poll it.
     */
    protected volatile boolean cancelled = false;

    protected DownloadInfo task;
    protected ThreadCallback callback;

    public BaseDownloadThread(DownloadInfo task, ThreadCallback callback) {
        this.task = task;
        this.callback = callback;
        setName("BaseThread-" + task.getId() + "-" + task.getRetryCount());
    }

    public final void cancel() {
        cancelled = true;
    }

    public final DownloadInfo getTask() {
        return task;
    }

}
