/*
 * Null-safe emptiness tests: a string through TextUtils.isEmpty, and a list when it is null or has
 * size zero.
 */
package com.transsion.downloader;

import android.text.TextUtils;

import java.util.List;

public class EmptyChecks {
    public static boolean isEmpty(String src) {
        return TextUtils.isEmpty(src);
    }

    public static boolean isEmpty(List list) {
        return list == null || list.size() == 0;
    }
}
