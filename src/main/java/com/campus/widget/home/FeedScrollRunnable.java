/*
 * Drives one scroller step per run: it advances the FeedOverScrollView's scroller, scrolls
 * vertically to the new Y, and posts itself again until the scroller reports finished.
 */
package com.campus.widget.home;

class FeedScrollRunnable implements Runnable
{
    final FeedOverScrollView overScrollView;

    FeedScrollRunnable(FeedOverScrollView overScrollView) {

        this.overScrollView = overScrollView;
    }

    @Override
    public void run() {

        overScrollView.scroller.computeScrollOffset();
        overScrollView.scrollTo(0, overScrollView.scroller.getCurrY());
        if (!overScrollView.scroller.isFinished())
            overScrollView.post(this);
    }
}
