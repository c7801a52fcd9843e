/*
 * Base observer that apps subclass. Its final listener methods wrap the raw confirm-result objects
 * and route them to hooks that can be overridden; by default those hooks call confirm and
 * startDownload at once. Instances live in the manager's observer maps and are called in-process
 * by the dispatch tasks, and asBinder returns null.
 */
package com.transsion.downloader;

import android.os.IBinder;

import java.util.List;

public class DownloadCallbackAdapter implements DownloadListener2 {
    private String name = null;

    public DownloadCallbackAdapter setName(String name) {
        this.name = name;
        return this;
    }

    @Override
    public final void onProgress(long requestId, int taskId) {
    }

    @Override
    public void onBeanUpdated(DownloadBean downloadBean) {
    }

    @Override
    public void onBeanCompleted(DownloadBean downloadBean) {
    }

    @Override
    public void onQueryResult(DownloadQuery downloadQuery, List<DownloadBean> list) {
    }

    /**
     * The default accepts the change at once. An override that asks the user must call confirm
     * itself, because nothing else in this class does.
     */
    public void notifyDownloadInfo(DownloadBean downloadBean, ConfirmResultHolder confirmResultHolder) {
        confirmResultHolder.confirm();
    }

    /**
     * The default starts the request right away.
     */
    public void handleRequest(DownloadRequest downloadRequest, DownloadClient downloadClient) {
        downloadClient.startDownload(downloadRequest);
    }

    @Override
    public final void onBeanChanged(DownloadBean downloadBean, IDownloadConfirmResult iDownloadConfirmResult) {
        notifyDownloadInfo(downloadBean, new ConfirmResultHolder(iDownloadConfirmResult));
    }

    @Override
    public final void onRequestAdded(DownloadRequest downloadRequest, IDownloadAddConfirmResult iDownloadAddConfirmResult) {
        handleRequest(downloadRequest, new DownloadClient(iDownloadAddConfirmResult));
    }

    @Override
    public final void unbind() {
    }

    @Override
    public final IBinder asBinder() {
        return null;
    }
}
