/*
 * Stores three link lists, under the keys "good", "hot" and "daqo", as JSON text in a private
 * SharedPreferences file named "jokeData", and turns them back into a JokeData. load reads good,
 * then hot, then daqo. Each getter falls back to a built-in JSON list when nothing is stored, and
 * those defaults are never written back. save writes each non-null list as a one-field wrapper
 * such as {good:[...]}, the same shape the getters return, so a saved list replaces its default on
 * the next load. One cached preferences instance serves every call.
 */
package com.campus.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.campus.bean.JokeData;

public class JokeDataStore {

    /**
     * Opened lazily by getPrefs and shared by every static method here.
     */
    private static SharedPreferences prefs;

    /**
     * Returns a new JokeData even when every parse fails. Each list is copied over only when its
     * own JSON yields a non-null field; otherwise it keeps the value JokeData starts with.
     */
    public static JokeData load(Activity activity) {
        JokeData data = new JokeData();
        try {
            String good = getGoodJson(activity);
            // The local d is reassigned for each of the three parses. Each parse yields a new
            // object, so a field from one read never satisfies the next null check.
            JokeData d = JSON.parseObject(good, JokeData.class);
            if (d != null && d.good != null) {
                data.good = d.good;
            }


            String hot = getHotJson(activity);
            d = JSON.parseObject(hot, JokeData.class);
            if (d != null && d.hot != null) {
                data.hot = d.hot;
            }
            String daqo = getDaqoJson(activity);
            d = JSON.parseObject(daqo, JokeData.class);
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
        // TextUtils.isEmpty treats both null and "" as empty. A missing key, which getString
        // reports as "", and an explicitly saved empty string both restore the built-in list.
        if (TextUtils.isEmpty(daqo)) {
            // Many entries share the id xh131, so ids here cannot serve as unique keys when these
            // lists are matched or merged.
            daqo = "{\"daqo\":[" +
                    "{\"id\":\"xh101\",\"t\":\"开心乐园\",\"u\":\"http://3g.tianya.cn/bbs/list.jsp?idwriter=0&key=0&item=14\"}," +
                    "{\"id\":\"xh115\",\"t\":\"笑话林\",\"u\":\"http://m.xiaohua0.com/\"}," +
                    "{\"id\":\"xh131\",\"t\":\"立即笑\",\"u\":\"http://www.lijixiao.com/\"}," +
                    "{\"id\":\"xh131\",\"t\":\"笑话大全\",\"u\":\"http://m.roryz.cn/\"}," +
                    "{\"id\":\"xh131\",\"t\":\"极品笑话\",\"u\":\"https://www.ihuopo.com/\"}," +
                    "{\"id\":\"xh131\",\"t\":\"优山美诗\",\"u\":\"http://www.youshanmeishi.com/\"}," +
                    "{\"id\":\"xh131\",\"t\":\"一刻逗\",\"u\":\"http://m.yikedou.com/\"}," +
                    "{\"id\":\"xh131\",\"t\":\"喷饭网\",\"u\":\"http://m.penfan.com/\"}," +
                    "{\"id\":\"xh131\",\"t\":\"笑话巴士\",\"u\":\"http://m.xiaohuabus.com/\"}," +
                    "{\"id\":\"xh131\",\"t\":\"逗乐令\",\"u\":\"http://m.douleling.com/\"}," +
                    "{\"id\":\"xh131\",\"t\":\"荤段子\",\"u\":\"http://m.duanziku.com/\"}," +
                    "{\"id\":\"xh131\",\"t\":\"怪讯网\",\"u\":\"http://m.guaixun.com/\",\"icon\":\"http://icons.example/7hqfRHUM6AVd1GyKRO6MifHWVSB1xh0Mofpqz1Ki.png\"}" +

                    "]}";
        }
        return daqo;
    }

    /**
     * Each non-null list is saved under its own key. A null jokeData or a null list leaves the
     * stored entries as they are, so save never clears anything.
     */
    public static void save(Context context, JokeData jokeData) {
        if (jokeData != null && jokeData.good != null) {
            // The wrapper key must equal the field name, because load parses the whole string into
            // JokeData and reads back only that field. For example, the good list is written as
            // {good:[...]} and returns as JokeData.good.
            saveGood(context, "{good:" + JSON.toJSON(jokeData.good).toString() + "}");
        }
        if (jokeData != null && jokeData.hot != null) {
            saveHot(context, "{hot:" + JSON.toJSON(jokeData.hot).toString() + "}");
        }
        if (jokeData != null && jokeData.daqo != null) {
            saveDaqo(context, "{daqo:" + JSON.toJSON(jokeData.daqo).toString() + "}");
        }
    }

    /**
     * apply updates the in-memory map at once and writes the file in the background, so a load
     * right after save already sees the new JSON.
     */
    public static void saveDaqo(Context context, String json) {
        getPrefs(context).edit().putString("daqo", json).apply();
    }

    /**
     * Never returns null or an empty string, because a missing value is replaced by the built-in
     * good list.
     */
    public static String getGoodJson(Context context) {
        String good = getPrefs(context).getString("good", "");
        if (TextUtils.isEmpty(good)) {
            good = "{\"good\":[" +
                    "{\"id\":\"xh101\",\"t\":\"搜狗哈哈\",\"u\":\"http://m.qiushibaike.com/\",\"icon\":\"http://icons.example/4T1yDdjlpDOnJn3Ixj7Bn4BQeUH4qTlvd8vvLF1G.png\"}," +
                    "{\"id\":\"xh131\",\"t\":\"遨游哈哈\",\"u\":\"http://m.haha.mx/\",\"icon\":\"http://icons.example/fMBrDJ0MoWo4Bpm3tHU4gj2TCcncVrBootUl6c2q.png\"}," +
                    "{\"id\":\"xh101\",\"t\":\"糗事百科\",\"u\":\"http://m.qiushibaike.com/\",\"icon\":\"http://icons.example/4T1yDdjlpDOnJn3Ixj7Bn4BQeUH4qTlvd8vvLF1G.png\"}," +
                    "{\"id\":\"xh115\",\"t\":\"爆笑一刻\",\"u\":\"http://www.bx1k.com/\",\"icon\":\"http://icons.example/HbCc9XokBXB7gVlrN20zlLQj2B0FHzNgmXMHoS7X.png\"}," +
                    "{\"id\":\"xh131\",\"t\":\"儒豹段子\",\"u\":\"http://joke.roboo.com/\",\"icon\":\"http://icons.example/ePNJv3GKaVt7GrnlnXPzi2GGTpTs402d9xupw6tl.png\"}," +
                    "{\"id\":\"xh131\",\"t\":\"笑话控\",\"u\":\"http://www.xhkong.com/mobile\",\"icon\":\"http://icons.example/nFYmKsjbWwiAC2H8dYupmBcP4E8hTyDsMzpWQC7q.png\"}," +
                    "{\"id\":\"xh131\",\"t\":\"嘻嘻哈\",\"u\":\"http://www.xxhh.com/\",\"icon\":\"http://icons.example/mId2SOCezbNBw63Rp6XHkaYpIHT2XDDYEicfaexs.png\"}," +
                    "{\"id\":\"xh131\",\"t\":\"不得姐\",\"u\":\"http://m.budejie.com/\",\"icon\":\"http://icons.example/K79mpunagJXRCmOKmxLfqbQInm1XSJPevmF4vBbt.png\"}," +
                    "{\"id\":\"xh131\",\"t\":\"内涵吧\",\"u\":\"http://m.neihan8.com/\",\"icon\":\"http://icons.example/HD5WsKlRExVjoEc7H93VHcqFvWWkHAkXbmJ0MkWU.png\"}," +
                    "{\"id\":\"xh131\",\"t\":\"开心笑乐\",\"u\":\"http://m.xiao688.com/\",\"icon\":\"http://icons.example/BkSnShQ2EVGJO1wMddYAycAwBLjpE6e7MlndgKx3.png\"}," +
                    "{\"id\":\"xh131\",\"t\":\"捧腹网\",\"u\":\"http://m.pengfu.com/\",\"icon\":\"http://icons.example/Xkr8DDOppp7wtG5x9FOcD2LzO3RQEsdhF9lfpoXp.png\"}," +
                    "{\"id\":\"xh131\",\"t\":\"够雷的\",\"u\":\"http://m.gouleide.com/\",\"icon\":\"http://icons.example/HD5WsKlRExVjoEc7H93VHcqFvWWkHAkXbmJ0MkWU.png\"}" +
                    "]}";
        }
        return good;
    }


    /**
     * Stores the string as given, without checking it. Text without a good field leaves load's
     * good list at its constructed value, and invalid JSON makes load's catch skip hot and daqo as
     * well.
     */
    public static void saveGood(Context context, String json) {
        getPrefs(context).edit().putString("good", json).apply();
    }


    /**
     * Uses the same empty-value fallback as getGoodJson and getDaqoJson, here with the built-in
     * hot list.
     */
    public static String getHotJson(Context context) {
        String hot = getPrefs(context).getString("hot", "");
        if (TextUtils.isEmpty(hot)) {
            hot = "{\"hot\":[" +
                    "{\"id\":\"xh143\",\"t\":\"趣味集\",\"u\":\"http://www.dsuu.cc/\"}," +
                    "{\"id\":\"xh131\",\"t\":\"易笑吧\",\"u\":\"http://m.exiaoba.com/\"}," +
                    "{\"id\":\"xh126\",\"t\":\"挖段子\",\"u\":\"http://www.waduanzi.com/mobile\"}," +
                    "{\"id\":\"xh128\",\"t\":\"好段子\",\"u\":\"http://www.haoduanzi.com/\"}," +
                    "{\"id\":\"xh128\",\"t\":\"无节操\",\"u\":\"http://www.5jiecao.net/\"}," +
                    "{\"id\":\"xh102\",\"t\":\"笑话大全\",\"u\":\"http://m.zol.com.cn/xiaohua/\"}," +
                    "{\"id\":\"xh103\",\"t\":\"每日神贴\",\"u\":\"http://m.meirishentie.com/\"}," +
                    "{\"id\":\"xs_hot_012\",\"t\":\"腾讯笑话\",\"u\":\"http://info.3g.qq.com/g/s?aid=template&tid=joke_h\"}," +
                    "{\"id\":\"xh100\",\"t\":\"新浪笑话\",\"u\":\"http://3g.sina.com.cn/3g/joke/?wm=4015&vt=4\"}," +
                    "{\"id\":\"xh104\",\"t\":\"360笑话\",\"u\":\"http://m.3600.com/joke\"}," +
                    "{\"id\":\"xh122\",\"t\":\"中文幽默\",\"u\":\"http://m.haha365.com/\"}," +
                    "{\"id\":\"xs_hot_012\",\"t\":\"我乐个趣\",\"u\":\"http://m.w6g7.com/\"}," +
                    "{\"id\":\"xh131\",\"t\":\"爆笑酒吧\",\"u\":\"http://m.joke98.com/\"}," +
                    "{\"id\":\"xh117\",\"t\":\"笑话吧\",\"u\":\"http://tieba.baidu.com/mo/q/m?word=%E7%AC%91%E8%AF%9D&page_from_search=index&tn6=bdISP&tn4=bdKSW&tn7=bdPSB&lm=16842752&lp=6093&sub4=%E8%BF%9B%E5%90%A7&pn=0&\"}," +
                    "{\"id\":\"xh120\",\"t\":\"比你惨\",\"u\":\"http://h5.mse.360.cn/forum/bnc.html\"}," +
                    "{\"id\":\"xh123\",\"t\":\"牛人趣事\",\"u\":\"http://m.niurenqushi.com/\"}," +
                    "{\"id\":\"xh129\",\"t\":\"来福岛\",\"u\":\"http://www.laifudao.com/\"}," +
                    "{\"id\":\"xh139\",\"t\":\"哈哈笑话\",\"u\":\"http://wap.haha56.net/\"}," +
                    "{\"id\":\"xs_hot_012\",\"t\":\"搞笑吧\",\"u\":\"http://m.hugao8.com/\"}," +
                    "{\"id\":\"xs_hot_012\",\"t\":\"煎蛋网\",\"u\":\"http://jandan.net/\"}," +
                    "{\"id\":\"xh143\",\"t\":\"冷笑话\",\"u\":\"http://www.walxh.com/\"}," +
                    "{\"id\":\"xh143\",\"t\":\"笑话大全\",\"u\":\"http://kxapps.com/xiaohua\"}," +
                    "{\"id\":\"xh143\",\"t\":\"六贱事\",\"u\":\"http://m.6jianshi.com/\"}," +
                    "{\"id\":\"xh143\",\"t\":\"九酷笑话\",\"u\":\"http://mhaha.9ku.com/\"}," +
                    "{\"id\":\"xh143\",\"t\":\"坑爹网\",\"u\":\"http://kengdie.com/\"}," +
                    "{\"id\":\"xh143\",\"t\":\"别逗了\",\"u\":\"http://m.biedoul.com/\"}," +
                    "{\"id\":\"xh140\",\"t\":\"笑酒楼\",\"u\":\"http://wap.xiaojiulou.com/\"}" +

                    "]}";
        }
        return hot;
    }

    /**
     * Replaces the whole hot entry; items are not merged with what was stored before.
     */
    public static void saveHot(Context context, String json) {
        getPrefs(context).edit().putString("hot", json).apply();
    }


    /**
     * Later calls reuse the first instance no matter which Context they pass, so the "jokeData"
     * file is opened only on the first call.
     */
    private static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("jokeData", Context.MODE_PRIVATE);
        }
        return prefs;
    }
}
