/*
 * While the fragment's activity is still alive, registers a ScrollLayoutListener on the scroll
 * view's tree observer, so that sizing waits for the next layout pass; any exception is reported
 * through Logger rather than thrown.
 */
package com.campus.activity.home;

import app.core.util.Logger;

class DeferredLayoutRunnable implements Runnable {
    final IntactFirstFragment fragment;

    DeferredLayoutRunnable(IntactFirstFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            if (this.fragment.isActivityAlive()) {
                this.fragment.mScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollLayoutListener(this));
            }
        } catch (Exception exception) {
            Logger.report(exception);
        }
    }
}
