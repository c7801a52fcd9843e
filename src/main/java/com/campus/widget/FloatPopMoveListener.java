/*
 * On a click, saves the pop view's current on-screen x and y through AppSettings, then notifies
 * the pop click listener; with no listener or no view, nothing is saved.
 */
package com.campus.widget;

import app.common.settings.AppSettings;

/**
 * 悬浮提示框移动监听器
 */
class FloatPopMoveListener implements MovableFrameLayout.OnMovableClickListener {
	final FloatPopView popView;

	FloatPopMoveListener(FloatPopView popView) {
		this.popView = popView;
	}

	@Override
	public void onMovableClick() {
		if(popView.clickListener != null && popView.popView != null) {
			int[] loc = new int[2];
			popView.popView.getLocationOnScreen(loc);
			AppSettings.setLocation(loc);
			popView.clickListener.onPopClick();
		}
	}
}
