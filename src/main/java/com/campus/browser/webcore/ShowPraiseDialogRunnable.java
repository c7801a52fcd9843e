/*
 * Shows a PraiseDialog over the controller's activity when that activity is a valid context and
 * key_praise_status is true. The preference defaults to false, so nothing shows until it is set.
 */
package com.campus.browser.webcore;

import android.content.Context;

import app.core.util.PreferenceHelper;
import app.core.util.ViewUtils;
import com.campus.widget.dialog.PraiseDialog;

class ShowPraiseDialogRunnable implements Runnable {

    final MainPageController owner;

    ShowPraiseDialogRunnable(MainPageController controllerOwner) {
        this.owner = controllerOwner;
    }

    @Override
    public void run() {
        if (ViewUtils.isContextValid((Context) owner.activity) && PreferenceHelper.getBoolean("key_praise_status", false)) {
            new PraiseDialog(owner.activity).show();
        }
    }
}
