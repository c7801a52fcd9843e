/*
 * Runs the literature page's delayed first load: it shows the cached WenXueData, then starts the
 * fetch that refreshes it.
 */
package com.campus.activity.more;

import com.campus.navigation.WenXueStore;

class WenXueDelayedLoader implements Runnable {
    final WenXueFragment fragment;

    WenXueDelayedLoader(WenXueFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.data = WenXueStore.loadAll(fragment.getActivity());
        fragment.showData(fragment.data);
        fragment.loadData();

    }
}
