/*
 * Fling callback from the overscroll container that calls the fragment's updateFeedVisibility with
 * true on every fling.
 */
package com.campus.activity.home;

import com.campus.widget.home.FeedOverScrollView;

class FeedScrollCallback implements FeedOverScrollView.OnFlingListener {
    final IntactFirstFragment fragment;

    FeedScrollCallback(IntactFirstFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFling() {
        this.fragment.updateFeedVisibility(true);
    }
}
