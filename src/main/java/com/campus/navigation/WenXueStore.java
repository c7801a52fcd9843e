/*
 * Stores four categories of link lists (hot, lizhi, story, other) as JSON strings in one private
 * preferences file, one key per category, and falls back to built-in JSON when a key is missing or
 * empty. loadAll reads each category through its getter, parses the text into a WenXueData and
 * copies only that category's list into one result. saveAll goes the other way: it wraps each
 * non-null list in an object keyed by the category name and writes it through the matching save
 * method. All reads and writes share one cached preferences instance created on first use.
 */
package com.campus.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.campus.bean.WenXueData;

import java.util.List;

public class WenXueStore {

    /**
     * Set by the first getPrefs call and reused afterwards, so whichever Context arrives first
     * supplies it and later contexts are ignored.
     */
    private static SharedPreferences sharedPrefs;

    //加载所有已保存类型数据（hot、lizhi、story、other），未保存时使用默认数据
    public static WenXueData loadAll(Activity activity) {
        // Starts from a fresh instance, so a category whose parsed list is null keeps whatever
        // WenXueData itself initialises.
        WenXueData data = new WenXueData();
        // One try covers all four parses, so an exception in the story parse also abandons lizhi
        // and other, while hot, already copied, stays in the result.
        try {
            // The getter returns either the stored string or the built-in default, so the parse
            // normally sees non-empty text. The null checks cover JSON that parses but lacks the
            // expected array.
            WenXueData hotData = JSON.parseObject(getHotJson(activity), WenXueData.class);
            if (hotData != null && hotData.hot != null)
                data.hot = hotData.hot;
            WenXueData storyData = JSON.parseObject(getStoryJson(activity), WenXueData.class);
            if (storyData != null && storyData.story != null)
                data.story = storyData.story;
            WenXueData lizhiData = JSON.parseObject(getLizhiJson(activity), WenXueData.class);
            if (lizhiData != null && lizhiData.lizhi != null)
                data.lizhi = lizhiData.lizhi;
            WenXueData otherData = JSON.parseObject(getOtherJson(activity), WenXueData.class);
            if (otherData != null && otherData.other != null)
                data.other = otherData.other;
        } catch (Exception e) {
            // The error is only printed, so callers always get a non-null object, which may be
            // only partly filled.
            e.printStackTrace();
        }
        return data;
    }

    //按已有WenXueData保存所有非空类型数据
    public static void saveAll(Context context, WenXueData data) {
        // A null argument writes nothing. A null list inside a non-null argument leaves that
        // category's stored value untouched rather than clearing it.
        if (data == null)
            return;
        List hot = data.hot;
        if (hot != null)
            saveHot(context, "{hot:" + JSON.toJSON(hot).toString() + "}");
        List story = data.story;
        if (story != null)
            saveStory(context, "{story:" + JSON.toJSON(story).toString() + "}");
        List lizhi = data.lizhi;
        if (lizhi != null)
            saveLizhi(context, "{lizhi:" + JSON.toJSON(lizhi).toString() + "}");
        List other = data.other;
        if (other != null)
            saveOther(context, "{other:" + JSON.toJSON(other).toString() + "}");
    }

