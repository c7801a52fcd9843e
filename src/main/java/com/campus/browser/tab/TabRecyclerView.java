/*
 * RecyclerView whose measured height is capped at maxHeight, which is ten rows of 50 dp. The width
 * spec is passed through unchanged.
 */
package com.campus.browser.tab;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import app.core.util.DensityUtils;

/**
 * 标签列表
 */

public class TabRecyclerView extends RecyclerView {

    /**
     * Public, so a caller can change the cap; the new value applies at the next measure.
     */
    public int maxHeight = 0;

    public TabRecyclerView(Context context) {
        this(context, null);
    }

    public TabRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // At density 3, dipToPx(50) is 150 px, so the cap is 1500 px.
        maxHeight = DensityUtils.dipToPx(50) * 10;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Every mode clamps the size to maxHeight. With UNSPECIFIED the parent imposes no limit,
        // so the spec becomes AT_MOST maxHeight to keep the cap.
        int mode = MeasureSpec.getMode(heightSpec);
        int size = MeasureSpec.getSize(heightSpec);

        if(mode == MeasureSpec.EXACTLY)
        {

            // Example with a 1500 px cap: EXACTLY 2000 measures at exactly 1500, while EXACTLY
            // 1200 stays 1200.
            if(size > maxHeight)
            {
                size = maxHeight;
            }

        }else if(mode == MeasureSpec.UNSPECIFIED)
        {
            size = maxHeight;
            mode = MeasureSpec.AT_MOST;
        }else if(mode == MeasureSpec.AT_MOST)
        {
            // AT_MOST keeps its mode, so the list can still wrap smaller than the cap.
            if(size > maxHeight)
            {
                size = maxHeight;
            }
        }
        heightSpec = MeasureSpec.makeMeasureSpec(size, mode);
        super.onMeasure(widthSpec, heightSpec);
    }
}
