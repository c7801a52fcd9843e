/*
 * Answers the mobile-data prompt for one held request. confirm starts the download through the
 * service's confirmAndOverwrite; cancel only logs, so the request is dropped.
 */
package com.transsion.downloader;

import android.os.RemoteException;
import android.util.Log;

class NetworkConfirmStub extends IDownloadConfirmResult.Stub {

  final DownloadRequestStub outer;
  final DownloadRequest request;

  NetworkConfirmStub(DownloadRequestStub outer, DownloadRequest request) {
    this.outer = outer;
    this.request = request;
  }

  @Override
  public void confirm() throws RemoteException {
    outer.service.confirmAndOverwrite(request);
  }

  @Override
  public void cancel() throws RemoteException {
    Log.i("DownloadService", "network not ok, user cancel");
  }
}
