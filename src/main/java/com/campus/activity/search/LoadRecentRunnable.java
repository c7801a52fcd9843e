/*
 * Reads every recent input from InputRecentDao and, if the fragment's activity is alive, hands the
 * list to a RefreshRecentRunnable posted on BrowserApp's handler.
 */
package com.campus.activity.search;

import com.campus.base.BrowserApp;

import app.database.InputRecentDao;

import java.util.List;

class LoadRecentRunnable implements Runnable {
    final InputRecentFragment fragment;

    LoadRecentRunnable(InputRecentFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        if (fragment.isActivityAlive()) {
            List recentItems = InputRecentDao.getInstance().queryAll();
            // A null result posts nothing, so the shown list stays unchanged.
            if (recentItems != null) {
                BrowserApp.getHandler().post(new RefreshRecentRunnable(this, recentItems));
            }
        }
    }
}
