/*
 * Reacts to a dialog's dismissal by calling cancel on it, so every dismissal also runs the
 * dialog's cancel handling.
 */
package com.campus.widget.dialog;

import android.content.DialogInterface;

class CancelOnDismissListener implements DialogInterface.OnDismissListener {

    final SelectListDialog outer;

    CancelOnDismissListener(SelectListDialog outer) {
        this.outer = outer;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        dialog.cancel();
    }
}
