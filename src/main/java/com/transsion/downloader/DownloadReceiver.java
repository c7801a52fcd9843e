package com.transsion.downloader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Taps on the download notifications. Action 1 (running, paused or failed) opens the download list
 * through the browser's start screen; action 2 (complete) opens the file.
 */
public class DownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int action = intent.getIntExtra("action", 0);
        DownloadBean bean = intent.getParcelableExtra("download_item");
        if (action == 2 && bean != null) {
            DownloadHelpers.openDownloadedFile(context, bean);
        } else if (action == 1) {
            Intent listIntent = new Intent();
            listIntent.setClassName(context.getPackageName(), "com.campus.activity.BrowserActivity");
            listIntent.putExtra("from_notification", true);
            listIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(listIntent);
        }
    }
}
