/*
 * Counterpart of CardSwitchInListener: when the switch-out animation ends, hides the fragment's
 * top bar and shows its bottom bar. The top bar's clickable and enabled state is left untouched.
 */
package com.campus.browser.tab;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class CardSwitchOutListener extends AnimatorListenerAdapter {
    final TabCardFragment fragment;

    CardSwitchOutListener(TabCardFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd( Animator animation ) {
        super.onAnimationEnd( animation );
        fragment.topBar.setVisibility( View.GONE );
        fragment.bottomBar.setVisibility( View.VISIBLE );
    }
}
