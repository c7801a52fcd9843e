/*
 * Supplies the tabbed feed pages. Titles come from a string array resource and set the page count.
 * Each position maps to a news or video fragment that is built on its first request and kept in a
 * SparseArray, so later calls for that position return the same instance. FeedView uses this class
 * both as the pager's adapter and to reach the current page's fragment.
 */
package com.campus.feed;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import app.core.util.ResourceUtils;

import com.campus.base.R;

public class FeedAdapter extends FragmentPagerAdapter {
    private SparseArray<BaseFeedFragment> fragments;
    protected CharSequence[] titles;

    public FeedAdapter(FragmentManager fm) {
        super(fm);
        this.fragments = new SparseArray<>();
        // getCount depends on this array's length; a position with no branch in getItem gets no
        // fragment, so getItem returns null for it.
        this.titles = ResourceUtils.getTextArray(R.array.home_page_array);
    }

    @Override
    public int getCount() {
        return this.titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles[position];
    }

    @Override
    public BaseFeedFragment getItem(int position) {
        String channel_name;
        if (position == 0) {
            if (this.fragments.indexOfKey(position) < 0) {
                channel_name = "推荐";
                this.fragments.put(position, FeedNewsFragment.newInstance(channel_name));
            }
        } else if (position == 1) {
            if (this.fragments.indexOfKey(position) < 0) {
                channel_name = "大图视频";
                // Position 1 is the only video channel; every other handled position builds a news
                // fragment.
                this.fragments.put(position, FeedVideoFragment.newInstance(channel_name));
            }
        } else if (position == 2) {
            if (this.fragments.indexOfKey(position) < 0) {
                channel_name = "娱乐";
                this.fragments.put(position, FeedNewsFragment.newInstance(channel_name));
            }
        } else if (position == 3) {
            if (this.fragments.indexOfKey(position) < 0) {
                channel_name = "搞笑";
                this.fragments.put(position, FeedNewsFragment.newInstance(channel_name));
            }
        } else if (position == 4) {
            if (this.fragments.indexOfKey(position) < 0) {
                channel_name = "星座";
                this.fragments.put(position, FeedNewsFragment.newInstance(channel_name));
            }
        } else if (position == 5 && this.fragments.indexOfKey(position) < 0) {
            channel_name = "情感";
            this.fragments.put(position, FeedNewsFragment.newInstance(channel_name));
        }
        return this.fragments.get(position);
    }
}
