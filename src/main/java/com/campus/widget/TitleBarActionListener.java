/*
 * Forwards a click on the title bar's action to its confirm listener; with none set, the click
 * does nothing.
 */
package com.campus.widget;

import android.view.View;

/**
 * 动作监听器
 */
class TitleBarActionListener implements View.OnClickListener {
	final TitleBarView titleBar;

	TitleBarActionListener(TitleBarView titleBar) {
		this.titleBar = titleBar;
	}

	@Override
	public void onClick(View v) {
		if(titleBar.confirmListener != null) {
			titleBar.confirmListener.onConfirm();
		}
	}
}
