/*
 * Long-press handler for the download file list. Outside edit mode it shows a three-entry popup
 * (delete, rename, detail) at the last touch point and wires ListFileMenuClickListener to it. In
 * edit mode the press is consumed and no popup appears.
 */
package com.campus.activity.download;

import android.view.View;
import android.widget.AdapterView;

import com.campus.base.R;
import com.campus.widget.dialog.CenterPopupWindow;
import com.transsion.downloader.DownloadBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表文件项长按监听器类，处理下载文件列表中的文件项长按事件
 *
 * <p>该类实现了 {@link AdapterView.OnItemLongClickListener} 接口，负责处理下载文件列表中文件项的长按事件。
 * 非编辑模式下长按文件项时，会弹出包含"删除"、"重命名"和"详情"操作的弹出菜单。
 */
class ListFileItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final DownloadListFileActivity activity;

    ListFileItemLongClickListener(DownloadListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        DownloadBean bean = (DownloadBean) activity.downloadList.get(position);
        if (bean == null) {
            // A null bean returns false, so the press is left unconsumed.
            return false;
        }
        if (!activity.editMode) {
            List<String> menuItems = new ArrayList<>();
            menuItems.add(activity.getResources().getString(R.string.base_delete));
            menuItems.add(activity.getResources().getString(R.string.base_rename));
            menuItems.add(activity.getResources().getString(R.string.base_detail));
            CenterPopupWindow dialog = new CenterPopupWindow(activity, menuItems, "");
            // unusedIndex and unusedCount are the x and y values that ListFileTouchListener stores
            // on each touch, with y already shifted by the title bar height.
            dialog.showAtPosition(activity.listView, activity.unusedIndex, activity.unusedCount);
            dialog.setItemClickListener(new ListFileMenuClickListener(this, dialog, menuItems, bean));
        }
        // All other cases, edit mode included, consume the long press.
        return true;
    }
}
