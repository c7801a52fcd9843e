/*
 * Calls the activity's updateHandState when run, so the call can be posted to execute later.
 */
package com.campus.capture;

class ReloadRunnable implements Runnable {
    final CaptureEditActivity activity;

    ReloadRunnable(CaptureEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateHandState();
    }
}
