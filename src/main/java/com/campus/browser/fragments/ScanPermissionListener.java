/*
 * Receives the camera permission result for the scan icon. On grant it starts CaptureActivity from
 * the fragment's activity and logs a qr_code analytics event; on denial it only writes a log line.
 */
package com.campus.browser.fragments;

import android.content.Intent;

import app.analytics.AnalyticsManager;
import app.core.util.Logger;

import com.campus.util.PermissionUtils;
import com.zbar.lib.CaptureActivity;

class ScanPermissionListener implements PermissionUtils.CaptureCallback {
    final ScanClickListener listener;

    ScanPermissionListener(ScanClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGranted() {
        // The fragment may have detached while the permission prompt was open, so the activity is
        // checked before use.
        if (listener.fragment.getActivity() != null) {
            Intent intent = new Intent(listener.fragment.getActivity(), CaptureActivity.class);
            listener.fragment.getActivity().startActivity(intent);
            AnalyticsManager.logEvent("qr_code");
        }
    }

    @Override
    public void onDenied() {
        Logger.log("permission onDenied..");
    }
}