    /**
     * 热门
     */
    public static void saveHot(Context context, String hotJson) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a getHotJson call made straight afterwards already sees the new value.
        getPrefs(context).edit().putString("hot", hotJson).apply();
    }

    public static String getHotJson(Context context) {
        String json = getPrefs(context).getString("hot", "");
        // isEmpty is true for both null and an empty string, so saving an empty string makes later
        // reads return the default list again rather than nothing.
        if (TextUtils.isEmpty(json)) {
            // Built-in fallback in the shape loadAll expects: an object whose single array field
            // is named after the category, with each entry holding id, t and u fields; ids repeat
            // freely and are not unique keys.
            json = "{\"hot\":[{\"id\":\"wxrz\",\"t\":\"读文斋\",\"u\":\"http://m.duwenz.com/\"},{\"id\":\"wxrz\",\"t\":\"散文网\",\"u\":\"http://m.sanwen.net/\"},{\"id\":\"wxrz\",\"t\":\"美文网\",\"u\":\"https://m.kszd.org/\"},{\"id\":\"wxrz\",\"t\":\"必读社\",\"u\":\"https://m.bidushe.cn\"},{\"id\":\"wxrz\",\"t\":\"爱读网\",\"u\":\"http://www.idduu.com/category/aiqingmeiwen\"},{\"id\":\"wxrz\",\"t\":\"伊爱屋\",\"u\":\"http://m.yiaiwu.com/\"},{\"id\":\"wxrz\",\"t\":\"随笔网\",\"u\":\"http://www.suibiwang.com/\"},{\"id\":\"wxrz\",\"t\":\"美文社\",\"u\":\"http://www.meiwen.org.cn/\"},{\"id\":\"wxrz\",\"t\":\"美文网\",\"u\":\"https://www.meiwenzc.com/\"},{\"id\":\"wxrz\",\"t\":\"文章吧\",\"u\":\"http://m.wenzhangba.com/\"},{\"id\":\"wxrz\",\"t\":\"清沫网\",\"u\":\"http://www.semorn.com/\"},{\"id\":\"wxrz\",\"t\":\"文字控\",\"u\":\"http://www.hahabao.net/\"},{\"id\":\"wxrz\",\"t\":\"文字站\",\"u\":\"http://www.wenzizhan.com/\"},{\"id\":\"wxrz\",\"t\":\"治愈系\",\"u\":\"http://www.zhiyuxi.net/\"},{\"id\":\"wxrz\",\"t\":\"好心情\",\"u\":\"http://www.goodmood.cc/\"},{\"id\":\"wxrz\",\"t\":\"文章阅读\",\"u\":\"http://m.duwenzhang.com/\"},{\"id\":\"wxrz\",\"t\":\"一点点\",\"u\":\"http://m.yikexun.cn/\"},{\"id\":\"wxrz\",\"t\":\"美语录\",\"u\":\"http://m.meiyulu.com/\"},{\"id\":\"wxrz\",\"t\":\"日记谷\",\"u\":\"http://m.rijigu.com/\"},{\"id\":\"wxrz\",\"t\":\"句子迷\",\"u\":\"http://m.juzimi.com/\"},{\"id\":\"wxrz\",\"t\":\"座右铭\",\"u\":\"http://www.zuoyouming.cc/\"},{\"id\":\"wxrz\",\"t\":\"句子乐园\",\"u\":\"http://www.juzileyuan.com/\"},{\"id\":\"wxrz\",\"t\":\"语录大全\",\"u\":\"http://m.yuluju.com/\"},{\"id\":\"wxrz\",\"t\":\"天天美文\",\"u\":\"http://www.365essay.com/\"},{\"id\":\"wxrz\",\"t\":\"青春阅读\",\"u\":\"http://www.xiejiaxin.com/\"},{\"id\":\"wxrz\",\"t\":\"美文美图\",\"u\":\"http://yiqizouguoderizi.com/\"},{\"id\":\"wxrz\",\"t\":\"美文阅读\",\"u\":\"http://www.748219.com/\"},{\"id\":\"wxrz\",\"t\":\"美文摘抄\",\"u\":\"http://www.748219.com/\"},{\"id\":\"wxrz\",\"t\":\"雨露文章\",\"u\":\"http://m.vipyl.com/\"},{\"id\":\"wxrz\",\"t\":\"流年文学\",\"u\":\"https://www.8888ln.com/\"},{\"id\":\"wxrz\",\"t\":\"笑了文章\",\"u\":\"http://m.xiaole8.com/\"},{\"id\":\"wxrz\",\"t\":\"九九文章\",\"u\":\"http://m.jj59.com/\"},{\"id\":\"wxrz\",\"t\":\"新榕芽\",\"u\":\"http://www.xinrongya.com/\"},{\"id\":\"wxrz\",\"t\":\"心灵鸡汤\",\"u\":\"http://m.59xihuan.cn/\"},{\"id\":\"wxrz\",\"t\":\"悦读文\",\"u\":\"http://m.yueduwen.com/index.html\"},{\"id\":\"wxrz\",\"t\":\"爱情文章\",\"u\":\"http://www.szwj72.cn/Article/aqzw/Index.html\"}]}";
        }
        return json;
    }

    /**
     * 励志
     */
    public static void saveLizhi(Context context, String lizhiJson) {
        // Overwrites the whole category; there is no merge with the list already stored.
        getPrefs(context).edit().putString("lizhi", lizhiJson).apply();
    }

    public static String getLizhiJson(Context context) {
        String json = getPrefs(context).getString("lizhi", "");
        // Same fallback rule as the hot category: a missing or empty key yields the built-in list
        // below.
        if (TextUtils.isEmpty(json)) {
            json = "{\"lizhi\":[{\"id\":\"163\",\"t\":\"励志说\",\"u\":\"http://m.lzshuo.com/\"},{\"id\":\"167\",\"t\":\"格言网\",\"u\":\"http://m.geyanw.com/\"},{\"id\":\"125\",\"t\":\"人生屋\",\"u\":\"http://m.rensheng5.com/\"},{\"id\":\"161\",\"t\":\"人生励志\",\"u\":\"http://m.baidustory.com/\"},{\"id\":\"167\",\"t\":\"励志一生\",\"u\":\"http://m.lz13.cn/\"},{\"id\":\"166\",\"t\":\"九三励志\",\"u\":\"http://wap.93w.net/\"},{\"id\":\"167\",\"t\":\"92励志网\",\"u\":\"http://m.92lizhi.com/\"},{\"id\":\"167\",\"t\":\"束素励志\",\"u\":\"http://wap.shusu.org/\"},{\"id\":\"164\",\"t\":\"励志名言\",\"u\":\"http://www.lizhi1314.com/wap.asp\"},{\"id\":\"167\",\"t\":\"励志98\",\"u\":\"http://m.lizhi98.com/\"},{\"id\":\"167\",\"t\":\"萌萌哒\",\"u\":\"http://www.mmdyl.com/\"},{\"id\":\"167\",\"t\":\"经典语录\",\"u\":\"http://m.ishuo.cn/\"},{\"id\":\"167\",\"t\":\"帮我网\",\"u\":\"http://m.8855.org/\"},{\"id\":\"167\",\"t\":\"正能量\",\"u\":\"http://m.upsbus.com/\"},{\"id\":\"167\",\"t\":\"励志达人\",\"u\":\"http://m.lizhidaren.com/\"},{\"id\":\"167\",\"t\":\"彬彬有励\",\"u\":\"http://m.binzz.com/\"},{\"id\":\"167\",\"t\":\"语录网\",\"u\":\"http://m.qumaishu.com/\"},{\"id\":\"gsh_106\",\"t\":\"语录网2\",\"u\":\"http://m.5time.cn/\"},{\"id\":\"gsh_107\",\"t\":\"经典语录\",\"u\":\"http://wap.zxrs001.com/\"},{\"id\":\"167\",\"t\":\"语录文章\",\"u\":\"http://m.ylwzw.com/\"}]}";
        }
        return json;
    }

    /**
     * 故事
     */
    public static void saveStory(Context context, String storyJson) {
        // The string is stored as given and is not checked for valid JSON; a malformed value makes
        // the parse in loadAll throw.
        getPrefs(context).edit().putString("story", storyJson).apply();
    }

    public static String getStoryJson(Context context) {
        String json = getPrefs(context).getString("story", "");
        // An empty stored string and a never-saved key both lead to the default list, so the two
        // cases are indistinguishable to callers.
        if (TextUtils.isEmpty(json)) {
            json = "{\"story\":[{\"id\":\"gsh_100\",\"t\":\"我爱故事\",\"u\":\"http://m.5aigushi.com/\"},{\"id\":\"gsh_101\",\"t\":\"小故事网\",\"u\":\"http://m.xiaogushi.com/\"},{\"id\":\"gsh_102\",\"t\":\"一品故事\",\"u\":\"http://m.07938.com/\"},{\"id\":\"gsh_103\",\"t\":\"故事百科\",\"u\":\"http://m.gushibaike.com/\"},{\"id\":\"gsh_104\",\"t\":\"短故事网\",\"u\":\"http://m.duangs.com/\"},{\"id\":\"gsh_105\",\"t\":\"创业故事\",\"u\":\"http://m.cyegushi.com/\"},{\"id\":\"gsh_107\",\"t\":\"减肥故事\",\"u\":\"http://m.laiyoo.com/\"},{\"id\":\"gsh_108\",\"t\":\"精品故事\",\"u\":\"http://m.jpgushi.com/\"},{\"id\":\"gsh_109\",\"t\":\"故事大全\",\"u\":\"http://m.gushidaquan.cc/\"},{\"id\":\"gsh_110\",\"t\":\"天天故事\",\"u\":\"http://m.ttdu8.com/\"},{\"id\":\"gsh_111\",\"t\":\"大小故事\",\"u\":\"http://m.daxiaogushi.com/\"},{\"id\":\"gsh_106\",\"t\":\"历史故事\",\"u\":\"http://m.dudub.com/\"},{\"id\":\"gsh_112\",\"t\":\"小故事\",\"u\":\"http://wap.xigushi.com/\"},{\"id\":\"gsh_113\",\"t\":\"故事多\",\"u\":\"http://m.gushiduo.com/\"},{\"id\":\"gsh_114\",\"t\":\"故事会\",\"u\":\"http://m.gushihui.com/\"},{\"id\":\"gsh_115\",\"t\":\"神话鱼\",\"u\":\"http://m.shenhuayu.com/\"},{\"id\":\"gsh_116\",\"t\":\"鬼故事\",\"u\":\"http://www.dy456.com/\"},{\"id\":\"gsh_117\",\"t\":\"鬼姐姐\",\"u\":\"http://m.guijj.com/\"},{\"id\":\"gsh_118\",\"t\":\"鬼大爷\",\"u\":\"http://m.guidaye.com/\"},{\"id\":\"gsh_118\",\"t\":\"鬼故事2\",\"u\":\"http://m.gushidaquan.net/\"}]}";
        }
        return json;
    }

    /**
     * 其他
     */
    public static void saveOther(Context context, String otherJson) {
        // Like the other save methods, this returns before the disk write finishes.
        getPrefs(context).edit().putString("other", otherJson).apply();
    }

    public static String getOtherJson(Context context) {
        String json = getPrefs(context).getString("other", "");
        // Falls back to the built-in other list whenever the key is absent or holds an empty
        // string.
        if (TextUtils.isEmpty(json)) {
            json = "{\"other\":[{\"id\":\"125\",\"t\":\"知道日报\",\"u\":\"http://zhidao.baidu.com/daily/\"},{\"id\":\"123\",\"t\":\"蜗牛的家\",\"u\":\"http://m.wndj.net/\"},{\"id\":\"125\",\"t\":\"怀旧经典\",\"u\":\"http://m.huiwei8.com/\"},{\"id\":\"125\",\"t\":\"怀旧吧\",\"u\":\"http://m.huaijiuba.net/\"},{\"id\":\"125\",\"t\":\"猜谜语\",\"u\":\"http://wap.cmiyu.com/\"},{\"id\":\"125\",\"t\":\"美国神婆\",\"u\":\"http://m.meiguoshenpo.com/\"},{\"id\":\"125\",\"t\":\"情话网\",\"u\":\"http://m.siandian.com/\"},{\"id\":\"125\",\"t\":\"12人猎奇\",\"u\":\"http://m.12ren.com.cn/\"},{\"id\":\"125\",\"t\":\"未解之谜\",\"u\":\"http://m.qi678.com/\"},{\"id\":\"125\",\"t\":\"趣闻解密\",\"u\":\"http://m.quwenjiemi.com/\"},{\"id\":\"125\",\"t\":\"猎奇网\",\"u\":\"http://wap.iyule.cc/\"},{\"id\":\"125\",\"t\":\"奇客网\",\"u\":\"http://m.ke263.com/\"}]}";
        }
        return json;
    }

    private static SharedPreferences getPrefs(Context context) {
        // MODE_PRIVATE limits the file to this app. All four keys live in this one file, so
        // clearing the file resets every category to its default.
        if (sharedPrefs == null)
            sharedPrefs = context.getSharedPreferences("wenxueData", Context.MODE_PRIVATE);
        return sharedPrefs;
    }
}
