/*
 * Decides whether a URL is an ad request and supplies empty responses to stand in for blocked
 * ones. Rule files from the app assets are read on a background executor into two concurrent sets,
 * one of hosts and one of substring keywords. isAdUrl checks the URL's host and each of its parent
 * domains against the host set, then scans the whole URL for any keyword. Until loading has
 * finished, checks see only the rules read so far.
 */
package app.adblock;

import android.content.Context;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import app.core.util.PreferenceHelper;

import com.campus.base.BrowserApp;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;

import okio.BufferedSource;
import okio.Okio;

/**
 * 过滤广告
 */
public class AdBlockFilter {

	/**
	 * Concurrent sets because the loading task adds entries on a worker thread while lookups may
	 * run on other threads at the same time.
	 */
	private final static Set<String> blockedDomains = Collections
			.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
	private final static Set<String> blockedKeywords = Collections
			.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

	/**
	 * Each blank response reads two persisted counters and writes each back one higher; the
	 * returned body is empty plain text.
	 */
	public static WebResourceResponse createBlankResponse() {
		PreferenceHelper.put("ad_block_num",
				1 + PreferenceHelper.getInteger("ad_block_num", 0));
		PreferenceHelper.put("ad_block_webpage_num",
				1 + PreferenceHelper.getInteger("ad_block_webpage_num", 0));
		return new WebResourceResponse("text/plain", "utf-8",
				new ByteArrayInputStream("".getBytes()));
	}

	public static void loadRuleFiles(final Context context) {
		BrowserApp.executeOnGlobalExecutor(new LoadAdBlockListTask(context));
	}

	/**
	 * 判断url的域名或内容是否在广告过滤列表里
	 * 
	 * @return true为广告页面，false为正常页面
	 */
	public static boolean isAdUrl(String url) {
		// An unparseable URL yields an empty host, which skips the host check but still runs the
		// keyword scan.
		HttpUrl httpUrl = HttpUrl.parse(url);
		String host = httpUrl != null ? httpUrl.host() : "";
		return isBlockedHost(host) || containsBlockedKeyword(url);
	}

	/**
	 * Same counting and empty body as createBlankResponse, built with the other web engine's
	 * response type.
	 */
	public static com.tencent.smtt.export.external.interfaces.WebResourceResponse createTbsBlankResponse() {
		PreferenceHelper.put("ad_block_num",
				1 + PreferenceHelper.getInteger("ad_block_num", 0));
		PreferenceHelper.put("ad_block_webpage_num",
				1 + PreferenceHelper.getInteger("ad_block_webpage_num", 0));
		return new com.tencent.smtt.export.external.interfaces.WebResourceResponse(
				"text/plain", "utf-8", new ByteArrayInputStream("".getBytes()));
	}

	/**
	 * 读取广告过滤列表
	 * 
	 * @param ruleFileName
	 *            过滤列表路径
	 */
	@WorkerThread
	// 此方法由LoadAdBlockListTask在后台线程中调用
	static Void readRuleFile(Context context, String ruleFileName) {
		try {
			InputStream inputStream = context.getAssets().open(ruleFileName);
			BufferedSource br = Okio.buffer(Okio.source(inputStream));
			String line;
			while ((line = br.readUtf8Line()) != null) {
				// Only the two host list files feed blockedDomains; lines from any other file name
				// become keywords. Lines are added as read, without trimming.
				if (ruleFileName.equals("adblock/pgl.yoyo.org.txt")
						|| ruleFileName.equals("adblock/adblock_host.txt")) {
					blockedDomains.add(line);
				} else {
					blockedKeywords.add(line);
				}
			}
			br.close();
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 判断是否是广告的主机域名
	 * 
	 * @param host
	 *            url的host
	 * 
	 * @return true如果在过滤列表中
	 */
	private static boolean isBlockedHost(final String host) {
		if (TextUtils.isEmpty(host)) {
			return false;
		}
		// 逐级去掉子域名判断，如 www.baidu.com 还会判断 baidu.com
		int index = host.indexOf(".");
		if (index >= 0) {
			return blockedDomains.contains(host)
					|| ((index + 1) < host.length() &&
							isBlockedHost(host.substring(index + 1)));
		} else {
			return false;
		}
	}

	private static boolean containsBlockedKeyword(final String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		// Linear scan over every keyword; the first substring hit returns true.
		for (String key : blockedKeywords) {
			if (url.contains(key)) {
				return true;
			}
		}
		return false;
	}
}
