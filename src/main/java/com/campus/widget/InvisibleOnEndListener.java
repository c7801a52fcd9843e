/*
 * Once the attached animator ends, sets the address bar's progress bar to INVISIBLE, which keeps
 * its layout space; a cancelled animator also reports its end, so cancelling hides it too.
 */
package com.campus.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class InvisibleOnEndListener extends AnimatorListenerAdapter {

    final AddressBar addressBar;

    InvisibleOnEndListener(AddressBar addressBar) {
        this.addressBar = addressBar;
    }

    @Override
    public void onAnimationEnd(Animator animator) {

        super.onAnimationEnd(animator);

        if (addressBar.progressBar != null) {
            addressBar.progressBar.setVisibility(View.INVISIBLE);
        }
    }
}
