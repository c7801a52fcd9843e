/*
 * Shows the picture section as four site lists: good, hot, funny and daqo. The first visible hint
 * with lazyLoaded false posts a PicDelayedLoader to run 300 ms later. The loader shows the
 * PicDataStore copy and calls loadData, and PicDataCallback then merges the fetched lists, shows
 * them and saves them. lazyLoaded is set only when non-null data is shown and is cleared in
 * onDestroy.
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
import com.campus.bean.PicData;
import com.campus.navigation.NavSecondItemView;

/**
 * 图片类目的Fragment
 *
 */
public class PicFragment extends BaseFragment {
    private NavSecondItemView goodItem,hotItem,funnyItem,allItem;
    private LinearLayout loadingLayout;
    /**
     * Shared with PicDelayedLoader and PicDataCallback, which both replace it.
     */
    PicData data;

    public PicFragment() {
    }

    public static PicFragment newInstance() {
        PicFragment fullscreenFragment = new PicFragment();
        return fullscreenFragment;
    }

    @Override public int getLayoutId() {
        return R.layout.nav_fragment_pic;
    }

    @Override protected void onViewReady() {
    }

    /**
     * Package-private and final so PicDelayedLoader can call it; it queries one fixed PicData
     * record by object id.
     */
    final void loadData(){
        AVQuery<AVObject> query = new AVQuery<AVObject>("PicData");
        query.getInBackground("55801f15e4b019eef764d2bc", new PicDataCallback(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lazyLoaded = false;
    }

    public void showData(PicData data){
        if(data!=null) {
            goodItem.bindSites(data.good, 4);
            goodItem.setTitle(R.string.mntp_title);

            hotItem.bindSites(data.hot, 4);
            hotItem.setTitle(R.string.tpmz_title);

            funnyItem.bindSites(data.funny,4);
            funnyItem.setTitle(R.string.pic_fun_title);

            // The loading layout is attached only here, so allItem gets it the first time non-null
            // data is shown.
            allItem.setLayoutLoading(loadingLayout);
            allItem.bindSites(data.daqo, 4);
            allItem.setTitle(R.string.mntp_title2);

            lazyLoaded = true;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override protected void initView(View view) {
        // View ids follow page position: navitemview1 holds good, 2 hot, 3 funny and 4 daqo. The
        // order of assignment does not matter.
        hotItem = view.findViewById(R.id.navitemview2);
        goodItem = view.findViewById(R.id.navitemview1);
        allItem = view.findViewById(R.id.navitemview4);
        funnyItem = view.findViewById(R.id.navitemview3);

        loadingLayout = view.findViewById(R.id.layout_loading);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // With boolean operands, & evaluates both sides without short-circuiting, and the result
        // equals isVisibleToUser && !lazyLoaded.
        if(isVisibleToUser &! lazyLoaded){
            // The Handler posts to the calling thread's Looper. Until data is shown, each further
            // visible hint posts another loader.
            new Handler().postDelayed(new PicDelayedLoader(this), 300);
        }
    }
}
