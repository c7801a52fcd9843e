/*
 * Posted by TabAnimator's constructor to the view's queue, so updateSizes runs after the view has
 * been laid out.
 */
package com.campus.browser.tab;

class TabSizeRunnable implements Runnable {
    final TabAnimator animator;

    TabSizeRunnable(TabAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void run() {
        animator.updateSizes();
    }
}
