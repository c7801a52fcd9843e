/*
 * Pushes scripts into open tabs: each helper posts a runnable to every tab's web view, or to a
 * single view, so that loading goes through that view's post queue. bgColorScript is read from
 * AdBlockScripts once, when this class is first initialised, and is not read again.
 */
package com.campus.browser.webcore;

import android.text.TextUtils;

import com.campus.browser.tab.TabManager;
import com.campus.browser.tab.TabWindow;

import java.util.List;

public class WebScriptUtil
{
	static final String bgColorScript = AdBlockScripts.getInstance().getBgColorJs();
	
	public static void applyBgColorToTabs(TabManager manager)
    {
        if (manager != null)
        {
            List<TabWindow> tabs = manager.getTabs();
            for (int i = 0; i < tabs.size(); i++)
            {
            	TabWindow window = tabs.get(i);
            	if(window != null && window.getWebView() != null)
            	{
            		MixedWebView webView = window.getWebView();
            		// Each tab gets its own BgColorInjector, which loads bgColorScript.
            		webView.post(new BgColorInjector(webView));
            	}
            }
        }
    }
	
	public static void injectScriptToTabs(TabManager manager, String script)
    {
	    // A null manager or an empty script makes this a no-op; null tabs and null views are
	    // skipped.
	    if(manager == null || TextUtils.isEmpty(script)) return;
	    
        
        List<TabWindow> tabs = manager.getTabs();
        for (int i = 0; i < tabs.size(); i++)
        {
            TabWindow window = tabs.get(i);
            if(window != null && window.getWebView() != null)
            {
                MixedWebView webView = window.getWebView();
                webView.post(new BgColorTask(webView,script));
            }
        }
    }
	
	public static void injectScriptToView(MixedWebView webview, String script)
    {
	    if(webview == null || TextUtils.isEmpty(script)) return;
        
        webview.post(() -> webview.loadUrlWithExtras(script, null));
    }
}
