/*
 * Switch listener for the ad-block screen. Each toggle is written straight into AppSettings, and
 * the stored activity reference is not read in this class.
 */
package com.campus.activity.setting;

import com.suke.widget.SwitchButton;

import app.common.settings.AppSettings;

class AdBlockSwitchListener implements SwitchButton.OnCheckedChangeListener {
    final AdBlockActivity activity;

    AdBlockSwitchListener(AdBlockActivity adBlockActivity) {
        this.activity = adBlockActivity;
    }

    @Override
    public void onCheckedChanged(SwitchButton switchButton, boolean isChecked) {
        AppSettings.setAdBlockEnabled(isChecked);
    }
}
