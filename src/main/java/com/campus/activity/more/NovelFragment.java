/*
 * Shows the novel section as hot and daqo site lists, loaded the first time the page becomes
 * visible. A visible hint with lazyLoaded false shows the NovelDataCache copy first, then fetches
 * the NovelData record. NovelDataCallback merges the fetched lists, calls showData and saves the
 * result. lazyLoaded turns true only when non-null data is shown and is cleared in onDestroy, so a
 * page that has shown nothing yet tries again on the next visible hint.
 */
package com.campus.activity.more;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.campus.base.BaseFragment;
import com.campus.base.R;
import com.campus.bean.NovelData;
import com.campus.navigation.NavSecondItemView;
import com.campus.navigation.NovelDataCache;

/**
 * 小说
 */
public class NovelFragment extends BaseFragment{
    private NavSecondItemView hotItem,allItem;
    private LinearLayout loadingLayout;
    /**
     * Package-private so NovelDataCallback can read and replace it.
     */
    NovelData data;

    public NovelFragment() {
    }

    public static NovelFragment newInstance() {
        NovelFragment fullscreenFragment = new NovelFragment();
        return fullscreenFragment;
    }

    @Override public int getLayoutId() {
        return R.layout.nav_fragment_novel;
    }

    @Override protected void onViewReady() {

    }

    private void loadData(){
        AVQuery<AVObject> query = new AVQuery<AVObject>("NovelData");
        // Fetches one fixed NovelData record by object id in the background.
        query.getInBackground("55810007e4b02f9923913c4f", new NovelDataCallback(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lazyLoaded = false;
    }

    public void showData(NovelData data){
        if(data!=null) {
            hotItem.bindSites(data.hot, 4);
            hotItem.setTitle(R.string.nav_second_novel_hot_title);

            // The loading layout is attached here, when data is shown, rather than in initView.
            allItem.setLayoutLoading(loadingLayout);
            allItem.bindSites(data.daqo, 4);
            allItem.setTitle(R.string.nav_second_novel_title);

            lazyLoaded = true;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override protected void initView(View view) {
        hotItem = view.findViewById(R.id.navitemview);
        allItem = view.findViewById(R.id.navitemview2);
        loadingLayout = view.findViewById(R.id.layout_loading);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if(isVisibleToUser && !lazyLoaded){
            // The cached copy is shown first so the page is filled before the network answer
            // arrives.
            data = NovelDataCache.loadNovelData(getActivity());
            showData(data);
            loadData();
        }
    }
}
