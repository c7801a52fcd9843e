package com.campus.activity.search;

import com.campus.base.R;
import com.campus.browser.bean.InputRecentItem;
import com.campus.widget.dialog.CenterPopupWindow;

import app.core.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

class RecentItemMenuListener implements InputRecentAdapter.ItemLongClickListener {
    final InputRecentFragment fragment;

    RecentItemMenuListener(InputRecentFragment param) {
        this.fragment = param;
    }

    public void onItemLongClick(InputRecentItem param) {
        List localArrayList = new ArrayList();
        localArrayList.add(ResourceUtils.getString(R.string.base_delete));
        // The menu has one entry, base_delete, and RecentItemDeleteListener handles index 0.
        CenterPopupWindow localCenterPopupWindow = new CenterPopupWindow(this.fragment.getActivity(), localArrayList, "");
        InputRecentFragment InputRecentFragment = this.fragment;
        // The popup opens at the last recorded touch in the list. lastTouchEvent must already be
        // set when the long click arrives.
        localCenterPopupWindow.showAtPosition(InputRecentFragment.rv_input_recent, (int) InputRecentFragment.lastTouchEvent.getX(), (int) this.fragment.lastTouchEvent.getY());
        localCenterPopupWindow.setItemClickListener(new RecentItemDeleteListener(this, localCenterPopupWindow, param));
    }
}
