/*
 * Stores two novel lists, hot and daqo, as JSON strings in a private SharedPreferences file named
 * novelData, kept apart from the comic file so the shared key names do not clash. Getters return
 * the stored string, or a built-in default when it is empty. saveNovelData writes each non-null
 * list through saveHot or saveDaqo, and loadNovelData parses both keys back into one NovelData.
 * The preferences handle is a static field set on first use.
 */
package com.campus.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.campus.bean.NovelData;

/**
 * 缓存并读取novel数据的缓存
 */
public class NovelDataCache {

	/**
	 * Set by the first getPrefs call and reused for all later reads and writes.
	 */
	private static SharedPreferences prefs;

	/**
	 * 读取存放的json并解析出NovelData
	 */
	public static NovelData loadNovelData(Activity activity) {
		NovelData mNovelData = new NovelData();

		// One try covers both sections: if hot parsing throws, daqo is not read, and the object
		// returns with neither list set by this call.
		try {
			NovelData novelgriddatahot = JSON.parseObject(getHotJson(activity),
					NovelData.class);
			// Only the field matching the key is copied; a parse result lacking it leaves
			// mNovelData's field untouched.
			if (novelgriddatahot != null) {
				if (novelgriddatahot.hot != null) {
					mNovelData.hot = novelgriddatahot.hot;
				}
			}
			NovelData novelgriddatadaqo = JSON.parseObject(
					getDaqoJson(activity), NovelData.class);
			if (novelgriddatadaqo != null) {
				if (novelgriddatadaqo.daqo != null) {
					mNovelData.daqo = novelgriddatadaqo.daqo;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return mNovelData;
	}

	/**
	 * 默认的小说大全
	 */
	public static String getDaqoJson(Context context) {
		// Missing or empty stored text falls through to the built-in list, and that default is not
		// written back.
		String daqo = getPrefs(context).getString("daqo", "");
		if (TextUtils.isEmpty(daqo)) {
			daqo = "{\"daqo\":["
					+ "{\"id\":\"xs_001\",\"t\":\"熊猫小说\",\"u\":\"https://www.xmkanshu.com/\"},"
					+ "{\"id\":\"xs_002\",\"t\":\"看书网\",\"u\":\"http://wap.kanshu.com/\"},"
					+ "{\"id\":\"xs_003\",\"t\":\"若初文学\",\"u\":\"http://www.ruochu.com/\"},"
					+ "{\"id\":\"xs_004\",\"t\":\"3G书城\",\"u\":\"http://book.3g.cn/\"},"
					+ "{\"id\":\"xs_005\",\"t\":\"逐浪小说\",\"u\":\"http://m.zhulang.com/\"},"
					+ "{\"id\":\"xs_006\",\"t\":\"咪咕阅读\",\"u\":\"http://wap.cmread.com\"},"
					+ "{\"id\":\"xs_007\",\"t\":\"御宅屋\",\"u\":\"https://m.yubook.net/\"},"

					+ "{\"id\":\"xs_008\",\"t\":\"新笔趣阁\",\"u\":\"https://www.xxbiquge.com/\"},"
					+ "{\"id\":\"xs_011\",\"t\":\"万卷书屋\",\"u\":\"http://m.wjsw.com/\"},"
					+ "{\"id\":\"xs_012\",\"t\":\"书包网\",\"u\":\"http://m.bookbao.com/\"},"
					+ "{\"id\":\"xs_013\",\"t\":\"豆瓣读书\",\"u\":\"http://book.douban.com/\"},"
					+ "{\"id\":\"xs_014\",\"t\":\"移动书城\",\"u\":\"http://wap9.mbook.cn/\"},"

					+ "{\"id\":\"xs_019\",\"t\":\"红袖添香\",\"u\":\"http://m.hongxiu.com/\"},"
					+ "{\"id\":\"xs_020\",\"t\":\"晋江文学\",\"u\":\"http://wap.jjwxc.net/\"},"
					+ "{\"id\":\"xs_021\",\"t\":\"UC书城\",\"u\":\"http://go.uc.cn/page/subpage/xiaoshuo\"},"

					+ "{\"id\":\"xs_023\",\"t\":\"陌上香坊\",\"u\":\"http://m.msxf.net/\"},"
					+ "{\"id\":\"xs_024\",\"t\":\"沃阅读\",\"u\":\"http://m.iread.wo.com.cn/\"},"
					+ "{\"id\":\"xs_025\",\"t\":\"鲸鱼阅读\",\"u\":\"http://m.jingyu.com/\"},"
					+ "{\"id\":\"xs_026\",\"t\":\"掌阅书城\",\"u\":\"http://m.ireader.com/index.php\"},"
					+ "{\"id\":\"xs_027\",\"t\":\"红薯书城\",\"u\":\"http://m.hongshu.com/\"},"
					+ "{\"id\":\"xs_027\",\"t\":\"全本小说\",\"u\":\"http://m.ybdu.com/\"},"
					+ "{\"id\":\"xs_027\",\"t\":\"磨铁中文\",\"u\":\"http://m.motie.com/male\"},"
					+ "{\"id\":\"xs_027\",\"t\":\"云中书城\",\"u\":\"http://www.yuncheng.com/\"},"
					+ "{\"id\":\"xs_027\",\"t\":\"评书吧\",\"u\":\"http://www.pingshu8.com/\"}"

					+ "]}";
		}
		return daqo;

	}

	/**
	 * 保存listdata
	 */
	public static void saveNovelData(Context context, NovelData data) {
		// Null lists are not written, so their key keeps whatever was saved before.
		if (data != null) {
			if (data.hot != null) {
				// Wrapping the list in a one-field object named hot matches the shape
				// loadNovelData parses this key into.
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
	 * 保存大全
	 */
	public static void saveDaqo(Context context, String daqo) {
		getPrefs(context).edit().putString("daqo", daqo).apply();
	}

	/**
	 * 获取热门小说
	 */
	public static String getHotJson(Context context) {
		// The built-in hot list below is used whenever nothing non-empty is stored, and it is
		// rebuilt on each such call.
		String json = getPrefs(context).getString("hot", "");
		if (TextUtils.isEmpty(json)) {
			json = "{\"hot\":["
					+ "{\"id\":\"xs\",\"t\":\"起点\",\"u\":\"http://m.qidian.com/"
					+ "\"},"
					+ "{\"id\":\"xs\",\"t\":\"书旗\",\"u\":\"http://t.shuqi.com/"
					+ "\"},"
					+ "{\"id\":\"xs\",\"t\":\"纵横\",\"u\":\"http://m.zongheng.com/"
					+ "\"},"
					+ "{\"id\":\"xs\",\"t\":\"潇湘\",\"u\":\"http://m.xxsy.net/"
					+ "\"},"
					+ "{\"id\":\"xs\",\"t\":\"腾讯\",\"u\":\"http://ubook.qq.com/5/index.html"
					+ "\"},"
					+ "{\"id\":\"xs\",\"t\":\"网易\",\"u\":\"http://yuedu.163.com/"
					+ "\"},"
					+ "{\"id\":\"xs\",\"t\":\"搜狗\",\"u\":\"https://yd.sogou.com/"
					+ "\"},"
					+ "{\"id\":\"xs\",\"t\":\"宜搜\",\"u\":\"http://book.easou.com/"
					+ "\"},"
					+ "{\"id\":\"xs\",\"t\":\"红袖\",\"u\":\"http://m.zongheng.com/"
					+ "\"},"
					+ "{\"id\":\"xs\",\"t\":\"阅读\",\"u\":\"http://t.xs.cn/"
					+ "\"},"

					+ "{\"id\":\"xs\",\"t\":\"多酷\",\"u\":\"http://xs.duoku.com/"
					+ "\"},"
					+ "{\"id\":\"xs\",\"t\":\"言情\",\"u\":\"http://w.xs8.cn/"
					+ "\"}" + "]}";

		}
		return json;
	}

	/**
	 * 保存热门小说
	 */
	public static void saveHot(Context context, String hot) {
		getPrefs(context).edit().putString("hot", hot).apply();
	}

	/**
	 * Creates the handle from the first caller's context only; context arguments on later calls
	 * are ignored.
	 */
	private static SharedPreferences getPrefs(Context context) {
		if (prefs == null) {
			prefs = context.getSharedPreferences("novelData",
					Context.MODE_PRIVATE);
		}
		return prefs;
	}

}
