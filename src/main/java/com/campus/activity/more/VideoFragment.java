/*
 * Shows the video section as hot and daqo site lists, loaded the first time the page becomes
 * visible. A visible hint with lazyLoaded false shows the VideoDataStore copy at once, then
 * fetches the VideoData record. VideoDataCallback merges the fetched lists, calls showData and
 * saves the result. lazyLoaded turns true only when non-null data is shown and is cleared in
 * onDestroy, so an empty cache followed by a failed fetch is retried on the next visible hint.
 */
package com.campus.activity.more;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.campus.base.BaseFragment;
import com.campus.base.R;
import com.campus.bean.VideoData;
import com.campus.navigation.NavSecondItemView;
import com.campus.navigation.VideoDataStore;

/**
 * 视频
 */
public class VideoFragment extends BaseFragment {
    private LinearLayout loadingLayout;
    private NavSecondItemView hotItem,allItem;
    /**
     * Package-private so VideoDataCallback can read and replace it.
     */
    VideoData data;

    public VideoFragment() {
    }

    public static VideoFragment newInstance() {
        VideoFragment fullscreenFragment = new VideoFragment();
        return fullscreenFragment;
    }

    @Override public int getLayoutId() {
        return R.layout.nav_fragment_video;
    }

    @Override protected void onViewReady() {
    }

    private void loadData(){
        AVQuery<AVObject> query = new AVQuery<AVObject>("VideoData");
        // Fetches one fixed VideoData record by its object id.
        query.getInBackground("558104dce4b02f992391884e", new VideoDataCallback(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lazyLoaded = false;
    }

    public void showData(VideoData data){
        if(data!=null) {
            hotItem.bindSites(data.hot, 4);
            hotItem.setTitle(R.string.nav_second_video_hot_title);

            // allItem gets the loading layout here, when data is shown, because initView does not
            // attach it.
            allItem.setLayoutLoading(loadingLayout);
            allItem.bindSites(data.daqo, 4);
            allItem.setTitle(R.string.nav_second_video_all_title);

            lazyLoaded = true;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override protected void initView(View view) {
        loadingLayout = view.findViewById(R.id.layout_loading);
        hotItem = view.findViewById(R.id.navitemview1);
        allItem = view.findViewById(R.id.navitemview2);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if(isVisibleToUser && !lazyLoaded){
            // The cached data is shown before the network result arrives.
            data = VideoDataStore.loadVideoData(getActivity());
            showData(data);
            loadData();
        }
    }
}
