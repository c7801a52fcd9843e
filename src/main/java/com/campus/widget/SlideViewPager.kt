/*
 * Lets a ViewPager switch paging off and decide whether swipes go to its children. With intercept
 * false, it ignores every touch event.
 */
package com.campus.widget

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class SlideViewPager(context:Context,attrs: AttributeSet?): ViewPager(context, attrs) {

    var canScroll = true

    /**
     * When false, all three touch overrides return false without calling super, so paging stops.
     */
    var intercept = true

    // Reporting that children cannot scroll lets the pager itself take the drag
    override fun canScroll(view: View?, checkV: Boolean, dx: Int, x: Int, y: Int): Boolean {

        return if (canScroll && intercept) {
            false
        } else super.canScroll(view, checkV, dx, x, y)

    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Short-circuits, so super never sees events while intercept is false.
        return intercept && super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return intercept && super.onTouchEvent(ev)
    }
}
