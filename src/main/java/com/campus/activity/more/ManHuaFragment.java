/*
 * Shows the comics section as a category list and a daqo list, loaded the first time the page
 * becomes visible. A visible hint with lazyLoaded false shows the data cached in ManHuaDataCache,
 * then fetches the ManHuaData record. ManHuaDataCallback merges that record, calls showData and
 * saves the result. The hot list is kept in data and in the cache but is not displayed by
 * showData. lazyLoaded is set only when non-null data is shown and is reset in onDestroy.
 */
package com.campus.activity.more;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.campus.base.BaseFragment;
import com.campus.base.R;
import com.campus.bean.ManHuaData;
import com.campus.navigation.ManHuaDataCache;
import com.campus.navigation.NavSecondItemView;

/**
 * 漫画
 */
public class ManHuaFragment extends BaseFragment {
    private NavSecondItemView categoryItem,allItem;
    private LinearLayout loadingLayout;
    /**
     * Package-private so ManHuaDataCallback can replace it.
     */
    ManHuaData data;


    public ManHuaFragment() {
    }

    public static ManHuaFragment newInstance() {
        ManHuaFragment fullscreenFragment = new ManHuaFragment();
        return fullscreenFragment;
    }

    @Override public int getLayoutId() {
        return R.layout.nav_fragment_manhua;
    }

    @Override protected void onViewReady() {

    }

    private void loadData(){
        AVQuery<AVObject> query = new AVQuery<AVObject>("ManHuaData");
        // Queries one fixed ManHuaData record by object id.
        query.getInBackground("5580e4aae4b02f99238f632b", new ManHuaDataCallback(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lazyLoaded = false;
    }

    public void showData(ManHuaData data){
        if(data!=null) {
            categoryItem.bindSites(data.category,4);
            categoryItem.setTitle(R.string.nav_second_manhua_category);

            // allItem gets the loading layout only here, each time data is shown, because initView
            // does not attach it.
            allItem.setLayoutLoading(loadingLayout);
            allItem.bindSites(data.daqo, 4);
            allItem.setTitle(R.string.nav_second_manhua_title);
            lazyLoaded = true;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override protected void initView(View view) {
        categoryItem = view.findViewById(R.id.navitemview1);
        allItem = view.findViewById(R.id.navitemview2);
        loadingLayout = view.findViewById(R.id.layout_loading);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if(isVisibleToUser && !lazyLoaded){
            // A null cache shows nothing, and the fetch below still runs.
            data = ManHuaDataCache.loadManHuaData(getActivity());
            showData(data);
            loadData();
        }
    }
}
