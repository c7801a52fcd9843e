/*
 * Dialog button listener whose click just calls dismissDialog on the clicked dialog.
 */
package com.campus.widget.dialog;

final class CancelClickListener implements CustomDialog.ButtonClickListener {

	@Override
	public void onButtonClick(CustomDialog mDialog) {

		mDialog.dismissDialog();

	}
}
