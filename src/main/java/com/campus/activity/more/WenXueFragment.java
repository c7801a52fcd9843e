/*
 * Shows the literature section as four site lists: hot, story, lizhi and other. A visible hint
 * with lazyLoaded false posts a WenXueDelayedLoader to run 300 ms later. The loader shows the
 * WenXueStore copy and calls loadData, and WenXueDataCallback merges the fetched lists, shows them
 * and saves them. Unlike the other sections, showData here does not set lazyLoaded, and the flag
 * is cleared in onDestroyView rather than onDestroy.
 */
package com.campus.activity.more;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.campus.base.BaseFragment;
import com.campus.base.R;
import com.campus.bean.WenXueData;
import com.campus.navigation.NavSecondItemView;

/**
 * 文学数据
 */
public class WenXueFragment extends BaseFragment {
    private LinearLayout loadingLayout;
    private NavSecondItemView hotItem,storyItem,lizhiItem,otherItem;
    /**
     * Shared with WenXueDelayedLoader and WenXueDataCallback, which both replace it.
     */
    WenXueData data;

    public WenXueFragment() {
    }

    public static WenXueFragment newInstance() {
        WenXueFragment fullscreenFragment = new WenXueFragment();
        return fullscreenFragment;
    }

    @Override public int getLayoutId() {
        return R.layout.nav_fragment_wenxue;
    }

    @Override protected void onViewReady() {
    }


    /**
     * Package-private and final so WenXueDelayedLoader can start the fetch; it queries one fixed
     * WenXueData record by object id.
     */
    final void loadData(){
        AVQuery<AVObject> query = new AVQuery<AVObject>("WenXueData");
        query.getInBackground("557d35b9e4b02f992373dfb5", new WenXueDataCallback(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The flag is cleared whenever the view is destroyed, so a rebuilt view passes the
        // visible-hint check again.
        lazyLoaded = false;
    }

    public void showData(WenXueData data){
        if(data!=null) {
            hotItem.bindSites(data.hot,4);
            hotItem.setTitle(R.string.nav_second_wenxue_title);

            storyItem.bindSites(data.story,4);
            storyItem.setTitle(R.string.nav_second_wenxue_story_title);

            lizhiItem.bindSites(data.lizhi,4);
            lizhiItem.setTitle(R.string.nav_second_wenxue_lizhi_title);

            // The loading layout is attached to otherItem only when data is shown.
            otherItem.setLayoutLoading(loadingLayout);
            otherItem.bindSites(data.other,4);
            otherItem.setTitle(R.string.nav_second_wenxue_other_title);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override protected void initView(View view) {
        hotItem = view.findViewById(R.id.navitemview2);
        storyItem = view.findViewById(R.id.navitemview3);
        lizhiItem = view.findViewById(R.id.navitemview4);
        otherItem = view.findViewById(R.id.navitemview5);
        loadingLayout = view.findViewById(R.id.layout_loading);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Nothing in this class sets lazyLoaded to true, so this check passes on each visible hint
        // unless the base class sets the flag.
        if(isVisibleToUser && !lazyLoaded){
            // The Handler posts to the calling thread's Looper, and the loader runs 300 ms later.
            new Handler().postDelayed(new WenXueDelayedLoader(this),300);
        }
    }
}
