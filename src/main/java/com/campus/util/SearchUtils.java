package com.campus.util;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import app.common.settings.AppSettings;

/**
 * The search engines the settings can choose from (AppSettings.getSearchEngine is the index):
 * the result page template and the suggestion template of each ("%s" for the words).
 */
public class SearchUtils {
    /** name, result page, suggestions (OpenSearch JSON: ["words",["s1","s2"]]) */
    private static final String[][] ENGINES = {
            {"百度", "https://www.baidu.com/s?wd=%s", "https://suggestion.baidu.com/su?wd=%s&action=opensearch&ie=utf-8"},
            {"必应", "https://cn.bing.com/search?q=%s", "https://api.bing.com/osjson.aspx?query=%s"},
            {"搜狗", "https://www.sogou.com/web?query=%s", "https://suggestion.baidu.com/su?wd=%s&action=opensearch&ie=utf-8"},
            {"360搜索", "https://www.so.com/s?q=%s", "https://suggestion.baidu.com/su?wd=%s&action=opensearch&ie=utf-8"},
            {"谷歌", "https://www.google.com/search?q=%s", "https://suggestqueries.google.com/complete/search?client=firefox&q=%s"}
    };

    /** Placeholder icon colours of the engines (no art is shipped): one solid square each. */
    private static final int[] ICON_COLORS = {0xFF2932E1, 0xFF008373, 0xFFFF6A00, 0xFF19B955, 0xFFEA4335};

    private static int index() {
        int index = AppSettings.getSearchEngine();
        return index >= 0 && index < ENGINES.length ? index : 0;
    }

    /** The result page template of the chosen engine. */
    public static String getSearchEngineUrl() {
        return ENGINES[index()][1];
    }

    public static String getSearchUrlTemplate() {
        return getSearchEngineUrl();
    }

    /** The template UrlHelper.buildSearchUrl fills in. */
    public static String getSearchEngine() {
        return getSearchEngineUrl();
    }

    /** The suggestion template of the chosen engine. */
    public static String getSuggestionUrl() {
        return ENGINES[index()][2];
    }

    public static String getCurrentEngineName() {
        return ENGINES[index()][0];
    }

    public static String[] getEngineNames() {
        String[] names = new String[ENGINES.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = ENGINES[i][0];
        }
        return names;
    }

    /** PNG bytes of the engine's icon, or null for an index out of the list. */
    public static byte[] getEngineIcon(int index) {
        if (index < 0 || index >= ENGINES.length) {
            return null;
        }
        Bitmap icon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        icon.eraseColor(ICON_COLORS[index]);
        return BitmapUtil.toBytes(icon);
    }

    /** The engines as [{t: name, icon: base64 PNG}]. */
    public static JSONArray getSearchEngines() {
        JSONArray engines = new JSONArray();
        for (int i = 0; i < ENGINES.length; i++) {
            JSONObject item = new JSONObject();
            item.put("t", ENGINES[i][0]);
            item.put("icon", Base64.encodeToString(getEngineIcon(i), Base64.NO_WRAP));
            engines.add(item);
        }
        return engines;
    }

    /** The bytes of a base64 icon, or null. */
    public static byte[] toIconBytes(String icon) {
        if (TextUtils.isEmpty(icon)) {
            return null;
        }
        try {
            return Base64.decode(icon, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
