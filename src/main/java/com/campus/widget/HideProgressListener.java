/*
 * Finishes hiding the address bar's ad-block count: when the animator ends or is cancelled, the
 * count text is set to GONE and the bar's hideAnimator reference is cleared.
 */
package com.campus.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideProgressListener extends AnimatorListenerAdapter {

    final AddressBar addressBar;

    HideProgressListener(AddressBar addressBar) {
        this.addressBar = addressBar;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);

        // Both steps happen only when the text view exists; with a null view, hideAnimator keeps
        // its value.
        if (addressBar.adBlockNumText != null) {
            addressBar.adBlockNumText.setVisibility(View.GONE);
            addressBar.hideAnimator = null;
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        if (addressBar.adBlockNumText != null
                ) {
            addressBar.adBlockNumText.setVisibility(View.GONE);
            addressBar.hideAnimator = null;
        }
    }
}
