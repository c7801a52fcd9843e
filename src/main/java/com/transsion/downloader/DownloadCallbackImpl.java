/*
 * Receives callbacks from the download service over binder and passes them on to app observers.
 * For most callbacks it first checks the manager's global observers, per-task observers and
 * pending requests, and posts a dispatch task to the manager's handler only when one of them could
 * receive it. onProgress links a pending request id to its task id, and later per-task dispatch
 * depends on that link.
 */
package com.transsion.downloader;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.RemoteException;
import android.util.Log;

import java.util.List;

class DownloadCallbackImpl extends DownloadListener2.Stub {
    final DownloadManager manager;

    DownloadCallbackImpl(DownloadManager downloadManager) {
        this.manager = downloadManager;
    }

    @Override
    public void onProgress(long requestId, int taskId) {
        // moves the observer of a pending request to the observers keyed by task id
        if (this.manager.pendingRequests.size() > 0) {
            // A task id above zero carries the adapter over. Otherwise the pending entry is simply
            // dropped.
            if (taskId > 0) {
                DownloadCallbackAdapter downloadCallbackAdapter = (DownloadCallbackAdapter) this.manager.pendingRequests.get(requestId);
                // With no adapter for this request, the method returns before the remove below and
                // leaves the pending map unchanged.
                if (downloadCallbackAdapter == null) {
                    return;
                } else {
                    this.manager.observers.put(taskId, downloadCallbackAdapter);
                }
            }
            this.manager.pendingRequests.remove(Long.valueOf(requestId));
        }
    }

    @Override
    public void onBeanUpdated(DownloadBean downloadBean) {
        Log.i("DownloadManager", "onDownloadStatusChanged");
        Log.i("DownloadManager", "status changed, now=" + DownloadHelpers.getStatusText(downloadBean.getStatus()) + ", deleted=" + downloadBean.isDeleted());
        // Status 200 means success, as getStatusText shows. A finished, undeleted .apk is opened
        // at once.
        if (downloadBean != null && downloadBean.getStatus() == 200 && downloadBean.getLocalUri() != null && !downloadBean.isDeleted() && downloadBean.getLocalUri().endsWith(".apk")) {
            DownloadHelpers.openDownloadedFile(DownloadManager.appContext, downloadBean);
        }
        // Success or deletion with a local file starts a media scan of that path, so the media
        // index follows the file's state.
        if ((downloadBean.getStatus() == 200 || downloadBean.isDeleted()) && downloadBean.getLocalUri() != null) {
            MediaScannerConnection.scanFile(DownloadManager.appContext, new String[]{Uri.parse(downloadBean.getLocalUri()).getPath()}, null, null);
        }
        if (this.manager.globalObservers.size() > 0 || this.manager.observers.size() > 0) {
            this.manager.mainHandler.post(new StatusChangedTask(this, downloadBean));
        }
    }

    @Override
    public void onBeanChanged(DownloadBean downloadBean, IDownloadConfirmResult iDownloadConfirmResult) {
        // Pending requests count here as well, because ResultDispatchTask looks up the bean's
        // request id first.
        if (this.manager.globalObservers.size() > 0 || this.manager.observers.size() > 0 || this.manager.pendingRequests.size() > 0) {
            this.manager.mainHandler.post(new ResultDispatchTask(this, downloadBean, iDownloadConfirmResult));
        }
    }

    @Override
    public void onQueryResult(DownloadQuery downloadQuery, List<DownloadBean> list) {
        Log.i("DownloadManager", "onDownloadListLoaded");
        if (this.manager.globalObservers.size() > 0) {
            this.manager.mainHandler.post(new QueryResultDispatchTask(this, downloadQuery, list));
        }
    }

    @Override
    public void onRequestAdded(DownloadRequest downloadRequest, IDownloadAddConfirmResult iDownloadAddConfirmResult) throws RemoteException {
        // With no global observer and no pending request, nobody would answer, so the request is
        // confirmed directly through add.
        if (this.manager.globalObservers.size() > 0 || this.manager.pendingRequests.size() > 0) {
            this.manager.mainHandler.post(new RequestDispatchTask(this, downloadRequest, iDownloadAddConfirmResult));
        } else {
            iDownloadAddConfirmResult.add(downloadRequest);
        }
    }

    @Override
    public void onBeanCompleted(DownloadBean downloadBean) {
        // Speed is updated before any dispatch, even when no observer is registered.
        this.manager.updateSpeed(downloadBean);
        if (this.manager.globalObservers.size() > 0 || this.manager.observers.size() > 0) {
            this.manager.mainHandler.post(new BeanUpdateDispatchTask(this, downloadBean));
        }
    }

    @Override
    public void unbind() {
        Log.i("DownloadManager", "unbind");
        try {
            // unbindService needs the same connection object that was used to bind. Exceptions,
            // such as unbinding when not bound, are only printed.
            if (this.manager.service != null) {
                this.manager.bound = false;
                DownloadManager.appContext.unbindService(this.manager.serviceConnection);
                this.manager.service = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
