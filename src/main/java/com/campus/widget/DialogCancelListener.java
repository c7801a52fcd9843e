/*
 * Click handler that only closes its LastPageRecoveryPopup; cancelling does nothing else.
 */
package com.campus.widget;

import android.view.View;

/**
 * 取消对话框监听器
 */
final class DialogCancelListener implements View.OnClickListener {
	final LastPageRecoveryPopup dialog;

	DialogCancelListener(LastPageRecoveryPopup dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
