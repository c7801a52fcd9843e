package com.campus.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The tab strip above the app's pagers: the served com.astuetz strip does the work (titles from
 * the adapter's getPageTitle, an indicator that follows the pager, a tap selects the page); this
 * class keeps the pager it is joined to in viewPager.
 */
public class PagerSlidingTabStrip extends com.astuetz.PagerSlidingTabStrip {
    ViewPager viewPager;

    public PagerSlidingTabStrip(Context context) {
        super(context);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        super.setViewPager(pager);
    }
}
