/*
 * Opens DownloadActivity using the context of the DownloadConfirmListener that created it; it is
 * attached to the toast shown when a confirmed download cannot start at once.
 */
package com.campus.util;

import android.content.Intent;
import android.view.View;

import com.campus.activity.download.DownloadActivity;

class DownloadActivityClickListener implements View.OnClickListener {
    final DownloadConfirmListener owner;

    DownloadActivityClickListener(DownloadConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, DownloadActivity.class);
        owner.context.startActivity(intent);
    }
}
