/*
 * Captures an item position when created and, on click, forwards it to the card adapter's
 * tabListener as onReadModeChange.
 */
package com.campus.browser.tab;

import android.view.View;

class CardCloseClickListener implements View.OnClickListener {
    final TabCardAdapter adapter;
    final int position;

    CardCloseClickListener(TabCardAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // There is no null check here, so tabListener must be set before any click arrives.
        adapter.tabListener.onReadModeChange(position);
    }
}
