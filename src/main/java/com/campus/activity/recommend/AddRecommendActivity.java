/*
 * Hosts a two-page recommend screen: a view pager whose tab titles come from a string array, with
 * the public page at position 0 and the favorites page at position 1. The tab strip is attached to
 * the pager and also carries the page-change listener, so page selection reaches onPageSelected
 * through it. The swipe-back gesture is enabled only while the first page is showing.
 */
package com.campus.activity.recommend;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import app.common.util.ResourceUtil;

import com.campus.base.BaseActivity;
import com.campus.base.R;
import com.campus.widget.PagerSlidingTabStrip;

/**
 * 添加页面的推荐
 */
public class AddRecommendActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
  @BindView(R.id.sliding_tab) PagerSlidingTabStrip sliding_tab;
  @BindView(R.id.viewpager) ViewPager viewpager;

  @Override protected void initView(View contentView) {
    AddRecommendPageAdapter recommendPageAdapter =
        new AddRecommendPageAdapter(getSupportFragmentManager());
    viewpager.setAdapter(recommendPageAdapter);
    sliding_tab.setViewPager(viewpager);
    // Page changes are listened for through the tab strip rather than by registering on the pager
    // directly.
    sliding_tab.setOnPageChangeListener(this);
  }

  @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override public void onPageSelected(int position) {
    // Example: selecting page 1 disables the swipe-back gesture, and returning to page 0 enables
    // it again.
    getSwipeBackLayout().setEnableGesture(position == 0);
  }

  @Override public void onPageScrollStateChanged(int state) {
  }

  @Override public int getLayoutId() {
    return R.layout.activity_add_recommend;
  }

  /**
   * Only the action-bar back button is bound here, and it finishes the activity.
   */
  @OnClick({ R.id.iv_actionbar_back }) @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_actionbar_back:
        finish();
        break;
    }
  }

  public class AddRecommendPageAdapter extends FragmentPagerAdapter {

    /**
     * getCount follows this array's length, while getItem only builds positions 0 and 1, so the
     * array is expected to hold two titles.
     */
    protected CharSequence[] titles = ResourceUtil.getTextArray(R.array.recommend_page_array);
    /**
     * Keeps one fragment per position, so repeated getItem calls for a position return the same
     * instance.
     */
    private SparseArray<Fragment> fragmentCache = new SparseArray<>();

    public AddRecommendPageAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override public int getCount() {
      return titles.length;
    }

    @Override public CharSequence getPageTitle(int position) {
      return titles[position];
    }

    @Override public Fragment getItem(int position) {
      switch (position) {
        case 0:
          if (fragmentCache.indexOfKey(position) < 0) {
            fragmentCache.put(position, PublicRecommendFragment.newInstance());
          }
          break;
        case 1:
          if (fragmentCache.indexOfKey(position) < 0) {
            fragmentCache.put(position, FavoriteRecommendFragment.newInstance());
          }
          break;

      }
      // A position that matched no case finds nothing in the cache here.
      return fragmentCache.get(position);
    }
  }
}
