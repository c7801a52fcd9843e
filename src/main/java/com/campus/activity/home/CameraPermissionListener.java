/*
 * Handles the dialog button by closing the dialog, then asking for the camera permission through
 * the fragment's host activity, with the outcome passed to a QrScanListener built around this
 * listener.
 */
package com.campus.activity.home;

import android.app.Activity;

import com.campus.util.PermissionUtils;
import com.campus.widget.dialog.CustomDialog;

final class CameraPermissionListener implements CustomDialog.ClickListener {
    /**
     * Fragment whose context is used as the requesting activity.
     */
    final BaseHomeFragment fragment;

    CameraPermissionListener(BaseHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onButtonClick(CustomDialog dialog) {
        dialog.dismissDialog();

        // getContext() must be an Activity, or this cast throws ClassCastException.
        PermissionUtils.requestPermissions(
                (Activity) this.fragment.getContext(),
                new String[]{"android.permission.CAMERA"},
                new QrScanListener(this));
    }
}
