/*
 * When the dialog is cancelled, it passes the stored payload to the web view's cancelHttpAuth.
 * This is the same call ConfirmPayloadListener makes on its button.
 */
package com.campus.browser.webcore;

import android.content.DialogInterface;

class CancelPayloadListener implements DialogInterface.OnCancelListener {

    final MixedWebView webView;
    final Object payload;

    CancelPayloadListener(MixedWebView webViewOwner, Object data) {
        this.webView = webViewOwner;
        this.payload = data;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        webView.cancelHttpAuth(payload);
    }
}
