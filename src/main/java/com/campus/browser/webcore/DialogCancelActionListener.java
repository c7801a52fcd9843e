/*
 * Button handler for a CustomDialog that closes the dialog first, then has the MixedWebView cancel
 * the pending JavaScript result identified by target.
 */
package com.campus.browser.webcore;

import com.campus.widget.dialog.CustomDialog;

class DialogCancelActionListener implements CustomDialog.ButtonClickListener{
    final MixedWebView webView;
    final Object target;

    DialogCancelActionListener(MixedWebView webView, Object target) {
        this.webView = webView;
        this.target = target;
    }

    @Override
    public void onButtonClick(CustomDialog customDialog) {
        customDialog.dismissDialog();
        webView.cancelJsResult(target);
    }
}
