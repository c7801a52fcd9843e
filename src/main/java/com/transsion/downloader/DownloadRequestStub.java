/*
 * Binder-side answer to an add request: drops it as already downloaded, holds it for a mobile-data
 * prompt, or starts it through the service.
 */
package com.transsion.downloader;

import android.net.Uri;
import android.os.RemoteException;
import android.util.Log;

import java.io.File;

class DownloadRequestStub extends IDownloadAddConfirmResult.Stub {

  final DownloadService service;

  DownloadRequestStub(DownloadService service) {
    this.service = service;
  }

  @Override
  public int add(DownloadRequest request)
      throws RemoteException {
    //检查文件是否已下载
    if (!request.isOverwrite() && service.dbHelper.isUrlDownloaded(
        Uri.fromFile(new File(request.getFilePath())).toString())) {
      // -1 when overwrite is off and the target file's URI is recorded as downloaded.
      return -1;
    }
    if (!DownloadHelpers.isWifiConnected() && DownloadHelpers.isNetworkAvailable()) {
      service.downloadListener.onBeanChanged(request.toDownloadBean(),
          new NetworkConfirmStub(this, request));
      // 0 means held: the download starts only if the NetworkConfirmStub's confirm is called. With
      // no network at all, it proceeds directly.
      return 0;
    }
    return service.confirmAndOverwrite(request);
  }

  @Override
  public void cancel() {
    Log.i("DownloadService", "download cancel");
  }
}
