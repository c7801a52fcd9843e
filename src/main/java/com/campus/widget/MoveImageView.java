/*
 * An ImageView that animates visibility changes by alpha over 200 ms while it is attached to a
 * window. Showing makes the view visible at once and fades it from 0 to 1 while it is disabled.
 * Hiding fades from the current alpha to 0 and applies the real visibility only at the end. Every
 * call first cancels the running fade, so a quick show, hide, show ends in the state asked for
 * last.
 */
package com.campus.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An action-bar image that fades in when shown and out when hidden; it takes taps only once it is
 * fully shown (MoveImageShowListener) and none after it starts hiding (MoveImageHideListener).
 */
public class MoveImageView extends ImageView {
    private static final long DURATION = 200;
    /**
     * The fade in progress, or null; it is kept so the next setVisibility call can cancel it.
     */
    private ObjectAnimator mAnimator;

    public MoveImageView(Context context) {
        super(context);
    }

    public MoveImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setVisibility(final int visibility) {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        // There is nothing to animate when the visibility is unchanged or the view is detached, so
        // the change is applied at once. Becoming visible restores full alpha and enablement, in
        // case a cancelled fade left them part-way.
        if (visibility == getVisibility() || getWindowToken() == null) {
            super.setVisibility(visibility);
            if (visibility == VISIBLE) {
                setEnabled(true);
                setAlpha(1f);
            }
            return;
        }
        if (visibility == VISIBLE) {
            super.setVisibility(VISIBLE);
            setEnabled(false);
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
            animator.setDuration(DURATION);
            animator.addListener(new MoveImageShowListener(this));
            mAnimator = animator;
            animator.start();
        } else {
            ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", getAlpha(), 0f);
            animator.setDuration(DURATION);
            animator.addListener(new MoveImageHideListener(this));
            animator.addListener(new AnimatorListenerAdapter() {
                private boolean mCanceled;

                @Override
                public void onAnimationCancel(Animator animation) {
                    // A cancelled animator still calls onAnimationEnd afterwards, so this flag
                    // stops a superseded hide from applying its old visibility after a newer call.
                    mCanceled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mCanceled) {
                        return;
                    }
                    MoveImageView.super.setVisibility(visibility);
                    setAlpha(1f);
                }
            });
            mAnimator = animator;
            animator.start();
        }
    }
}
