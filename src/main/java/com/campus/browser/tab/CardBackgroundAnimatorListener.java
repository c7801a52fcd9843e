/*
 * When a background animation on the tab card fragment's root ends, sets the root to the final
 * color and clears any view animation left on it, so the root keeps exactly that color.
 */
package com.campus.browser.tab;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 动画结束后设置最终背景色
 */
class CardBackgroundAnimatorListener extends AnimatorListenerAdapter {
    final TabCardFragment fragment;
    /**
     * It is unboxed when passed to setBackgroundColor, so it must not be null.
     */
    final Integer color;

    CardBackgroundAnimatorListener(TabCardFragment fragment, Integer color) {
        super();
        this.fragment = fragment;
        this.color = color;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd( animation );
        fragment.rl_tab_root.setBackgroundColor( color );
        fragment.rl_tab_root.clearAnimation();
    }
}
