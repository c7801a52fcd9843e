package com.campus.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/** Tells the media store about changed files. */
public class MediaUtils {

    /** Has the gallery scan the file again (added, changed or deleted). */
    public static void refreshGallery(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
        context.sendBroadcast(intent);
    }
}
