/*
 * Click handler that, in edit mode only, leaves selection on the download file list through the
 * activity's onBackPressed. Outside edit mode it does nothing, whereas ListFileToggleClickListener
 * finishes the activity.
 */
package com.campus.activity.download;

import android.view.View;

/**
 * 取消选择按钮点击监听器类，处理下载页面的取消选择按钮点击事件
 *
 * <p>该类实现了 {@link View.OnClickListener} 接口，负责处理下载页面取消选择按钮的点击事件。
 * 当用户点击取消选择按钮时，如果当前处于编辑模式，则会调用
 * activity 的 {@link DownloadListFileActivity#onBackPressed()} 方法。
 */
class SelectModeBackClickListener implements View.OnClickListener {
    final DownloadListFileActivity activity;

    SelectModeBackClickListener(DownloadListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.editMode) {
            activity.onBackPressed();
        }
    }
}
