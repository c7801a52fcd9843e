/*
 * Base for feed pages that keeps a swipe-refresh layout and a list, which subclasses assign. It
 * offers a refresh spinner and scroll-to-top, and both do nothing until those views are set.
 */
package com.campus.feed;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.campus.base.BaseFragment;

public abstract class BaseFeedFragment extends BaseFragment {
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected RecyclerView recyclerView;

    @Override
    protected void initView(View rootView) {

    }

    public void showRefreshing() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }
}
