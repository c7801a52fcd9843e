/*
 * Quick-search switch on the advanced settings screen. It saves the new flag in AppSettings and
 * then starts or stops QuickSearchService so the running service matches the switch.
 */
package com.campus.activity.setting;

import android.content.Intent;

import com.campus.service.QuickSearchService;
import com.suke.widget.SwitchButton;

import app.common.settings.AppSettings;

class QuickSearchSwitchListener implements SwitchButton.OnCheckedChangeListener {
    final AdvancedSettingActivity activity;

    QuickSearchSwitchListener(AdvancedSettingActivity advancedSettingActivity) {
        this.activity = advancedSettingActivity;
    }

    @Override
    public void onCheckedChanged(SwitchButton switchButton, boolean isChecked) {
        AppSettings.setQuickSearchEnabled(isChecked);
        AdvancedSettingActivity advancedSettingActivity = this.activity;
        if (isChecked) {
            // Both branches build an explicit intent for QuickSearchService with the activity as
            // context and pass the activity to the static helper.
            QuickSearchService.startService(advancedSettingActivity, new Intent(advancedSettingActivity, QuickSearchService.class));
            return;
        }
        QuickSearchService.stopService(advancedSettingActivity, new Intent(advancedSettingActivity, QuickSearchService.class));
    }
}
