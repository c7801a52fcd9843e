/*
 * Binder implementation the client calls into; each method hands the call straight to the service.
 * Registering a listener also replays the service's pending lists in a fixed order: adds, resumes,
 * restarts, then queries. Each list is cleared after it has been replayed.
 */
package com.transsion.downloader;

import android.os.RemoteException;
import android.util.Log;

class DownloadServiceStub extends DownloadHandler.Stub {

  final DownloadService service;

  DownloadServiceStub(DownloadService service) {
    this.service = service;
  }

  @Override
  public void renameTask(int id, String title, boolean renameFile) throws RemoteException {
    service.renameDownload(id, title, renameFile);
  }

  @Override
  public void setConfig(DownloadConfig config) throws RemoteException {
    // Replaces the config on this process's DownloadManager instance, so init must have run here;
    // objects that copied the old config keep it.
    DownloadManager.getInstance().config = config;
    Log.i("DownloadService", "update config");
  }

  @Override
  public void queryTasks(DownloadQuery request) throws RemoteException {
    service.queryDownloads(request);
  }

  @Override
  public void addTask(DownloadRequest request) throws RemoteException {
    service.addRequest(request);
  }

  @Override
  public void registerListener(DownloadListener2 listener)
      throws RemoteException {
    Log.i("DownloadService", "addGlobalDownloadListener");
    service.remoteListener = listener;
    // Pending adds go through addTask, so each takes the same path as a live call.
    if (service.pendingRequests.size() > 0) {
      for (DownloadRequest downloadRequest : service.pendingRequests) {
        addTask(downloadRequest);
      }
      service.pendingRequests.clear();
    }
    if (service.pendingResumeIds.size() > 0) {
      // Ids are replayed one per call, each as a one-element array.
      for (Integer resumeRequests : service.pendingResumeIds) {
        resumeTasks(new int[]{resumeRequests});
      }
      service.pendingResumeIds.clear();
    }
    if (service.pendingRestartIds.size() > 0) {
      for (Integer restartRequests : service.pendingRestartIds) {
        restartTasks(new int[]{restartRequests});
      }
      service.pendingRestartIds.clear();
    }
    if (service.pendingQueries.size() > 0) {
      for (DownloadQuery queryRequests : service.pendingQueries) {
        service.queryDownloads(queryRequests);
      }
      service.pendingQueries.clear();
    }
  }

  @Override
  public void restartTasks(int[] id) throws RemoteException {
    service.restartDownloads(id);
  }

  @Override
  public void unregisterListener(DownloadListener2 listener)
      throws RemoteException {
    // The argument is not compared; whatever listener is set is cleared.
    service.remoteListener = null;
  }

  @Override
  public void pauseTasks(int[] id) {
    service.pauseDownloads(id);
  }

  @Override
  public void deleteTasks(int[] id) throws RemoteException {
    service.deleteDownloads(id);
  }

  @Override
  public void resumeTasks(int[] id) throws RemoteException {
    service.resumeDownloads(id);
  }
}
