/*
 * Detaches the floating pop view from its parent layout and clears the reference; a view already
 * removed or never attached returns early, so running it again has no effect.
 */
package com.campus.widget;

/**
 * 移除View任务
 */
class FloatPopRemoveTask implements Runnable {
	final FloatPopView popView;

	FloatPopRemoveTask(FloatPopView popView) {
		this.popView = popView;
	}

	@Override
	public void run() {
		if(popView.popView == null || popView.popView.getParent() == null) {
			return;
		}

		popView.parentLayout.removeView(popView.popView);
		popView.popView = null;
	}
}
