/*
 * Handles the back button by calling the title bar's back listener if one is set, otherwise by
 * finishing the activity, so in that case the view's context must be an Activity.
 */
package com.campus.widget;

import android.app.Activity;
import android.view.View;

/**
 * 返回键监听器
 */
class TitleBarBackListener implements View.OnClickListener {
	final TitleBarView titleBar;

	TitleBarBackListener(TitleBarView titleBar) {
		this.titleBar = titleBar;
	}

	@Override
	public void onClick(View v) {
		if(titleBar.backListener != null) {
			titleBar.backListener.onBack();
		} else {
			((Activity)titleBar.getContext()).finish();
		}
	}
}
