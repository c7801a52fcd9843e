/*
 * Dialog button handler that confirms a pending download through a ConfirmResultHolder and
 * dismisses the dialog. For a download with no bytes yet, it shows a start toast that carries a
 * DownloadLinkClickListener built from this listener.
 */
package com.campus.util;

import android.content.Context;

import com.campus.base.R;
import com.campus.widget.ToastUtil;
import com.campus.widget.dialog.CustomDialog;
import com.transsion.downloader.ConfirmResultHolder;
import com.transsion.downloader.DownloadBean;

final class DownloadStartListener implements CustomDialog.OnButtonClickListener {
    final ConfirmResultHolder confirmHolder;
    final DownloadBean bean;
    final Context context;

    DownloadStartListener(ConfirmResultHolder confirm, DownloadBean bean, Context context) {
        confirmHolder = confirm;
        this.bean = bean;
        this.context = context;
    }

    @Override
    public void onButtonClick(CustomDialog dialog) {
        confirmHolder.confirm();
        dialog.dismissDialog();
        // A download that already has bytes, so any non-zero count, skips the start toast.
        if (bean.getDownloadedBytes() == 0L) {
            ToastUtil.showToast(R.string.download_toast_start, new DownloadLinkClickListener(this));
        }
    }
}
