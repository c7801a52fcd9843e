/*
 * Stateless button handler that only dismisses its dialog. Its single shared INSTANCE can be
 * reused by any dialog.
 */
package com.campus.activity.setting;

import com.campus.widget.dialog.CustomDialog;

final class DismissOnlyListener implements CustomDialog.ButtonClickListener {
    public static final DismissOnlyListener INSTANCE = new DismissOnlyListener();

    @Override
    public final void onButtonClick(CustomDialog customDialog) {
        customDialog.dismissDialog();
    }
}
