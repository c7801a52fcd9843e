/*
 * Static entry points for logging a message, a throwable or a tagged message; as written, each
 * call returns without producing any output.
 */
package com.transsion.downloader;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DownloadLog {
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss", Locale.CHINA);

    public static void log(String msg) {
    }

    public static void logThrowable(Throwable throwable) {
    }

    public static void logWithTag(String tag, String content) {
    }
}
