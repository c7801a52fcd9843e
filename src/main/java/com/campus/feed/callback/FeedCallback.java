/*
 * Declares a single no-argument hook, onLoadMore, for implementers to define.
 */
package com.campus.feed.callback;

public interface FeedCallback {
    void onLoadMore();
}
