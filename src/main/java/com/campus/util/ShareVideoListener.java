/*
 * Dialog button handler that dismisses the dialog and starts an activity for the action
 * "campus.intent.action.video", with the request URL and the title passed as the "url" and "title"
 * extras.
 */
package com.campus.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.campus.widget.dialog.CustomDialog;
import com.transsion.downloader.DownloadRequest;

final class ShareVideoListener implements CustomDialog.OnButtonClickListener {
    final Context context;
    final String title;
    final DownloadRequest request;

    ShareVideoListener(DownloadRequest request, String title, Context context) {
        this.request = request;
        this.title = title;
        this.context = context;
    }

    @Override
    public void onButtonClick(CustomDialog dialog) {
        dialog.dismissDialog();
        // Any exception thrown while starting, such as when no activity handles the action, is
        // only printed, so a failed start does not leave this method.
        try {
            Intent intent = new Intent("campus.intent.action.video");
            // FLAG_ACTIVITY_NEW_TASK lets the start work even when the held Context is not an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putString("url", request.getUrl());
            bundle.putString("title", title);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
