/*
 * Forwards a click on the movable frame to the FloatPopView's pop click listener, and does nothing
 * when none is set.
 */
package com.campus.widget;

/**
 * 悬浮提示框关闭监听器
 */
class FloatPopDismissListener implements MovableFrameLayout.OnMovableClickListener {
	final FloatPopView popView;

	FloatPopDismissListener(FloatPopView popView) {
		this.popView = popView;
	}

	@Override
	public void onMovableClick() {
		if(popView.clickListener != null) {
			popView.clickListener.onPopClick();
		}
	}
}
