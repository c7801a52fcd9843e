/*
 * Pushes the manager's current config to the download service. It does nothing while no service is
 * connected, and a failed remote call is only printed.
 */
package com.transsion.downloader;

import android.os.RemoteException;

class ListenerRegisterTask implements Runnable {
    final DownloadManager manager;

    ListenerRegisterTask(DownloadManager downloadManager) {
        this.manager = downloadManager;
    }

    @Override
    public void run() {
        if (this.manager.service != null) {
            try {
                this.manager.service.setConfig(this.manager.config);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
