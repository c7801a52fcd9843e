/*
 * On click, passes the captured item position to the list adapter's tabListener as
 * onReadModeChange. When no listener is set, the click is ignored and nothing else happens.
 */
package com.campus.browser.tab;

import android.view.View;

/**
 * 适配器item点击监听
 */
class TabListItemCloseListener implements View.OnClickListener {
    final TabListAdapter adapter;
    final int position;

    TabListItemCloseListener(TabListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if(adapter.tabListener != null) {
            adapter.tabListener.onReadModeChange(position);
        }
    }
}
