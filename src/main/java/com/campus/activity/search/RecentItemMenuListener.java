/*
 * Long-press handler for a recent-input row that opens a one-entry delete popup at the fragment's
 * last recorded touch point over its list, and wires a RecentItemDeleteListener for the pressed
 * item.
 */
package com.campus.activity.search;

import com.campus.base.R;
import com.campus.browser.bean.InputRecentItem;
import com.campus.widget.dialog.CenterPopupWindow;

import app.core.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

class RecentItemMenuListener implements InputRecentAdapter.ItemLongClickListener {
    final InputRecentFragment fragment;

    RecentItemMenuListener(InputRecentFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemLongClick(InputRecentItem item) {
        List menuItems = new ArrayList();
        menuItems.add(ResourceUtils.getString(R.string.base_delete));
        CenterPopupWindow popup = new CenterPopupWindow(this.fragment.getActivity(), menuItems, "");
        // The coordinates come from the fragment's lastTouchEvent, which must not be null by the
        // time a long press arrives.
        popup.showAtPosition(this.fragment.rv_input_recent, (int) this.fragment.lastTouchEvent.getX(), (int) this.fragment.lastTouchEvent.getY());
        popup.setItemClickListener(new RecentItemDeleteListener(this, popup, item));
    }
}
