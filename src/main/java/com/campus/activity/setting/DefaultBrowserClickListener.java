/*
 * Click handler that passes the settings activity it was built with to
 * DefaultBrowserUtils.clearDefaultBrowser each time the bound view is tapped, and keeps no other
 * state.
 */
package com.campus.activity.setting;

import android.view.View;

import com.campus.util.DefaultBrowserUtils;

class DefaultBrowserClickListener implements View.OnClickListener {
    final SettingDefaultBrowserActivity activity;

    DefaultBrowserClickListener(SettingDefaultBrowserActivity settingDefaultBrowserActivity) {
        this.activity = settingDefaultBrowserActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        DefaultBrowserUtils.clearDefaultBrowser(this.activity);
    }
}
