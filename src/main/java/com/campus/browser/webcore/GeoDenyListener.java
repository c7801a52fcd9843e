/*
 * Deny-button handler for a geolocation prompt: it closes the dialog and refuses location access
 * to origin through whichever callback type the active engine supplied.
 */
package com.campus.browser.webcore;

import com.campus.widget.dialog.CustomDialog;

class GeoDenyListener implements CustomDialog.ButtonClickListener {
    final MixedWebView webView;
    final Object callback;
    final String origin;

    GeoDenyListener(MixedWebView webView, Object callback, String origin) {
        this.webView = webView;
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public void onButtonClick(CustomDialog customDialog) {
        customDialog.dismissDialog();
        // allow is false and retain is true, so the refusal is remembered for origin; a callback
        // of neither type fails the cast in the else branch.
        if (callback instanceof android.webkit.GeolocationPermissions.Callback) {
            ((android.webkit.GeolocationPermissions.Callback) callback).invoke(origin, false, true);
        } else {
            ((com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback) callback).invoke(origin, false, true);
        }
    }
}
