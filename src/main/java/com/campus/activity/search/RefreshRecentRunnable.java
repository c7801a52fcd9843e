/*
 * Second half of the recent-list load: if isActivityAlive() still holds, it gives the loaded items
 * to the adapter and attaches the fragment's empty view, built by createClearButton only on first
 * use.
 */
package com.campus.activity.search;

import java.util.List;

class RefreshRecentRunnable implements Runnable {
    final LoadRecentRunnable runner;
    final List recentItems;

    RefreshRecentRunnable(LoadRecentRunnable runner, List recentItems) {
        this.runner = runner;
        this.recentItems = recentItems;
    }

    public void run() {
        if (runner.fragment.isActivityAlive()) {
            runner.fragment.adapter.setNewData(this.recentItems);
            if (runner.fragment.emptyView == null) {
                runner.fragment.emptyView = runner.fragment.createClearButton();
            }
            runner.fragment.adapter.setEmptyView(runner.fragment.emptyView);
        }
    }
}
