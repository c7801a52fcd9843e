/*
 * Hosts the downloads screen: a two-page ViewPager with a tab strip. One page lists download tasks
 * (DownloadListFragment) and the other shows downloaded files by type (DownloadFileFragment). Page
 * order is reversed for right-to-left layouts, so the task list is at index 0 in left-to-right and
 * at index 1 in RTL. Callers such as onBackPressed and DownloadFileFragment pick the list page
 * with the same DeviceUtils.isRtl() test. Setting up the view resets a stored notice flag and
 * posts event 6013 through EventBusHelper.
 */
package com.campus.activity.download;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.campus.base.BaseActivity;
import com.campus.base.R;
import com.campus.util.EventBusHelper;
import com.campus.widget.PagerSlidingTabStrip;
import com.campus.widget.SlideViewPager;

import com.campus.util.DeviceUtils;
import app.core.util.PreferenceHelper;
import app.core.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class DownloadActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.vp_download)
    SlideViewPager viewPager;

    @BindView(R.id.sliding_tab)
    PagerSlidingTabStrip mSlidingTab;

    DownloadPagerAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_download;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView(View container) {
        // The adapter is kept in a field so onBackPressed and DownloadFileFragment can reach the
        // fragment instances it created.
        viewPager.setAdapter(pagerAdapter = new DownloadPagerAdapter(getSupportFragmentManager()));
        mSlidingTab.setViewPager(viewPager);
        mSlidingTab.setOnPageChangeListener(this);
        // Writes false under key_download_notice each time the view is set up.
        PreferenceHelper.put("key_download_notice", false);
        EventBusHelper.postEvent(6013);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Swipe-back is enabled only while page 0 is selected. Page 0 is the file page in RTL and the
     * task list otherwise.
     */
    @Override
    public void onPageSelected(int position) {
        // 设置侧滑手势
        getSwipeBackLayout().setEnableGesture(position == 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Back goes to the task list first, which only leaves edit mode when it is on.
     */
    @Override
    public void onBackPressed() {
        ((DownloadListFragment) pagerAdapter.getItem(DeviceUtils.isRtl() ? 1 : 0)).handleBackPress();
    }

    public DownloadPagerAdapter getDownloadPagerAdapter() {
        return pagerAdapter;
    }

    /**
     * Both fragments are created once in the constructor and kept in a list, so getItem hands back
     * the same instances on every call. tabTitleIds follows the same order, so each title matches
     * its page.
     */
    public class DownloadPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments = new ArrayList<>();
        /**
         * In RTL the file tab title comes first, matching the fragment order chosen in the
         * constructor.
         */
        private int[] tabTitleIds = DeviceUtils.isRtl()
                ? new int[]{R.string.download_tab_file, R.string.download_tab_download}
                : new int[]{R.string.download_tab_download, R.string.download_tab_file};

        public DownloadPagerAdapter(FragmentManager fm) {
            super(fm);

            if (DeviceUtils.isRtl()) {
                fragments.add(new DownloadFileFragment());
                fragments.add(new DownloadListFragment());
            } else {
                fragments.add(new DownloadListFragment());
                fragments.add(new DownloadFileFragment());
            }
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // position indexes tabTitleIds directly, so it must be 0 or 1.
            return ResourceUtils.getString(tabTitleIds[position]);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }


}
