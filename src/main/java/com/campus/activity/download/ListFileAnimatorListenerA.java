/*
 * Animator listener held by the download file list adapter. Its end callback only defers to
 * AnimatorListenerAdapter, whose methods are empty, so it adds no behaviour when an animation
 * ends.
 */
package com.campus.activity.download;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 列表文件动画监听器A类，监听下载列表项动画的播放完成事件
 *
 * <p>该类继承自 {@link AnimatorListenerAdapter}，动画播放完成时
 * {@link #onAnimationEnd(Animator)} 仅调用父类实现。
 */
class ListFileAnimatorListenerA extends AnimatorListenerAdapter {
    final DownloadListFileActivity.DownloadListAdapter host;

    ListFileAnimatorListenerA(DownloadListFileActivity.DownloadListAdapter adapter) {
        this.host = adapter;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
    }
}
