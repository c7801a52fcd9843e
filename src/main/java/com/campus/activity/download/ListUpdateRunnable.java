/*
 * Delayed second half of the delete flow, posted by DeleteSelectedCallback. It swaps in the list
 * of unselected beans, disables toolBarMore when nothing is left, leaves edit mode through
 * onBackPressed and refreshes the adapter.
 */
package com.campus.activity.download;

import java.util.ArrayList;

/**
 * 列表更新运行类，处理删除选定文件后的列表更新操作
 *
 * <p>该类实现了 {@link Runnable} 接口，负责在延迟后执行列表更新操作，
 * 包括更新下载项列表、控制编辑模式和通知适配器数据更新。
 */
class ListUpdateRunnable implements Runnable {
    /** 回调实例引用 */
    final DeleteSelectedCallback host;
    /** 更新后的下载项列表 */
    final ArrayList list;

    /**
     * 初始化列表更新运行实例
     *
     * @param callback 回调实例
     * @param list 更新后的下载项列表
     */
    ListUpdateRunnable(DeleteSelectedCallback callback, ArrayList list) {
        this.host = callback;
        this.list = list;
    }

    @Override
    public void run() {
        // The list object built by the callback replaces the activity's list by reference.
        host.activity.downloadList = list;
        if (host.activity.downloadList.size() == 0) {
            host.activity.toolBarMore.setEnabled(false);
        }
        if (host.activity.editMode) {
            host.activity.onBackPressed();
        }
        // The adapter is refreshed last, after any edit-mode exit, so the rows redraw from the new
        // list.
        host.activity.adapter.notifyDataSetChanged();
    }
}
