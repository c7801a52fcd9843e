/*
 * Handles the result of a news-channel request for FeedNewsFragment. It clears the loading flag
 * and the refresh spinner, parses the JSON "list" and removes ads through the fragment. Page 1
 * replaces the adapter's items, caches them per channel through NavConfig and scrolls to top;
 * later pages append. A failed request or a parse error shows the loading view's error state, and
 * a successful parse hides it.
 */
package com.campus.feed;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.campus.website.nav.NavConfig;
import app.net.http.HttpRequest;

class NewsLoadCallback extends HttpRequest.DataCallback {
    final FeedNewsFragment fragment;
    final String channel;

    NewsLoadCallback(FeedNewsFragment fragment, String channel) {
        this.fragment = fragment;
        this.channel = channel;
    }

    @Override
    public void onResult(boolean success, String data) {
        // Cleared before any branch, so it is reset on every path, including the early returns.
        fragment.isLoading = false;
        // The spinner is only touched while the activity is alive, because the response can arrive
        // after it has gone.
        if (fragment.isActivityAlive() && fragment.swipeRefreshLayout.isRefreshing()) {
            fragment.swipeRefreshLayout.setRefreshing(false);
        }
        if (success) {
            try {
                // A successful but empty body skips parsing, still hides the loading view, and
                // leaves isLoaded unchanged.
                if (!TextUtils.isEmpty(data)) {
                    JSONObject json = JSON.parseObject(data);
                    JSONArray array = json.getJSONArray("list");
                    // A response without "list" shows the error state and returns at once.
                    if (array == null) {
                        fragment.loadingView.showError();
                        return;
                    }
                    JSONArray filterItems = fragment.filterAds(array);
                    // Page 1 caches the filtered array as JSON text under this callback's channel;
                    // pages 2 and up only append to what is already shown.
                    if (fragment.page == 1) {
                        fragment.adapter.setItems(filterItems);
                        //保存热点信息
                        NavConfig.saveHotArticle(fragment.getContext(), channel, filterItems.toJSONString());
                        fragment.scrollToTop();
                    } else {
                        fragment.adapter.appendItems(filterItems);
                    }
                    fragment.isLoaded = true;
                }
            } catch (Exception e) {
                // Parse errors are printed and the error state is shown.
                e.printStackTrace();
                fragment.loadingView.showError();
                return;
            }
            fragment.loadingView.setVisibility(View.GONE);
        } else {
            fragment.loadingView.showError();
        }
    }
}
