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
        // restoreState posts event 2005, which refreshes the screens. With no tab manager, the
        // dialog just closes.
        if (dialog.getTabManager() != null) {
            dialog.getTabManager().restoreState();
        }
        dialog.dismiss();
    }
}
