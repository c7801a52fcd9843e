/*
 * Forwards a view click to the download list fragment's showDeleteDialog and does no other work of
 * its own.
 */
package com.campus.activity.download;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final DownloadListFragment fragment;

    RefreshClickListener(DownloadListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.showDeleteDialog();
    }
}
