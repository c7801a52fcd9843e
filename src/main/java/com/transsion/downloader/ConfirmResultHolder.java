/*
 * Wraps an IDownloadConfirmResult callback so a caller can confirm or cancel it. After confirm,
 * any later cancel is skipped. A null callback makes both calls do nothing, and remote failures
 * are printed and ignored.
 */
package com.transsion.downloader;

import android.os.RemoteException;

public class ConfirmResultHolder {
    private IDownloadConfirmResult result;
    private boolean confirmed = false;

    protected ConfirmResultHolder(IDownloadConfirmResult result) {
        this.result = result;
    }

    public void cancel() {
        if (confirmed) {
            return;
        }

        if (result != null) {
            try {
                result.cancel();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void confirm() {
        if (result != null) {
            try {
                // The flag is set before the remote call, so a confirm that throws still
                // suppresses later cancels.
                confirmed = true;
                result.confirm();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
