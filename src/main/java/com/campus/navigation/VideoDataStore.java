/*
 * Keeps two lists of video entries, under the keys "hot" and "daqo", as JSON strings in a private
 * SharedPreferences file named "videoData", and falls back to built-in JSON for either key when
 * nothing is stored. loadVideoData reads both strings through the getters and parses them with
 * fastjson into one VideoData. saveVideoData does the reverse: it serializes each non-null list
 * into a wrapper object and writes it with the matching save method. All reads and writes go
 * through one lazily created SharedPreferences instance cached in a static field.
 */
package com.campus.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.campus.bean.VideoData;

import java.util.List;

public class VideoDataStore {
    /**
     * Set on the first getPreferences call and reused by every later call, whatever Context those
     * calls pass.
     */
    private static SharedPreferences preferences;

    /**
     * Always returns a non-null VideoData. A list that is missing from the parsed JSON, or parses
     * to null, keeps whatever value a new VideoData gives it.
     */
    public static VideoData loadVideoData(Activity activity) {
        VideoData videoData=new VideoData();
        try {
            // The hot list is parsed first. If this parse throws, control jumps to the catch, so
            // the daqo list is never read and the result holds neither stored list.
            VideoData hotData= JSON.parseObject(getHotJson(activity),VideoData.class);
            if(hotData!=null&&hotData.hot!=null){
                videoData.hot=hotData.hot;
            }
            VideoData daqoData= JSON.parseObject(getDaqoJson(activity),VideoData.class);
            if(daqoData!=null&&daqoData.daqo!=null){
                videoData.daqo=daqoData.daqo;
            }
        }catch (Exception e){
            // Failures are only logged. The partly filled object is still returned below, not an
            // exception.
            e.printStackTrace();
        }
        return videoData;
    }




    public static String getDaqoJson(Context context) {
        // An empty string is the "nothing saved" marker. An empty stored value and a missing key
        // both lead to the default JSON below.
        String json= getPreferences(context).getString("daqo","");
        // The default is an object with one "daqo" array of entries with "id", "t" and "u" fields,
        // the same shape loadVideoData expects. Several entries share an id, so ids do not
        // uniquely identify entries here.
        if(TextUtils.isEmpty(json)){
            json="{\"daqo\":[{\"id\":\"sp_hot_002\",\"t\":\"搞笑视频\",\"u\":\"http://m.gaoxiaovod.com/\"},"
                    +"{\"id\":\"sp_hot_003\",\"t\":\"小帽子\",\"u\":\"http://m.xmz.cc/\"},"
                    +"{\"id\":\"sp_hot_004\",\"t\":\"搜狗影视\",\"u\":\"http://m.sogou.com/video/\"},"
                    +"{\"id\":\"sp_hot_005\",\"t\":\"爆米花\",\"u\":\"http://wap.baomihua.com/\"},"
                    +"{\"id\":\"sp_hot_006\",\"t\":\"369视频\",\"u\":\"http://www.369cm.com/\"},"
                    +"{\"id\":\"sp_hot_007\",\"t\":\"品善\",\"u\":\"http://m.pinshan.com/\"},"
                    +"{\"id\":\"sp_hot_008\",\"t\":\"冷文学\",\"u\":\"http://wap.lengwenxue.com/\"},"
                    +"{\"id\":\"sp_hot_009\",\"t\":\"23d6\",\"u\":\"http://wap.23d6.com/\"},"
                    +"{\"id\":\"xs_hot_010\",\"t\":\"搞笑视频\",\"u\":\"http://www.gxsp.wang/\"},"
                    +"{\"id\":\"xs_hot_011\",\"t\":\"爱乐吧\",\"u\":\"http://m.iuvg.com/\"},"
                    +"{\"id\":\"xs_hot_012\",\"t\":\"搞笑视频\",\"u\":\"http://gaoxiao.52op.net/\"},"
                    +"{\"id\":\"xs_hot_012\",\"t\":\"99乐吧\",\"u\":\"http://m.99leba.com/\"},"
                    +"{\"id\":\"xs_hot_012\",\"t\":\"搞笑视频\",\"u\":\"http://www.gxsp.wang/\"},"
                    +"{\"id\":\"xs_hot_012\",\"t\":\"糖豆网\",\"u\":\"http://m.tangdou.com/\"},"
                    +"{\"id\":\"xs_hot_012\",\"t\":\"V电影\",\"u\":\"http://www.vmovier.com/\"},"
                    +"{\"id\":\"xs_hot_012\",\"t\":\"无聊哦\",\"u\":\"http://wuliaoo.com/\"},"
                    +"{\"id\":\"xs_hot_012\",\"t\":\"看台\",\"u\":\"http://kan.56.com/\"},"
                    +"{\"id\":\"xs_hot_012\",\"t\":\"搞笑大师\",\"u\":\"http://m.gaoxiaodashi.com/\"},"
                    +"{\"id\":\"xs_hot_012\",\"t\":\"播视网\",\"u\":\"http://m.boosj.com/\"},"
                    +"{\"id\":\"xs_hot_012\",\"t\":\"乐视网\",\"u\":\"http://www.letv.com/\"},"
                    +"{\"id\":\"xs_hot_012\",\"t\":\"百度视频\",\"u\":\"http://v.baidu.com/\"},"
                    +"{\"id\":\"xs_hot_012\",\"t\":\"第一视频\",\"u\":\"http://m.v1.cn/\"},"
                    +"{\"id\":\"xs_hot_012\",\"t\":\"爱拍视频\",\"u\":\"http://www.aipai.com/\"},"
                    +"{\"id\":\"xs_hot_012\",\"t\":\"爱微电影\",\"u\":\"http://www.197c.com/\"},"
                    +"{\"id\":\"xs_hot_012\",\"t\":\"酷米网\",\"u\":\"http://m.kumi.cn/\"},"
                    +"{\"id\":\"xs_hot_012\",\"t\":\"爱微电影\",\"u\":\"http://www.197c.com/\"},"
                    +"{\"id\":\"xs_hot_012\",\"t\":\"8分钟搞笑\",\"u\":\"http://www.8fenz.com/\"},"
                    +"{\"id\":\"xs_hot_012\",\"t\":\"91有趣\",\"u\":\"http://www.91uqu.com/\"},"
                    +"{\"id\":\"xs_hot_012\",\"t\":\"神马视频\",\"u\":\"http://tv.uc.cn/\"},"
                    +"{\"id\":\"xs_hot_012\",\"t\":\"大学生\",\"u\":\"http://www.dxsvdy.com/\"},"
                    +"{\"id\":\"xs_hot_012\",\"t\":\"直播吧\",\"u\":\"http://m.zhibo8.cc/\"},"
                    +"{\"id\":\"xs_hot_012\",\"t\":\"犀利播\",\"u\":\"http://www.xilibo.com/\"},"
                    +"{\"id\":\"xs_hot_012\",\"t\":\"叫兽网\",\"u\":\"http://m.7791.com.cn/\"},"
                    +"{\"id\":\"xs_hot_012\",\"t\":\"泡泡动漫\",\"u\":\"http://m.paopaoku.com/\"},"
                    +"{\"id\":\"xs_hot_012\",\"t\":\"星星动画\",\"u\":\"http://m.xxdm.com/\"}"
                    +"]}" ;
        }
        return json;
    }

