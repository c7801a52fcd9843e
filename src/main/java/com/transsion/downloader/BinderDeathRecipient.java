/*
 * Reacts to the download service's process dying by unlinking itself and marking the manager
 * unbound with no service, so later calls see a null service.
 */
package com.transsion.downloader;

import android.os.IBinder;
import android.util.Log;

class BinderDeathRecipient implements IBinder.DeathRecipient {
    final DownloadManager manager;

    BinderDeathRecipient(DownloadManager downloadManager) {
        this.manager = downloadManager;
    }

    @Override
    public void binderDied() {
        Log.i("DownloadManager", "binder died");
        // With no service there is nothing to unlink.
        if (this.manager.service == null) {
            return;
        }
        this.manager.service.asBinder().unlinkToDeath(this.manager.deathRecipient, 0);
        this.manager.bound = false;
        this.manager.service = null;
    }
}
