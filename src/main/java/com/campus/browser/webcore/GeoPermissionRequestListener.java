/*
 * Allow-button handler for a geolocation prompt: it closes the dialog and requests the
 * fine-location runtime permission, passing itself to GeoPermissionResultListener so the answer
 * reaches callback and origin.
 */
package com.campus.browser.webcore;

import android.Manifest;
import android.app.Activity;

import com.campus.util.PermissionUtils;
import com.campus.widget.dialog.CustomDialog;

class GeoPermissionRequestListener implements CustomDialog.ButtonClickListener {
    final MixedWebView webView;
    final Object callback;
    final String origin;

    GeoPermissionRequestListener(MixedWebView webView, Object callback, String origin) {
        this.webView = webView;
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public void onButtonClick(CustomDialog customDialog) {
        customDialog.dismissDialog();
        // The cast requires the web view's context to be an Activity.
        PermissionUtils.requestPermissions((Activity) webView.getContext(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new GeoPermissionResultListener(this));
    }
}
