/*
 * Left toolbar button of the download file list. In edit mode it selects or deselects every bean
 * according to the button's own selected state and then flips that state. Outside edit mode it
 * finishes the activity.
 */
package com.campus.activity.download;

import android.view.View;

import com.transsion.downloader.DownloadBean;

/**
 * 列表文件开关点击监听器类，处理下载文件列表的开关按钮点击事件
 *
 * <p>该类实现了 {@link View.OnClickListener} 接口，负责处理下载文件列表的开关按钮点击事件。
 * 编辑模式下点击时，会切换所有下载项的选中状态，若当前为全选状态则取消全选，否则选中所有项；
 * 非编辑模式下则关闭当前页面。
 */
class ListFileToggleClickListener implements View.OnClickListener {
    final DownloadListFileActivity activity;

    ListFileToggleClickListener(DownloadListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.editMode) {
            for (DownloadBean bean : activity.downloadList) {
                // Each bean gets the opposite of the button's state, read before the flip.
                // Example: an unselected button selects all beans and then becomes selected
                // itself.
                bean.setSelected(!activity.toolBarLeft.isSelected());
            }
            activity.toolBarLeft.setSelected(!activity.toolBarLeft.isSelected());
            activity.adapter.notifyDataSetChanged();
            activity.updateSelectState();
        } else {
            activity.finish();
        }
    }
}
