package com.campus.activity.download;

import android.view.View;

/**
 * 返回按钮点击监听器类，处理下载页面的返回按钮点击事件
 *
 * <p>该类实现了 {@link View.OnClickListener} 接口，负责处理下载页面返回按钮的点击事件。
 * 当用户点击返回按钮时，会根据当前的编辑模式执行不同的操作：如果处于编辑模式，则调用
 * fragment 的 {@link DownloadListFragment#handleBackPress()} 方法；
 * 如果不处于编辑模式，则直接关闭当前Activity。
 */
class DownloadBackClickListener implements View.OnClickListener {
    final DownloadListFragment fragment;

    DownloadBackClickListener(DownloadListFragment fragment) {
        this.fragment = fragment;
    }
    /**
     * In edit mode, back only leaves editing. The activity is closed only when not editing.
     */
    @Override
    public void onClick(View view) {
        // 编辑状态后的点击事件
        if (fragment.editMode) {
            fragment.handleBackPress();
        } else { // 非编辑状态
            fragment.getActivity().finish();
        }
    }
}
