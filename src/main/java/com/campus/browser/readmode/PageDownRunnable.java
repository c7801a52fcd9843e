/*
 * Scrolls the activity's web view down one page, without jumping to the bottom.
 */
package com.campus.browser.readmode;

/**
 * 进入阅读模式，下翻
 */
class PageDownRunnable implements Runnable {
    final ReadModeActivity activity;
    PageDownRunnable(ReadModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.webView.pageDown(false);
    }
}
