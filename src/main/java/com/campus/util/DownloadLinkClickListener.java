/*
 * Opens DownloadActivity from the context of the DownloadStartListener that created it, when the
 * view it is attached to is clicked.
 */
package com.campus.util;

import android.content.Intent;
import android.view.View;

import com.campus.activity.download.DownloadActivity;

class DownloadLinkClickListener implements View.OnClickListener {
    final DownloadStartListener owner;

    DownloadLinkClickListener(DownloadStartListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, DownloadActivity.class);
        owner.context.startActivity(intent);
    }
}
