/*
 * Switch listener on the settings screen that stores each toggle as the image-loading flag in
 * AppSettings. The activity reference is not read here.
 */
package com.campus.activity.setting;

import com.suke.widget.SwitchButton;

import app.common.settings.AppSettings;

class ImageSwitchListener implements SwitchButton.OnCheckedChangeListener {
    final SettingActivity activity;

    ImageSwitchListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onCheckedChanged(SwitchButton switchButton, boolean isChecked) {
        AppSettings.setImageEnabled(isChecked);
    }
}
