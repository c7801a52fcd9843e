/*
 * Forwards the title bar's back action to onBackPressed, so the fragment's interception applies
 * there just as it does to the system back key.
 */
package com.campus.activity.setting;

import com.campus.widget.TitleBarView;

class SettingDetailBackListener implements TitleBarView.OnBackListener {
    final SettingDetailActivity activity;

    SettingDetailBackListener(SettingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        activity.onBackPressed();
    }
}
