/*
 * Keeps a private copy of each ACTION_DOWN event in HistoryFragment.lastTouchEvent and recycles
 * the copy it replaces.
 */
package com.campus.activity.hisfav;

import android.view.MotionEvent;
import android.view.View;

class HistoryTouchListener implements View.OnTouchListener {

    final HistoryFragment fragment;

    HistoryTouchListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.fragment.lastTouchEvent != null) {
                this.fragment.lastTouchEvent.recycle();
            }
            // obtain makes a copy because the framework reuses the original event after dispatch.
            this.fragment.lastTouchEvent = MotionEvent.obtain(event);
        }

        // Returning false leaves the touch to the normal list handling.
        return false;
    }
}
