/*
 * Enables the MoveImageView again only when its show animation ends. Start, repeat and cancel do
 * nothing, so a cancelled animation leaves the enabled state as it was.
 */
package com.campus.widget;

import android.animation.Animator;

/**
 * 显示监听器
 */
class MoveImageShowListener implements Animator.AnimatorListener {
    final MoveImageView moveImage;

    MoveImageShowListener(MoveImageView moveImage) {
        this.moveImage = moveImage;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        moveImage.setEnabled(true);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
