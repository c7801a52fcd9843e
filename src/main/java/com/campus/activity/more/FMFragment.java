/*
 * Shows the FM section as two site lists, hot and daqo, loaded the first time the page becomes
 * visible. A visible hint while lazyLoaded is false first shows the cached FMData from
 * FmDataStore, then fetches the FMData record in the background. FMDataCallback merges that result
 * into data, calls showData and saves it back. lazyLoaded is set only when non-null data is shown
 * and is cleared in onDestroy, so an empty cache followed by a failed fetch is retried on the next
 * visible hint.
 */
package com.campus.activity.more;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.campus.base.BaseFragment;
import com.campus.base.R;
import com.campus.bean.FMData;
import com.campus.navigation.FmDataStore;
import com.campus.navigation.NavSecondItemView;

/**
 * FM
 */
public class FMFragment extends BaseFragment {
    private NavSecondItemView hotItem,allItem;
    private LinearLayout loadingLayout;
    /**
     * Package-private so FMDataCallback can read and replace it; null when nothing is cached or
     * the last fetch failed.
     */
    FMData data;

    public FMFragment() {
    }

    public static FMFragment newInstance() {
        FMFragment fullscreenFragment = new FMFragment();
        return fullscreenFragment;
    }

    @Override public int getLayoutId() {
        return R.layout.nav_fragment_fm;
    }

    @Override protected void onViewReady() {
    }

    private void loadData(){
        AVQuery<AVObject> query = new AVQuery<AVObject>("FMData");
        // Fetches one fixed FMData record by its object id; the callback runs when the request
        // finishes.
        query.getInBackground("55810558e4b02f9923918faa", new FMDataCallback(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lazyLoaded = false;
    }

    public void showData(FMData data){
        if(data!=null) {
            hotItem.bindSites(data.hot, 4);
            hotItem.setTitle(R.string.nav_second_fm_hot_title);

            allItem.setLayoutLoading(loadingLayout);
            allItem.bindSites(data.daqo, 4);
            allItem.setTitle(R.string.nav_second_fm_all_title);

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
        // The loading layout is attached here and again in showData, so allItem has it before any
        // data arrives.
        allItem.setLayoutLoading(loadingLayout);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Cached data is shown at once, and the network fetch then replaces it.
        if(isVisibleToUser && !lazyLoaded){
            data = FmDataStore.load(getActivity());
            showData(data);
            loadData();
        }
    }
}
