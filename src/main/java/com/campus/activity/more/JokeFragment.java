/*
 * Shows the joke section as three site lists: good, hot and daqo. The first visible hint with
 * lazyLoaded false posts a JokeDelayedLoader to run 300 ms later. The loader shows the cached
 * JokeData and calls loadData, whose JokeDataCallback merges the fetched lists, shows them and
 * saves them. lazyLoaded becomes true once non-null data is shown and is cleared in onDestroy.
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
import com.campus.bean.JokeData;
import com.campus.navigation.NavSecondItemView;

/**
 * 笑话内涵段子
 */
public class JokeFragment extends BaseFragment {
    private NavSecondItemView goodItem,hotItem,allItem;
    /**
     * Shared with JokeDelayedLoader and JokeDataCallback, which both replace it.
     */
    JokeData data;

    public JokeFragment() {
    }

    public static JokeFragment newInstance() {
        JokeFragment fullscreenFragment = new JokeFragment();
        return fullscreenFragment;
    }

    @Override public int getLayoutId() {
        return R.layout.nav_fragment_joke;
    }

    @Override protected void onViewReady() {
    }


    /**
     * Package-private and final so JokeDelayedLoader can start the fetch; it queries one fixed
     * JokeData record by object id.
     */
    final void loadData(){
        AVQuery<AVObject> query = new AVQuery<>("JokeData");
        query.getInBackground("557ec727e4b007f322bafc89", new JokeDataCallback(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lazyLoaded = false;
    }

    public void showData(JokeData data){
        if(data!=null) {
            // The flag is set before the lists are bound.
            lazyLoaded = true;

            goodItem.bindSites(data.good, 4);
            goodItem.setTitle(R.string.nav_second_joke_good_title);

            hotItem.bindSites(data.hot, 4);
            hotItem.setTitle(R.string.nav_second_joke_title2);

            allItem.bindSites(data.daqo, 4);
            allItem.setTitle(R.string.nav_second_joke_title);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override protected void initView(View view) {
        goodItem = view.findViewById(R.id.navitemview1);
        hotItem = view.findViewById(R.id.navitemview2);
        allItem = view.findViewById(R.id.navitemview3);
        LinearLayout layout = view.findViewById(R.id.layout_loading);
        allItem.setLayoutLoading(layout);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if(isVisibleToUser && !lazyLoaded){
            // The no-argument Handler posts to the calling thread's Looper. Until data is shown,
            // each further visible hint posts another loader.
            new Handler().postDelayed(new JokeDelayedLoader(this), 300);
        }
    }
}
