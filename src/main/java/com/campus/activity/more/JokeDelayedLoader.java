/*
 * Runs the joke page's delayed first load: it shows the cached JokeData, then starts the fetch
 * that refreshes it.
 */
package com.campus.activity.more;

import com.campus.navigation.JokeDataStore;

class JokeDelayedLoader implements Runnable {
    final JokeFragment fragment;

    JokeDelayedLoader(JokeFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.data = JokeDataStore.load(fragment.getActivity());
        fragment.showData(fragment.data);
        fragment.loadData();

    }
}
