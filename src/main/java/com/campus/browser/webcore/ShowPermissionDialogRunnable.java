/*
 * Asks UpgradeHelper.shouldShowUpgrade about the controller's activity with both flags true, but
 * only while that activity is still a valid context.
 */
package com.campus.browser.webcore;

import android.content.Context;

import app.core.util.ViewUtils;
import com.campus.widget.dialog.UpgradeHelper;

class ShowPermissionDialogRunnable implements Runnable {

    final MainPageController owner;

    ShowPermissionDialogRunnable(MainPageController controllerOwner) {
        this.owner = controllerOwner;
    }

    @Override
    public void run() {
        if (ViewUtils.isContextValid((Context) owner.activity)) {
            UpgradeHelper.shouldShowUpgrade(owner.activity, true, true);
        }
    }
}
