/*
 * Each time the history list reaches its last row, increments HistoryFragment's loadType counter
 * and starts a LoadHistoryTask with the new value.
 */
package com.campus.activity.hisfav;

class HistoryReachEndListener implements HistoryAdapter.OnReachEndListener {

    final HistoryFragment fragment;

    HistoryReachEndListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReachEnd() {
        this.fragment.loadType++;
        (new HistoryFragment.LoadHistoryTask(this.fragment, this.fragment.loadType)).execute();
    }
}
