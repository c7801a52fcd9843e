/*
 * Gives the rename field focus and opens the soft keyboard for it; ReNameActivity posts this with
 * a 250 ms delay.
 */
package com.campus.activity;

import com.campus.util.DeviceUtils;

class RenameFocusRunnable implements Runnable {
    final ReNameActivity activity;

    RenameFocusRunnable(ReNameActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.et_rename.requestFocus();
        DeviceUtils.showKeyboard(activity.et_rename);
    }
}
