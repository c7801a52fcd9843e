/*
 * A ScrollView that ignores touches until setScrollable(true) is called. While scrolling is
 * enabled, it records the last down or move position into CaptureHelper.touchX and touchY. On each
 * size change it posts a CaptureScrollGravityTask with the new height, so the task runs after the
 * current layout pass.
 */
package com.campus.capture;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/** 嵌套在<CaptureEditActivity>的自定义ScrollView */
public class CaptureScrollView extends ScrollView {
    /**
     * False by default, so the view neither scrolls nor intercepts until it is enabled.
     */
    boolean scrollable;
    int bitmapHeight = 0;

    public CaptureScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBitmapHeight(int bitmapHeight) {
        this.bitmapHeight = bitmapHeight;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves every touch to the child views.
        if (!scrollable) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The Handler is bound to the calling UI thread, and posting delays the task until layout
        // has finished.
        Handler handler = new Handler();
        handler.post(new CaptureScrollGravityTask(this, h));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollable) {
            return false;
        }
        int action = ev.getAction();
        // Masking removes the pointer-index bits, so actions from other pointers compare
        // correctly.
        int actionMasked = action & MotionEvent.ACTION_MASK;
        int x = (int) ev.getX();
        int y = (int) ev.getY();

        // Up and cancel events leave the last recorded position as it was.
        if (actionMasked == MotionEvent.ACTION_DOWN || actionMasked == MotionEvent.ACTION_MOVE) {
            CaptureHelper.touchX = x;
            CaptureHelper.touchY = y;
        }
        return super.onTouchEvent(ev);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
