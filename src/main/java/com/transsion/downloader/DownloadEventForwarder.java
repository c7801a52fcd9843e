/*
 * Relays download events from the service to the listener stored in the service's remoteListener
 * field. Each callback logs and swallows any RemoteException, so a failing client does not break
 * the caller. The field is read at call time, so events that arrive while no listener is set are
 * logged and dropped, not queued. Bean updates and completions refresh the service's notification
 * first, and a bean update in one of five statuses also reaches the task store's cancelDownload
 * before the listener is told.
 */
package com.transsion.downloader;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.util.List;

class DownloadEventForwarder implements DownloadListener2 {

  /**
   * Owning service; its remoteListener, notifier and taskStore fields are read on each call, so a
   * listener set or cleared on the service applies to the next event.
   */
  final DownloadService service;

  DownloadEventForwarder(DownloadService service) {
    this.service = service;
  }

  @Override
  public void onProgress(long downloaded, int progress) {
    // A null listener means no client is registered; the event is only logged here.
    if (service.remoteListener != null) {
      Log.i("DownloadService",
          "olistener nDownloadAdded, uid=" + downloaded + ", id=" + progress);
      try {
        service.remoteListener.onProgress(downloaded, progress);
      } catch (RemoteException e) {
        Log.e("DownloadService", "onDownloadAdded error", e);
      }
    } else {
      Log.e("DownloadService", "listener onDownloadAdded, download listener is null");
    }
  }

  @Override
  public void onBeanUpdated(DownloadBean downloadBean) {
    // The notification is refreshed before the cancel and the remote call, so it shows the new
    // status even when no listener is set or the call throws.
    service.notifier.showNotification(downloadBean);
    //以下状态时取消下载线程
    switch (downloadBean.getStatus()) {
      case 193:
      case 200:
      case 400:
      case 195:
      case 196:
        // Statuses outside these five, for example 192, skip this call and go straight to the
        // listener.
        service.taskStore.cancelDownload(downloadBean);
        Log.i("DownloadService", "cancel download thread, id=" + downloadBean.getId());
        break;
    }
    if (service.remoteListener != null) {
      Log.i("DownloadService",
          "listener onDownloadStatusChanged, id=" + downloadBean.getId() + ",status=" + downloadBean
              .getStatus());
      try {
        service.remoteListener.onBeanUpdated(downloadBean);
      } catch (RemoteException e) {
        Log.e("DownloadService", "onDownloadAddConfirm error", e);
      }
    } else {
      Log.e("DownloadService", "listener onDownloadStatusChanged, download listener is null");
    }
  }

  @Override
  public void onBeanChanged(DownloadBean downloadBean,
      IDownloadConfirmResult result) {
    if (service.remoteListener != null) {
      Log.i("DownloadService", "listener onDownloadNetworkConfirm, id=" + downloadBean.getId());
      try {
        // The result object is passed through unchanged, so the client answers the network prompt
        // by calling that object, not this forwarder.
        service.remoteListener.onBeanChanged(downloadBean, result);
      } catch (RemoteException e) {
        Log.e("DownloadService", "onDownloadNetworkConfirm error", e);
      }
    } else {
      Log.e("DownloadService", "listener onDownloadNetworkConfirm, download listener is null");
    }
  }

  @Override
  public void onQueryResult(DownloadQuery query, List<DownloadBean> items) {
    if (service.remoteListener != null) {
      Log.i("DownloadService", "listener onDownloadListLoaded");
      try {
        service.remoteListener.onQueryResult(query, items);
      } catch (RemoteException e) {
        Log.e("DownloadService", "onDownloadListLoaded error", e);
      }
    } else {
      Log.e("DownloadService", "listener onDownloadListLoaded, download listener is null");
    }
  }

  @Override
  public void onRequestAdded(DownloadRequest request,
      IDownloadAddConfirmResult result) {
    if (service.remoteListener != null) {
      Log.i("DownloadService", "listener onDownloadConfirm, request=" + request.getUrl());
      try {
        // The client receives the request together with the result object it calls to go ahead
        // with or cancel the add.
        service.remoteListener.onRequestAdded(request, result);
      } catch (RemoteException e) {
        Log.e("DownloadService", "onDownloadAddConfirm error", e);
      }
    } else {
      Log.e("DownloadService", "listener onDownloadConfirm, download listener is null");
    }
  }

  @Override
  public IBinder asBinder() {
    // Returns no binder, so this forwarder has no IPC identity of its own and is used through its
    // Java methods.
    return null;
  }

  @Override
  public void onBeanCompleted(DownloadBean bean) {
    // The speed sample is taken before the notification is built, so the progress notification can
    // show a rate that includes this bean's byte count.
    DownloadManager.getInstance().updateSpeed(bean);
    service.notifier.showNotification(bean);
    try {
      // Unlike the other callbacks, a missing listener here is not logged.
      if (service.remoteListener != null) {
        service.remoteListener.onBeanCompleted(bean);
      }
    } catch (RemoteException e) {
      Log.e("DownloadService", "onDownloadProgressChanged error", e);
    }
  }

  @Override
  public void unbind() {
    if (service.remoteListener != null) {
      Log.i("DownloadService", "listener unbind");
      try {
        // Forwarded so the client can tear down its side; a failure is only logged.
        service.remoteListener.unbind();
      } catch (RemoteException e) {
        Log.e("DownloadService", "unbind error", e);
      }
    } else {
      Log.e("DownloadService", "listener unbind, download listener is null");
    }
  }


}
