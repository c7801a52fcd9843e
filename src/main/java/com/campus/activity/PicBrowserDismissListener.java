/*
 * Cancel handler for the PicBrowserActivity delete dialog; it dismisses the dialog, leaving the
 * file, the page and the deletedPaths list as they are.
 */
package com.campus.activity;

import com.campus.widget.dialog.CustomDialog;

class PicBrowserDismissListener implements CustomDialog.ClickListener {
    final PicBrowserActivity activity;

    PicBrowserDismissListener(PicBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(CustomDialog dialog) {
        dialog.dismissDialog();
    }
}
