/*
 * Shows one news channel as a pull-to-refresh list. initView builds the list and adapter, and
 * cached articles for the channel, if any, are appended when the activity is created. While
 * isLoaded is false, each visible hint requests the channel over HTTP. showRefreshing asks with
 * order "up" and page 1, while the footer's onLoadMore asks with "down". isLoading keeps a second
 * start from overlapping one already marked in flight.
 */
package com.campus.feed;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import app.core.util.NetworkUtil;
import app.core.util.ResourceUtils;
import app.net.http.HttpDispatcher;
import app.net.http.HttpRequest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.campus.base.R;
import com.campus.bean.EventInfo;
import com.campus.feed.callback.FeedCallback;
import com.campus.website.nav.NavConfig;
import com.campus.widget.WebLoadingView;

public class FeedNewsFragment extends BaseFeedFragment implements FeedCallback {
    FeedNewsAdater adapter;

    private LinearLayout contentLayout;
    private String channel;
    protected WebLoadingView loadingView;
    /**
     * Cleared when the view is destroyed, so the next visible hint fetches again.
     */
    boolean isLoaded = false;
    /**
     * Set true when a refresh or load-more starts; while it is true, further starts are ignored.
     */
    boolean isLoading = false;
    /**
     * Reset to 1 on refresh and incremented on each load-more.
     */
    int page = 1;
    /**
     * Sent as the mode parameter: "up" for a refresh and "down" for loading more. It keeps the
     * last value set until the next refresh or load-more.
     */
    private String order = "up";

    /**
     * The channel goes into a field rather than the arguments Bundle; with a null or empty
     * channel, requestChannel does nothing.
     */
    public static FeedNewsFragment newInstance(String channel) {
        FeedNewsFragment fragment = new FeedNewsFragment();
        fragment.channel = channel;
        return fragment;
    }

    @Override
    public void onFragmentDestroyView() {
        super.onFragmentDestroyView();
        isLoaded = false;
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
    }

    /**
     * Removes in place each object whose id key holds "ad", stepping i back after a removal so the
     * element that slid into slot i is checked too. For example, ads at indexes 2 and 3 are both
     * dropped. Returns the same array, or null for null input.
     */
    public JSONArray filterAds(JSONArray array) {
        if (array == null) {
            return null;
        }
        try {
            for (int i = 0; i < array.size(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                if (jsonObject != null) {
                    String sogou_id = jsonObject.getString("sogouid");
                    if (!TextUtils.isEmpty(sogou_id) && sogou_id.equals("ad")) {
                        array.remove(jsonObject);
                        i--;
                    }
                }
            }
            return array;
        } catch (Exception e) {
            e.printStackTrace();
            return array;
        }
    }

    @Override
    public void onFragmentActivityCreated(Bundle savedInstanceState) {
        super.onFragmentActivityCreated(savedInstanceState);
        // Cached articles let the list show content before any request; an empty result leaves the
        // loading view as it was.
        String jsonStr = NavConfig.getHotArticle(getContext(), this.channel);
        if (!TextUtils.isEmpty(jsonStr)) {
            loadingView.setVisibility(View.GONE);
            JSONArray cachedList = JSON.parseArray(jsonStr);
            // initView normally creates the adapter already; one is made here only if it is still
            // null.
            if (adapter == null) {
                adapter = new FeedNewsAdater(getActivity());
                recyclerView.setAdapter(adapter);
            }
            adapter.appendItems(cachedList);
        }
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_layout);
        contentLayout = rootView.findViewById(R.id.layout_content);
        loadingView = rootView.findViewById(R.id.layout_load_page);
        recyclerView = rootView.findViewById(R.id.lv_recommend);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FeedNewsAdater(getContext());
        adapter.setListener(this);
        RecycleViewDivider divider = new RecycleViewDivider(getContext(), 0, 1, ResourceUtils.getColor(R.color.base_line_bg));
        divider.setDrawLastItem(false);
        recyclerView.addItemDecoration(divider);
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(new NewsRefreshListener(this));

    }

    @Override
    protected void onViewReady() {
    }

    public void requestChannel(String channel) {
        if (TextUtils.isEmpty(channel)) {
            return;
        }
        // The channel, the order and the current Unix time in seconds fill the three placeholders.
        // NewsLoadCallback receives this fragment and the channel to handle the reply.
        String urlFormat = "https://bazinga.mse.sogou.com/channel?h=YOUR_DEVICE_ID&v=5.20.23&newType=1&api=1&nt=wifi&channel=%1$s&mode=%2$s&t=%3$s";
        String cacheUrl = String.format(urlFormat, new Object[]{channel, order, Long.valueOf(System.currentTimeMillis() / 1000)});
        HttpDispatcher dispatcher = HttpDispatcher.getInstance();
        HttpRequest.Builder builder = new HttpRequest.Builder();
        builder.setUrl(cacheUrl);
        builder.setCallback(new NewsLoadCallback(this, channel));
        dispatcher.enqueue(builder.build());
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page with order "down"; the activity check sets the global loading
        // flag only while the activity is not finishing.
        if (!isLoading) {
            isLoading = true;
            page++;
            order = "down";
            requestChannel(channel);
            if (getActivity() != null && !getActivity().isFinishing()) {
                NetworkUtil.setLoading(true);
            }
        }
    }

    @Override
    public void onFragmentUserVisibleHint(boolean visible) {
        if (visible && !isLoaded) {
            requestChannel(channel);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_recommnet;
    }

    @Override
    public void applyNightMode() {
        super.applyNightMode();
        // After the background color changes, notifyDataSetChanged rebinds every row.
        if (contentLayout != null) {
            contentLayout.setBackgroundColor(ResourceUtils.getColor(R.color.base_root_bg));
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onEvent(EventInfo event) {
        super.onEvent(event);
        // Event 3001 starts a refresh only when isHidden() returns false.
        if (event.getId() == 3001 && !isHidden()) {
            showRefreshing();
        }
    }

    @Override
    public void showRefreshing() {
        // The base call shows the spinner first; then, unless a load is marked in flight, this
        // resets to page 1 and order "up" and requests the channel.
        super.showRefreshing();
        if (!isLoading) {
            isLoading = true;
            page = 1;
            order = "up";
            requestChannel(channel);
            if (getActivity() != null && !getActivity().isFinishing()) {
                NetworkUtil.setLoading(true);
            }
        }
    }
}
