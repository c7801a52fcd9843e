/*
 * Animator listener held by the download list fragment's adapter. Its end callback only calls the
 * empty AnimatorListenerAdapter method, so nothing happens here when an animation finishes.
 */
package com.campus.activity.download;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 列表片段动画监听器类，监听下载列表片段中动画的播放完成事件
 *
 * <p>该类继承自 {@link AnimatorListenerAdapter}，动画播放完成时
 * {@link #onAnimationEnd(Animator)} 仅调用父类实现。
 */
class ListFragmentAnimatorListener extends AnimatorListenerAdapter {
    final DownloadListFragment.DownloadAdapter host;

    ListFragmentAnimatorListener(DownloadListFragment.DownloadAdapter adapter) {
        this.host = adapter;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
    }
}
