/*
 * Persists the history switch of the backup screen: each change writes the new checked state under
 * "backup_restore_histroy", which SyncDataActivity.initView reads back with default false.
 */
package com.campus.activity.mine;

import app.core.util.PreferenceHelper;

import com.suke.widget.SwitchButton;

class HistorySwitchListener implements SwitchButton.OnCheckedChangeListener {
    final SyncDataActivity activity;

    HistorySwitchListener(SyncDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        PreferenceHelper.put("backup_restore_histroy", isChecked);
    }
}
