/*
 * Receives the clear-all confirmation from RemindDeleteButton. It resets the fragment's tabs, then
 * logs the tab_clear_all_tab analytics event.
 */
package com.campus.browser.tab;

import com.campus.widget.channel.RemindDeleteButton;

import app.analytics.AnalyticsManager;

class ClearAllListener implements RemindDeleteButton.RemindDeleteListener {
    final TabCardFragment fragment;
    ClearAllListener(TabCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClearAll() {
        fragment.resetTabs();
        // 统计
        AnalyticsManager.logEvent("tab_clear_all_tab");
    }
}
