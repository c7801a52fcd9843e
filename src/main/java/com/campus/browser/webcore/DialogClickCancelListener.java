/*
 * Click handler for a platform dialog button that ignores which button fired, cancels the pending
 * JavaScript prompt held in target, then dismisses the dialog.
 */
package com.campus.browser.webcore;

import android.content.DialogInterface;

class DialogClickCancelListener implements DialogInterface.OnClickListener {
    final MixedWebView webView;
    final Object target;

    DialogClickCancelListener(MixedWebView webView, Object target) {
        this.webView = webView;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        webView.cancelJsPrompt(target);
        dialog.dismiss();
    }
}
