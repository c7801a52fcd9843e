/*
 * Keeps four named lists of picture links (good, hot, funny, daqo) in one private
 * SharedPreferences file, each stored as its own JSON string under the key of the same name. The
 * per-category getters return the stored string, or a built-in default list when nothing is
 * stored, and loadPicData parses all four into a single PicData. savePicData goes the other way,
 * wrapping each non-null list in an object keyed by its category so that the matching getter and
 * parse read it back. Every method shares one cached preferences instance.
 */
package com.campus.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.campus.bean.PicData;

public class PicDataStore {

    /**
     * Shared by every method and filled on the first call to getPreferences, so later calls reuse
     * it no matter which Context they pass.
     */
    private static SharedPreferences preferences;

    /**
     * Returns the cached "picData" preferences; the Context is only consulted the first time, when
     * the cache is still null.
     */
    private static SharedPreferences getPreferences(Context context) {
        // The null check is not synchronized, so two threads arriving at once may each call
        // getSharedPreferences; both get the same named file.
        if (null == preferences) {
            preferences = context.getSharedPreferences("picData", Context.MODE_PRIVATE);
        }
        return preferences;
    }

    /**
     * Builds one PicData by parsing each category's JSON on its own and copying only that
     * category's field, so a stored string that holds other fields cannot overwrite the other
     * lists.
     */
    public static PicData loadPicData(Activity context) {
        // Starts from a fresh object, so any category that fails or parses to null keeps whatever
        // value the PicData constructor gives it.
        PicData result = new PicData();
        // One try block covers all four parses in the order good, hot, funny, daqo; if for example
        // the hot string throws, good is already copied but funny and daqo are skipped.
        try {
            // The getter never returns an empty string, since it substitutes a default, so this
            // parse always receives either stored text or the built-in list.
            PicData good = JSON.parseObject(getGoodJson(context), PicData.class);
            // The field check guards against JSON that parses but lacks the "good" array, such as
            // a string saved under the wrong key.
            if (null != good && null != good.good) {
                result.good = good.good;
            }

            PicData hot = JSON.parseObject(getHotJson(context), PicData.class);
            if (null != hot && null != hot.hot) {
                result.hot = hot.hot;
            }

            PicData funny = JSON.parseObject(getFunnyJson(context), PicData.class);
            if (null != funny && null != funny.funny) {
                result.funny = funny.funny;
            }

            PicData daqo = JSON.parseObject(getDaqoJson(context), PicData.class);
            if (null != daqo && null != daqo.daqo) {
                result.daqo = daqo.daqo;
            }

        } catch (Exception e) {
            // The failure is only printed; the caller still gets the partly filled result, not an
            // exception.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Writes each non-null list of data back under its own key. A null data does nothing, and a
     * null field leaves that category's earlier stored string, or its default, untouched.
     */
    public static void savePicData(Context context, PicData data) {
        if (null != data) {
            if (null != data.good) {
                // The wrapper key matches the field name, so loadPicData's parse of "{good:[...]}"
                // fills data.good again; the key is unquoted here, unlike in the built-in
                // defaults.
                saveGoodJson(context, "{good:" + JSON.toJSON(data.good).toString() + "}");
            }
            if (null != data.hot) {
                saveHotJson(context, "{hot:" + JSON.toJSON(data.hot).toString() + "}");
            }
            if (null != data.funny) {
                saveFunnyJson(context, "{funny:" + JSON.toJSON(data.funny).toString() + "}");
            }
            if (null != data.daqo) {
                saveDaqoJson(context, "{daqo:" + JSON.toJSON(data.daqo).toString() + "}");
            }
        }
    }

    /**
     * Overwrites the "daqo" entry with the given text as is; nothing checks that it is valid JSON.
     * apply() writes to disk in the background, but the in-memory value is visible to the next
     * read at once.
     */
    public static void saveDaqoJson(Context context, String daqoJson) {
        getPreferences(context).edit().putString("daqo", daqoJson).apply();
    }

    /**
     * Returns the stored daqo JSON, or the built-in default list when the key is missing or was
     * saved as an empty string.
     */
    public static String getDaqoJson(Context context) {
        SharedPreferences preferences = getPreferences(context);
        // A missing key yields "", which the check below treats like an explicitly saved empty
        // string.
        String json = preferences.getString("daqo", "");

        //规定现有数据
        String Json = null;
        // For example, on first run nothing is stored, so the default below is returned; once
        // saveDaqoJson stores any non-empty text, that text is returned instead.
        if (TextUtils.isEmpty(json)) {
            // Each default entry has an id, a title t and a URL u inside a "daqo" array; several
            // entries share an id, so id cannot serve as a unique key.
            Json = "{\"daqo\":[{\"id\":\"mnb_002\",\"t\":\"\u59b9\u5b50\u56fe\",\"u\":\"http://www.mzitu.com/\"},{\"id\":\"mnb_003\",\"t\":\"\u4e5d\u59b9\u56fe\u793e\",\"u\":\"http://www.99mm.me/\"},{\"id\":\"mnb_004\",\"t\":\"\u59b9\u59b9\u56fe\",\"u\":\"http://m.mmjpg.com/\"},{\"id\":\"mnb_004\",\"t\":\"92\u7f8e\u5973\",\"u\":\"http://92mntu.com/\"},{\"id\":\"mnb_004\",\"t\":\"\u9152\u5427\u59b9\",\"u\":\"http://m.ksfsky.com/\"},{\"id\":\"mnb_004\",\"t\":\"\u4eba\u4f53\u827a\u672f\",\"u\":\"http://m.gtmm.net/\"},{\"id\":\"mnb_005\",\"t\":\"\u7f8e\u5973\u56fe\u7247\",\"u\":\"http://m.ilovgou.com/\"},{\"id\":\"mnb_005\",\"t\":\"\u7f8e\u7709\u5199\u771f\",\"u\":\"http://www.mm359.com/\"},{\"id\":\"tp_010\",\"t\":\"\u7f8e\u5973\u5199\u771f\",\"u\":\"http://m.rtt8.com/\"},{\"id\":\"tp_024\",\"t\":\"\u5c24\u679c\u7f51\",\"u\":\"https://m.ugirls.com/\"},{\"id\":\"mnb_006\",\"t\":\"B\u7d20\u6750\",\"u\":\"http://www.bsucai.com/\"},{\"id\":\"mnb_006\",\"t\":\"\u7f8e\u5973\u56fe\u7247\",\"u\":\"http://www.ylzzd.com/\"},{\"id\":\"mnb_006\",\"t\":\"\u4e03\u8272\u56fe\",\"u\":\"http://www.7setu.com/\"},{\"id\":\"mnb_007\",\"t\":\"\u82e5\u5170\u7f51\",\"u\":\"http://www.rolan.wang/\"},{\"id\":\"tp_020\",\"t\":\"\u56fe\u4e50\u5199\u771f\",\"u\":\"http://wap.picl.cn/\"},{\"id\":\"mnb_008\",\"t\":\"\u65e5\u97e9\u7f8e\u5973\",\"u\":\"http://m.wamen.net/\"},{\"id\":\"mnb_009\",\"t\":\"\u7f8e\u5973\u56fe\u7247\",\"u\":\"http://m.xgxz.com/\"},{\"id\":\"mnb_0010\",\"t\":\"\u5973\u513f\u56fd\",\"u\":\"http://m.nrgmm.cn/\"},{\"id\":\"mnb_011\",\"t\":\"\u4f18\u59ff\u7f8e\u5973\",\"u\":\"http://m.youzi4.com/\"},{\"id\":\"mnb_012\",\"t\":\"\u8349\u5854\u56fe\u5e93\",\"u\":\"http://www.caota.cc/\"},{\"id\":\"mnb_012\",\"t\":\"\u5f00\u5fc3\u7f8e\u5973\",\"u\":\"http://www.mmkaixin.com/\"},{\"id\":\"mnb_013\",\"t\":\"\u4f18\u96c5\u7f8e\u5973\",\"u\":\"http://m.umei.cc/\"},{\"id\":\"mnb_014\",\"t\":\"\u5029\u4e3d\u7f8e\u5973\",\"u\":\"http://m.7160.com/\"},{\"id\":\"mnb_015\",\"t\":\"\u7f8e\u684c\u7f8e\u5973\",\"u\":\"http://m.win4000.com/\"},{\"id\":\"mnb_016\",\"t\":\"\u857e\u4e1d\u7f8e\u7709\",\"u\":\"http://m.lacemz.com/\"},{\"id\":\"mnb_018\",\"t\":\"MM131\",\"u\":\"http://www.mm131.com/\"},{\"id\":\"mnb_019\",\"t\":\"\u4f18\u7f8e\u9ad8\u6e05\",\"u\":\"http://www.umei.cc/\"},{\"id\":\"mnb_019\",\"t\":\"\u56fe\u7247\u5927\u5168\",\"u\":\"http://www.27270.com/\"},{\"id\":\"mnb_021\",\"t\":\"\u6f02\u4eae\u7f8e\u5973\",\"u\":\"https://plmm.com.cn/\"},{\"id\":\"mnb_022\",\"t\":\"\u770b\u56fe\u6e7e\",\"u\":\"http://www.kpic.xin/\"},{\"id\":\"mnb_023\",\"t\":\"\u4f18\u4f18\u7f8e\u5973\",\"u\":\"http://www.uumnt.com/\"},{\"id\":\"mnb_024\",\"t\":\"\u6027\u611f\u7f8e\u5973\",\"u\":\"http://tu.jiachong.net/meinvtupian/\"},{\"id\":\"mnb_026\",\"t\":\"\u597d123\u7f8e\u5973\",\"u\":\"http://pic.hao123.com/meinv\"},{\"id\":\"mnb_027\",\"t\":\"\u7f8e\u5973\u5927\u5168\",\"u\":\"http://www.meituri.com/\"},{\"id\":\"mnb_032\",\"t\":\"\u4eba\u4f53\u827a\u672f\",\"u\":\"http://m.chuntiancat.com/\"},{\"id\":\"mnb_032\",\"t\":\"\u6027\u611f\u7f8e\u5973\",\"u\":\"http://www.260111.com/\"},{\"id\":\"mnb_032\",\"t\":\"\u591c\u8272\u7f8e\u5973\",\"u\":\"http://m.yesemn.com/\"},{\"id\":\"mnb_032\",\"t\":\"\u7f8e\u5973\u56fe\u7247\",\"u\":\"http://www.eafei.com/\"},{\"id\":\"mnb_032\",\"t\":\"\u7b2c\u4e00\u4e1d\u6240\",\"u\":\"http://m.001si.com/\"},{\"id\":\"mnb_032\",\"t\":\"92\u7f8e\u5973\u9986\",\"u\":\"https://m.92tp.com/\"},{\"id\":\"mnb_032\",\"t\":\"\u6797\u59b9\u59b9\",\"u\":\"http://www.msgao.com/meinv/\"},{\"id\":\"mnb_032\",\"t\":\"\u5f88\u7f8e\u7f51\",\"u\":\"http://henmeiwang.com/\"},{\"id\":\"mnb_032\",\"t\":\"\u732b\u8df3\u4eba\u4f53\",\"u\":\"http://m.maotiao.com/\"},{\"id\":\"mnb_032\",\"t\":\"\u4eba\u4f53\u827a\u672f\",\"u\":\"http://m.gtmm.net/\"},{\"id\":\"mnb_032\",\"t\":\"\u6821\u82b1\u7f8e\u5973\",\"u\":\"http://www.m4493.cn/\"},{\"id\":\"mnb_032\",\"t\":\"\u6e05\u7eaf\u7f8e\u5973\",\"u\":\"http://www.duotoo.com/qingchunmeinv/\"},{\"id\":\"mnb_032\",\"t\":\"\u7f8e\u597386\",\"u\":\"http://m.17786.com/\"}]}";
        } else {
            Json = json;
        }
        return Json;
    }

    /**
     * Same lookup as getDaqoJson, for the "funny" key: the stored string if it is non-empty,
     * otherwise the built-in list.
     */
    public static String getFunnyJson(Context context) {
        SharedPreferences preferences = getPreferences(context);
        String json = preferences.getString("funny", "");

        //规定现有数据
        String Json = null;
        if (TextUtils.isEmpty(json)) {
            // Default "funny" array with id, t and u per entry; ids repeat here too.
            Json = "{\"funny\":[{\"id\":\"tp_001\",\"t\":\"\u5185\u6db5\u56fe\",\"u\":\"http://www.tucao123.com/phone/\"},{\"id\":\"tp_001\",\"t\":\"GIF\u51fa\u5904\",\"u\":\"http://www.7xoo.com/\"},{\"id\":\"tp_002\",\"t\":\"\u80e1\u641e\u5427\",\"u\":\"http://www.hugaoba.com/\"},{\"id\":\"tp_003\",\"t\":\"\u56fe\u8bf4\u516b\u9053\",\"u\":\"http://tuku.hugaoba.com/\"},{\"id\":\"tp_003\",\"t\":\"\u5f00\u5fc3\u56e7\u56fe\",\"u\":\"http://www.yougulu.com/\"},{\"id\":\"tp_003\",\"t\":\"\u597d\u63d0\u52b2\",\"u\":\"http://m.haotijin.com/\"},{\"id\":\"tp_003\",\"t\":\"gif\u56fe\u5e93\",\"u\":\"http://h5.mse.360.cn/product/gif.html\"}]}";
        } else {
            Json = json;
        }
        return Json;
    }

    /**
     * Replaces the "funny" entry with the given text, unvalidated and written asynchronously by
     * apply().
     */
    public static void saveFunnyJson(Context context, String funnyJson) {
        getPreferences(context).edit().putString("funny", funnyJson).apply();
    }

    /**
     * Same lookup as the other getters, for the "good" key, falling back to the built-in list
     * below when the stored value is empty or absent.
     */
    public static String getGoodJson(Context context) {
        SharedPreferences preferences = getPreferences(context);
        String json = preferences.getString("good", "");

        String Json = null;
        if (TextUtils.isEmpty(json)) {
            // Some default URLs carry query values both percent-encoded and as raw escaped
            // characters; they are returned exactly as written here.
            Json = "{\"good\":[{\"id\":\"mn_001\",\"t\":\"\u660e\u661f\",\"u\":\"http://image.baidu.com/wisebrowse/index?tag1=%E6%98%8E%E6%98%9F&tag2=%E5%85%A8%E9%83%A8&tag3=&pn=0&rn=10&from=index#/home\"},{\"id\":\"mn_002\",\"t\":\"\u8bf1\u60d1\",\"u\":\"http://image.baidu.com/wisebrowse/index?tag1=\u7f8e\u5973&tag2=\u8bf1\u60d1&tag3=&pn=0&rn=10#/home\"},{\"id\":\"mn_003\",\"t\":\"\u6e05\u7eaf\",\"u\":\"http://image.baidu.com/wisebrowse/index?tag1=\u7f8e\u5973&tag2=\u6e05\u7eaf&tag3=&pn=0&rn=10#/home\"},{\"id\":\"mn_004\",\"t\":\"\u6821\u82b1\",\"u\":\"http://image.baidu.com/wisebrowse/index?tag1=\u7f8e\u5973&tag2=\u6821\u82b1&tag3=&pn=0&rn=10#/home\"},{\"id\":\"mn_005\",\"t\":\"\u52a8\u6f2b\",\"u\":\"http://image.baidu.com/wisebrowse/index?tag1=%E5%8A%A8%E6%BC%AB&tag2=%E5%85%A8%E9%83%A8&tag3=&pn=0&rn=10#/home\"},{\"id\":\"mn_006\",\"t\":\"\u7f8e\u5973\",\"u\":\"http://image.baidu.com/wisebrowse/index?tag1=%E7%BE%8E%E5%A5%B3&tag2=%E5%85%A8%E9%83%A8&tag3=&pn=0&rn=10#/home\"},{\"id\":\"mn_008\",\"t\":\"\u5ba0\u7269\",\"u\":\"http://image.baidu.com/wisebrowse/index?tag1=%E5%AE%A0%E7%89%A9&tag2=%E5%85%A8%E9%83%A8&tag3=&pn=0&rn=10#/home\"},{\"id\":\"mn_009\",\"t\":\"\u6c7d\u8f66\",\"u\":\"http://image.baidu.com/wisebrowse/index?tag1=%E6%B1%BD%E8%BD%A6&tag2=%E5%85%A8%E9%83%A8&tag3=&pn=0&rn=10#/home\"},{\"id\":\"mn_007\",\"t\":\"\u751c\u7f8e\",\"u\":\"http://pic.sogou.com/pic/catelist.jsp?statref=home_category&category=\u7f8e\u5973&tag=\u5199\u771f#!tag%3D\u751c\u7f8e\"},{\"id\":\"mn_010\",\"t\":\"\u53ef\u7231\",\"u\":\"http://pic.sogou.com/pic/catelist.jsp?statref=home_category&category=%E7%BE%8E%E5%A5%B3&tag=%E5%86%99%E7%9C%9F&v=5&uID=EmdKyGynZb2eolD3#!tag%3D%E5%8F%AF%E7%88%B1\"},{\"id\":\"mn_011\",\"t\":\"\u59b9\u7eb8\",\"u\":\"http://pic.sogou.com/pic/catelist.jsp?statref=home_category&category=%E7%BE%8E%E5%A5%B3&tag=%E5%86%99%E7%9C%9F&v=5&uID=EmdKyGynZb2eolD3#!tag%3D%E5%A6%B9%E7%BA%B8\"},{\"id\":\"mn_012\",\"t\":\"\u8f66\u6a21\",\"u\":\"http://pic.sogou.com/pic/catelist.jsp?statref=home_category&category=%E7%BE%8E%E5%A5%B3&tag=%E5%86%99%E7%9C%9F&v=5&uID=EmdKyGynZb2eolD3#!tag%3D%E8%BD%A6%E6%A8%A1\"}]}";
        } else {
            Json = json;
        }
        return Json;
    }

    /**
     * Replaces the "good" entry; savePicData calls this with the wrapped "{good:...}" form that
     * loadPicData expects.
     */
    public static void saveGoodJson(Context context, String goodJson) {
        getPreferences(context).edit().putString("good", goodJson).apply();
    }

    /**
     * Same lookup for the "hot" key, returning the stored string when non-empty and the default
     * list otherwise.
     */
    public static String getHotJson(Context context) {
        SharedPreferences preferences = getPreferences(context);
        String json = preferences.getString("hot", "");

        String Json = null;
        if (TextUtils.isEmpty(json)) {
            // Default "hot" array; its entries follow the same id, t, u shape as the other
            // categories.
            Json = "{\"hot\":[{\"id\":\"tp_001\",\"t\":\"\u597d\u641c\u56fe\u7247\",\"u\":\"http://m.image.haosou.com/z\"},{\"id\":\"tp_001\",\"t\":\"\u767e\u5ea6\u56fe\u7247\",\"u\":\"http://image.baidu.com/channel?c=%E7%BE%8E%E5%A5%B3\"},{\"id\":\"tp_001\",\"t\":\"\u817e\u8baf\u60a6\u56fe\",\"u\":\"http://info.3g.qq.com/g/s?aid=image\"},{\"id\":\"tp_002\",\"t\":\"\u7f51\u6613\u56fe\u96c6\",\"u\":\"http://3g.163.com/touch/photo/\"},{\"id\":\"tp_003\",\"t\":\"\u65b0\u6d6a\u56fe\u7247\",\"u\":\"http://photo.sina.cn/\"},{\"id\":\"tp_004\",\"t\":\"\u641c\u72d0\u56fe\u7247\",\"u\":\"http://m.sohu.com/c/5933/?_once_=000025_top_tuku_v3\"},{\"id\":\"tp_005\",\"t\":\"\u5112\u8c79\u56fe\u7247\",\"u\":\"http://img.roboo.com/\"},{\"id\":\"tp_006\",\"t\":\"\u6613\u67e5\u7f8e\u56fe\",\"u\":\"http://mm.yicha.cn/sti2/static/index.html\"},{\"id\":\"tp_007\",\"t\":\"\u8702\u9e1f\u56fe\u8d4f\",\"u\":\"http://m.fengniao.com/image.php\"},{\"id\":\"tp_008\",\"t\":\"\u56fe\u7247\u4e4b\u5bb6\",\"u\":\"http://m.tupianzj.com/\"},{\"id\":\"tp_011\",\"t\":\"\u82b1\u74e3\u7f8e\u5973\",\"u\":\"http://huaban.com/favorite/beauty/\"},{\"id\":\"tp_012\",\"t\":\"\u534e\u58f0\u7f8e\u5973\",\"u\":\"http://bbs.voc.com.cn/3g/mm/\"},{\"id\":\"tp_009\",\"t\":\"\u56fe\u7247\u5427\",\"u\":\"http://m.tpb.cn/\"},{\"id\":\"tp_014\",\"t\":\"\u552f\u7f8e\u56fe\u5e93\",\"u\":\"http://m.wmpic.me/\"},{\"id\":\"tp_015\",\"t\":\"\u7f8e\u5973\u6b6a\u6b6a\",\"u\":\"http://yy.18183.com/\"},{\"id\":\"tp_017\",\"t\":\"poco\",\"u\":\"http://m.poco.cn/\"},{\"id\":\"mnb_017\",\"t\":\"onlylady\",\"u\":\"http://m.onlylady.com/pic/\"},{\"id\":\"tp_018\",\"t\":\"\u5600\u5495\",\"u\":\"http://www.digu.com/\"},{\"id\":\"tp_021\",\"t\":\"\u5806\u7cd6\",\"u\":\"http://m.duitang.com/\"},{\"id\":\"tp_022\",\"t\":\"\u8f7b\u6742\u5fd7\",\"u\":\"http://at.yoka.com/common_m_index_0.html\"}]}";
        } else {
            Json = json;
        }
        return Json;
    }

    /**
     * Replaces the "hot" entry with the given text; an empty string here makes getHotJson fall
     * back to its default again.
     */
    public static void saveHotJson(Context context, String hotJson) {
        getPreferences(context).edit().putString("hot", hotJson).apply();
    }
}
