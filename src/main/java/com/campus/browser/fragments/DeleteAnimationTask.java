/*
 * Pops a tile's delete badge into view: it makes the badge visible and scales it from 0 to full
 * size on both axes together over 200 ms.
 */
package com.campus.browser.fragments;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

class DeleteAnimationTask implements Runnable {
    final EditRecommentItemAdapter.RecommendViewHolder holder;

    DeleteAnimationTask(EditRecommentItemAdapter.RecommendViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.deleteView.setVisibility(View.VISIBLE);
        // The pivot sits at the badge's centre so it grows outward; the task is posted through the
        // view, so the size is read when it runs rather than at bind time.
        holder.deleteView.setPivotX(holder.deleteView.getWidth() / 2);
        holder.deleteView.setPivotY(holder.deleteView.getHeight() / 2);
        ObjectAnimator xAnimator = ObjectAnimator.ofFloat(holder.deleteView, "scaleX", 0.0F, 1.0F);
        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(holder.deleteView, "scaleY", 0.0F, 1.0F);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(xAnimator, yAnimator);
        animatorSet.setDuration(200);
        animatorSet.start();
    }
}
