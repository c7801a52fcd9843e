/*
 * Handles a tap in the long-press popup for one recent input: only the first entry acts, closing
 * the popup, deleting that single item and reloading the fragment's recent list.
 */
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

    RecentItemDeleteListener(RecentItemMenuListener owner, CenterPopupWindow dialog, InputRecentItem item) {
        this.owner = owner;
        this.dialog = dialog;
        this.item = item;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the delete entry, the only one RecentItemMenuListener adds; other
        // positions are ignored.
        if (position == 0) {
            this.dialog.dismiss();
            InputRecentDao.getInstance().deleteEntity(this.item);
            this.owner.fragment.loadRecentSearches();
        }
    }
}
