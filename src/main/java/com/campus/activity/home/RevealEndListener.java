/*
 * End listener attached to the drag-back animation; onAnimationEnd only calls the adapter's
 * default and takes no other action.
 */
package com.campus.activity.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RevealEndListener extends AnimatorListenerAdapter {
    final StartPageCallback owner;

    RevealEndListener(StartPageCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
    }
}
