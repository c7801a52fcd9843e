/*
 * Cancel handler for a platform dialog: the pending JavaScript prompt held in target is cancelled
 * through the MixedWebView before the dialog is dismissed.
 */
package com.campus.browser.webcore;

import android.content.DialogInterface;

class DialogCancelHandler implements DialogInterface.OnCancelListener {
    final MixedWebView webView;
    final Object target;

    DialogCancelHandler(MixedWebView webView, Object target) {
        this.webView = webView;
        this.target = target;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        webView.cancelJsPrompt(target);
        dialog.dismiss();
    }
}
