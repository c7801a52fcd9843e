/*
 * Runs the card-style tab switcher, a paged RecyclerViewPager of tab thumbnails with swipe
 * handling from an ItemTouchHelper and a TabAnimator that animates the page container slideLayout.
 * reportTabShow opens the switcher: it captures a JPEG of the current page into the current tab,
 * loads the tabs, scrolls to the current index, calls animateOut and fades the top bar.
 * exitTabMode and onReadModeEnd close it through animateIn, and the AnimatorCallback methods
 * registered in refreshTabs restore the bars, detach the fragment and post event 2005. addNewTab,
 * exitTabMode and onReadModeEnd do nothing while animatorHelper reports an animation in progress.
 */
package com.campus.browser.tab;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.res.Configuration;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.campus.activity.home.IntactHomeFragment;
import com.campus.activity.home.MinHomeFragment;
import com.campus.activity.web.WebFragment;
import com.campus.base.R;
import com.campus.bean.EventInfo;
import com.campus.widget.channel.RemindDeleteButton;
import com.campus.util.EventBusHelper;
import com.campus.widget.ToastUtil;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import app.analytics.AnalyticsManager;
import app.core.util.DensityUtils;
import app.core.util.Logger;
import app.core.util.ResourceUtils;
import app.core.util.ViewUtils;
import app.common.settings.AppSettings;

/**
 * 卡片式标签列表
 */
public class TabCardFragment extends TabBaseFragment implements TabAnimator.AnimatorCallback {

    /**
     * Built in initView from slideLayout, before refreshTabs runs at the end of initView, because
     * refreshTabs reads its sizes and registers this fragment as its callback.
     */
    private TabAnimator animatorHelper;

    /**
     * Used only when applyTabMode runs with colourView true: it is painted with the mode colour
     * and scaled up from zero.
     */
    @BindView(R.id.colorView) View colorView;

    @BindView(R.id.rl_tab_root) RelativeLayout rl_tab_root;

    /**
     * Two-step clear-all button: a click calls confirmDelete, and the actual clearing reaches this
     * fragment through the ClearAllListener set in initView.
     */
    @BindView(R.id.rdb_clear_tab) RemindDeleteButton rdb_clear_tab;

    @BindView(R.id.recycleViewPager)
    RecyclerViewPager recyclerViewPager;

    /**
     * 标签列表界面顶部标签拦
     */
    View topBar;

    /**
     * 标签列表界面底部标签拦
     */
    View bottomBar;

    /**
     * Set in refreshTabs from animatorHelper.getHalfHeight and passed to setCardSize as the second
     * size argument; it holds no count.
     */
    private int tabCount = 0;

    /**
     * Set in refreshTabs from animatorHelper.getHalfWidth and passed to setCardSize as the first
     * size argument.
     */
    private int selectedTab;

