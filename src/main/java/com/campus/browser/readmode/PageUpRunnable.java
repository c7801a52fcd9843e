/*
 * Scrolls the activity's web view up one page, without jumping to the top.
 */
package com.campus.browser.readmode;

/**
 * 进入阅读模式，上翻
 */
class PageUpRunnable implements Runnable {
    final ReadModeActivity activity;
    PageUpRunnable(ReadModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.webView.pageUp(false);
    }
}
