package com.campus.util;

import com.campus.widget.dialog.CustomDialog;

/**
 * Calls ja() and clears DownloadHelper's dialog reference, leaving the file size untouched.
 */
final class ClearDialogListener implements CustomDialog.ButtonClickListener {

    @Override
    public void onButtonClick(CustomDialog dialog) {
        dialog.ja();
        DownloadHelper.dialog = null;
    }
}
