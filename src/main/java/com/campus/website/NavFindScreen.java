/*
 * Tabbed screen view that inflates nav_find_screen and links a ViewPager to a
 * PagerSlidingTabStrip. The pager is filled with fragments from NavPagerAdapter, built on the
 * activity's support FragmentManager. The constructor must call initViews before it sets the text
 * size, because initViews is what assigns tabStrip.
 */
package com.campus.website;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.core.util.ResourceUtils;

import com.campus.base.R;
import com.campus.widget.PagerSlidingTabStrip;

public class NavFindScreen extends RelativeLayout {
    private FragmentActivity activity;
    /**
     * Field initializers run after the super constructor, so getContext() here already returns the
     * activity passed in.
     */
    private Context context = getContext();
    private LinearLayout contentView;
    private NavPagerAdapter mAdapter;
    private ViewPager mPager;
    private PagerSlidingTabStrip tabStrip;

    public NavFindScreen(FragmentActivity activity) {
        super(activity);
        this.activity = activity;
        LayoutInflater.from(context).inflate(R.layout.nav_find_screen, this);
        initViews();
        tabStrip.setTextSize(ResourceUtils.getDimensionPixelSize(R.dimen.text_size16));
    }

    public void initViews() {
        this.contentView = findViewById(R.id.layout_content);
        this.tabStrip = findViewById(R.id.sliding_tab);
        this.mPager = findViewById(R.id.nav_homepager);
        // A limit of 6 keeps up to six pages on each side of the current page alive, which spans
        // every position getItem names explicitly (0 to 6).
        mPager.setOffscreenPageLimit(6);
        this.mAdapter = new NavPagerAdapter(context, activity.getSupportFragmentManager());
        this.mPager.setAdapter(mAdapter);
        this.tabStrip.setViewPager(mPager);
    }

    public LinearLayout getContentView() {
        return this.contentView;
    }

    public void setCurrentItem(int index) {
        if (mPager != null) {
            mPager.setCurrentItem(index);
        }
    }
}
