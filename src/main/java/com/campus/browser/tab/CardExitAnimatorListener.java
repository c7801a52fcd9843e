/*
 * Drives the close-all exit animation of the card view. At start it hides the adapter's items. At
 * the end it clears thumbnails, closes every tab in the tab manager, then adds a blank tab.
 */
package com.campus.browser.tab;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class CardExitAnimatorListener extends AnimatorListenerAdapter {
    final TabCardFragment fragment;
    CardExitAnimatorListener(TabCardFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        super.onAnimationEnd( animation );
        fragment.clearThumbnails();
        fragment.tabManager.closeAllTabs();
        // The blank tab is added only after all tabs are closed, so it is the one tab left.
        fragment.addBlankTab();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        ((TabCardAdapter) fragment.tabAdapter).setItemVisible(false);
    }
}
