package com.campus.util;

import com.campus.widget.dialog.CustomDialog;

/**
 * Only calls dismissDialog(), leaving shared download state unchanged.
 */
final class SimpleDismissListener implements CustomDialog.ButtonClickListener {

    @Override
    public void onButtonClick(CustomDialog dialog) {
        dialog.dismissDialog();
    }
}