    /**
     * A null videoData writes nothing. A null list skips only its own key, so that key keeps its
     * earlier stored JSON or, if none was ever saved, the getter's default.
     */
    public static void saveVideoData(Context context, VideoData videoData) {
        if(videoData!=null){
            List infos= videoData.hot;
            if(infos!=null){
                // Wraps the serialized list as {hot:[...]} so that the stored string has the same
                // outer key that getHotJson's default uses and loadVideoData reads back into the
                // hot field.
                String json="{hot:"+JSON.toJSON(infos).toString()+"}";
                saveHotJson(context,json);
            }
            List rooms= videoData.daqo;
            if(rooms!=null){
                // Same wrapping as above, under the daqo key, matching the shape of getDaqoJson's
                // default.
                String json="{daqo:"+JSON.toJSON(rooms).toString()+"}";
                saveDaqoJson(context,json);
            }
        }
    }

    public static void saveDaqoJson(Context context, String json) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a getDaqoJson call right after this one already sees the new string.
        getPreferences(context).edit().putString("daqo",json).apply();
    }

    public static String getHotJson(Context context) {
        // Same empty-string fallback rule as getDaqoJson, applied to the "hot" key.
        String json= getPreferences(context).getString("hot","");
        if(TextUtils.isEmpty(json)){
            json="{\"hot\":[{\"id\":\"sp_hot_001\",\"t\":\"百度\",\"u\":\"http://webapp.cbs.baidu.com/v/boxapp\"},"
                    +"{\"id\":\"xs_hot_010\",\"t\":\"爱奇艺\",\"u\":\"http://www.iqiyi.com/\"},"
                    +"{\"id\":\"xs_hot_012\",\"t\":\"土豆\",\"u\":\"http://fun.tudou.com/\"},"
                    +"{\"id\":\"sp_hot_002\",\"t\":\"优酷\",\"u\":\"http://www.youku.com/\"},"
                    +"{\"id\":\"sp_hot_002\",\"t\":\"乐视\",\"u\":\"http://m.letv.com/\"},"
                    +"{\"id\":\"sp_hot_002\",\"t\":\"搜狐\",\"u\":\"http://m.tv.sohu.com/\"},"
                    +"{\"id\":\"sp_hot_002\",\"t\":\"腾讯\",\"u\":\"http://v.qq.com/index.html\"},"
                    +"{\"id\":\"xs_hot_012\",\"t\":\"酷6\",\"u\":\"http://m.ku6.com/\"},"
                    +"{\"id\":\"sp_hot_009\",\"t\":\"56网\",\"u\":\"http://m.56.com/\"},"
                    +"{\"id\":\"xs_hot_011\",\"t\":\"pps\",\"u\":\"http://www.pps.tv/\"},"
                    +"{\"id\":\"xs_hot_012\",\"t\":\"风行\",\"u\":\"http://m.fun.tv/index\"},"
                    +"{\"id\":\"xs_hot_012\",\"t\":\"迅雷\",\"u\":\"http://m.kankan.com/\"}"
                    +"]}" ;
        }
        return json;
    }

    public static void saveHotJson(Context context, String json) {
        // As in saveDaqoJson, any string is stored as given. Nothing checks that it is valid JSON,
        // so a malformed value only shows up when loadVideoData parses it and drops into the
        // catch.
        getPreferences(context).edit().putString("hot",json).apply();
    }


    /**
     * Needs a non-null context only on the first call. After that, the cached instance is returned
     * and the argument is ignored.
     */
    private static SharedPreferences getPreferences(Context context) {
        if(preferences==null){
            preferences=context.getSharedPreferences("videoData", Context.MODE_PRIVATE);
        }
        return preferences;
    }





}
