/*
 * Tracks the binding to the download service. On connect it turns the binder into the service
 * interface, watches for the service's death and registers the manager's listener. On disconnect
 * it clears the service reference and the bound flag.
 */
package com.transsion.downloader;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

class DownloadServiceConnection implements ServiceConnection {
    final DownloadManager manager;

    DownloadServiceConnection(DownloadManager downloadManager) {
        this.manager = downloadManager;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Log.i("DownloadManager", "onServiceConnected");
        // The service is stored before linking because the death recipient returns early when
        // service is null. A RemoteException from either call below clears it again.
        this.manager.service = DownloadHandler.Stub.asInterface(iBinder);
        try {
            iBinder.linkToDeath(this.manager.deathRecipient, 0);
            this.manager.service.registerListener(this.manager.listener);
        } catch (RemoteException e) {
            Log.e("DownloadManager", "set download listener failed", e);
            this.manager.service = null;
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        Log.i("DownloadManager", "onServiceDisconnected");
        this.manager.service = null;
        this.manager.bound = false;
    }
}
