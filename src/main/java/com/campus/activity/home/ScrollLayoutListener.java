/*
 * One-shot layout listener that, once the scroll view has been measured, resizes the feed
 * container and asks the scroll view to update its content; exceptions are reported through
 * Logger.
 */
package com.campus.activity.home;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import app.core.util.Logger;

class ScrollLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final DeferredLayoutRunnable owner;

    ScrollLayoutListener(DeferredLayoutRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        try {
            // While the activity is null or finishing, nothing happens and the listener stays
            // registered, so it runs again on the next layout.
            if (this.owner.fragment.getActivity() != null && !this.owner.fragment.getActivity().isFinishing()) {
                // 移除监听器
                this.owner.fragment.mScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // 让信息流容器与滚动视图等高
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.owner.fragment.mScrollView.getMeasuredHeight());
                // The height comes from the scroll view's measured size, which is available only
                // after layout.
                this.owner.fragment.fl_feed_container.setLayoutParams(params);
                // Runs after the container resize, so the scroll view updates against the new
                // height.
                this.owner.fragment.mScrollView.updateContentView();
            }
        } catch (Exception exception) {
            Logger.report(exception);
        }
    }
}
