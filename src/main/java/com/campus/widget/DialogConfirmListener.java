package com.campus.widget;

import android.view.View;

/**
 * 点击确定监听器
 */
final class DialogConfirmListener implements View.OnClickListener {
    final LastPageRecoveryPopup dialog;

    DialogConfirmListener(LastPageRecoveryPopup dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Restore runs before refresh. With no tab manager, the dialog just closes.
        if (dialog.getTabManager() != null) {
            dialog.getTabManager().restore();
            dialog.getTabManager().refresh();
        }
        dialog.dismiss();
    }
}
