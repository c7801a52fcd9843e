/*
 * Runs the picture page's delayed first load: it shows the cached PicData, then starts the fetch
 * that refreshes it.
 */
package com.campus.activity.more;

import com.campus.navigation.PicDataStore;

class PicDelayedLoader implements Runnable {
    final PicFragment fragment;

    PicDelayedLoader(PicFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.data = PicDataStore.loadPicData(fragment.getActivity());
        fragment.showData(fragment.data);
        fragment.loadData();

    }
}
