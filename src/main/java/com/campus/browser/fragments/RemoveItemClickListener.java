/*
 * Click handler for one tile's delete badge; it removes the item it was created with from the
 * adapter, which also deletes it through RecommendDao.
 */
package com.campus.browser.fragments;

import android.view.View;

import com.campus.browser.bean.RecommendItem;

class RemoveItemClickListener implements View.OnClickListener {
    final EditRecommentItemAdapter adapter;
    final RecommendItem item;

    RemoveItemClickListener(EditRecommentItemAdapter adapter, RecommendItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.removeItem(item);
    }
}
