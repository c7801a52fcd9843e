/*
 * Submit handler for an HTTP authentication dialog: it reads the username and password fields of
 * the dialog view and passes them to the MixedWebView to proceed with the request held in target.
 */
package com.campus.browser.webcore;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.campus.base.R;

class LoginDialogListener implements DialogInterface.OnClickListener {
    final MixedWebView webView;
    final View dialogView;
    final Object target;

    LoginDialogListener(MixedWebView webView, View dialogView, Object target) {
        this.webView = webView;
        this.dialogView = dialogView;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Empty fields go through as empty strings.
        String user = ((EditText) dialogView.findViewById(R.id.username_edit)).getText().toString();
        String pass = ((EditText) dialogView.findViewById(R.id.password_edit)).getText().toString();
        webView.proceedHttpAuth(target, user, pass);
    }
}
