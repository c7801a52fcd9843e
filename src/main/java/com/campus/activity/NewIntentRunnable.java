/*
 * When run, calls BrowserActivity.onNewIntent again with the intent the activity currently holds.
 */
package com.campus.activity;

class NewIntentRunnable implements Runnable {
    final BrowserActivity activity;

    NewIntentRunnable(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onNewIntent(activity.getIntent());
    }
}
