/*
 * When recovery is enabled and the saved tab count is positive, one of two things happens. If
 * isFreshWithin reports the open_recovery_pop entry as fresh, it calls the controller's
 * onActivityStop. Otherwise it stores and dims a LastPageRecoveryPopup on the controller. Either
 * way, a tab manager with no tabs then gets the bundled start page.
 */
package com.campus.browser.webcore;

import app.core.util.PreferenceHelper;
import com.campus.util.LocalCacheManager;
import com.campus.widget.LastPageRecoveryPopup;

import app.common.settings.AppSettings;

class RecoverTabsRunnable implements Runnable {

    final MainPageController owner;

    RecoverTabsRunnable(MainPageController controllerOwner) {
        this.owner = controllerOwner;
    }

    @Override
    public void run() {
        if (AppSettings.isRecoveryEnabled()) {
            int tabCount = PreferenceHelper.getInt("tab_count");
            if (tabCount > 0) {
                // 14400000 ms is 4 hours, the window passed to isFreshWithin.
                if (LocalCacheManager.INSTANCE.isFreshWithin("open_recovery_pop", 14400000L)) {
                    owner.onActivityStop();
                } else {
                    // offer to restore the tabs of the previous session
                    owner.loadingDialog = new LastPageRecoveryPopup(owner.activity);
                    owner.loadingDialog.applyDim();
                }
            }
        }
        // Runs whether or not recovery applied, so a start page is requested whenever no tab
        // exists at this point.
        if (owner.tabManager.getTabCount() == 0) {
            owner.tabManager.addTabAfterCurrent("file:///android_asset/page/start.html");
        }
    }
}
