/*
 * Handles taps on rows of the download file list. In edit mode it flips the bean's selected flag,
 * mirrors it on the row's check icon and refreshes the selection state. Outside edit mode it opens
 * the file through DownloadHelpers when the bean's status is 200. Rows without a ViewHolder tag,
 * or with a null bean, are ignored.
 */
package com.campus.activity.download;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.campus.base.R;
import com.transsion.downloader.DownloadBean;
import com.transsion.downloader.DownloadHelpers;

/**
 * 列表文件项点击监听器类，处理下载文件列表中的文件项点击事件
 *
 * <p>该类实现了 {@link AdapterView.OnItemClickListener} 接口，负责处理下载文件列表中文件项的点击事件。
 * 当用户点击文件项时，会根据当前模式执行不同操作：编辑模式下会选择或取消选择文件并更新选中图标；
 * 非编辑模式下则对已下载完成的文件提供文件打开功能。
 */
class ListFileItemClickListener implements AdapterView.OnItemClickListener {
    final DownloadListFileActivity activity;

    ListFileItemClickListener(DownloadListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The ViewHolder tag only shows that the row is a bound list item; none of its fields are
        // read.
        DownloadListFileActivity.ViewHolder viewHolder = (DownloadListFileActivity.ViewHolder) view.getTag();
        if (viewHolder == null) {
            return;
        }
        // The position indexes activity.downloadList directly, so the list must be in the same
        // order as the adapter's rows.
        DownloadBean bean = (DownloadBean) activity.downloadList.get(position);
        if (bean == null) {
            return;
        }

        if (activity.editMode) {
            // The check icon is the clicked view itself if it is an ImageView; otherwise it is
            // iv_download_list_item looked up in the clicked row.
            ImageView imageView = (view instanceof ImageView)
                    ? (ImageView) view
                    : (ImageView) view.findViewById(R.id.iv_download_list_item);
            bean.setSelected(!bean.isSelected());
            // If no icon is found, the bean's flag is still toggled, but neither the icon nor the
            // selection state is updated.
            if (imageView != null) {
                imageView.setSelected(bean.isSelected());
                activity.updateSelectState();
            }
        } else if (bean.getStatus() == 200) {
            DownloadHelpers.openDownloadedFile(view.getContext(), bean);
        }
    }
}
