/*
 * When the switch-in animation ends, makes the top bar clickable and enabled again and swaps the
 * bars: the bottom bar goes GONE and the top bar becomes visible. CardSwitchOutListener makes the
 * opposite swap.
 */
package com.campus.browser.tab;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class CardSwitchInListener extends AnimatorListenerAdapter {
    final TabCardFragment fragment;
    CardSwitchInListener(TabCardFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        fragment.topBar.setClickable(true);
        fragment.topBar.setEnabled(true);
        fragment.bottomBar.setVisibility(View.GONE);
        fragment.topBar.setVisibility(View.VISIBLE);
    }
}
