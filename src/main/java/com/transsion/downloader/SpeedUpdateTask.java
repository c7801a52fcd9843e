/*
 * While the speed view is visible, schedules its refreshRunnable again after one second and
 * rebinds its bean; once the view is hidden, the cycle stops.
 */
package com.transsion.downloader;

import android.view.View;

class SpeedUpdateTask implements Runnable {

    final DownloadSpeedTextView view;

    SpeedUpdateTask(DownloadSpeedTextView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.getVisibility() == View.VISIBLE) {
            view.postDelayed(view.refreshRunnable, 1000);
            view.bindBean(view.bean);
        }
    }
}
