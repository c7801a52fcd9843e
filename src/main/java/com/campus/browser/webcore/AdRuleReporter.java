/*
 * Records an ad element the user picked. run reads the web view's last hit-test result and saves
 * it as an AdBlockItem with the page host, the time, an image flag and the favicon, and
 * buildScript later replays these items for that host. WebJsBridge.addAdBlockRule posts it to the
 * app handler.
 */
package com.campus.browser.webcore;

import com.campus.browser.bean.AdBlockItem;
import com.campus.browser.webcore.bridge.WebViewBridge;
import com.campus.util.BitmapUtil;

import app.database.AdBlockDao;
import app.core.util.Logger;

class AdRuleReporter 
	implements Runnable
{
	final WebJsBridge bridge;
	final String host;
	
	AdRuleReporter(WebJsBridge bridge, String host)
	{
		this.bridge = bridge;
		this.host = host;
	}
	
	@Override
	public void run()
	{
		try
		{
			String extra;
			int type ;
			WebViewBridge webView = this.bridge.webView.getIWebView();
			// Any view that is not a CustomWebView is cast to X5WebView; a failed cast or any
			// other error is only logged, and nothing is saved.
			if(webView instanceof CustomWebView)
			{
				extra = ((CustomWebView) webView).getHitTestResult().getExtra();
				type = ((CustomWebView) webView).getHitTestResult().getType();
				
				
			}else{
				extra = ((X5WebView) webView).getHitTestResult().getExtra();
				type = ((X5WebView) webView).getHitTestResult().getType();
			}
			
			AdBlockItem item = new AdBlockItem();
			item.setHostName(this.host);
			item.setEventName(extra);
			item.setTime(System.currentTimeMillis());
			item.setType(String.valueOf(WebJsBridge.videoTypeFlag(type)));
			if (webView.getFavicon() != null) 
			{
				byte[] ico = BitmapUtil.toBytes(webView.getFavicon());
				item.setIconBytes(ico);
			}
			AdBlockDao.getInstance().saveItem(item);
		}
		catch (Exception e)
		{
			Logger.error(e);
		}
	}
}
