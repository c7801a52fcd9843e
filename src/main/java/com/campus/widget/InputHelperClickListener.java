/*
 * Appends the tapped key's label to the input field, moves the cursor to the end and closes the
 * key popup, e.g. "ab" plus key "c" gives "abc" with the cursor at 3.
 */
package com.campus.widget;

import android.view.View;
import android.widget.TextView;

/**
 * 按键点击监听器
 */
class InputHelperClickListener implements View.OnClickListener {
	final InputHelperView inputHelper;

	InputHelperClickListener(InputHelperView inputHelper) {
		this.inputHelper = inputHelper;
	}

	@Override
	public void onClick(View view) {
		// Clicks on views that are not TextViews are ignored and leave the popup open.
		if(!(view instanceof TextView)) {
			return;
		}

		String text = ((TextView)view).getText().toString();
		inputHelper.inputView.setText(inputHelper.inputView.getText().toString() + text);
		inputHelper.inputView.setSelection(inputHelper.inputView.getText().length());

		inputHelper.keyboardPopup.dismiss();
	}
}
