/*
 * Lays out items in one horizontal row, not reversed, and sends every smooth scroll through a new
 * ScrollSpeedSmoothScroller that is given this manager and the RecyclerView's context.
 */
package com.campus.browser.tab;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {
    private Context context;

    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context, LinearLayout.HORIZONTAL, false);
        this.context = context;
    }

    // 默认滑动速度
    float scrollSpeed = 0.03f;

    // 根据屏幕密度更新滑动速度
    public void updateScrollSpeed() {
        // Overwrites the 0.03 default with the screen density times 10.1, so a density of 3.0
        // gives 30.3. Until this is called the default stays.
        scrollSpeed = context.getResources().getDisplayMetrics().density * 10.1f;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new ScrollSpeedSmoothScroller(this, recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
