/*
 * Long-press handler for the download list fragment. Outside edit mode it builds the action labels
 * from the item's status and shows them in a CenterPopupWindow at the fragment's stored touch
 * point. It then hands the labels and the bean to ActionItemClickListener to act on the chosen
 * entry. In edit mode the press is consumed and nothing is shown.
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
 * 列表项长按监听器类，处理列表项的长按事件
 *
 * <p>该类实现了 {@link AdapterView.OnItemLongClickListener} 接口，负责处理下载列表中列表项的长按事件。
 * 当用户长按某个列表项时，会根据当前的编辑模式和下载状态显示不同的弹出菜单。
 * 菜单项包括重新下载、复制链接、删除文件、重命名文件和查看详情等功能。
 * 通过 {@link CenterPopupWindow} 显示弹出菜单，并通过 {@link ActionItemClickListener}
 * 处理菜单项的点击事件。
 */
class DownloadItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final DownloadListFragment fragment;

    DownloadItemLongClickListener(DownloadListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The position indexes fragment.downloads directly; an index outside the list throws
            // and is caught below.
            DownloadBean downloadBean = (DownloadBean) fragment.downloads.get(position);
            if (downloadBean == null) {
                // A null entry returns false, so the long press is left unconsumed.
                return false;
            } else if (!fragment.editMode) {
                List<String> actionArray = new ArrayList<>();
                // Redownload is offered only for statuses 193, 400 and 200.
                if (downloadBean.getStatus() == 193 || downloadBean.getStatus() == 400 || downloadBean.getStatus() == 200) {
                    actionArray.add(fragment.getContext().getString(R.string.download_redownload));
                }
                // Copy-link and delete are added in every case, so the menu has at least two
                // entries. Example: status 200 gives five entries, in the order redownload, copy
                // link, delete, rename, detail.
                actionArray.add(fragment.getContext().getString(R.string.download_copy_link));
                actionArray.add(fragment.getContext().getString(R.string.base_delete));
                // 检测当下载完成后，支持重命名和查看详情功能
                if (downloadBean.getStatus() == 200) {
                    actionArray.add(fragment.getContext().getString(R.string.base_rename));
                    actionArray.add(fragment.getContext().getString(R.string.base_detail));
                }
                CenterPopupWindow popMenu = new CenterPopupWindow(fragment.getActivity(), actionArray, "");
                // The popup opens at the last touch point that FragmentTouchListener stored.
                popMenu.showAtPosition(fragment.listView, fragment.touchX, fragment.touchY);
                // The same label list is passed on, so the click handler can map a chosen position
                // back to its label.
                popMenu.setItemClickListener(new ActionItemClickListener(this, popMenu, actionArray, downloadBean));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every path that reaches this line returns true and consumes the long press, including
        // edit mode and a caught exception.
        return true;
    }
}
