/*
 * Inflates a tab strip above a ViewPager. Once setup supplies a FragmentManager, it backs the
 * pager with a FeedAdapter and binds the tabs to it. refreshCurrentPage gets the current page's
 * fragment from the adapter, which hands back its cached instance, and starts that page's refresh.
 */
package com.campus.feed;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.campus.base.R;
import com.campus.widget.PagerSlidingTabStrip;

public class FeedView extends LinearLayout {
    private FeedAdapter adapter;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;

    public FeedView(Context context) {
        this(context, null);
    }

    public FeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_feed_view, this);
        this.tabStrip = findViewById(R.id.sliding_tab);
        this.viewPager = findViewById(R.id.vp_feed);
    }

    public void refreshCurrentPage() {
        // Does nothing until setup has created the adapter.
        if (this.adapter != null) {
            this.adapter.getItem(this.viewPager.getCurrentItem()).showRefreshing();
        }
    }

    public void setup(FragmentManager fm) {
        this.viewPager.setAdapter(this.adapter = new FeedAdapter(fm));
        this.tabStrip.setViewPager(this.viewPager);
    }
}
