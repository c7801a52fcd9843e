/*
 * On click, passes the captured item position to the list adapter's tabListener as onReadModeEnd.
 * When no listener is set, the click is ignored.
 */
package com.campus.browser.tab;

import android.view.View;

class TabListItemClickListener implements View.OnClickListener {

    final TabListAdapter adapter;
    final int position;

    TabListItemClickListener(TabListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if(adapter.tabListener != null) {
            adapter.tabListener.onReadModeEnd(position);
        }
    }
}
