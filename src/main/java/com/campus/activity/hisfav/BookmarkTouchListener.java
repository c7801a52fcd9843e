/*
 * Keeps a copy of each ACTION_DOWN on the fragment as lastTouchEvent and never consumes the touch.
 */
package com.campus.activity.hisfav;

import android.view.MotionEvent;
import android.view.View;

class BookmarkTouchListener implements View.OnTouchListener {
    final BookmarkFragment fragment;
    BookmarkTouchListener(BookmarkFragment bookmarkFragment) {
        this.fragment = bookmarkFragment;
    }
    
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.fragment.lastTouchEvent != null) {
                this.fragment.lastTouchEvent.recycle();
            }
            // obtain copies the event because the framework reuses the original after dispatch;
            // the previous copy is recycled first.
            this.fragment.lastTouchEvent = MotionEvent.obtain(event);
        }
        // Returning false lets the list still handle the press for clicks, long clicks and
        // scrolling.
        return false;
    }
}
