/*
 * Request callback tied to HotListFragment; onResult receives a success flag and the response as a
 * string.
 */
package com.campus.activity.hot;

import app.net.http.HttpRequest;

class HotListRequestCallback extends HttpRequest.DataCallback {
    final HotListFragment fragment;

    HotListRequestCallback(HotListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean success, String result) {

    }
}
