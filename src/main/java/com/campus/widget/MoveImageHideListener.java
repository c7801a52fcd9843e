/*
 * Disables the MoveImageView when its hide animation ends. Start, repeat and cancel do nothing, so
 * a cancelled animation leaves the enabled state as it was.
 */
package com.campus.widget;

import android.animation.Animator;

/**
 * 隐藏监听器
 */
class MoveImageHideListener implements Animator.AnimatorListener {
    final MoveImageView moveImage;

    MoveImageHideListener(MoveImageView moveImage) {
        this.moveImage = moveImage;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        moveImage.setEnabled(false);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
