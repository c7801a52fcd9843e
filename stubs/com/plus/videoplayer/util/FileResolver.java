// Stand-in for com.plus.videoplayer.util.FileResolver (the video player SDK's helper, not served):
// turns a file:// URI, a bare path or a content:// URI that names its file in the "_data" column
// into the File behind it.
package com.plus.videoplayer.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;

public class FileResolver {

    /**
     * Returns null when the URI is null or names no file.
     */
    public static File resolveFile(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            return uri.getPath() == null ? null : new File(uri.getPath());
        }
        if ("content".equals(scheme)) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
                if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                    return new File(cursor.getString(0));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }
}
