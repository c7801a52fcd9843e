/*
 * Login callback for the bookmark screen. A failure is only logged. On success, while the activity
 * is alive, it syncs local bookmarks to the remote store, reloads the folder tree and refreshes
 * the sync status.
 */
package com.campus.activity.hisfav;

import com.campus.service.UserService;

import app.database.RemoteBookmarkDao;
import app.core.util.Logger;

class LoginStateListener implements UserService.LoginCallback {

    final LoginClickListener holder;
    
    LoginStateListener(LoginClickListener loginClickListener) {
        this.holder = loginClickListener;
    }
    
    @Override
    public void loginError() {
        Logger.debug("user login error...");
    }
    
    @Override
    public void onLoginSuccess() {
        // Does nothing once the activity has gone, so no work runs for a closed screen.
        if (holder.fragment.isActivityAlive()) {
            Logger.debug("user login success...", new Object[0]);
            RemoteBookmarkDao.getInstance().syncFromLocal();
            holder.fragment.loadFolderTree();
            holder.fragment.updateSyncStatus();
        }
    }
}
