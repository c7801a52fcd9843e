package com.campus.activity.search;

import android.view.View;
import android.widget.AdapterView;

import app.database.InputRecentDao;

import com.campus.browser.bean.InputRecentItem;
import com.campus.widget.dialog.CenterPopupWindow;

class RecentItemDeleteListener implements AdapterView.OnItemClickListener {
    final RecentItemMenuListener owner;
    final CenterPopupWindow dialog;
    final InputRecentItem item;

    RecentItemDeleteListener(RecentItemMenuListener param, CenterPopupWindow param1, InputRecentItem param2) {
        this.owner = param;
        this.dialog = param1;
        this.item = param2;
    }

    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        // Only the first entry is handled. RecentItemMenuListener builds the menu with that single
        // item.
        if (paramInt == 0) {
            this.dialog.dismiss();
            InputRecentDao.getInstance().deleteEntity(this.item);
            // Dismisses the popup first, then reloads the list from the DAO.
            this.owner.fragment.loadRecentSearches();
        }
    }
}