    /**
     * Holds the most recently started card animator from resetTabs, so the exit listener can be
     * attached after the loop reaches the last index.
     */
    private ObjectAnimator scrollAnimator = null;

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // When the fragment is hidden, the status bar goes back to the default tab-mode background
        // colour, whatever mode was shown.
        if (!visible) {
            setStatusBarColor(ResourceUtils.getColor(R.color.tab_mode_default_bg));
        }
    }

    @Override
    public boolean handleTouchEvent(MotionEvent event) {
        // Any press or drag whose raw screen coordinates fall outside the clear button collapses
        // the button if it is expanded. The event still goes to super, so this check never
        // consumes the touch.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            if (!ViewUtils.isPointInside(rdb_clear_tab, (int) event.getRawX(), (int) event.getRawY())) {
                if (rdb_clear_tab.isExpanded()) {
                    rdb_clear_tab.collapse();
                }
            }
        }
        return super.handleTouchEvent(event);
    }

    @Override
    protected void initView(View mRootView) {
        super.initView(mRootView);
        rdb_clear_tab.setOnRemindDeleteListener(new ClearAllListener(this));

        // slideLayout is a base-class field; super.initView has already run at this point.
        animatorHelper = new TabAnimator(slideLayout);
        ScrollSpeedLinearLayoutManger layoutManager = new ScrollSpeedLinearLayoutManger(getContext());
        layoutManager.updateScrollSpeed();
        recyclerViewPager.setLayoutManager(layoutManager);

        tabAdapter = new TabCardAdapter(getContext());
        tabAdapter.setTabListener(this);
        recyclerViewPager.setAdapter(tabAdapter);

        // Swipe and drag gestures on the cards go through TabTouchHelperCallback, which works on
        // the same adapter the pager shows.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new TabTouchHelperCallback(tabAdapter));
        itemTouchHelper.attachToRecyclerView(recyclerViewPager);

        // Both bars belong to the host activity's layout, not to this fragment's view, so either
        // lookup can return null; animateBars looks them up again each time it runs.
        topBar = getActivity().findViewById(com.campustage.base.R.id.ll);
        bottomBar = getActivity().findViewById(R.id.ll_window_bottom_bar);
        refreshTabs();
    }

    @OnClick({R.id.rdb_clear_tab, R.id.iv_tab_back, R.id.iv_add_tab})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_tab:
                addNewTab();
                break;
            case R.id.iv_tab_back:
                // Back from the switcher: the base class's consumeNeedLoad handles the return,
                // then an analytics event is logged.
                consumeNeedLoad();
                AnalyticsManager.logEvent("tab_back");
                break;
            case R.id.rdb_clear_tab:
                rdb_clear_tab.confirmDelete();
                break;
            default:
                break;
        }
    }

    @Override
    public void onEvent(EventInfo info) {
        super.onEvent(info);
        switch (info.getId()) {
            case 2004:
                // Event 2004 carries an Integer that picks the tab style: 0 opens this card
                // switcher, while TabListFragment reacts only to 1.
                if (info.getObj() != null && info.getObj() instanceof Integer && (int) info.getObj() == 0) {
                    reportTabShow();
                }
                break;
            //截屏指令
            case 2008:
                // This event can arrive before slideLayout is set, so the activity's
                // layout_container is used as the view to capture.
                if (slideLayout == null) {
                    slideLayout = getActivity().findViewById(R.id.layout_container);
                }
                byte[] data = tabManager.captureTabJpeg(slideLayout);
                // The JPEG bytes replace the current tab's stored thumbnail data, the same capture
                // step reportTabShow performs.
                tabManager.getCurrentTab().setData(data);
                break;
            default:
                break;

        }
    }

    @Override
    public void onHideStart() {

    }

    @Override
    public void onHideEnd() {
        // Skipped when the pager is already unbound. Otherwise it sends a message naming the three
        // page fragment classes and plays the entry animation on the card at the current page, if
        // that card has a bound TabItemViewHolder.
        if (recyclerViewPager != null) {
            super.sendMessage(new String[]{IntactHomeFragment.class.getName(), WebFragment.class.getName(),
                    MinHomeFragment.class.getName()});
            int position = recyclerViewPager.getCurrentPosition();
            RecyclerView.ViewHolder holder = recyclerViewPager.findViewHolderForAdapterPosition(position);
            if (holder instanceof TabCardAdapter.TabItemViewHolder) {
                ((TabCardAdapter.TabItemViewHolder) holder).startEntryAnimation();
            }
        }
    }

    @Override
    protected void addNewTab() {
        // Bails out while TabAnimator is running, so the container's scale and visibility are not
        // reset in the middle of an animation.
        if (animatorHelper.isAnimating()) {
            Logger.log("TabAnimatorHelper is Running can not addNewTab", new Object[0]);
            return;
        }

        if (!tabManager.isTabLimitReached()) {
            // The page container is made visible at full scale, and the top bar is made clickable,
            // visible and opaque, undoing the fade that animateBars(true) applies before the base
            // class adds the tab.
            slideLayout.setVisibility(View.VISIBLE);
            slideLayout.setScaleX(1.0f);
            slideLayout.setScaleY(1.0f);
            if (topBar != null) {
                topBar.setClickable(true);
                topBar.setVisibility(View.VISIBLE);
                topBar.setAlpha(1.0f);
            }
            super.addNewTab();
        } else {
            // At the tab limit, only a toast is shown and no tab is created.
            ToastUtil.showToast(R.string.msg_max_window_size);
        }
    }

    /**
     * Reapplies the background for the current incognito setting without animation, recomputes
     * card sizes and pads the pager so one card sits in the middle. For example, with a screen
     * height of 1920 px, the top and bottom padding are each 1920 / 6 = 320 px, and the side
     * padding is computeOffsetX cut down to an int.
     */
    final void refreshTabs() {
        applyTabMode(AppSettings.isIncognito() ? TabMode.INGORE : TabMode.DEFAULT, false);
        animatorHelper.updateSizes();
        animatorHelper.setCallback(this);
        selectedTab = animatorHelper.getHalfWidth();
        tabCount = animatorHelper.getHalfHeight();
        ((TabCardAdapter) tabAdapter).setCardSize(selectedTab, tabCount);

        int padding = (int) animatorHelper.computeOffsetX();
        int count = DensityUtils.getScreenHeight() / 6;
        recyclerViewPager.setPadding(padding, count, padding, count);
    }

    /**
     * Only cards with a bound holder lose their image. Positions with no bound view give null from
     * findViewHolderForAdapterPosition, fail the instanceof check and are skipped.
     */
    final void clearThumbnails() {
        if (tabAdapter != null) {
            for (int i = 0; i < tabAdapter.getItemCount(); i++) {
                RecyclerView.ViewHolder holder = recyclerViewPager.findViewHolderForAdapterPosition(i);
                if (holder instanceof TabCardAdapter.TabItemViewHolder) {
                    TabCardAdapter.TabItemViewHolder itemHolder = (TabCardAdapter.TabItemViewHolder) holder;
                    itemHolder.iv_tab_item.setImageBitmap(null);
                }
            }
        }
    }

    @Override
    protected void resetTabs() {
        // Each bound card slides up by its own height while fading out over 250 ms. The cards at
        // the current position minus one, the current position and the current position plus one
        // start after 0, 150 and 300 ms, so with the current position at 2, cards 1, 2 and 3 leave
        // in that order. Any other card keeps the animator's default delay.
        int currentPos = recyclerViewPager.getCurrentPosition();
        if (tabAdapter != null) {
            for (int i = 0; i < tabAdapter.getItemCount(); i++) {
                RecyclerView.ViewHolder holder = recyclerViewPager.findViewHolderForAdapterPosition(i);
                if (holder != null) {
                    PropertyValuesHolder rotation = PropertyValuesHolder.ofFloat("translationY", 0.0f,
                            -holder.itemView.getHeight());
                    PropertyValuesHolder dismissAlpha = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0);
                    scrollAnimator = ObjectAnimator.ofPropertyValuesHolder(holder.itemView, rotation, dismissAlpha);
                    scrollAnimator.setDuration(250);
                    if (i == currentPos - 1) {
                        scrollAnimator.setStartDelay(0);
                    } else if (i == currentPos) {
                        scrollAnimator.setStartDelay(150);
                    } else if (i == currentPos + 1) {
                        scrollAnimator.setStartDelay(300);
                    }
                    scrollAnimator.start();
                }
                // At the last adapter index, the exit listener is attached to scrollAnimator,
                // which is then the animator of the last card started in the loop.
                if (i == tabAdapter.getItemCount() - 1) {
                    CardExitAnimatorListener listener = new CardExitAnimatorListener(this);
                    scrollAnimator.addListener(listener);
                }
            }
        }
    }

    @Override
    protected void exitTabMode() {
        // Ignored while an animation runs; otherwise event 2005 is posted before animateIn(false)
        // starts.
        if (!animatorHelper.isAnimating()) {
            EventBusHelper.postEvent(2005);
            animatorHelper.animateIn(false);
        }
    }

    @Override
    protected void reportTabShow() {
        // Sizes are refreshed before the current page is captured, and the capture is stored
        // before setTabs so the adapter gets the tab with fresh data. The pager scrolls to the
        // current index before animateOut starts.
        super.reportTabShow();
        super.showFragment();
        ((TabCardAdapter) tabAdapter).setItemVisible(true);
        refreshTabs();

        byte[] data = tabManager.captureTabJpeg(slideLayout);
        tabManager.getCurrentTab().setData(data);
        tabAdapter.setTabs(tabManager.getTabs());
        int pos = tabManager.getCurrentIndex();
        recyclerViewPager.scrollToPosition(pos);
        animatorHelper.animateOut();

        animateBars(true);
    }

    /**
     * isShowing true hides the top bar: it becomes disabled and unclickable and fades to
     * transparent over 400 ms. False makes both bars visible and fades the top bar in over 300 ms.
     * Each direction adds its own listener after the animator has started.
     */
    public void animateBars(final boolean isShowing) {
        final Activity activity = getActivity();
        // Nothing happens when the activity is not a valid context. When the top bar is missing,
        // only the bottom bar is made visible and no animation runs.
        if (ViewUtils.isValidContext(getActivity())) {
            topBar = activity.findViewById(com.campustage.base.R.id.ll);
            bottomBar = activity.findViewById(R.id.ll_window_bottom_bar);
            if (topBar == null) {
                bottomBar.setVisibility(View.VISIBLE);
                return;
            }
            final ObjectAnimator anim;
            AnimatorListenerAdapter adapter;
            if (isShowing) {
                topBar.clearAnimation();
                bottomBar.clearAnimation();
                bottomBar.setVisibility(View.VISIBLE);
                topBar.setEnabled(false);
                topBar.setClickable(false);
                anim = ObjectAnimator.ofFloat(topBar, "alpha", 1.0f, 0);
                anim.setDuration(400);
                anim.start();
                adapter = new CardSwitchOutListener(this);
            } else {
                topBar.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.VISIBLE);
                anim = ObjectAnimator.ofFloat(topBar, "alpha", 0, 1.0f);
                anim.setDuration(300);
                anim.start();
                adapter = new CardSwitchInListener(this);
            }
            anim.addListener(adapter);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab;
    }

    @Override
    public void applyNightMode() {
    }

    /**
     * With colourView true, colorView takes the target colour and grows from scale 0 to 1 on both
     * axes in 200 ms at a linear rate, and CardBackgroundAnimatorListener receives the colour.
     * Otherwise the root layout's background is set at once, which is the path refreshTabs uses.
     */
    private void applyTabMode(TabMode mode, boolean colourView) {
        if (colourView) {
            Integer backgroundColor = mode == TabMode.INGORE ?
                    getResources().getColor(R.color.tab_mode_ignore_bg) :
                    getResources().getColor(R.color.tab_mode_default_bg);

            colorView.setBackgroundColor(backgroundColor);
            int[] coordinates = new int[2];
            AnimatorSet mainAnimSet = new AnimatorSet();
            colorView.setPivotY(coordinates[1]);
            colorView.setPivotX(coordinates[0]);
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(colorView, "scaleX", 0.0f, 1.0f);
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(colorView, "scaleY", 0.0f, 1.0f);
            mainAnimSet.setDuration(200);
            mainAnimSet.setInterpolator(new LinearInterpolator());
            mainAnimSet.play(anim1).with(anim2);
            mainAnimSet.addListener(new CardBackgroundAnimatorListener(this, backgroundColor));
            mainAnimSet.start();
        } else {
            int color = mode == TabMode.DEFAULT ? getResources().getColor(R.color.tab_mode_default_bg) :
                    getResources().getColor(R.color.tab_mode_ignore_bg);
            rl_tab_root.setBackgroundColor(color);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // CardRestoreRunnable is posted on the pager with a 100 ms delay instead of running inside
        // this callback.
        recyclerViewPager.postDelayed(new CardRestoreRunnable(this), 100);
    }

    @Override
    public void onShowEnd() {
        // Runs when the show animation ends: the switcher fragment is detached and event 2005 is
        // posted.
        detachFragment();
        EventBusHelper.postEvent(2005);
    }

    @Override
    public void onReadModeEnd(int oldState) {
        super.onReadModeEnd(oldState);
        if (!animatorHelper.isAnimating()) {
            recyclerViewPager.smoothScrollToPosition(oldState);
            animatorHelper.animateIn(oldState != recyclerViewPager.getCurrentPosition());
        }
    }

    @Override
    public void onShowStart() {
        Logger.log("jj", "tabCloseStart....");
        // Brings the bars back as soon as the show animation starts.
        animateBars(false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
