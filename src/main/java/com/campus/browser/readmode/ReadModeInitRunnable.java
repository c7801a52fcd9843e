/*
 * Re-posts itself every 100 ms until the reading page reports full progress, then sends the
 * chapters. It stops if the view is gone or the activity is finishing.
 */
package com.campus.browser.readmode;

/**
 *进入阅读模式初始化
 */
class ReadModeInitRunnable implements Runnable {
    final ReadModeActivity activity;
    ReadModeInitRunnable(ReadModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.webView == null || activity.isFinishing()) {
            return;
        }
        // ReadingMode.html defines addChapter once it has loaded.
        if (activity.webView.getProgress() < 100) {
            activity.webView.postDelayed(this, 100);
            return;
        }
        activity.showNewChapters();
    }
}
