/*
 * Smooth scroller that takes its speed from the owning layout manager's scrollSpeed divided by
 * screen density. It asks that same manager for the direction toward a target position.
 */
package com.campus.browser.tab;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;
import android.util.DisplayMetrics;

class ScrollSpeedSmoothScroller extends LinearSmoothScroller {

    final ScrollSpeedLinearLayoutManger manager;

    /** LinearSmoothScroller asks calculateSpeedPerPixel inside super(), before manager is set. */
    private static ScrollSpeedLinearLayoutManger creating;

    ScrollSpeedSmoothScroller(ScrollSpeedLinearLayoutManger manager, Context context) {
        // remember runs as the super() argument, so the manager is stored in creating before
        // LinearSmoothScroller's constructor calls calculateSpeedPerPixel.
        super( remember( manager, context ) );
        this.manager = manager;
    }

    private static Context remember(ScrollSpeedLinearLayoutManger manager, Context context) {
        creating = manager;
        return context;
    }

    @Override
    protected float calculateSpeedPerPixel( DisplayMetrics displayMetrics ) {
        // Example: a scrollSpeed of 0.6 at density 3 gives 0.2 ms per pixel, so 1000 px takes
        // about 200 ms.
        return (manager != null ? manager : creating).scrollSpeed / displayMetrics.density;
    }

    @Override
    public PointF computeScrollVectorForPosition( int targetPosition ) {
        return manager.computeScrollVectorForPosition( targetPosition );
    }

}
