/*
 * Follows TabAnimator's shrink (hide) animation. It sets the animating flag at start and clears it
 * at cancel or end, and forwards onHideStart and onHideEnd to the optional callback.
 */
package com.campus.browser.tab;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ShrinkAnimatorListener extends AnimatorListenerAdapter {

    final TabAnimator animator;

    ShrinkAnimatorListener(TabAnimator animator) {
        super();
        this.animator = animator;
    }

    @Override
    public void onAnimationCancel( Animator animation ) {
        super.onAnimationCancel( animation );
        animator.animating = false;
    }

    @Override
    public void onAnimationEnd( Animator animation ) {
        super.onAnimationEnd( animation );
        animator.animating = false;
        // The view goes GONE only at the end, so it stays drawn while shrinking. It is hidden
        // before onHideEnd, so the callback sees the final state.
        animator.view.setVisibility( View.GONE );
        if ( animator.callback != null ) {
            animator.callback.onHideEnd();
        }
    }

    @Override
    public void onAnimationStart( Animator animation ) {
        super.onAnimationStart( animation );
        animator.animating = true;
        if ( animator.callback != null ) {
            animator.callback.onHideStart();
        }
    }
}
