/*
 * Pager adapter whose tab count and titles come from the nav_home_array string array and whose
 * pages are fragments picked by position. The getItemPosition, instantiateItem and destroyItem
 * overrides only delegate to FragmentPagerAdapter, so page caching and reuse follow its default
 * behavior.
 */
package com.campus.website;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.campus.activity.more.FMFragment;
import com.campus.activity.more.JokeFragment;
import com.campus.activity.more.ManHuaFragment;
import com.campus.activity.more.NovelFragment;
import com.campus.activity.more.PicFragment;
import com.campus.activity.more.VideoFragment;
import com.campus.activity.more.WenXueFragment;
import com.campus.base.R;

public class NavPagerAdapter extends FragmentPagerAdapter {
    private final String[] mTabTitles;

    public NavPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mTabTitles = context.getResources().getStringArray(R.array.nav_home_array);
    }

    @Override
    public int getCount() {
        // The count follows the array length, so it can exceed seven if the array has more
        // entries; getItem covers that case with its fallback.
        return mTabTitles.length;
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabTitles[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        // Example: position 3 returns a ManHuaFragment and position 6 an FMFragment, while any
        // other index, such as 7, gets a new WenXueFragment just like position 0.
        if (position == 0) {
            return WenXueFragment.newInstance();
        } else if (position == 1) {
            return JokeFragment.newInstance();
        } else if (position == 2) {
            return PicFragment.newInstance();
        } else if (position == 3) {
            return ManHuaFragment.newInstance();
        } else if (position == 4) {
            return NovelFragment.newInstance();
        } else if (position == 5) {
            return VideoFragment.newInstance();
        } else if (position == 6) {
            return FMFragment.newInstance();
        }
        return WenXueFragment.newInstance();
    }
}
