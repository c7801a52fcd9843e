/*
 * Reacts to a cloud bookmark sync. On success, and only while the activity is alive, it shows a
 * toast, refreshes the sync status and reloads the bookmarks; a failure is ignored.
 */
package com.campus.activity.hisfav;

import com.campus.base.R;
import com.campus.widget.ToastUtil;

import app.database.BookmarkCloudSync;

class SyncStatusListener implements BookmarkCloudSync.SyncListener {
    final BookmarkFragment fragment;
    
    SyncStatusListener(BookmarkFragment bookmarkFragment) {
        this.fragment = bookmarkFragment;
    }
    
    @Override
    public void onSuccess() {
        if (fragment.isActivityAlive()) {
            ToastUtil.showToast(R.string.bookmark_sync_success);
            fragment.updateSyncStatus();
            fragment.loadBookmarks();
        }
    }
    
    @Override
    public void onFailure() {}
}
