/*
 * Persists three comic lists (category, hot, daqo) as JSON strings under separate keys in one
 * private SharedPreferences file, and rebuilds a ManHuaData from them. Each getter returns the
 * stored string or, when nothing non-empty is stored, a built-in default list, so loading always
 * has text to parse. saveManHuaData serializes each non-null list and writes it through the
 * matching save method. loadManHuaData reads the three keys back in order and copies each parsed
 * list into one result. The SharedPreferences handle is static state shared by every method and
 * set on first use.
 */
package com.campus.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.campus.bean.ManHuaData;

/**
 * 缓存并读取manhua数据的缓存
 */
public class ManHuaDataCache {

	/**
	 * Cached handle from the first getPrefs call; every later read and write goes through it.
	 */
	private static SharedPreferences prefs;

	/**
	 * 读取存放的json并解析出ManHuaData
	 */
	public static ManHuaData loadManHuaData(Activity activity) {
		// Starting from a fresh object means a list whose JSON parses to null or lacks its field
		// is left unset by this method.
		ManHuaData mImaHuaData = new ManHuaData();

		// The three sections share one try, so an exception while parsing, say, the hot JSON also
		// skips daqo, and the partly filled object is still returned.
		try {
			String griddatahuashuijson = getCategoryJson(activity);
			ManHuaData mImaHuagriddatahuashui;
			mImaHuagriddatahuashui = JSON.parseObject(griddatahuashuijson,
					ManHuaData.class);
			// Only the field this key was saved under is copied; any other fields of the parsed
			// object are ignored.
			if (mImaHuagriddatahuashui != null) {
				if (mImaHuagriddatahuashui.category != null) {
					mImaHuaData.category = mImaHuagriddatahuashui.category;
				}
			}
			
			String griddatahotjson = getHotJson(activity);
			ManHuaData mImaHuagriddatahot;
			mImaHuagriddatahot = JSON.parseObject(griddatahotjson,
					ManHuaData.class);
			if (mImaHuagriddatahot != null) {
				if (mImaHuagriddatahot.hot != null) {
					mImaHuaData.hot = mImaHuagriddatahot.hot;
				}
			}

			String griddatadaqojson = getDaqoJson(activity);
			ManHuaData mImaHuagriddatadaqo;
			mImaHuagriddatadaqo = JSON.parseObject(griddatadaqojson,
					ManHuaData.class);
			if (mImaHuagriddatadaqo != null) {
				if (mImaHuagriddatadaqo.daqo != null) {
					mImaHuaData.daqo = mImaHuagriddatadaqo.daqo;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return mImaHuaData;
	}

	/**
	 * 默认的漫画分类信息
	 */
	public static String getCategoryJson(Context context) {
		// A missing key returns the empty default, which, like a stored empty string, falls
		// through to the built-in list below.
		String category = getPrefs(context).getString("category", "");
		if (TextUtils.isEmpty(category)) {
			// Built-in fallback, returned as is and never written back to the preferences.
			category = "{\"category\":[" +
                    "{\"id\":\"mh\",\"t\":\"搞笑\",\"u\":\"http://m.buka.cn/class#31\"}," +
					"{\"id\":\"mh_c_010\",\"t\":\"格斗\",\"u\":\"http://m.buka.cn/class#10\"}," +
					"{\"id\":\"mh_c_003\",\"t\":\"恋爱\",\"u\":\"http://m.buka.cn/class#28\"}," +
					"{\"id\":\"mh_c_007\",\"t\":\"日韩\",\"u\":\"http://m.buka.cn/class#109\"}," +
					"{\"id\":\"mh_c_001\",\"t\":\"霸道总裁\",\"u\":\"http://m.buka.cn/class#174\"}," +
					"{\"id\":\"mh_c_006\",\"t\":\"科幻\",\"u\":\"http://m.buka.cn/class#21\"}," +
					"{\"id\":\"mh_c_008\",\"t\":\"玄幻\",\"u\":\"http://m.buka.cn/class#97\"}," +
					"{\"id\":\"mh_c_011\",\"t\":\"游戏\",\"u\":\"http://m.buka.cn/class#74\"}]}";
		}
		return category;
	}

	/**
	 * 保存listdata
	 */
	public static void saveManHuaData(Context context, ManHuaData data) {

		// A null data object writes nothing, and a null list leaves that key's previous value in
		// place, so a partial ManHuaData updates only the sections it carries.
		if (data != null) {
			if (data.category != null) {
				// Each list is wrapped in a one-field object named after the ManHuaData field,
				// which is the shape loadManHuaData parses each key into.
				saveCategory(context,
						"{category:" + JSON.toJSON(data.category).toString()
								+ "}");
			}
			if (data.hot != null) {
				saveHot(context,
						"{hot:" + JSON.toJSON(data.hot).toString() + "}");
			}
			if (data.daqo != null) {
				saveDaqo(context,
						"{daqo:" + JSON.toJSON(data.daqo).toString() + "}");
			}
		}

	}

	/**
	 * 保存分类
	 */
	public static void saveCategory(Context context, String category) {
		// apply() commits asynchronously and reports no result, but the new value is visible to
		// getCategoryJson at once.
		getPrefs(context).edit().putString("category", category).apply();
	}

	/**
	 * 获得默认的漫画大全
	 */
	public static String getDaqoJson(Context context) {
		// Same fallback rule as getCategoryJson: stored text wins unless it is empty.
		String daqo = getPrefs(context).getString("daqo", "");
		if (TextUtils.isEmpty(daqo)) {
			// Default daqo list, returned without saving, so it is rebuilt on each call until
			// saveDaqo stores something.
			daqo = "{\"daqo\":["
					+ "{\"id\":\"mh_001\",\"t\":\"腾讯漫画\",\"u\":\"http://m.ac.qq.com/\"},"
					+ "{\"id\":\"mh_002\",\"t\":\"布卡漫画\",\"u\":\"http://www.buka.cn/\"},"
					+ "{\"id\":\"mh_002\",\"t\":\"极速漫画\",\"u\":\"http://m.1kkk.com/\"},"
					+ "{\"id\":\"mh_003\",\"t\":\"漫本漫画\",\"u\":\"http://www.manben.com/\"},"
					+ "{\"id\":\"mh_004\",\"t\":\"快看漫画\",\"u\":\"http://www.kuaikanmanhua.com/\"},"
					+ "{\"id\":\"mh_005\",\"t\":\"精彩漫画\",\"u\":\"https://mh.dmnico.cn/\"},"
					+ "{\"id\":\"mh_006\",\"t\":\"知音漫客\",\"u\":\"https://m.zymk.cn/\"},"
					+ "{\"id\":\"mh_007\",\"t\":\"网易漫画\",\"u\":\"https://manhua.163.com/\"},"
					+ "{\"id\":\"mh_008\",\"t\":\"热血漫画\",\"u\":\"http://m.rexuedongman.com/\"},"
					+ "{\"id\":\"mh_009\",\"t\":\"麦萌漫画\",\"u\":\"http://www.maimengjun.com/\"},"
					+ "{\"id\":\"mh_010\",\"t\":\"有妖气\",\"u\":\"http://www.u17.com/\"},"
					+ "{\"id\":\"mh_011\",\"t\":\"爱奇艺漫画\",\"u\":\"http://www.iqiyi.com/manhua/\"},"
					+ "{\"id\":\"mh_012\",\"t\":\"微漫画\",\"u\":\"http://manhua.weibo.cn/\"},"
					+ "{\"id\":\"mh_013\",\"t\":\"漫画网\",\"u\":\"http://www.4399dmw.com/manhua/\"},"
					+ "{\"id\":\"mh_014\",\"t\":\"云端漫画\",\"u\":\"http://m.dolulu.com.cn/\"},"
					+ "{\"id\":\"mh_015\",\"t\":\"好123漫画\",\"u\":\"http://www.hao123.com/manhua/mindex\"},"
					+ "{\"id\":\"mh_016\",\"t\":\"UC漫画\",\"u\":\"http://tv.uc.cn/mobile/4.1.1/index.html?uc_param_str=frdnsnpfvecplabtbmntnwpvsslibieisi#!/channel/%E5%8A%A8%E6%BC%AB\"},"
					+ "{\"id\":\"mh_017\",\"t\":\"漫客栈\",\"u\":\"http://m.mkzhan.com/\"},"

					+ "{\"id\":\"mh_020\",\"t\":\"黑白漫画\",\"u\":\"http://m.heibaimanhua.com/\"},"

					+ "{\"id\":\"mh_021\",\"t\":\"i尚漫\",\"u\":\"http://m.ishangman.com/\"},"
					+ "{\"id\":\"mh_021\",\"t\":\"乐神漫画\",\"u\":\"http://m.leshen.com/\"},"
					+ "{\"id\":\"mh_021\",\"t\":\"可米酷漫画\",\"u\":\"https://m.comicool.cn/\"},"

					+ "{\"id\":\"mh_022\",\"t\":\"鼠绘漫画\",\"u\":\"https://m.ishuhui.com/\"},"
					+ "{\"id\":\"mh_022\",\"t\":\"在线漫画\",\"u\":\"http://m.pcomic.net/\"},"

					+ "{\"id\":\"mh_018\",\"t\":\"炮渣漫画\",\"u\":\"https://m.paozha.com/\"},"
					+ "{\"id\":\"mh_019\",\"t\":\"内涵村\",\"u\":\"http://m.nhcun.com/\"},"


					+ "{\"id\":\"mh_023\",\"t\":\"搜漫画\",\"u\":\"http://m.soudongman.com/\"},"
					+ "{\"id\":\"mh_036\",\"t\":\"CC漫画\",\"u\":\"http://m.ccmh3.com/\"},"

					+ "{\"id\":\"mh_023\",\"t\":\"漫漫漫画\",\"u\":\"https://m.manmanapp.com/\"},"
					+ "{\"id\":\"mh_024\",\"t\":\"雷吧\",\"u\":\"http://m.leiba.com/\"},"
					+ "{\"id\":\"mh_025\",\"t\":\"飞飞漫画\",\"u\":\"http://m.ffmanhua.com/\"},"
					+ "{\"id\":\"mh_026\",\"t\":\"邪恶帮\",\"u\":\"http://www.xebang.com/\"},"
					+ "{\"id\":\"mh_027\",\"t\":\"精明眼\",\"u\":\"http://m.jmydm.com/\"},"
					+ "{\"id\":\"mh_028\",\"t\":\"笑酒楼\",\"u\":\"http://m.xiaojiulou.com/\"},"
					+ "{\"id\":\"mh_032\",\"t\":\"你乐谷\",\"u\":\"http://m.nilegu.com/\"},"
					+ "{\"id\":\"mh_033\",\"t\":\"娱乐网\",\"u\":\"http://www.50tian.com/\"},"

					+ "{\"id\":\"mh_036\",\"t\":\"图库漫画\",\"u\":\"http://www.tuku.cc/\"},"
					+ "{\"id\":\"mh_036\",\"t\":\"星辰漫画\",\"u\":\"http://m.xcmh.cc/\"}"

					+ "]}";
		}
		return daqo;

	}

	/**
	 * 保存大全
	 */
	public static void saveDaqo(Context context, String daqo) {
		getPrefs(context).edit().putString("daqo", daqo).apply();
	}

	/**
	 * 获取热门漫画
	 */
	public static String getHotJson(Context context) {
		// Falls back to the built-in hot list below when the key is missing or empty; unlike the
		// other defaults, each entry here also carries an icon field.
		String json = getPrefs(context).getString("hot", "");
		if (TextUtils.isEmpty(json)) {
			json = "{\"hot\":["
					+ "{\"id\":\"mh_hot_001\",\"t\":\"火影忍者\",\"u\":\"http://m.ac.qq.com/Comic/comicInfo/id/505432"
					+ "\",\"icon\":\"" + "http://ac-aejtzs2s.clouddn.com/dhrURHtEhhU0EyqhUFd29Lf5dIwA8wF5XUIrTz5l.jpg\"},"
					+ "{\"id\":\"mh_hot_002\",\"t\":\"海贼王\",\"u\":\"http://m.ac.qq.com/Comic/comicInfo/id/505430"
					+ "\",\"icon\":\"" + "http://ac-aejtzs2s.clouddn.com/UW8k7TMD2V16Ec4sufRttgNQyJc0IOcn5dLTeAS2.jpg\"},"
					+ "{\"id\":\"mh_hot_003\",\"t\":\"死神\",\"u\":\"http://m.ac.qq.com/Comic/comicInfo/id/501661"
					+ "\",\"icon\":\"" + "http://ac-aejtzs2s.clouddn.com/wXTw5RoTPgrztHfK8KXIzMBPYmv7Pn82KvPWeFTU.jpg\"},"
					+ "{\"id\":\"mh_hot_004\",\"t\":\"中国惊奇先生\",\"u\":\"http://m.ac.qq.com/Comic/comicInfo/id/511915"
					+ "\",\"icon\":\"" + "http://ac-aejtzs2s.clouddn.com/nVhV2I5WUBF4auC2hMMfEDR32rR9NXIs7gjganvH.jpg\"},"
					+ "{\"id\":\"mh_hot_005\",\"t\":\"一条狗\",\"u\":\"http://m.ac.qq.com/Comic/comicInfo/id/531945"
					+ "\",\"icon\":\"" + "http://ac-aejtzs2s.clouddn.com/5wwreTK54jAKLg9CwE2OxsvjsrfSDtp5gMCdCJkf.jpg\"},"
					+ "{\"id\":\"mh_hot_006\",\"t\":\"惊爆校园\",\"u\":\"http://m.ac.qq.com/Comic/comicInfo/id/510634"
					+ "\",\"icon\":\"" + "http://ac-aejtzs2s.clouddn.com/y6kP1OYrO8U1yEAKakM2FFSAk6m2RNwTKIbcYjXO.jpg\""
					+ "}]}";

		}
		return json;
	}

	/**
	 * 保存热门漫画
	 */
	public static void saveHot(Context context, String hot) {
		getPrefs(context).edit().putString("hot", hot).apply();

	}

	/**
	 * Lazily creates the handle from the first caller's context and reuses it afterwards, so the
	 * context argument matters only on the first call.
	 */
	private static SharedPreferences getPrefs(Context context) {
		if (prefs == null) {
			prefs = context.getSharedPreferences("manhuaData",
					Context.MODE_PRIVATE);
		}
		return prefs;
	}

}
