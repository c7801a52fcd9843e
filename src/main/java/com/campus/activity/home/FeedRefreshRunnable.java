/*
 * Reloads the current feed page, skipping the call when the activity is no longer alive or the
 * fragment has no feed view.
 */
package com.campus.activity.home;

class FeedRefreshRunnable implements Runnable {
    final IntactFirstFragment fragment;

    FeedRefreshRunnable(IntactFirstFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!(!this.fragment.isActivityAlive() || fragment.feedView == null)) {
            fragment.feedView.refreshCurrentPage();
        }
    }
}
