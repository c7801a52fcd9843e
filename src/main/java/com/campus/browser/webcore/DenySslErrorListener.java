/*
 * Handles the button that rejects an SSL error. If the checkbox is ticked, it stores an exception
 * for this URL and error index marked as denied. It then dismisses the dialog and cancels the
 * load.
 */
package com.campus.browser.webcore;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;
import android.widget.CheckBox;

import com.campus.browser.providers.SslExceptionHelper;

class DenySslErrorListener implements DialogInterface.OnClickListener {

    final MixedWebView webView;
    final CheckBox checkBox;
    final String url;
    final int index;
    final SslErrorHandler handler;

    DenySslErrorListener(MixedWebView webViewOwner, CheckBox savePasswordChoice, String address, int errorIndex, SslErrorHandler errorHandler) {
        this.webView = webViewOwner;
        this.checkBox = savePasswordChoice;
        this.url = address;
        this.index = errorIndex;
        this.handler = errorHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Without the tick nothing is stored, and only this request is cancelled.
        if (checkBox.isChecked()) {
            SslExceptionHelper.saveSslException(webView.getContext().getContentResolver(), url, index, false);
        }
        dialog.dismiss();
        // cancel stops the load that raised the error instead of continuing it.
        handler.cancel();
    }
}
