/*
 * Permission callback used when the user chooses to take a photo for a new icon. When access is
 * granted, it starts a capture app that writes into a new file kept in
 * UserDetailActivity.photoFile. A denial is only logged.
 */
package com.campus.activity.setting;

import android.content.Intent;
import android.support.v4.content.FileProvider;

import com.campus.base.R;
import com.campus.util.FileUtils;
import com.campus.util.PermissionUtils;
import com.campus.widget.ToastUtil;

import app.core.util.Logger;

class CameraPermissionCallback implements PermissionUtils.CaptureCallback {
    final UserDetailActivity activity;

    @Override
    public void onDenied() {
        Logger.log("permission onDenied..");
    }

    CameraPermissionCallback(UserDetailActivity userDetailActivity) {
        this.activity = userDetailActivity;
    }

    @Override
    public void onGranted() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // The capture intent is started only if some installed app can handle it. Otherwise a
        // no-camera toast is shown.
        if (intent.resolveActivity(this.activity.getPackageManager()) != null) {
            this.activity.photoFile = FileUtils.createImageFile(this.activity.getApplicationContext());
            // The output location is passed as a FileProvider URI whose authority is the package
            // name. Request code 1 sends the result to the camera branch of onActivityResult,
            // which reads photoFile.
            intent.putExtra("output", FileProvider.getUriForFile(this.activity, this.activity.getPackageName(), this.activity.photoFile));
            this.activity.startActivityForResult(intent, 1);
            return;
        }
        ToastUtil.showToast(R.string.msg_no_camera);
    }
}
