/*
 * Background job started by the Done button. It stores each tile's list position in indexes,
 * starting at 0, through RecommendDao, then posts FragmentRemoveTask to the main handler to hide
 * the editor.
 */
package com.campus.browser.fragments;

import app.database.RecommendDao;

import com.campus.base.BrowserApp;
import com.campus.browser.bean.RecommendItem;

class SaveOrderTask implements Runnable {
    final EditRecommendFragment fragment;

    SaveOrderTask(EditRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // With no adapter or no list, nothing is saved and the editor stays open.
        if (fragment.adapter != null && fragment.adapter.getItems() != null) {
            int index = 0;
            for (RecommendItem item : fragment.adapter.getItems()) {
                item.indexes = index++;
                RecommendDao.getInstance().update(item);
            }
            BrowserApp.getHandler().post(new FragmentRemoveTask(this));
        }
    }
}
