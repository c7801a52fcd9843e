/*
 * Second animator listener for the download file list adapter. Its onAnimationEnd only calls the
 * empty AnimatorListenerAdapter method, so the end of an animation triggers nothing here.
 */
package com.campus.activity.download;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 列表项动画监听器类B，处理下载列表项动画结束事件
 *
 * <p>该类继承自 {@link AnimatorListenerAdapter}，用于监听列表项的动画结束事件。
 * 动画播放结束时仅调用父类实现。
 */
class ListFileAnimatorListenerB extends AnimatorListenerAdapter {
    final DownloadListFileActivity.DownloadListAdapter host;

    ListFileAnimatorListenerB(DownloadListFileActivity.DownloadListAdapter adapter) {
        this.host = adapter;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
    }
}
