package app.core.util;

import android.net.Uri;
import android.text.TextUtils;

/** File names from addresses. */
public class FileNameUtils {

    /** The last path segment of the URL (no query), or a name made from its hash. */
    public static String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String name = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            name = String.valueOf(Math.abs(url.hashCode()));
        }
        return name.replaceAll("[\\\\/:*?\"<>|]", "_");
    }
}
