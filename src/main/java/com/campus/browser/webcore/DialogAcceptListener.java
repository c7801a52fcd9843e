/*
 * Button handler for a CustomDialog that closes the dialog first, then has the MixedWebView
 * confirm the pending JavaScript result identified by target.
 */
package com.campus.browser.webcore;

import com.campus.widget.dialog.CustomDialog;

class DialogAcceptListener implements CustomDialog.ButtonClickListener{
    final MixedWebView webView;
    final Object target;

    DialogAcceptListener(MixedWebView webView, Object target) {
        this.webView = webView;
        this.target = target;
    }

    @Override
    public void onButtonClick(CustomDialog customDialog) {
        customDialog.dismissDialog();
        webView.confirmJsResult(target);
    }
}
