/*
 * Cancel handler for the MinePicActivity dialog: it only dismisses the dialog, leaving the
 * selection and the files untouched.
 */
package com.campus.activity;

import com.campus.widget.dialog.CustomDialog;

class MinePicDismissListener implements CustomDialog.ClickListener {
    final MinePicActivity activity;

    MinePicDismissListener(MinePicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(CustomDialog dialog) {
        dialog.dismissDialog();
    }
}
