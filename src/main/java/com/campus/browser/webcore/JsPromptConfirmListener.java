/*
 * OK-button handler for a JavaScript prompt dialog: it reads the text typed into the dialog's
 * input field, confirms the prompt with it through the MixedWebView, then dismisses the dialog.
 */
package com.campus.browser.webcore;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.campus.base.R;

class JsPromptConfirmListener implements DialogInterface.OnClickListener {
    final MixedWebView webView;
    final View dialogView;
    final Object target;

    JsPromptConfirmListener(MixedWebView webView, View dialogView, Object target) {
        this.webView = webView;
        this.dialogView = dialogView;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // An empty field sends an empty string.
        String value = ((EditText) dialogView.findViewById(R.id.JavaScriptPromptInput)).getText().toString();
        webView.confirmJsPrompt(target, value);
        dialog.dismiss();
    }
}
