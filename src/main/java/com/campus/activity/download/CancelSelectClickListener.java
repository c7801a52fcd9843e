/*
 * Click handler that leaves edit mode on the download list fragment by delegating to
 * handleBackPress; outside edit mode a click does nothing.
 */
package com.campus.activity.download;

import android.view.View;

/**
 * 取消选择按钮点击监听器类，处理下载页面的取消选择按钮点击事件
 *
 * <p>该类实现了 {@link View.OnClickListener} 接口，负责处理下载页面取消选择按钮的点击事件。
 * 当用户点击取消选择按钮时，如果当前处于编辑模式，则会调用
 * fragment 的 {@link DownloadListFragment#handleBackPress()} 方法。
 */
class CancelSelectClickListener implements View.OnClickListener {
    final DownloadListFragment fragment;

    CancelSelectClickListener(DownloadListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.editMode) {
            fragment.handleBackPress();
        }
    }
}
