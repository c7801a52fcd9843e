/*
 * Animator listener that keeps the download list adapter it is given; when an animation ends it
 * only runs the empty AnimatorListenerAdapter default.
 */
package com.campus.activity.download;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class DownloadAnimationEndListener extends AnimatorListenerAdapter {
    final DownloadListFileActivity.DownloadListAdapter target;

    DownloadAnimationEndListener(DownloadListFileActivity.DownloadListAdapter adapter) {
        this.target = adapter;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
    }
}
