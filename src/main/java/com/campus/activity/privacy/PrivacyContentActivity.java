/*
 * Shows the unlocked privacy content as two swipeable tabs, images and videos, with the tab strip
 * bound to the pager so its titles come from the adapter. The back icon in the action bar finishes
 * the activity.
 */
package com.campus.activity.privacy;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import app.core.util.ResourceUtils;

import com.campus.base.BaseActivity;
import com.campus.base.R;
import com.campus.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class PrivacyContentActivity extends BaseActivity implements View.OnClickListener {

    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private PrivacyPagerAdapter pagerAdapter;


    public PrivacyContentActivity() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy;
    }


    @Override
    protected void initView(View container) {
        setSwipeBackEnable(false);

        // getLayoutId returns the same layout as PrivacyActivity, so that layout has to hold the
        // tab strip, pager and back icon ids.
        tabStrip = findViewById(R.id.sliding_tab);
        viewPager = findViewById(R.id.vp_privacy);

        pagerAdapter = new PrivacyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The adapter is set before this call because the strip reads its page titles from the
        // pager's adapter.
        tabStrip.setViewPager(viewPager);
        findViewById(R.id.iv_actionbar_back).setOnClickListener(this);

    }


    /**
     * Both fragments are created once in the constructor, and getItem returns those same instances
     * by position.
     */
    public class PrivacyPagerAdapter extends FragmentPagerAdapter {
        /**
         * The page count is this array's length, 2, which matches the two fragments added below.
         * Position 0 is images and position 1 is videos.
         */
        private int[] titleIds = {R.string.privacy_image, R.string.privacy_video};
        private List<Fragment> fragments = null;

        public PrivacyPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments = new ArrayList<>();
            fragments.add(new PrivacyImageFragment());
            fragments.add(new PrivacyVideoFragment());
        }


        @Override
        public int getCount() {
            return titleIds.length;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return ResourceUtils.getString(titleIds[position]);
        }


        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }


    }

    @Override
    public void onClick(View v) {
        // The base activity's onClick runs first, then a click on the back icon closes this
        // screen.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_actionbar_back:
                finish();
                break;
            default:
                break;
        }
    }


}
