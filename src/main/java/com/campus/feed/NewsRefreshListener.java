/*
 * Forwards each swipe-to-refresh gesture on the news feed to the fragment's showRefreshing method.
 */
package com.campus.feed;

import android.support.v4.widget.SwipeRefreshLayout;

class NewsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final FeedNewsFragment fragment;

    NewsRefreshListener(FeedNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.showRefreshing();
    }
}
