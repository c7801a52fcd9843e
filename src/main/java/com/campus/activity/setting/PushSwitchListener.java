/*
 * Switch listener on the settings screen that stores each toggle as the push-enabled flag in
 * AppSettings. The activity reference is not read here.
 */
package com.campus.activity.setting;

import com.suke.widget.SwitchButton;

import app.common.settings.AppSettings;

class PushSwitchListener implements SwitchButton.OnCheckedChangeListener {
    final SettingActivity activity;

    PushSwitchListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onCheckedChanged(SwitchButton switchButton, boolean isChecked) {
        AppSettings.setPushEnabled(isChecked);
    }
}
