/*
 * Second animator listener of the same shape: it keeps the download list adapter it is given and,
 * at animation end, only calls the empty AnimatorListenerAdapter default.
 */
package com.campus.activity.download;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class DownloadAnimationEndListenerAlt extends AnimatorListenerAdapter {
    final DownloadListFileActivity.DownloadListAdapter target;

    DownloadAnimationEndListenerAlt(DownloadListFileActivity.DownloadListAdapter adapter) {
        this.target = adapter;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
    }
}
