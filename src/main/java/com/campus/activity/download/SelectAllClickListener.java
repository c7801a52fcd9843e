/*
 * Puts the download list fragment into edit mode with every item deselected. It resets the
 * select-all button to its unselected "select all" label and refreshes the selection buttons.
 * Clicks within 500 ms of the last accepted one are ignored.
 */
package com.campus.activity.download;

import android.view.View;

import com.campus.base.R;
import com.transsion.downloader.DownloadBean;

/**
 * 进入编辑模式的点击监听器类
 *
 * <p>该类实现了 {@link View.OnClickListener} 接口。
 * 点击时会将所有下载项的选择状态设置为未选中，进入编辑模式，
 * 并更新UI显示，为用户提供批量选择功能。
 * 同时实现防抖动处理，500毫秒内的重复点击会被忽略。
 */
class SelectAllClickListener implements View.OnClickListener {
    final DownloadListFragment fragment;

    SelectAllClickListener(DownloadListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // fragment.lastRefreshTime holds the time of the last accepted click. Example: a click at
        // 1000 ms followed by one at 1300 ms runs only once.
        if (System.currentTimeMillis() - fragment.lastRefreshTime >= 500L) {
            fragment.lastRefreshTime = System.currentTimeMillis();

            for (DownloadBean downloadBean : fragment.downloads) {
                downloadBean.setSelected(false);
            }

            fragment.editMode = true;
            fragment.adapter.notifyDataSetChanged();
            fragment.updateSelectAllButton(false);
            fragment.selectAllButton.setText(R.string.base_select_all);
            fragment.updateSelectButtons();
        }
    }
}
