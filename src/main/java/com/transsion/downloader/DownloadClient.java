/*
 * Thin client over an IDownloadAddConfirmResult binder. startDownload returns the result of add,
 * or 1 when there is no service or the remote call throws. cancelDownload forwards cancel to the
 * service.
 */
package com.transsion.downloader;

import android.os.RemoteException;

public class DownloadClient {

    private IDownloadAddConfirmResult service;
    private boolean started = false;

    protected DownloadClient(IDownloadAddConfirmResult service) {
        this.service = service;
    }

    public int startDownload(DownloadRequest request) {
        if (service != null) {
            try {
                // This is set before the remote call, so it stays true even if add throws.
                started = true;
                return service.add(request);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return 1;
        }
        return 1;
    }

    public void cancelDownload() {
        if (started) {
            return;
        }
        if (service != null) {
            try {
                service.cancel();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
