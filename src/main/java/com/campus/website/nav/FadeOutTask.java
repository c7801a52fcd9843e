/*
 * Runs after CardFadeListener's 2000 ms delay. It fades the card's item view from opaque to
 * transparent over 500 ms, but only if the view is still valid and the adapter is still editing.
 */
package com.campus.website.nav;

import android.animation.ObjectAnimator;

import app.core.util.ViewUtils;

class FadeOutTask implements Runnable {
    final CardFadeListener listener;

    FadeOutTask(CardFadeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (ViewUtils.isValid(listener.holder.itemView) && listener.cardAdapter.editing) {
            // Stops any running view animation and resets alpha to 1, so the fade always starts
            // from full opacity.
            listener.holder.itemView.clearAnimation();
            listener.holder.itemView.setAlpha(1f);
            ObjectAnimator animator = ObjectAnimator.ofFloat(listener.holder.itemView, "alpha", 1f, 0f).setDuration(500);
            animator.start();

        }
    }
}
