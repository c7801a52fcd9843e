/*
 * Scrolls the FeedOverScrollView so its Y offset equals the content view's top padding, which
 * moves that padding out of view above.
 */
package com.campus.widget.home;

class ResetScrollRunnable implements Runnable
{
    final FeedOverScrollView overScrollView;

    ResetScrollRunnable(FeedOverScrollView overScrollView) {

        this.overScrollView = overScrollView;
    }

    @Override
    public void run() {

        overScrollView.scrollTo(0, overScrollView.contentView.getPaddingTop());
    }
}
