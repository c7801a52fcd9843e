package com.campus.util;

import com.campus.widget.dialog.CustomDialog;

/**
 * Calls dismissDialog() and clears DownloadHelper's dialog reference, leaving the file size untouched.
 */
final class ClearDialogListener implements CustomDialog.ButtonClickListener {

    @Override
    public void onButtonClick(CustomDialog dialog) {
        dialog.dismissDialog();
        DownloadHelper.dialog = null;
    }
}
