/*
 * Pager adapter whose page count and tab titles both come from the titles array. It creates a
 * HotListFragment for each position the first time that position is requested and caches it in a
 * SparseArray keyed by position.
 */
package com.campus.activity.hot;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

public class HotListPagerAdapter extends FragmentPagerAdapter {

    /**
     * Two entries give exactly two pages; both titles are the same text.
     */
    protected CharSequence[] titles = new String[] {"实时热搜","实时热搜"};

    private SparseArray<Fragment> fragments = new SparseArray<>();//保存每个页卡

    public HotListPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * 获取页面数
     */
    @Override
    public int getCount() {
        return titles.length;
    }

    /**
     * 获取页标题
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // A negative indexOfKey means no fragment is cached for this position yet.
                if (fragments.indexOfKey(position) < 0) {
                    fragments.put(position, new HotListFragment());
                }
                break;
            case 1:
                if (fragments.indexOfKey(position) < 0) {
                    fragments.put(position, new HotListFragment());
                }
                break;
        }
        // For any position other than 0 or 1 nothing is stored, so get returns null.
        return fragments.get(position);
    }
}
