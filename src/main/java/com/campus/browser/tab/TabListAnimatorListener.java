/*
 * Detaches the owning tab list fragment when an animation stops, whether it ends normally or is
 * cancelled.
 */
package com.campus.browser.tab;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class TabListAnimatorListener extends AnimatorListenerAdapter {

    final TabListFragment tabListFragment;

    TabListAnimatorListener(TabListFragment fragmentOwner) {
        this.tabListFragment = fragmentOwner;
    }

    /**
     * Cancelling also detaches, so an interrupted animation still removes the fragment.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        tabListFragment.detachFragment();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        tabListFragment.detachFragment();
    }
}
