/*
 * A CustomDialog button handler, created for DownloadItemClickListener, whose only action is to
 * dismiss the dialog it was clicked in.
 */
package com.campus.activity.download;

import com.campus.widget.dialog.CustomDialog;

class DialogDismissListener implements CustomDialog.ClickListener {

    final DownloadItemClickListener owner;

    DialogDismissListener(DownloadItemClickListener e) {
        this.owner = e;
    }

    @Override
    public void onButtonClick(CustomDialog dialog) {
        dialog.dismissDialog();
    }

}
