/*
 * Toggles select-all for the download list, using the toolbar's left view selected flag as the
 * single source of state.
 */
package com.campus.activity.download;

import android.view.View;

import com.campus.base.R;
import com.transsion.downloader.DownloadBean;

class SelectAllClickListener2 implements View.OnClickListener {
    final DownloadListFragment fragment;

    SelectAllClickListener2(DownloadListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        for (DownloadBean next : this.fragment.downloads) {
            // Each item takes the opposite of the flag before it flips, so every item ends up
            // matching the new flag.
            next.setSelected(!this.fragment.toolbarLeftView.isSelected());
        }
        this.fragment.toolbarLeftView.setSelected(!this.fragment.toolbarLeftView.isSelected());
        this.fragment.adapter.notifyDataSetChanged();
        // Read after the flip: selected shows the cancel label, otherwise the select-all label.
        this.fragment.selectAllButton.setText(this.fragment.toolbarLeftView.isSelected() ? R.string.base_select_all_cancel : R.string.base_select_all);
        this.fragment.updateSelectButtons();
    }
}
