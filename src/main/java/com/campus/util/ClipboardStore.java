package com.campus.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

/** The copied texts that ClipboardManager2 recorded (cache key "clipboard_key"). */
public class ClipboardStore {
    private static final String CLIPBOARD_KEY = "clipboard_key";

    /** The recorded texts, newest last; empty when none. */
    public static String[] getHistory() {
        String value = LocalCacheManager.get(CLIPBOARD_KEY);
        if (TextUtils.isEmpty(value)) {
            return new String[0];
        }
        try {
            JSONArray array = JSON.parseArray(value);
            String[] items = new String[array.size()];
            for (int i = 0; i < items.length; i++) {
                items[i] = array.getString(i);
            }
            return items;
        } catch (Exception e) {
            return new String[0];
        }
    }
}
