/*
 * Waits for the card's first animation to end, then posts a FadeOutTask on the holder's item view
 * with a 2000 ms delay. That task reads this listener's adapter and holder fields to decide
 * whether to fade the card.
 */
package com.campus.website.nav;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.RecyclerView;

class CardFadeListener extends AnimatorListenerAdapter {
    final RecommendCard.RecommendCardAdapter cardAdapter;
    final RecyclerView.ViewHolder holder;

    CardFadeListener(RecommendCard.RecommendCardAdapter adapter, RecyclerView.ViewHolder holder) {
        this.cardAdapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The delay is measured from the end of the animation. The check against the view and the
        // editing flag happens when the task runs, not here.
        holder.itemView.postDelayed(new FadeOutTask(this), 2000);

    }
}
