/*
 * Handles the confirm button of the download delete dialog. Each selected download is removed from
 * the download manager. When the dialog's checkbox is ticked, its local file is also deleted and
 * rescanned. Unselected downloads are gathered into a new list. After the dialog closes, a
 * RefreshListRunnable is posted 500 ms later on the activity's decor view, and it swaps that list
 * into the fragment.
 */
package com.campus.activity.download;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;

import com.campus.base.BrowserApp;
import com.campus.util.FileUtils;
import com.campus.widget.dialog.CustomDialog;
import com.transsion.downloader.DownloadBean;
import com.transsion.downloader.DownloadManager;

import app.core.util.Logger;

import java.io.File;
import java.util.ArrayList;

class DeleteConfirmListener implements CustomDialog.ButtonClickListener {
    final DownloadListFragment fragment;

    DeleteConfirmListener(DownloadListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onButtonClick(CustomDialog customDialog) {
        // With no loaded list the click does nothing, and the dialog is not even dismissed.
        if (this.fragment.downloads != null) {
            ArrayList arrayList = new ArrayList();
            for (DownloadBean next : this.fragment.downloads) {
                if (next.isSelected()) {
                    DownloadManager.getInstance().removeDownloads(new int[]{next.getId()});
                    if (customDialog.isCheckboxChecked() && !TextUtils.isEmpty(next.getLocalUri())) {
                        try {
                            Uri parse = Uri.parse(next.getLocalUri());
                            if (parse != null) {
                                FileUtils.deleteRecursively(new File(parse.getPath()));
                                // Asks the media scanner to rescan the path, so the media store
                                // reflects the deletion.
                                MediaScannerConnection.scanFile(BrowserApp.getAppContext(), new String[]{parse.getPath()}, null, null);
                            }
                        } catch (Exception e) {
                            // A bad URI or a failed delete is logged, and the loop goes on with
                            // the next download.
                            Logger.logException(e);
                        }
                    }
                } else {
                    arrayList.add(next);
                }
            }
            customDialog.dismissDialog();
            this.fragment.getActivity().getWindow().getDecorView().postDelayed(new RefreshListRunnable(this, arrayList), 500L);
        }
    }
}
