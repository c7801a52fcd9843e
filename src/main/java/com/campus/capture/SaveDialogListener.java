/*
 * Dialog button handler that saves the edited capture through CaptureEditActivity.saveCaptureFor.
 * When the returned path is not empty, it shows the save message with the path appended. In every
 * case the dialog is dismissed and the activity finished.
 */
package com.campus.capture;

import android.text.TextUtils;

import app.core.util.ResourceUtils;

import com.campus.base.R;
import com.campus.widget.ToastUtil;
import com.campus.widget.dialog.CustomDialog;

class SaveDialogListener implements CustomDialog.ClickListener {
    final CaptureEditActivity activity;

    SaveDialogListener(CaptureEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(CustomDialog dialog) {
        String imageAddress = CaptureEditActivity.saveCaptureFor(activity, null);
        if (! TextUtils.isEmpty(imageAddress)) {
            ToastUtil.showToast(ResourceUtils.getString(R.string.pic_save_success) + imageAddress);
            activity.finish();
        }
        dialog.dismissDialog();
        activity.finish();
    }
}
