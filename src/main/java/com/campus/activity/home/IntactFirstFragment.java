/*
 * Builds the full home page: recommended tiles in a top area that sits above a feed, inside a
 * FeedOverScrollView that switches between showing the content and showing the feed. Scroll
 * reports go from the scroll view to onScroll, which sets the feed flag and passes the position on
 * to an optional FeedScrollCallback. onEvent reloads the tiles, collapses the feed or reapplies
 * night mode. updateFeedVisibility moves the scroll position and the feed flag together.
 */
package com.campus.activity.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.campus.base.BaseFragment;
import com.campus.base.R;
import com.campus.bean.EventInfo;
import com.campus.browser.tab.TabManager;
import com.campus.feed.FeedView;
import com.campus.website.nav.RecommendViewPager;
import com.campus.widget.home.FeedOverScrollView;

import app.common.settings.AppSettings;
import app.core.util.DensityUtils;
import app.core.util.ResourceUtils;

public class IntactFirstFragment extends BaseFragment implements FeedOverScrollView.OnScrollListener {

    /**
     * Created in initView rather than bound from the layout, so the view binding never touches it.
     */
    FeedView feedView = null;
    @BindView(R.id.ll_home_top_content)
    LinearLayout ll_home_top_content;
    @BindView(R.id.feed_scroll_view)
    FeedOverScrollView mScrollView;
    @BindView(R.id.fl_feed_container)
    FrameLayout fl_feed_container;

    @BindView(R.id.recommend_viewpager)
    RecommendViewPager recommend_viewpager;
    @BindView(R.id.iv_feed_bottom_refresh)
    ImageView iv_feed_bottom_refresh;

    private IntactFirstFragment.FeedScrollCallback scrollCallback;
    /**
     * Read when the fragment is constructed; onScroll compares the touch distance against it.
     */
    private int headerHeight = ResourceUtils.getDimensionPixelSize(R.dimen.home_top_header_height);

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // Each resume clears the stored feed-shown setting.
        AppSettings.setFeedShown(false);
    }

    public void setScrollCallback(IntactFirstFragment.FeedScrollCallback callback) {
        this.scrollCallback = callback;
    }

    @Override
    public void onUserVisibilityChanged(boolean visible) {
        super.onUserVisibilityChanged(visible);
        if (this.getActivity() == null) {
            return;
        }
    }

    @Override
    public void onScroll(boolean showFeedScroll, boolean isDragScroll, int touchDistance) {
        // While the content is scrolled past the feed trigger (or to its end), the feed shows
        // unless the scroll is a drag; otherwise it is hidden.
        if (showFeedScroll) {
            this.mScrollView.setShowFeed(!isDragScroll);
        } else {
            this.mScrollView.setShowFeed(false);
        }

        if (this.scrollCallback != null) {
            // pastHeader is true only above headerHeight. For a 200px header, touchDistance 201
            // reports true and 200 reports false.
            this.scrollCallback.onFeedPositionChanged(touchDistance > this.headerHeight, touchDistance);
        }

    }

    @Override
    protected void initView(View view) {
        // The spacer height is the header plus dp_54 plus dp_22. For example, 180 + 150 + 60 px
        // gives a 390 px view inserted at index 0, so the tiles start below it.
        int headHeight = ResourceUtils.getDimensionPixelSize(R.dimen.home_top_header_height)
                + ResourceUtils.getDimensionPixelSize(R.dimen.dp_54) + ResourceUtils.getDimensionPixelSize(R.dimen.dp_22);
        ll_home_top_content.addView(new View(getContext()),0,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headHeight));
        mScrollView.setOnScrollListener(this);
        // Written in full because the nested FeedScrollCallback interface has the same simple
        // name; this is the top-level class in this package.
        mScrollView.setOnFlingListener(new com.campus.activity.home.FeedScrollCallback(this));
        // The same height serves as the scroll view's top header and as the feed container's
        // bottom margin, so the feed stops that far short of the bottom.
        int searchHeight = ResourceUtils.getDimensionPixelSize(R.dimen.home_search_bar_height) + ResourceUtils.getDimensionPixelSize(R.dimen.dp_8);
        this.mScrollView.setTopHeaderHeight(searchHeight);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.bottomMargin = searchHeight;
        fl_feed_container.addView(this.feedView = new FeedView(getContext()), lp);
        this.feedView.setup(getChildFragmentManager());
        // Runs DeferredLayoutRunnable on a later pass of the UI thread, after the views added
        // above are in the hierarchy.
        this.mScrollView.post(new DeferredLayoutRunnable(this));
        // The default tiles are seeded before resetRecommend loads them, so a first launch shows
        // the seeded set.
        MinHomeFragment.seedRecommendItems();
        resetRecommend();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_intact_first;
    }

    @Override
    protected void onViewReady() {

    }

    @Override
    public boolean consumeNeedLoad() {
        // When the fragment is not attached, needLoad is left as it is. If the feed is showing, it
        // is collapsed and needLoad is cleared; otherwise needLoad is set. The base class decides
        // the return value.
        if (this.isAdded()) {
            if (this.mScrollView.isShowFeed()) {
                this.needLoad = false;
                this.updateFeedVisibility(false);
            } else {
                this.needLoad = true;
            }
        }

        return super.consumeNeedLoad();
    }

    @Override
    public void applyNightMode() {
        super.applyNightMode();
        if (this.isHidden()) {
        }
    }

    @Override
    public void onEvent(EventInfo info) {
        super.onEvent(info);
        switch (info.getId()) {
            // 1300 reloads the tiles. 2003 collapses the feed only while this page is shown on a
            // home-page tab. 6009 reapplies night mode. Other ids only reach the base class.
            case 1300:
                if (recommend_viewpager != null) {
                    resetRecommend();
                }
                break;
            case 2003:
                if (!isHidden() && TabManager.getInstance(getActivity()).getCurrentTab().isHomePage()) {
                    this.updateFeedVisibility(false);
                }
                break;
            case 6009:
                this.applyNightMode();
                break;
        }
    }

    /**
     * To show the feed, it scrolls to the bottom and then sets the flag. To hide it, it clears the
     * flag, scrolls to the content top, and runs FeedRefreshRunnable 50 ms later.
     */
    void updateFeedVisibility(boolean show) {
        if (show) {
            this.mScrollView.scrollToBottom();
            this.mScrollView.setShowFeed(true);
        } else {
            this.mScrollView.setShowFeed(false);
            this.mScrollView.scrollToContentTop();
            this.mScrollView.postDelayed(new FeedRefreshRunnable(this), 50L);
        }

    }

    public void resetRecommend() {
        if (recommend_viewpager != null) {
            // The indicator padding is 5 dp converted to pixels for the current screen density.
            this.recommend_viewpager.loadCards(0);
            this.recommend_viewpager.setIndicatorPadding(DensityUtils.dpToPx(5.0F));
        }
    }

    public interface FeedScrollCallback {

        /**
         * scrollY receives the raw touch distance from onScroll.
         */
        void onFeedPositionChanged(boolean pastHeader, int scrollY);
    }
}
