/*
 * Loads the top websites through NavConfig when SuggestLinkDao returns null or no suggested links.
 * After that it migrates the cache directories in every case.
 */
package com.campus.browser.webcore;

import com.campus.browser.bean.SuggestLinkItem;
import com.campus.util.AppUtils;
import com.campus.website.nav.NavConfig;

import app.database.SuggestLinkDao;

import java.util.List;

class ShowSuggestionsRunnable implements Runnable {

    final MainPageController owner;

    ShowSuggestionsRunnable(MainPageController controllerOwner) {
        this.owner = controllerOwner;
    }

    @Override
    public void run() {
        // This database read runs on whichever thread executes the runnable.
        List<SuggestLinkItem> gridItems = SuggestLinkDao.getInstance().queryAll();
        if (gridItems == null || gridItems.size() == 0) {
            NavConfig.loadTopWebsites();
        }
        AppUtils.migrateCacheDirs();
    }
}
