/*
 * Runnable that closes a LastPageRecoveryPopup later, and skips the dismiss once the popup's
 * activity is no longer alive.
 */
package com.campus.widget;

import app.core.util.ViewUtils;

/**
 * 自动关闭对话框任务
 */
final class DialogAutoDismissTask implements Runnable {
	final LastPageRecoveryPopup dialog;

	DialogAutoDismissTask(LastPageRecoveryPopup dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		if(ViewUtils.isActivityAlive(dialog.context)) {
			dialog.dismiss();
		}
	}
}
