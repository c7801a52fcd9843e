/*
 * Shared base of the tab management screens: it holds the TabManager singleton, the adapter that
 * shows the tabs and the page container found in the activity. It turns swipe and selection
 * callbacks into tab removals, tab switches and new blank tabs. A swiped card arrives through
 * onReadModeStart and is removed from the manager and from the adapter. A list left empty gets a
 * fresh start-page tab, which slides the page container up from the bottom of the screen.
 * Subclasses supply exitTabMode and must assign tabAdapter before any removal arrives.
 */
package com.campus.browser.tab;

import android.animation.ObjectAnimator;
import android.view.View;

import com.campus.base.BaseFragment;
import com.campus.base.R;
import com.campus.bean.EventInfo;
import com.campus.browser.tab.readmode.ReadModeListener;
import com.campus.util.EventBusHelper;
import com.campus.widget.ToastUtil;

import app.analytics.AnalyticsManager;
import app.core.util.DensityUtils;
import app.common.settings.AppSettings;

public abstract class TabBaseFragment extends BaseFragment implements ReadModeListener {
    /*
     * 标签管理页面的显示标志位
     */
    protected enum TabMode {
        DEFAULT, INGORE
    }

    /*视图控制*/
    protected TabManager tabManager;

    protected TabBaseRecyclerAdapter tabAdapter;

    protected View slideLayout;

    /**
     * 上报标签管理页的显示样式
     */
    protected void reportTabShow() {
        AnalyticsManager.logEventWithValue("tab_show", "tab_show_style", String.valueOf(AppSettings.getTabShowStyle()));
    }

    @Override
    public void onReadModeStart(int position) {
        onReadModeChange(position);
        AnalyticsManager.logEvent("tab_slide_remove_tab");
    }

    @Override
    protected void initView(View view) {
        // Looked up on every initView. The manager is the process-wide instance, so every tab
        // screen works on the same list. slide_layout is found in the host activity, not in this
        // fragment's view, and is kept after the first lookup.
        this.tabManager = TabManager.getInstance(getContext());
        if (this.slideLayout == null) {
            this.slideLayout = getActivity().findViewById(R.id.slide_layout);
        }
    }

    @Override
    public void onReadModeChange(int position) {
        // Positions out of range are ignored. The adapter calls assume the adapter shows the
        // manager's own list object, because nothing here removes the item from the adapter's
        // list. Rebinding from the removed position to the end refreshes positions that rows
        // captured at bind time, such as TabCardAdapter's card listeners.
        if (position >= 0 && position < this.tabManager.getTabCount()) {
            tabManager.removeTab(position);
            tabAdapter.notifyItemRemoved(position);
            tabAdapter.notifyItemRangeChanged(position, tabAdapter.getItemCount());
            // Closing the last tab is followed at once by a blank tab, so the browser keeps at
            // least one tab.
            if (tabManager.getTabCount() == 0) {
                addBlankTab();
            }
        }
    }

    @Override
    public void onReadModeEnd(int position) {
        if (position >= 0 && position < this.tabManager.getTabCount()) {
            // Makes the tab current, which restores it from the cache when it has no web view yet,
            // then posts event 2005.
            this.tabManager.switchToTab(position);
            EventBusHelper.postEvent(2005);
        }
    }

    @Override
    public boolean consumeNeedLoad() {
        // needLoad follows visibility: a hidden fragment is marked to load. A visible one first
        // leaves tab mode and is marked not to load.
        boolean needLoad = isHidden();
        if (!needLoad) {
            this.exitTabMode();
        }
        this.needLoad = needLoad;
        return super.consumeNeedLoad();
    }

    @Override
    public void onEvent(EventInfo eventInfo) {
        super.onEvent(eventInfo);
    }

    /**
     * 创建空白标签页
     */
    protected void addBlankTab() {
        // 判断是否已达到最上限的标签页数
        if (this.tabManager.isTabLimitReached()) {
            ToastUtil.showToast(R.string.msg_max_window_size);
        } else {
            // Event 2006 goes out before the tab is added, and the added tab becomes the current
            // one.
            EventBusHelper.postEvent(2006);
            // 创建加载首页新标签页
            this.tabManager.addTabAfterCurrent("file:///android_asset/page/start.html");
            // 滑入预览界面的动画
            if (this.slideLayout != null) {
                // Slides the page container from one screen height below to its place over 250 ms,
                // and the end listener is given this fragment. With no slide_layout the tab is
                // still added, only without the animation.
                int screenHeight = DensityUtils.getScreenHeight();
                ObjectAnimator animatorY = ObjectAnimator.ofFloat(this.slideLayout, "translationY", new float[]{screenHeight, 0.0f});
                animatorY.setDuration(250);
                animatorY.addListener(new FragmentAnimationEndListener(this));
                animatorY.start();
            }
        }
        // Logged even when the limit toast was shown and no tab was added.
        AnalyticsManager.logEvent("tab_add_tab");
    }

    /**
     * 新建标签 (the add button); TabCardFragment first restores the page container.
     */
    protected void addNewTab() {
        addBlankTab();
    }

    /**
     * The new tab's page has slid in: the tab screen goes away. A page container still shrunk
     * into a card (clear all, last card closed) is brought back by leaving the tab mode.
     */
    void onAnimationFinished() {
        if (slideLayout.getVisibility() != View.VISIBLE || slideLayout.getScaleX() != 1.0f) {
            exitTabMode();
        } else {
            detachFragment();
        }
    }

    /**
     * True while this tab screen is hidden, so that the tab button's event 2004 shows it, and
     * closes it when it is already showing.
     */
    protected boolean isTabModeActive() {
        return isHidden();
    }

    /**
     * 重置标签
     */
    protected void resetTabs() {
        // 清除所有标签页
        this.tabManager.closeAllTabs();
        // 创建空白标签页
        addBlankTab();
        // closeAllTabs left no selection (-1), so the blank tab added above landed at position 0
        // as the only tab.
        AnalyticsManager.logEvent("tab_clear_all_tab");

    }

    /**
     * 退出标签管理页面
     */
    protected abstract void exitTabMode();
}
