/*
 * Header block of the home page. The constructor inflates the head layout, finds the header and
 * the recommendation pager, and posts a delayed RefreshHeadRunnable. That runnable calls
 * loadNavPages, which copies at most the first 13 home feed entries into RecommendDao once,
 * guarded by an AppSettings flag. loadNavPages then asks the pager to load its cards from index 0.
 */
package com.campus.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.common.settings.AppSettings;
import app.database.RecommendDao;
import app.core.util.DensityUtils;

import com.campus.base.R;
import com.campus.util.EmptyUtil;
import com.campus.website.nav.HomeHeaderView;
import com.campus.website.nav.NavConfig;
import com.campus.website.nav.RecommendViewPager;

import java.util.ArrayList;
import java.util.List;

public class StickHeadView extends FrameLayout {

    private HomeHeaderView headerView;//网址导航头部
    private RecommendViewPager recommendViewPager;
    private int headBgColor = 0;
    private int baseBgColor = 0;


    public StickHeadView(Context context) {
        this(context, null);
    }

    public StickHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_browser_head, this);
        initViews();
        dataHelper = new EmptyUtil();
        this.headBgColor = android.support.v4.content.ContextCompat.getColor(getContext(), R.color.home_head_bg);
        this.baseBgColor = android.support.v4.content.ContextCompat.getColor(getContext(), R.color.base_root_bg);
    }

    private void initViews() {
        headerView = findViewById(R.id.website_headview);
        recommendViewPager = findViewById(R.id.nav_recommend_viewpager);
        // The 100 ms delay runs loadNavPages after construction returns, so the constructor's
        // remaining steps finish before the pager loads.
        postDelayed(new RefreshHeadRunnable(this), 100);//延迟预加载ViewPager
    }

    /**
     * 加载网址导航ViewPager
     */
    public void loadNavPages() {
        //首次加载时保存前13条导航数据
        if (!AppSettings.isNavDataSaved()) {
            List recommends = NavConfig.loadHomeFeeds();
            if (recommends != null && recommends.size() > 0) {
                List temps = new ArrayList<>();
                for (int i = 0; i < recommends.size(); i++) {
                    // Keeps indices 0 to 12 only: 20 entries save 13, while 5 entries save all 5.
                    if (i < 13)
                        temps.add(recommends.get(i));

                }
                RecommendDao.getInstance().addRecommends(temps);
                // The flag is set only after a non-empty save, so a null or empty feed list is
                // tried again on the next call.
                AppSettings.setNavDataSaved(true);
            }
        }
        // Runs on every call, whether or not data was saved this time.
        recommendViewPager.loadCards(0);
    }

    public int getSearchViewMarginTop() {
        return DensityUtils.dpToPx(73f);
    }


    private EmptyUtil dataHelper;

}
