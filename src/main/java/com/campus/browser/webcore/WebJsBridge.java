/*
 * Holds the @JavascriptInterface methods that page scripts call: it stores and returns auto-fill
 * values, asks before saving passwords, records chosen ad elements, and receives sniffed media
 * lists, reader text and a picked city. Values live in PreferenceHelper under js_interface_ plus a
 * field name that carries the page host as a prefix. Android calls these methods on a bridge
 * thread, not the UI thread, and ad-rule recording and reader text are posted through
 * BrowserApp.getHandler().
 */
package com.campus.browser.webcore;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.campus.base.BrowserApp;
import com.campus.base.R;
import com.campus.bean.SnifferInfo;
import com.campus.browser.tab.TabManager;
import com.campus.browser.tab.TabWindow;
import com.campus.browser.webcore.bridge.WebViewBridge;
import com.campus.util.EventBusHelper;
import com.campus.widget.dialog.CustomDialog;

import app.common.settings.AppSettings;
import app.core.util.Logger;
import app.core.util.PreferenceHelper;
import app.core.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class WebJsBridge
{
    enum PageState
    {
        START, FINISH, VISITEDHISTORY
    }
    public static final String[] VIDEO_EXTENSIONS = 
    { 
        ".mp4", ".3gp", ".3gpp", ".avi", ".mkv", ".m3u8", ".webm"  
    };
    private TabManager tabManager = null;
    /**
     * The tab's web view; the page URL it holds decides which stored values getValue returns.
     */
    MixedWebView webView;
    
    public WebJsBridge(MixedWebView webview)
    {
        super();
        this.webView = webview;
        tabManager = TabManager.getInstance(webView.getContext());
    }
    
    /**
     * Maps a hit-test type to the type flag that AdRuleReporter stores with a rule; for example, 5
     * gives 1 and 7 gives 0.
     */
    public static int videoTypeFlag(int type)
    {
        // hit-test types 5, 6 and 8 are the image types
        if(type == 5 || type == 8 || type == 6) return 1;
        return 0;
    }

    public void onPageEvent(PageState state, String message)
    {
        
    }
    
    @JavascriptInterface
    public void addAdBlockRule(String hostName, String ruleItem)
    {
        Logger.debug(" Block ad addAdBlockRule  hostName: " + hostName + "  ruleItem: " + ruleItem);
        BrowserApp.getHandler().post(new AdRuleReporter(this,hostName));
    }
    
    @JavascriptInterface
    public void changeCity(String json)
    {
        //存储到配置，并通知下即可
        Logger.debug("city==" + json);
        // Expects an object with cityId and pinyin; both are stored before event 5001 is posted,
        // so they are in place when the event is handled.
        JSONObject jo = JSON.parseObject(json);
        String cityId = jo.getString("cityId");
        String pinyin = jo.getString("pinyin");
        PreferenceHelper.put("key_weather_area_id", cityId);
        PreferenceHelper.put("key_weathe_pinyin", pinyin);
        EventBusHelper.postEvent(5001);
    }
    
    @JavascriptInterface
    public void confirmSavePassword(final String name, final String value)
    {
        try
        {
            int saveMode = AppSettings.getSavePasswordMode();
            // Mode 0 asks first, mode 1 saves at once, and any other mode saves nothing.
            switch (saveMode)
            {
                case 0:
                    // getValue applies the host check, so a name from another host reads as empty
                    // and gets the first-save prompt.
                    String oldValue = getValue(name);
                    
                    if (oldValue != null && oldValue.equals(value))
                    {
                        // 如果密码没有提交改变，就不提醒
                        return;
                    }
                    
                    // A differing stored value gets the update prompt, otherwise the first-save
                    // prompt is shown; both confirm through SavePasswordConfirm, which calls
                    // setValue. The web view must be both a View and a WebViewBridge; a failed
                    // cast is logged below.
                    if (!TextUtils.isEmpty(oldValue))
                    {
                        Object webview = webView.getIWebView();
                        Context context = ((View)webview).getContext();
                        
                        CustomDialog.Builder builder = new CustomDialog.Builder(context);
                        builder.setMessage(ResourceUtils.getString(R.string.save_password_update) + "?");
                        builder.setConfirmButton(R.string.base_save, new SavePasswordConfirm(this, name, value, (WebViewBridge)webview));
                        builder.setCancelButton(R.string.base_cancel, new SavePasswordCancel(this));
                        builder.setConfirmTextColor(ResourceUtils.getColor(R.color.base_theme_color));
                        builder.setGravity(Gravity.CENTER);
                        
                        CustomDialog dialog = builder.create();
                        dialog.showDialog();
                    }
                    else
                    {
                        Object webview = webView.getIWebView();
                        Context context = ((View)webview).getContext();
                        
                        CustomDialog.Builder builder = new CustomDialog.Builder(context);
                        builder.setMessage(ResourceUtils.getString(R.string.save_password_title) + "?");
                        builder.setConfirmButton(R.string.base_save, new SavePasswordConfirm(this, name, value, (WebViewBridge)webview));
                        builder.setCancelButton(R.string.base_cancel, new SavePasswordCancel(this));
                        builder.setConfirmTextColor(ResourceUtils.getColor(R.color.base_theme_color));
                        builder.setGravity(Gravity.CENTER);
                        
                        CustomDialog dialog = builder.create();
                        dialog.showDialog();
                    }
                    break;
                case 1:
                    setValue(name, value);
                    break;
            }
        }
        catch (Exception e)
        {
            Logger.error(e);
        }
    }
        
    @JavascriptInterface
    public String getValue(String name)
    {
        // A page gets only the entries of its own host: js/auto_fill.js keys them host + "_" + field.
        String host = Uri.parse(webView.currentUrl).getAuthority();
        if (host == null || !name.startsWith(host + "_")) return "";
        return PreferenceHelper.getString("js_interface_" + name);
    }
    
    @JavascriptInterface
    public void notifyNotFindAd()
    {
        Logger.warn("notifyNotFindAd...");
    }

    
    @JavascriptInterface
    public void onReadContentFound(String title, String content, boolean b)
    {
        Logger.debug("title===" + title + ",,,content=" + content);
        // Title and content are handed to a ReadChapterTask posted on the app handler.
        BrowserApp.getHandler().post(new ReadChapterTask(this,title, content));
    }
    
    @JavascriptInterface
    public void onResourceSniffer(String json)
    {
        Logger.debug("sniffer resource value===" + json);
        try
        {
            // Expects an array of objects with title and url; a null or empty array leaves the tab
            // untouched.
            JSONArray jsonArray = JSON.parseArray(json);
            if (jsonArray == null || jsonArray.size() == 0)
                return;
            List<SnifferInfo> list;
            if (tabManager == null)
            {
                tabManager = TabManager.getInstance(webView.getContext());
            }
            // A parse error, or a web view that no tab owns, ends in the catch below, so the tab's
            // earlier list stays as it was.
            TabWindow window = tabManager.getTabByWebView(webView);
            list = new ArrayList<SnifferInfo>();
            for (int i = 0; i < jsonArray.size(); i++)
            {
                SnifferInfo info = new SnifferInfo();
                info.title = jsonArray.getJSONObject(i).getString("title");
                info.url = jsonArray.getJSONObject(i).getString("url");
                list.add(info);
            }
            // The new list replaces the tab's list, and then event 6011 is posted with true.
            window.setSnifferList(list);
            EventBusHelper.postEvent(6011, true);
        }
        catch (Exception e)
        {
            Logger.log("resource sniffer error===" + e.toString());
        }
       
    }
    
    @JavascriptInterface
    public void setValue(String name, String value)
    {
        // A null value deletes the stored entry instead of writing null.
        if (value == null)
        {
            PreferenceHelper.remove("js_interface_" + name);
        }
        else
        {
            PreferenceHelper.put("js_interface_" + name, value);
        }
    }
    
    @JavascriptInterface
    public void showSource(String html)
    {
        Logger.debug("html="+html);
    }
    

}
