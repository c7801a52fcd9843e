/*
 * Shows hot-list pages in a ViewPager with a sliding tab strip. initView builds the pager adapter,
 * attaches it to the pager, links the tab strip to the pager and registers this activity for
 * page-change callbacks; the three callback handlers are empty.
 */
package com.campus.activity.hot;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.campus.base.BaseActivity;
import com.campus.base.R;
import com.campus.widget.PagerSlidingTabStrip;

public class HotListActivity extends BaseActivity implements ViewPager.OnPageChangeListener {


    /**
     * Set by the generated view binding from the vp_hotlist id.
     */
    @BindView(R.id.vp_hotlist)
    ViewPager viewPager;
    @BindView(R.id.sliding_tab)
    PagerSlidingTabStrip mSlidingTab;


    private HotListPagerAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_hot_list;
    }

    @Override
    protected void initView(View root) {
        // Uses the support fragment manager, which the adapter needs to host its fragments.
        pagerAdapter = new HotListPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        mSlidingTab.setViewPager(viewPager);
        mSlidingTab.setOnPageChangeListener(this);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
