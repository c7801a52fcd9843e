/*
 * Handles a tap on one entry of the long-press action menu for a single download. It closes the
 * popup, then compares the tapped option's text with localized strings to restart, delete, rename,
 * copy the link or show details. The option list and the bean come from the long-press listener,
 * and the fragment is reached through that listener's fragment field.
 */
package com.campus.activity.download;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.campus.activity.ReNameActivity;
import com.campus.base.R;
import com.campus.util.DeviceUtils;
import com.campus.util.DownloadHelper;
import com.campus.widget.dialog.CenterPopupWindow;
import com.transsion.downloader.DownloadBean;
import com.transsion.downloader.DownloadManager;

import java.util.List;

class ActionItemClickListener implements AdapterView.OnItemClickListener {
    final DownloadItemLongClickListener parent;
    final CenterPopupWindow dialog;
    final List options;
    final DownloadBean bean;

    ActionItemClickListener(
            DownloadItemLongClickListener parent,
            CenterPopupWindow dialog, List options, DownloadBean bean) {
        this.parent = parent;
        this.dialog = dialog;
        this.options = options;
        this.bean = bean;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View
            view, int position, long id) {
        // The popup is dismissed before matching, so it closes even when the tapped text matches
        // none of the options.
        dialog.dismiss();
        // Options are matched by their displayed text, so the list must hold Strings built from
        // these same resources; any other element type makes the cast throw ClassCastException.
        if (((String) options.get(position))
                .equals(this.parent.fragment.getString(R.string.download_redownload))) {
            // The progress observer is attached before the restart call, so callbacks from the
            // restarted download can reach it.
            DownloadManager.getInstance().addObserverForId(
                    bean.getId(),
                    DownloadHelper
                            .newDownloadListener(this.parent.fragment.getActivity()));
            DownloadManager.getInstance().restartDownloads(bean.getId());
        } else if (((String) options.get(position))
                .equals(this.parent.fragment.getString(R.string.base_delete))) {
            // This bean is marked selected before the delete dialog opens; sortDownloads and
            // updateSelectButtons read the same flag.
            bean.setSelected(true);
            this.parent.fragment.showDeleteDialog();
        } else if (((String) options.get(position))
                .equals(this.parent.fragment.getString(R.string.base_rename))) {
            Intent intent = new Intent(this.parent.fragment.getActivity(), ReNameActivity.class);
            // The bean travels as a parcelable under "info", the key FileDetailActivity reads;
            // "info", "name" and "from" are the same extras FileDetailActivity sends for its own
            // rename button.
            intent.putExtra("info", bean);
            intent.putExtra("name", bean.getTitle());
            intent.putExtra("from", ReNameActivity.DOWNLOAD_FILE);
            this.parent.fragment.startActivity(intent);
        } else if (((String) options.get(position))
                .equals(this.parent.fragment.getString(R.string.download_copy_link))) {
            DeviceUtils.copyToClipboard(bean.getUrl());
        } else if (((String) options.get(position))
                .equals(this.parent.fragment.getString(R.string.base_detail))) {

            Intent intent = new Intent(this.parent.fragment.getActivity(), FileDetailActivity.class);
            intent.putExtra("info", bean);
            this.parent.fragment.startActivity(intent);
        }


    }
}
