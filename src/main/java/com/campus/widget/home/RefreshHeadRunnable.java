/*
 * Runs StickHeadView.loadNavPages later on the view's message queue; StickHeadView posts it 100 ms
 * after inflating.
 */
package com.campus.widget.home;

class RefreshHeadRunnable implements Runnable {

    final StickHeadView stickHeadView;

    RefreshHeadRunnable(StickHeadView stickHeadView) {

        this.stickHeadView = stickHeadView;
    }

    @Override
    public void run() {

        stickHeadView.loadNavPages();

    }
}
