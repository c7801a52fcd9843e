/*
 * Supplies the two pages of the screen, bookmarks then history, built once in the constructor.
 * getItem returns those same instances, and page titles come from titleIds at the same index.
 */
package com.campus.activity.hisfav;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.campus.base.R;

import app.core.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class HisFavPagerAdapter
        extends FragmentPagerAdapter
{
    private List<Fragment> fragments = null;
    /**
     * getCount comes from this array's length, 2, so it must stay in step with the fragments list.
     */
    private int[] titleIds = { R.string.hf_bookmark, R.string.hf_history };
    
    public HisFavPagerAdapter(FragmentManager fragmentManager)
    {
        super(fragmentManager);
        this.fragments = new ArrayList();
        this.fragments.add(new BookmarkFragment());
        this.fragments.add(new HistoryFragment());
    }
    
    @Override
    public int getCount()
    {
        return this.titleIds.length;
    }
    
    @Override
    public Fragment getItem(int position)
    {
        return (Fragment)this.fragments.get(position);
    }
    
    @Override
    public CharSequence getPageTitle(int position)
    {
        return ResourceUtils.getString(this.titleIds[position]);
    }
}
