/*
 * Runs the minimal home page: a search bar above a pager of recommended tiles. Tapping the search
 * bar slides and fades the whole page away before handing off to SearchLaunchAnimListener, and the
 * scan icon posts event 5002. onFragmentResume puts the page back in place. The tiles come from
 * the database, are seeded once from NavConfig's defaults and reload on event 1300, and night mode
 * restyles the search bar and redraws the tiles.
 */
package com.campus.activity.home;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.analytics.AnalyticsManager;
import app.common.settings.AppSettings;
import app.database.RecommendDao;
import app.core.util.ResourceUtils;
import app.core.util.ViewUtils;

import com.campus.base.R;
import com.campus.bean.EventInfo;
import com.campus.util.EventBusHelper;
import com.campus.website.nav.NavConfig;
import com.campus.website.nav.RecommendViewPager;
import com.campus.widget.MinStartFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MinHomeFragment extends BaseHomeFragment implements View.OnClickListener {

    @BindView(R.id.layout_startpage_content)
    LinearLayout childRoot;
    @BindView(R.id.min_start_linear_layout)
    MinStartFrameLayout minStartLinearLayout;

    @BindView(R.id.layout_search)
    LinearLayout layoutSearch;
    @BindView(R.id.iv_search_icon)
    ImageView iv_search_icon;
    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.iv_search_qr)
    ImageView iv_search_qr;

    @BindView(R.id.nav_recommend_viewpager)
    RecommendViewPager recommendViewPager;

    private void animateHideSearch() {
        // The whole fragment root moves, not just the search bar: it goes 300 px up and fades to
        // zero alpha together, over 200 ms.
        View bar = this.getView();
        ObjectAnimator trans = ObjectAnimator.ofFloat(bar, "translationY", 0.0F, -300.0F);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(bar, "alpha", 1.0F, 0.0F);
        AnimatorSet set = new AnimatorSet();
        set.play(trans).with(alpha);
        set.setDuration(200L);
        set.start();
        // Attached after start(), yet it still gets the end callback because the set finishes on a
        // later frame.
        set.addListener(new SearchLaunchAnimListener(this));
    }

    private void loadRecommendItems() {
        seedRecommendItems();
        // Seeding runs first, so the first card load reads the stored defaults.
        this.recommendViewPager.loadCards(1);
    }

    /** Stores the default tiles (home_conf/feeds) once; the intact home seeds them the same way. */
    static void seedRecommendItems() {
        if (!AppSettings.isRecommendInitialized()) {
            List feeds = NavConfig.loadHomeFeeds();
            // A missing or empty config leaves the flag unset, so the next call tries again.
            if (feeds != null && feeds.size() > 0) {
                ArrayList firstFeeds = new ArrayList();

                // only the first 13 entries are stored
                for(int index = 0; index < feeds.size(); ++index) {
                    // For example, 20 feeds store indexes 0 to 12, though the loop still visits
                    // all 20.
                    if (index < 13) {
                        firstFeeds.add(feeds.get(index));
                    }
                }

                RecommendDao.getInstance().addRecommends(firstFeeds);
                // The flag is set only after the tiles have been written.
                AppSettings.setRecommendInitialized(true);
            }
        }
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();

        // Undoes animateHideSearch, so the page shows in place and fully opaque when the user
        // comes back to it.
        if (this.getView() != null) {
            this.getView().setTranslationY(0.0F);
            this.getView().setAlpha(1.0F);
        }
    }

    @Override
    public void onFragmentStop() {
        super.onFragmentStop();
    }

    @Override
    public void onUserVisibilityChanged(boolean visible) {
        super.onUserVisibilityChanged(visible);
    }

    @Override
    protected void initView(View view) {
        // Logs the page-state value "2" each time the view is built.
        AnalyticsManager.logEventWithValue("home_page", "home_page_state", "2");
        this.loadRecommendItems();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_min_home;
    }

    @Override
    public void applyNightMode() {
        super.applyNightMode();
        // 设置搜索框样式
        if (this.layoutSearch != null) {
            // The background drawable is reset in both modes, before any tint is applied.
            this.layoutSearch.setBackground(ResourceUtils.getDrawable(R.drawable.min_input_bg));
        }

        if (AppSettings.isNightMode()) {
            // Night mode tints the whole search layout, while day mode instead resets the hint
            // colour and both icons.
            ViewUtils.applyTint(this.layoutSearch, ResourceUtils.getColor(R.color.bottombar_button_default));
        } else {
            this.tv_search.setTextColor(ResourceUtils.getColor(R.color.base_edit_hint_color));
            this.iv_search_icon.setImageResource(R.drawable.search_bar_icon);
            this.iv_search_qr.setImageResource(R.drawable.vector_qr_normal);
        }

        if (this.recommendViewPager != null) {
            // The cards are redrawn so the tiles follow the new mode.
            this.recommendViewPager.refreshCards();
        }
    }

    @Override
    @OnClick({R.id.iv_search_scan,R.id.layout_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_search:
                this.animateHideSearch();
                AnalyticsManager.logEvent("home_search");
                break;
            case R.id.iv_search_scan:
                EventBusHelper.postEvent(5002);
                break;
        }
    }

    @Override
    protected void onViewReady() {
        // The start-page layout reports to StartPageCallback, which is given this fragment.
        minStartLinearLayout.setListener(new StartPageCallback(this));
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // 2 and 1 are Configuration.ORIENTATION_LANDSCAPE and ORIENTATION_PORTRAIT. Landscape uses
        // the dp_40 top margin and portrait uses dp_150; any other value keeps the current margin.
        if (configuration.orientation == 2) {
            LinearLayout.LayoutParams landscapeParams = (LinearLayout.LayoutParams) this.layoutSearch.getLayoutParams();
            landscapeParams.topMargin = ResourceUtils.getDimensionPixelSize(R.dimen.dp_40);
        } else if (configuration.orientation == 1) {
            LinearLayout.LayoutParams portraitParams = (LinearLayout.LayoutParams) this.layoutSearch.getLayoutParams();
            portraitParams.topMargin = ResourceUtils.getDimensionPixelSize(R.dimen.dp_150);
        }

        // The margin is changed in place on the existing params, so requestLayout is needed for it
        // to take effect.
        this.layoutSearch.requestLayout();
    }

    @Override
    public void onEvent(EventInfo info) {
        super.onEvent(info);
        // Null events are ignored. 1300 reloads the tiles, 2005 sets the status bar colour only
        // while the page is not hidden, and 6009 reapplies night mode.
        if (info != null) {
            switch (info.getId()) {
                case 1300:
                    this.loadRecommendItems();
                    break;
                case 2005:
                    if (!this.isHidden()) {
                        this.setStatusBarColor(ResourceUtils.getColor(R.color.base_root_bg));
                    }
                    break;
                case 6009:
                    this.applyNightMode();
                    break;
            }
        }

    }
}
