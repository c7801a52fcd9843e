/*
 * Runnable that reads all three rule files from assets into AdBlockFilter's sets in sequence, two
 * host lists and then the keyword list; AdBlockFilter.loadRuleFiles posts it.
 */
package app.adblock;

import android.content.Context;

final class LoadAdBlockListTask implements Runnable {
	final Context appContext;
	LoadAdBlockListTask(final Context context) {
		appContext = context;
	}
	
	@Override
	public void run() {
		//设置域名屏蔽列表
		AdBlockFilter.readRuleFile(appContext, "adblock/pgl.yoyo.org.txt");
		AdBlockFilter.readRuleFile(appContext, "adblock/adblock_host.txt");
		//设置特征字符屏蔽列表
		AdBlockFilter.readRuleFile(appContext, "adblock/pic_host.txt");
	}
}
