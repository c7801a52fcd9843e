/*
 * Ends a show of the address bar's ad-block count: whether the animator finishes or is cancelled,
 * it calls the bar's hideAdBlockNum and clears the bar's showAnimator reference.
 */
package com.campus.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ResetOnEndListener extends AnimatorListenerAdapter {

    final AddressBar addressBar;

    ResetOnEndListener(AddressBar addressBar) {
        this.addressBar = addressBar;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        addressBar.hideAdBlockNum();
        this.addressBar.showAnimator = null;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        addressBar.hideAdBlockNum();
        this.addressBar.showAnimator = null;
    }
}
