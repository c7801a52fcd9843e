/*
 * Calls a listener on each ACTION_DOWN that reaches this layout, before normal dispatch. It does
 * not consume the event, so children still receive the whole gesture.
 */
package com.campus.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * Layout that reports touch-down events to a listener.
 */
public class InputRecentLayout extends LinearLayout {

    private OnTouchDownListener touchListener;

    public InputRecentLayout(Context context) {
        this(context, null);
    }

    public InputRecentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the plain down action matches; moves and later fingers pass through untouched, and
        // a missing listener is skipped.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (touchListener != null) {
                touchListener.onTouchDown();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setDispatchTouchEventListener(OnTouchDownListener listener) {
        touchListener = listener;
    }

    public interface OnTouchDownListener {
        void onTouchDown();
    }
}
