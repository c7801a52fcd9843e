/*
 * Dialog button handler that pauses one download. It sends the bean's id to DownloadManager as a
 * one-element array, then closes the dialog. The id is read when the button is clicked, not when
 * the listener is built.
 */
package com.campus.activity.download;

import android.util.Log;

import com.campus.widget.dialog.CustomDialog;
import com.transsion.downloader.DownloadBean;
import com.transsion.downloader.DownloadManager;

class PauseDownloadListener implements CustomDialog.ClickListener {

    final DownloadItemClickListener owner;
    final DownloadBean bean;

    PauseDownloadListener(DownloadItemClickListener e, DownloadBean bean) {
        this.owner = e;
        this.bean = bean;
    }

    @Override
    public void onButtonClick(CustomDialog dialog) {
        Log.i("DownloadListFragment", "status running, pause download");
        DownloadManager.getInstance().pauseDownloads(new int[]{bean.getId()});
        dialog.dismissDialog();
    }

}
