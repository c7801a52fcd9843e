/*
 * Persists the bookmark switch of the backup screen: each change writes the new checked state
 * under "backup_restore_bookmark", which SyncDataActivity.initView reads back with default true.
 */
package com.campus.activity.mine;

import app.core.util.PreferenceHelper;

import com.suke.widget.SwitchButton;

class BookmarkSwitchListener implements SwitchButton.OnCheckedChangeListener {
    final SyncDataActivity activity;

    BookmarkSwitchListener(SyncDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        PreferenceHelper.put("backup_restore_bookmark", isChecked);
    }
}
