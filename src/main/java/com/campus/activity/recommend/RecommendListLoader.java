/*
 * Runnable that loads the home feed list and posts it, null or empty included, through
 * BrowserApp's handler to a RecommendListUpdater, which applies it to the fragment.
 */
package com.campus.activity.recommend;

import com.campus.base.BrowserApp;
import com.campus.website.nav.NavConfig;

import java.util.List;

class RecommendListLoader implements Runnable {

    final PublicRecommendFragment fragment;

    RecommendListLoader(PublicRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        List list = NavConfig.loadHomeFeeds();
        BrowserApp.getHandler().post(new RecommendListUpdater(this, list));
    }
}
