/*
 * Click handler for one tab of the strip; it switches the ViewPager to the page index fixed at
 * construction.
 */
package com.campus.widget;

import android.view.View;

class PagerTabClickListener implements View.OnClickListener {
    final PagerSlidingTabStrip tabStrip;
    final int pageIndex;

    PagerTabClickListener(PagerSlidingTabStrip tabStrip, int pageIndex) {
        this.tabStrip = tabStrip;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onClick(View v) {
        tabStrip.viewPager.setCurrentItem(pageIndex);
    }
}
