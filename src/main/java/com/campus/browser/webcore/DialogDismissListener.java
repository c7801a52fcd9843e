/*
 * Dismiss callback for a CustomDialog that only cancels the pending JavaScript result held in
 * target, through the MixedWebView.
 */
package com.campus.browser.webcore;

import com.campus.widget.dialog.CustomDialog;

class DialogDismissListener implements CustomDialog.DismissListener{
    final MixedWebView webView;
    final Object target;

    DialogDismissListener(MixedWebView webView, Object target) {
        this.webView = webView;
        this.target = target;
    }

    @Override
    public void onDismiss() {
        webView.cancelJsResult(target);
    }
}
