/*
 * Reports the end of an animation to a TabBaseFragment through onAnimationFinished. Android's
 * Animator.cancel also calls onAnimationEnd, so cancelled animations report as finished too.
 */
package com.campus.browser.tab;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FragmentAnimationEndListener extends AnimatorListenerAdapter {
    final TabBaseFragment fragment;

    FragmentAnimationEndListener(TabBaseFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        super.onAnimationEnd( animation );
        fragment.onAnimationFinished();
    }
}
