/*
 * Hosts two pages in a swipeable pager with a tab strip: bookmarks at 0 and history at 1. Edit
 * mode on the bookmark page is reported through onEditStatus. Back first leaves that edit mode,
 * and only a later back closes the screen.
 */
package com.campus.activity.hisfav;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.campus.base.BaseActivity;
import com.campus.base.R;
import com.campus.widget.PagerSlidingTabStrip;
import com.campus.widget.SlideViewPager;

import app.analytics.AnalyticsManager;

public class HisFavActivity
        extends BaseActivity
        implements ViewPager.OnPageChangeListener, BookmarkFragment.EditStatusListener
{
    @BindView(R.id.sliding_tab)
    PagerSlidingTabStrip mSlidingTab;
    @BindView(R.id.pager_hisfav)
    SlideViewPager mViewPager;
    private HisFavPagerAdapter pagerAdapter;

    @Override
    @OnClick({R.id.iv_actionbar_back})
    public void onClick(View view)
    {
        if (view.getId() == R.id.iv_actionbar_back) {
            finish();
        }
    }

    @Override
    public void onEditStatus(boolean intercept)
    {
        // The bookmark menu's edit-mode choice passes false; leaving edit mode on back passes
        // true.
        this.mViewPager.setIntercept(intercept);
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position)
    {
        // The swipe-back gesture works only on the bookmark page, index 0.
        getSwipeBackLayout().setEnableGesture(position == 0);
    }
    
    @Override
    public void onBackPressed() {
        // When the bookmark page is shown and in edit mode, back restores the pager flag, drops
        // the selection, switches rows back, refreshes so they slide, and hides the delete
        // toolbar. It then returns without closing.
        if (mViewPager.getCurrentItem() == 0) {
            // getItem returns the instance built in the pager adapter, and the cast relies on
            // that.
            BookmarkFragment bookmarkFragment = (BookmarkFragment) pagerAdapter.getItem(0);
            if (bookmarkFragment.adapter.isEditMode()) {
                onEditStatus(true);
                bookmarkFragment.adapter.clearSelected();
                bookmarkFragment.adapter.setEditMode(false);
                bookmarkFragment.adapter.notifyDataSetChanged();
                bookmarkFragment.ll_delete_tool.setVisibility(View.GONE);
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_hisfav;
    }

    @Override
    protected void initView(View view)
    {
        // The adapter is kept in pagerAdapter for onBackPressed.
        this.mViewPager.setAdapter(this.pagerAdapter = new HisFavPagerAdapter(getSupportFragmentManager()));
        this.mSlidingTab.setViewPager(this.mViewPager);
        this.mSlidingTab.setOnPageChangeListener(this);
        // A non-empty "shortcut" extra logs the shortcut_bookmark analytics event.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("shortcut"))) {
            AnalyticsManager.logEvent("shortcut_bookmark");
        }
    }
}
