/*
 * Confirm button handler for the rename-before-download dialog. It checks the name typed in the
 * TextView and writes it into the DownloadRequest as title, file name, path under
 * AppSettings.getDownloadPath() and MIME type. It then dismisses the dialog and starts the
 * download through the DownloadClient. A negative start result leads to a no-space toast or the
 * duplicate-file dialog. A positive result, while DownloadHelpers.isNoticeShown() is false, shows
 * a start toast whose link opens DownloadActivity, stores key_download_notice as true and posts
 * event 6013.
 */
package com.campus.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.campus.base.R;
import com.campus.widget.ToastUtil;
import com.campus.widget.dialog.CustomDialog;
import com.transsion.downloader.DownloadClient;
import com.transsion.downloader.DownloadHelpers;
import com.transsion.downloader.DownloadRequest;

import app.common.settings.AppSettings;
import app.core.util.PreferenceHelper;
import app.core.util.ResourceUtils;

import java.io.File;

final class RenameConfirmListener implements CustomDialog.OnButtonClickListener {
    final Context context;
    final DownloadClient downloadClient;
    final TextView nameView;
    final DownloadRequest request;

    RenameConfirmListener(TextView nameView, DownloadRequest request, DownloadClient callback,
            Context context) {
        this.nameView = nameView;
        this.request = request;
        downloadClient = callback;
        this.context = context;
    }

    @Override
    public void onButtonClick(CustomDialog dialog) {
        // An empty name, or one that is only "." after trimming, is rejected before the request is
        // touched, and the dialog stays open so the text can be corrected.
        if (TextUtils.isEmpty(nameView.getText().toString())
                || nameView.getText().toString().trim().equals(".")) {
            ToastUtil.showToast("内容不能为空");
            return;
        }
        if (dialog != null && dialog.getRootView() != null) {
            DeviceUtils.hideKeyboard(dialog.getRootView());
        }
        String name = nameView.getText().toString();
        // Title, file name, path and MIME type all come from the same name. The path lies inside
        // the download directory.
        request.setTitle(name);
        request.setFileName(name);
        request.setFilePath(new File(AppSettings.getDownloadPath(), name).toString());
        request.setMimeType(DownloadHelpers.getMimeType(request.getFileName()));
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast("内容不能为空");
            return;
        }
        dialog.dismissDialog();
        int startDownload = downloadClient.startDownload(request);
        // Example: a result of -2 shows the no-space toast, while -1 or any other negative value
        // opens the duplicate-file dialog with the same request and client. A result of 0 does
        // nothing more.
        if (startDownload < 0) {
            if (startDownload == -2) {
                ToastUtil.showToast(ResourceUtils.getString(R.string.msg_no_enough_space));
            } else {
                DownloadHelper.showDuplicateFileDialog(context, request, downloadClient);
            }
            return;
        }
        else if (startDownload > 0 && !DownloadHelpers.isNoticeShown()) {
            ToastUtil.showToast(R.string.download_toast_start,
                    new DownloadOpenListener(this));
            PreferenceHelper.put("key_download_notice", Boolean.valueOf(true));
            EventBusHelper.postEvent(6013);
        }
    }
}
