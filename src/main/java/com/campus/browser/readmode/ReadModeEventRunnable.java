package com.campus.browser.readmode;

class ReadModeEventRunnable implements Runnable {
    /**
     * Posted on event 1400; holds the activity it acts for.
     */
    final ReadModeActivity activity;
    ReadModeEventRunnable(ReadModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Before the page has loaded, ReadModeInitRunnable shows every chapter.
        if (activity.webView != null && activity.webView.getProgress() >= 100) {
            activity.showNewChapters();
        }
    }
}
