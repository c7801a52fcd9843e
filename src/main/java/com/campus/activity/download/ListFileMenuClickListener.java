/*
 * Acts on the entry chosen from the long-press popup of the download file list. It dismisses the
 * popup and then compares the chosen label with the delete, rename and detail strings. Delete
 * marks the bean selected and opens the activity's delete dialog. Rename starts ReNameActivity and
 * detail starts FileDetailActivity, each with the bean as the "info" extra.
 */
package com.campus.activity.download;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.campus.activity.ReNameActivity;
import com.campus.base.R;
import com.campus.widget.dialog.CenterPopupWindow;
import com.transsion.downloader.DownloadBean;

import java.util.List;

/**
 * 列表文件菜单点击监听器类，处理下载文件列表长按弹出菜单的点击事件
 *
 * <p>该类实现了 {@link AdapterView.OnItemClickListener} 接口，负责处理下载文件列表长按弹出菜单的点击事件。
 * 当用户点击弹出菜单中的选项时，会根据所选的操作类型执行相应的操作，如删除文件、重命名文件或查看文件
 * 详情等。
 */
class ListFileMenuClickListener implements AdapterView.OnItemClickListener {
    final List items;
    final DownloadBean bean;
    final CenterPopupWindow dialog;
    final ListFileItemLongClickListener longClickListener;

    ListFileMenuClickListener(ListFileItemLongClickListener outer, CenterPopupWindow dialog, List items,
                              DownloadBean bean) {
        this.longClickListener = outer;
        this.dialog = dialog;
        this.items = items;
        this.bean = bean;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        // Entries are matched by label text, not by position, so the menu order in
        // ListFileItemLongClickListener can change as long as the labels come from these same
        // string resources.
        if (((String) items.get(position)).equals(longClickListener.activity.getString(R.string.base_delete))) {
            //删除
            bean.setSelected(true);
            longClickListener.activity.showDeleteDialog();
        } else {
            Intent intent = null;
            if (((String) items.get(position)).equals(longClickListener.activity.getString(R.string.base_rename))) {
                //重命名

                intent = new Intent(longClickListener.activity, ReNameActivity.class);
                intent.putExtra("info", bean);
                intent.putExtra("name", bean.getFileName());
                // The rename screen also gets the current file name under "name" and the
                // ReNameActivity.DOWNLOAD_FILE value under "from".
                intent.putExtra("from", ReNameActivity.DOWNLOAD_FILE);
            } else if (((String) items.get(position)).equals(longClickListener.activity.getString(R.string.base_detail))) {
                //详情
                intent = new Intent(longClickListener.activity, FileDetailActivity.class);
                intent.putExtra("info", bean);
            }
            // A label that matches none of the three leaves intent null, so nothing is started.
            if (intent != null) {
                longClickListener.activity.startActivity(intent);
            }
        }
    }
}
