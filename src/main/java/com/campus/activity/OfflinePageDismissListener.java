/*
 * Cancel handler for the OfflinePageActivity dialog; it only closes the dialog and leaves the
 * selected pages as they are.
 */
package com.campus.activity;

import com.campus.widget.dialog.CustomDialog;

class OfflinePageDismissListener implements CustomDialog.ClickListener {
    final OfflinePageActivity activity;

    OfflinePageDismissListener(OfflinePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(CustomDialog dialog) {
        dialog.dismissDialog();
    }
}
