package com.campus.activity.download;

import android.view.View;

import com.transsion.downloader.DownloadBean;

/**
 * 列表文件全选点击监听器类，处理下载文件列表的全选按钮点击事件
 *
 * <p>该类实现了 {@link View.OnClickListener} 接口，负责处理下载文件列表的全选按钮点击事件。
 * 当用户点击全选按钮时，会切换所有下载项的选中状态，若当前为全选状态则取消全选，否则选中所有项。
 * 该类通过控制下载项的选中状态，为用户提供批量选择文件的功能。
 */
class ListFileSelectAllClickListener implements View.OnClickListener {
    final DownloadListFileActivity activity;

    ListFileSelectAllClickListener(DownloadListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        for (DownloadBean bean : activity.downloadList) {
            // Each bean takes the opposite of the select-all icon's state, read before the toggle.
            // The icon flips only after the loop. Example: an unselected icon selects every bean,
            // then becomes selected.
            bean.setSelected(!activity.selectAllIcon.isSelected());
        }
        activity.selectAllIcon.setSelected(!activity.selectAllIcon.isSelected());
        activity.adapter.notifyDataSetChanged();
        activity.updateSelectState();
    }
}
