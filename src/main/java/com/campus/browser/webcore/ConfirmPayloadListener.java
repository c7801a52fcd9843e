/*
 * Button click handler that calls cancelHttpAuth on the web view with the stored payload.
 * CancelPayloadListener makes the same call when the dialog is cancelled.
 */
package com.campus.browser.webcore;

import android.content.DialogInterface;

class ConfirmPayloadListener implements DialogInterface.OnClickListener {

    final MixedWebView webView;
    final Object payload;

    ConfirmPayloadListener(MixedWebView webViewOwner, Object data) {
        this.webView = webViewOwner;
        this.payload = data;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        webView.cancelHttpAuth(payload);
    }
}
