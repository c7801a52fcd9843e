/*
 * Static helpers that keep the navigation category lists and per-tab hot articles as JSON strings
 * in the private "navsite" SharedPreferences file. The getters fall back to built-in JSON arrays
 * when nothing is stored. The save methods overwrite the same keys and write asynchronously
 * through apply(). The two loaders read bundled assets: one parses home feed items, the other
 * fills SuggestLinkDao with site links.
 */
package com.campus.website.nav;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.database.SuggestLinkDao;

import com.alibaba.fastjson.JSON;
import com.campus.browser.bean.RecommendItem;
import com.campus.browser.bean.SuggestLinkItem;
import com.campus.util.FileUtils;

import app.core.util.IOUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class NavConfig {
    /**
     * Created on the first getPrefs call from whatever context is passed, then shared by every
     * later call.
     */
    private static SharedPreferences prefs;

    /**
     * Returns the stored "more_category" JSON. If it is absent or empty, returns a default
     * one-element array whose entry has name, id, type "tab" and color fields.
     */
    public static String getMoreCategory(Context context) {
        String more_category = getPrefs(context).getString("more_category", "");
        if (TextUtils.isEmpty(more_category)) {
            more_category = "[{\"name\":\"精彩\",\"id\":\"11348\",\"type\":\"tab\",\"color\":\"#ff0000\"}]";
        }
        return more_category;
    }

    /**
     * The key is "hot_article" followed by the tab name, so tab "news" reads "hot_articlenews". A
     * missing value yields an empty string, never null.
     */
    public static String getHotArticle(Context context, String tabName) {
        String hot_article = getPrefs(context).getString("hot_article" + tabName, "");
        if (TextUtils.isEmpty(hot_article)) {
            hot_article = "";
        }
        return hot_article;
    }

    /**
     * Parses the asset "home_conf/feeds" as a JSON array of RecommendItem. Returns null if reading
     * or parsing throws, so callers must handle null.
     */
    public static List<RecommendItem> loadHomeFeeds() {
        List<RecommendItem> list = null;
        try {
            String json = FileUtils.readAssetText("home_conf/feeds");
            list = JSON.parseArray(json, RecommendItem.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Uses the same "hot_article" plus tab name key that getHotArticle reads.
     */
    public static void saveHotArticle(Context context, String tabName, String hot_article) {
        getPrefs(context).edit().putString("hot_article" + tabName, hot_article).apply();
    }

    /**
     * Falls back to a default nine-entry array when nothing is stored. Each entry has name, id and
     * type, and the video entry also has a from field.
     */
    public static String getMyCategory(Context context) {
        String my_category = getPrefs(context).getString("my_category", "");
        if (TextUtils.isEmpty(my_category)) {
            my_category = "[{\"name\":\"娱乐\",\"id\":\"9\",\"type\":\"article\"},{\"name\":\"视频\",\"id\":\"0\",\"type\":\"video\",\"from\":\"sougou\"},{\"name\":\"体育\",\"id\":\"8\",\"type\":\"article\"},{\"name\":\"星座\",\"id\":\"1014\",\"type\":\"article\"},{\"name\":\"心理\",\"id\":\"10468\",\"type\":\"article\"},{\"name\":\"教育\",\"id\":\"11\",\"type\":\"article\"},{\"name\":\"意林\",\"id\":\"792\",\"type\":\"article\"},{\"name\":\"每日英语\",\"id\":\"11815\",\"type\":\"article\"},{\"name\":\"文艺\",\"id\":\"11656\",\"type\":\"article\"}]";
        }

        return my_category;
    }

    /**
     * Returns an empty string when the key is missing.
     */
    public static String getString(Context context, String key) {
        String value = getPrefs(context).getString(key, "");
        return value;
    }

    /**
     * Reads the asset "top_website.dat" line by line and splits each line on ';'. It stores one
     * SuggestLinkItem per line through SuggestLinkDao, using field 0 as the title and field 1 as
     * the URL. For example, "abc;xyz" becomes title "abc" and url "xyz", and any fields after the
     * second are ignored.
     */
    public static void loadTopWebsites() {
        BufferedReader bufferedReader = null;
        List<List> dataList = null;
        try {
            String string = FileUtils.readAssetText("top_website.dat");
            InputStream ins = new ByteArrayInputStream(string.getBytes());
            bufferedReader = new BufferedReader(new InputStreamReader(ins, "utf-8"));
            String line;
            dataList = new ArrayList<List>();
            while ((line = bufferedReader.readLine()) != null) {
                // The blank test uses a copy with spaces removed, so lines of only spaces are
                // skipped. The split below uses the original line, so spaces inside fields are
                // kept.
                String removeSpace = line.replaceAll(" ", "");
                if (removeSpace.length() > 0) {
                    String[] split = line.split(";");
                    List<String> content = new ArrayList<String>();
                    for (String s : split) {
                        content.add(s);
                    }
                    dataList.add(content);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs whether or not reading succeeded, so the reader is closed in every case.
            IOUtils.close(bufferedReader);
        }

        // Items are created only after the whole file has been parsed. The loop runs once per
        // non-blank line, in file order.
        for (List list : dataList) {
            SuggestLinkItem item = new SuggestLinkItem();
            item.title = list.get(0).toString();
            item.url = list.get(1).toString();
            SuggestLinkDao.getInstance().create(item);
        }
    }

    /**
     * A null or empty value leaves any stored value untouched instead of clearing it.
     */
    public static void putStringIfPresent(Context context, String key, String value) {
        if (!TextUtils.isEmpty(value))
            getPrefs(context).edit().putString(key, value).apply();
    }

    /**
     * Returns the stored "other_category" JSON. Otherwise it returns a longer default array,
     * mostly of type "article", with one "pic" entry.
     */
    public static String getOtherCategory(Context context) {
        String other_category = getPrefs(context).getString("other_category", "");
        if (TextUtils.isEmpty(other_category)) {
            other_category = "[{\"name\":\"NBA\",\"id\":\"1068\",\"type\":\"article\"},{\"name\":\"娱乐圈\",\"id\":\"11687\",\"type\":\"article\"},{\"name\":\"心里FM\",\"id\":\"11000\",\"type\":\"article\"},{\"name\":\"星座屋\",\"id\":\"12227\",\"type\":\"article\"},{\"name\":\"微语录\",\"id\":\"10474\",\"type\":\"article\"},{\"name\":\"拇指阅读\",\"id\":\"10645\",\"type\":\"article\"},{\"name\":\"左岸阅读\",\"id\":\"690\",\"type\":\"article\"},{\"name\":\"花边读书\",\"id\":\"11268\",\"type\":\"article\"},{\"name\":\"十点阅读\",\"id\":\"11701\",\"type\":\"article\"},{\"name\":\"China\",\"id\":\"11736\",\"type\":\"article\"},{\"name\":\"Culture\",\"id\":\"11740\",\"type\":\"article\"},{\"name\":\"Sports\",\"id\":\"11742\",\"type\":\"article\"},{\"name\":\"冷笑话\",\"id\":\"11694\",\"type\":\"article\"},{\"name\":\"情爱\",\"id\":\"972\",\"type\":\"article\"},{\"name\":\"女人香\",\"id\":\"11038\",\"type\":\"article\"},{\"name\":\"青音\",\"id\":\"11822\",\"type\":\"article\"},{\"name\":\"一颗青杏\",\"id\":\"13358\",\"type\":\"article\"},{\"name\":\"心理FM\",\"id\":\"11000\",\"type\":\"article\"},{\"name\":\"十点读书\",\"id\":\"11701\",\"type\":\"article\"},{\"name\":\"花边阅读\",\"id\":\"11268\",\"type\":\"article\"},{\"name\":\"健康\",\"id\":\"10802\",\"type\":\"article\"},{\"name\":\"花瓣\",\"id\":\"1156\",\"type\":\"pic\"}]";
        }

        return other_category;
    }

    /**
     * Overwrites the key that getMyCategory reads.
     */
    public static void saveMyCategory(Context context, String my_category) {
        getPrefs(context).edit().putString("my_category", my_category).apply();
    }

    /**
     * Opens the "navsite" file with MODE_PRIVATE only when the cache is empty. Later context
     * arguments are ignored.
     */
    private static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("navsite", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    /**
     * Overwrites the key that getOtherCategory reads.
     */
    public static void saveOtherCategory(Context context, String other_category) {
        getPrefs(context).edit().putString("other_category", other_category).apply();
    }


}
