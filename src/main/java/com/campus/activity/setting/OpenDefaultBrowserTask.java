/*
 * Opens the default-browser settings screen from SettingActivity when the task is run.
 */
package com.campus.activity.setting;

import android.content.Intent;

class OpenDefaultBrowserTask implements Runnable {
    final SettingActivity activity;

    OpenDefaultBrowserTask(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void run() {
        // Skips the start if the activity is already closing when the task runs, so no screen
        // opens over a finishing one.
        if (!this.activity.isFinishing()) {
            this.activity.startActivity(new Intent(this.activity, SettingDefaultBrowserActivity.class));
        }
    }
}
