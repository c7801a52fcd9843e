/*
 * Pull-to-refresh layout that also drives load-more paging for a ListView. setListView registers
 * this as the list's scroll listener. When a scroll reaches the last adapter item while not
 * already loading, setLoading(true) adds a footer and the OnLoadListener is called. Scroll checks
 * are throttled to 100 ms. The caller must call setLoading(false) after a load to remove the
 * footer and allow the next load, and setListView must come before any setLoading call because
 * listView is used without a null check.
 */
package com.campus.website.nav;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class CustomSwipeRefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {
    /**
     * Static, so every instance shares the same throttle window.
     */
    private static long lastCheckTime;
    private View footerView;
    private ListView listView;
    private boolean loading = false;
    /**
     * 加载监听器
     */
    private OnLoadListener mListener;
    /**
     * 分页尺寸
     */
    public int pageSize = 20;

    public CustomSwipeRefreshLayout(Context context) {
        this(context, (AttributeSet) null);
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.footerView = LayoutInflater.from(context).inflate(com.campus.base.R.layout.list_loading_footer, null, false);
        setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    /**
     * Returns true only when time has moved forward by less than millis since the last recorded
     * check. Otherwise it records the current time and returns false. Example with millis 100:
     * checks at 0, 50 and 120 ms return false, true and false, because the true at 50 ms leaves
     * the recorded time at 0.
     */
    public static boolean isWithinInterval(long millis) {
        long curTime = System.currentTimeMillis();
        if (0L < (curTime - lastCheckTime) && (curTime - lastCheckTime) < millis) {
            return true;
        } else {
            lastCheckTime = curTime;
            return false;
        }
    }

    private boolean canLoadMore() {
        if (!isAtBottom() || this.loading) {
            return false;
        }
        return true;
    }

    private boolean isAtBottom() {
        if (this.listView != null && this.listView.getAdapter() != null
                && this.listView.getLastVisiblePosition() == this.listView.getAdapter().getCount() - 1) {
            return true;
        }
        return false;
    }

    private void triggerLoad() {
        if (this.mListener != null) {
            setLoading(true);
            this.mListener.onLoad();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (isWithinInterval(100)) {
            return;
        }
        // A non-empty list shorter than one page has nothing more to load. Example: with pageSize
        // 20, a list of 12 items never triggers a load.
        if (totalItemCount > 0 && totalItemCount < this.pageSize) {
            return;
        }
        if (canLoadMore()) {
            triggerLoad();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    public void setListView(ListView listView) {
        this.listView = listView;
        this.listView.setOnScrollListener(this);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        if (loading) {
            if (this.listView.getFooterViewsCount() <= 0) {
                this.listView.addFooterView(this.footerView);
            }
        } else if (this.listView.getFooterViewsCount() > 0) {
            this.listView.removeFooterView(this.footerView);
        }
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.mListener = listener;
    }

    public void setPAGE_SIZE(int PAGE_SIZE) {
        this.pageSize = PAGE_SIZE;
    }

    public interface OnLoadListener {
        void onLoad();
    }
}
