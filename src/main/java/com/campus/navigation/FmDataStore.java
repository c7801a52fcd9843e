/*
 * Persists two link lists, under the keys "hot" and "daqo", as JSON text in a private
 * SharedPreferences file named "fmData", and rebuilds an FMData from them. Each getter returns the
 * stored text, or a built-in JSON list when nothing is stored, so load always has something to
 * parse. save writes each non-null list back as a one-field wrapper object, the same shape the
 * getters return, so a saved list replaces its default on the next load. Every call goes through
 * one cached preferences instance.
 */
package com.campus.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.campus.bean.FMData;

public class FmDataStore {

    /**
     * Set once by getPrefs and then reused by every later call, whatever Context those calls pass.
     */
    private static SharedPreferences prefs;

    /**
     * Builds a fresh FMData and copies in each list only when its own JSON yields a non-null
     * field. A list that is not copied keeps whatever FMData starts with.
     */
    public static FMData load(Activity activity) {
        FMData data = new FMData();
        try {
            String hot = getHotJson(activity);
            FMData d = JSON.parseObject(hot, FMData.class);
            if (d != null && d.hot != null) {
                data.hot = d.hot;
            }
            String daqo = getDaqoJson(activity);
            d = JSON.parseObject(daqo, FMData.class);
            if (d != null && d.daqo != null) {
                data.daqo = d.daqo;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public static String getDaqoJson(Context context) {
        String daqo = getPrefs(context).getString("daqo", "");
        // The built-in list is only returned, never written back, so it is rebuilt on each call
        // until save or saveDaqo stores something. A stored empty string also brings it back.
        if (TextUtils.isEmpty(daqo)) {
            daqo = "{\"daqo\":[{\"id\":\"109\",\"t\":\"时光电台\",\"u\":\"http://www.imefm.com/\"}," +
                    "{\"id\":\"111\",\"t\":\"百度乐播\",\"u\":\"http://lebo.baidu.com/\"}," +
                    "{\"id\":\"111\",\"t\":\"百度音乐\",\"u\":\"http://music.baidu.com/\"}," +
                    "{\"id\":\"111\",\"t\":\"纯白网络\",\"u\":\"http://www.whitefm.cn/\"}," +
                    "{\"id\":\"111\",\"t\":\"一家茶馆\",\"u\":\"http://www.yjcgfm.com/\"}," +
                    "{\"id\":\"111\",\"t\":\"萤火虫\",\"u\":\"http://mysubi.com/\"}," +
                    "{\"id\":\"111\",\"t\":\"喜马拉雅\",\"u\":\"http://www.ximalaya.com/\"}," +
                    "{\"id\":\"111\",\"t\":\"九酷\",\"u\":\"http://m.9ku.com/fm/\"}," +
                    "{\"id\":\"111\",\"t\":\"咪咕\",\"u\":\"http://fm.migu.cn/\"}," +
                    "{\"id\":\"110\",\"t\":\"心理\",\"u\":\"http://m.xinli001.com/fm/\"}," +

                    "{\"id\":\"111\",\"t\":\"四季电台\",\"u\":\"http://radio.sky31.com/\"}," +
                    "{\"id\":\"111\",\"t\":\"厦门电台\",\"u\":\"http://xmubs.xmu.edu.cn/\"}," +
                    "{\"id\":\"111\",\"t\":\"SND电台\",\"u\":\"http://www.5nd.com/fm/app.html\"}," +


                    "{\"id\":\"111\",\"t\":\"酷听\",\"u\":\"http://m.kting.cn/\"}," +
                    "{\"id\":\"111\",\"t\":\"一听音乐\",\"u\":\"http://m.1ting.com/\"}," +
                    "{\"id\":\"111\",\"t\":\"酷我音乐\",\"u\":\"http://m.kuwo.cn/\"}," +
                    "{\"id\":\"111\",\"t\":\"九酷音乐\",\"u\":\"http://www.9ku.com/\"}," +
                    "{\"id\":\"111\",\"t\":\"天天动听\",\"u\":\"http://m.ttpod.com/\"}," +
                    "{\"id\":\"111\",\"t\":\"DJ总站\",\"u\":\"http://m.ik123.com/\"}," +
                    "{\"id\":\"111\",\"t\":\"365音乐\",\"u\":\"http://m.yue365.com/\"}," +


                    "{\"id\":\"111\",\"t\":\"音悦MV\",\"u\":\"http://www.yinyuetai.com/\"}," +
                    "{\"id\":\"111\",\"t\":\"优酷MV\",\"u\":\"http://music.youku.com/\"}," +
                    "{\"id\":\"111\",\"t\":\"土豆MV\",\"u\":\"http://music.tudou.com/\"}," +
                    "{\"id\":\"111\",\"t\":\"爱奇艺MV\",\"u\":\"http://music.iqiyi.com/\"}" +


                    "]}";
        }
        return daqo;
    }

    /**
     * Each list is written on its own. A null list leaves its stored JSON untouched, so save never
     * clears data.
     */
    public static void save(Context context, FMData jokeData) {
        if (jokeData != null && jokeData.hot != null) {
            // The wrapper key must match the field name, because load parses the whole string into
            // FMData and reads back only that field. For example, the hot list becomes {hot:[...]}
            // and returns as FMData.hot.
            saveHot(context, "{hot:" + JSON.toJSON(jokeData.hot).toString() + "}");
        }
        if (jokeData != null && jokeData.daqo != null) {
            saveDaqo(context, "{daqo:" + JSON.toJSON(jokeData.daqo).toString() + "}");
        }
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background, so an
     * immediate getDaqoJson already sees the new value.
     */
    public static void saveDaqo(Context context, String json) {
        getPrefs(context).edit().putString("daqo", json).apply();
    }


    public static String getHotJson(Context context) {
        String hot = getPrefs(context).getString("hot", "");
        if (TextUtils.isEmpty(hot)) {
            hot = "{\"hot\":[" +
                    "{\"id\":\"100\",\"t\":\"阅读\",\"u\":\"http://yuedu.fm/m/\"}," +
                    "{\"id\":\"111\",\"t\":\"QQ\",\"u\":\"http://y.qq.com/\"}," +
                    "{\"id\":\"101\",\"t\":\"豆瓣\",\"u\":\"http://douban.fm/\"}," +
                    "" +
                    "{\"id\":\"102\",\"t\":\"悦听\",\"u\":\"http://www.weknow.cn/\"}," +
                    "{\"id\":\"111\",\"t\":\"苏比\",\"u\":\"http://mysubi.com/\"}," +
                    "{\"id\":\"102\",\"t\":\"茄子\",\"u\":\"http://m.lizhi.fm\"}," +
                    "{\"id\":\"103\",\"t\":\"蜻蜓\",\"u\":\"http://www.qingting.fm/\"}," +
                    "{\"id\":\"104\",\"t\":\"动听\",\"u\":\"http://fm.dongting.com/\"}," +
                    "{\"id\":\"105\",\"t\":\"凤凰\",\"u\":\"http://diantai.ifeng.com/\"}," +
                    "{\"id\":\"106\",\"t\":\"百度\",\"u\":\"http://fm.baidu.com/\"}," +
                    "{\"id\":\"107\",\"t\":\"虾米\",\"u\":\"http://www.xiami.com/\"}," +
                    "{\"id\":\"108\",\"t\":\"草莓\",\"u\":\"http://caomeifm.com/\"}" +

                    "]}";
        }
        return hot;
    }

    public static void saveHot(Context context, String json) {
        getPrefs(context).edit().putString("hot", json).apply();
    }


    private static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("fmData", Context.MODE_PRIVATE);
        }
        return prefs;
    }
}
