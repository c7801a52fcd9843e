/*
 * Switch listener on the settings screen that stores each toggle as the cache-enabled flag in
 * AppSettings. The activity reference is not read here.
 */
package com.campus.activity.setting;

import com.suke.widget.SwitchButton;

import app.common.settings.AppSettings;

class CacheSwitchListener implements SwitchButton.OnCheckedChangeListener {
    final SettingActivity activity;

    CacheSwitchListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onCheckedChanged(SwitchButton switchButton, boolean isChecked) {
        AppSettings.setCacheEnabled(isChecked);
    }
}
