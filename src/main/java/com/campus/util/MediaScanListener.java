/*
 * Media scan completion callback that ignores the scanned path and URI.
 */
package com.campus.util;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    @Override
    public void onScanCompleted(String path, Uri uri) {

    }
}
