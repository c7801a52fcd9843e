/*
 * An otherwise empty view that measures to the full width offered by its parent and to a height
 * equal to the status bar height.
 */
package com.campus.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import app.core.util.DensityUtils;

import com.campus.base.R;
import com.campus.util.EmptyUtil;

public class SystemStatusBarView extends View {


    private int headColor = 0;//默认标题栏颜色
    private int stickHeadColor = 0;//标题栏粘性颜色
    /**
     * Read once when the view is created, so a later change in status bar height is not picked up.
     */
    int statusBarHeight = DensityUtils.getStatusBarHeight();
    private EmptyUtil emptyUtil = new EmptyUtil();

    public SystemStatusBarView(Context context) {
        this(context,null);
    }

    public SystemStatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headColor = ContextCompat.getColor(getContext(), R.color.home_head_bg);
        stickHeadColor = ContextCompat.getColor(getContext(), R.color.home_stick_head_bg);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // setMeasuredDimension below replaces what the superclass measured, so the height spec
        // from the layout is ignored entirely.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, statusBarHeight);
    }
}
