/*
 * Double taps seen by RecommendViewPager's gesture detector post event code 5003 on the app event
 * bus. The result from the superclass is returned, so the tap is not consumed.
 */
package com.campus.website.nav;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.campus.util.EventBusHelper;

class PagerGestureListener extends GestureDetector.SimpleOnGestureListener {
    final RecommendViewPager pager;

    PagerGestureListener(RecommendViewPager pager) {
        this.pager = pager;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        EventBusHelper.postEvent(5003);
        return super.onDoubleTap(e);
    }
}
