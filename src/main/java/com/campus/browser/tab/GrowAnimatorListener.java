/*
 * Follows TabAnimator's grow (show) animation. It sets the animator's animating flag at start and
 * clears it at cancel or end, and forwards start and end to the optional callback as onShowStart
 * and onShowEnd.
 */
package com.campus.browser.tab;

import android.animation.Animator;
import android.view.View;

class GrowAnimatorListener implements Animator.AnimatorListener {
    final TabAnimator animator;

    GrowAnimatorListener(TabAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationCancel( Animator animation ) {
        // Cancel only clears the flag. Android's Animator.cancel then calls onAnimationEnd, which
        // delivers onShowEnd.
        animator.animating = false;
    }

    @Override
    public void onAnimationEnd( Animator animation ) {
        animator.animating = false;
        if ( animator.callback != null ) {
            animator.callback.onShowEnd();
        }
    }

    @Override
    public void onAnimationRepeat( Animator animation ) {

    }

    @Override
    public void onAnimationStart( Animator animation ) {
        animator.animating = true;
        // The view is made visible before the callback runs, so the callback already sees it
        // showing.
        animator.view.setVisibility( View.VISIBLE );
        if ( animator.callback != null ) {
            animator.callback.onShowStart();
        }
    }
}
