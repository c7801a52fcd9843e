/*
 * Shows the video channel as a pull-to-refresh list of players backed by FeedVideoAdapter. A
 * visible hint requests the channel while isLoaded is false. showRefreshing restarts with order
 * "up", the footer's onLoadMore continues with "down", and isLoading blocks overlapping starts.
 * Playback is released through VideoViewManager when the fragment pauses, or on a visible hint
 * once isLoaded is true.
 */
package com.campus.feed;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.core.util.NetworkUtil;
import app.net.http.HttpDispatcher;
import app.net.http.HttpRequest;

import com.campus.base.R;
import com.campus.bean.EventInfo;
import com.campus.feed.callback.FeedCallback;
import com.campus.widget.WebLoadingView;
import com.dueeeke.videoplayer.player.VideoViewManager;

public class FeedVideoFragment extends BaseFeedFragment implements FeedCallback {
    FeedVideoAdapter adapter;

    private String channel;
    protected WebLoadingView loadingView;
    boolean isLoaded = false;
    /**
     * Set true when a refresh or load-more starts; while it is true, both are ignored.
     */
    boolean isLoading = false;
    int page = 1;
    private String order = "up";

    public static FeedVideoFragment newInstance(String channel) {
        FeedVideoFragment fragment = new FeedVideoFragment();
        fragment.channel = channel;
        return fragment;
    }

    @Override
    public void onFragmentDestroyView() {
        super.onFragmentDestroyView();
        isLoaded = false;
    }

    @Override
    public void onFragmentDestroy() {
        super.onFragmentDestroy();
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        VideoViewManager.instance().releaseVideoPlayer();
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
    }

    @Override
    public void onFragmentActivityCreated(Bundle savedInstanceState) {
        super.onFragmentActivityCreated(savedInstanceState);
    }

    /**
     * Unlike the news page, this does not call super.initView, and it attaches the refresh and
     * child-attach listeners later, in onViewReady.
     */
    @Override
    protected void initView(View rootView) {
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_layout);
        loadingView = rootView.findViewById(R.id.layout_load_page);
        recyclerView = rootView.findViewById(R.id.lv_recommend);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FeedVideoAdapter(getContext());
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    public void requestChannel(String channel) {
        // The placeholders take the channel, then Unix seconds, then the order, which differs from
        // the news URL's sequence. Caching is switched off on this request.
        String urlFormat = "http://bazinga.mse.sogou.com/channel?h=YOUR_DEVICE_ID&channel=%1$s&t=%2$s&mode=%3$s";
        String cacheUrl = String.format(urlFormat, new Object[]{channel, Long.valueOf(System.currentTimeMillis() / 1000), order});
        HttpDispatcher dispatcher = HttpDispatcher.getInstance();
        HttpRequest.Builder builder = new HttpRequest.Builder();
        builder.setUrl(cacheUrl);
        builder.setCacheEnabled(false);
        builder.setCallback(new VideoLoadCallback(this));
        dispatcher.enqueue(builder.build());
    }

    @Override
    public void onLoadMore() {
        // Continues with order "down"; NetworkUtil's loading flag is set only while the activity
        // is not finishing.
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
        } else if (isLoaded) {
            VideoViewManager.instance().releaseVideoPlayer();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_recommnet;
    }

    @Override
    protected void onViewReady() {
        // Runs after initView has found these views; VideoViewAttachListener is told as rows
        // attach to and detach from the list.
        swipeRefreshLayout.setOnRefreshListener(new VideoRefreshListener(this));
        recyclerView.addOnChildAttachStateChangeListener(new VideoViewAttachListener(this));
    }

    @Override
    public void onEvent(EventInfo event) {
        super.onEvent(event);
        // Event 3001 restarts the feed only while the fragment is not hidden.
        if (event.getId() == 3001 && !isHidden()) {
            showRefreshing();
        }
    }

    @Override
    public void showRefreshing() {
        // Shows the spinner, then resets to page 1 and order "up" unless a load is already marked
        // in flight.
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
