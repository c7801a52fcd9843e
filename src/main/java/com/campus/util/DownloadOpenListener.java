/*
 * Click handler that opens DownloadActivity with the Context of the RenameConfirmListener it was
 * built from; that listener passes itself in when it shows its start toast.
 */
package com.campus.util;

import android.content.Intent;
import android.view.View;

import com.campus.activity.download.DownloadActivity;

class DownloadOpenListener implements android.view.View.OnClickListener {
    final RenameConfirmListener confirmListener;

    DownloadOpenListener(RenameConfirmListener _this) {
        confirmListener = _this;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(confirmListener.context, DownloadActivity.class);
        confirmListener.context.startActivity(intent);
    }
}
