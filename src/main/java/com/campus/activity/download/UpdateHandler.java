/*
 * Handler on the given looper; every message, whatever its what value, just redraws the fragment's
 * download list adapter.
 */
package com.campus.activity.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class UpdateHandler extends Handler {
    final DownloadListFragment fragment;

    UpdateHandler(DownloadListFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        this.fragment.adapter.notifyDataSetChanged();
    }
}
