/*
 * Turns a video-feed response into VideoInfo items for FeedVideoFragment. Each non-null entry in
 * the JSON "list" becomes one item, with the play URL taken from "key" and the picture from the
 * first "picurls" entry. Page 1 replaces the adapter's videos and scrolls to top, and later pages
 * append. A missing or empty list shows the empty state, a failed request or a parse error shows
 * the error state, and a successful parse hides the loading view.
 */
package com.campus.feed;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.campus.bean.VideoInfo;
import app.net.http.HttpRequest;

import java.util.ArrayList;
import java.util.List;

class VideoLoadCallback extends HttpRequest.DataCallback {
    final FeedVideoFragment fragment;

    VideoLoadCallback(FeedVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean success, String data) {
        // Cleared before any branch, so it is reset on every path, including the early returns.
        fragment.isLoading = false;
        // The refresh spinner is stopped on success and on failure.
        if (fragment.isActivityAlive() && fragment.swipeRefreshLayout.isRefreshing()) {
            fragment.swipeRefreshLayout.setRefreshing(false);
        }
        if (success) {
            try {
                // A successful but empty body skips parsing, hides the loading view and leaves
                // isLoaded unchanged.
                if (!TextUtils.isEmpty(data)) {
                    JSONObject json = JSON.parseObject(data);
                    JSONArray array = json.getJSONArray("list");
                    // A missing or empty list shows the empty state and returns.
                    if (array == null || array.size() == 0) {
                        // This holds on every page, so an empty later page also switches the
                        // loading view to the empty state.
                        fragment.loadingView.showEmpty();
                        return;
                    }
                    List<VideoInfo> items = new ArrayList<>();
                    for (int i = 0; i < array.size(); i++) {
                        // Null entries are skipped, so the result can be shorter than the array: 5
                        // entries with one null give 4 videos.
                        JSONObject item = array.getJSONObject(i);
                        if (item != null) {
                            VideoInfo info = new VideoInfo();
                            info.playUrl = item.getString("key");
                            info.title = item.getString("title");
                            info.from = item.getString("from");
                            // getIntValue gives 0 when "visit" is absent, while the getString
                            // calls give null for missing keys.
                            info.visit = item.getIntValue("visit");
                            info.video_time = item.getString("video_time");
                            JSONArray picurlsArray = item.getJSONArray("picurls");
                            // Only the first picture is kept; with no "picurls", picUrl keeps its
                            // default value.
                            if (picurlsArray != null && picurlsArray.size() > 0) {
                                info.picUrl = picurlsArray.getString(0);
                            }
                            items.add(info);
                        }
                    }
                    // Page 1 swaps in the new list and scrolls up; any other page adds to the
                    // current videos.
                    if (fragment.page == 1) {
                        fragment.adapter.setVideos(items);
                        fragment.scrollToTop();
                    } else {
                        fragment.adapter.appendVideos(items);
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
