/*
 * Opens the activity's delete confirmation dialog on every click, with no check of edit mode or of
 * how many items are selected.
 */
package com.campus.activity.download;

import android.view.View;

/**
 * 列表文件操作点击监听器类，处理下载文件列表的操作按钮点击事件
 *
 * <p>该类实现了 {@link View.OnClickListener} 接口，点击时调用
 * {@link DownloadListFileActivity#showDeleteDialog()} 显示删除对话框。
 */
class ListFileActionClickListener implements View.OnClickListener {
    final DownloadListFileActivity activity;

    ListFileActionClickListener(DownloadListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showDeleteDialog();
    }
}
