/*
 * Shows chapters inside a WebView that loads a local HTML reading page, and exposes this activity
 * to that page's script under the name "browser". initView creates and configures the view, loads
 * the page and posts ReadModeInitRunnable, which waits for loading to finish and then calls
 * showNewChapters. Event 1400 later posts ReadModeEventRunnable to append chapters added since.
 * shownChapters is shared by those calls, so each chapter reaches the page once. Script callbacks
 * scroll the view through posted runnables, and ask for more by posting event 1401.
 */
package com.campus.browser.readmode;

import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.campus.browser.bean.ReadChapterItem;
import com.campus.browser.bean.ReadModeItem;

import java.util.List;

import app.core.util.Logger;

import com.campus.base.BaseActivity;
import com.campus.base.BrowserApp;
import com.campus.base.R;
import com.campus.bean.EventInfo;
import com.campus.util.AppUtils;
import com.campus.util.EventBusHelper;
import com.campus.widget.readmode.ReadModeBottomBar;
import com.campus.widget.ToastUtil;

public class ReadModeActivity extends BaseActivity {

    @BindView(R.id.flayout_readmode_container)
    FrameLayout flayout_readmode_container;
    @BindView(R.id.readmode_bottombar)
    ReadModeBottomBar readmode_bottombar;
    /**
     * Created in initView rather than bound from the layout; the runnables and script callbacks
     * skip their work while it is null.
     */
    WebView webView;
    /** How many chapters of the reading page the page shows. */
    private int shownChapters = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_read_mode;
    }

    @Override
    protected void initView(View view) {
        setSwipeBackEnable(false);

        webView = new WebView(this);
        flayout_readmode_container.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        configureWebView(webView);
        // The page can call the @JavascriptInterface methods below because configureWebView
        // registered this activity before the load began.
        webView.loadUrl("file:///android_asset/readmode/ReadingMode.html");

        // Chapters cannot be sent yet because the page has only started loading;
        // ReadModeInitRunnable polls until it has finished.
        BrowserApp.getHandler().post(new ReadModeInitRunnable(this));
    }

    @Override
    public void onEvent(EventInfo eventInfo) {
        super.onEvent(eventInfo);
        final int eventId=eventInfo.getId();
        // Only event 1400 is handled here; every other id is left to the base class call above.
        switch (eventId){
            case 1400:
                BrowserApp.getHandler().post(new ReadModeEventRunnable(this));
                break;
        }
    }

    /**
     * JavaScript must stay enabled, since showNewChapters and the page's callbacks both depend on
     * it.
     */
    private void configureWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        CookieManager.getInstance().setAcceptCookie(true);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        settings.setJavaScriptEnabled(true);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setNeedInitialFocus(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportMultipleWindows(false);
        settings.setEnableSmoothTransition(true);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        PackageManager pm = getPackageManager();
        boolean hasMultiTouch = pm.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH);
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            settings.setDisplayZoomControls(!hasMultiTouch);
        }
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setGeolocationEnabled(true);
        settings.setSaveFormData(true);
        settings.setSavePassword(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);

        settings.setAppCacheMaxSize(Long.MAX_VALUE);

        settings.setAppCachePath(getDir("appcache", 0).getPath());
        settings.setDatabasePath(getDir("databases", 0).getPath());
        settings.setGeolocationDatabasePath(getDir("geolocation", 0).getPath());

        // Pages that declare no charset are decoded as GBK.
        settings.setDefaultTextEncodingName("GBK");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            settings.setLoadsImagesAutomatically(true);
            // On KitKat and later, remote debugging of this view is on whenever
            // AppUtils.isEnabled() returns false.
            WebView.setWebContentsDebuggingEnabled(!AppUtils.isEnabled());
        } else {
            settings.setLoadsImagesAutomatically(false);
        }

        // Exposes this activity's @JavascriptInterface methods to the page's script as the object
        // browser.
        webView.addJavascriptInterface(this, "browser");
    }

    /**
     * Maps 1 to 4 onto the size names passed to the page; any other value, including 0, gives
     * normal.
     */
    private static String getTextSizeName(int textSize) {
        switch (textSize) {
            case 1: return "smallest";
            case 2: return "smaller";
            case 3: return "larger";
            case 4: return "largest";
            default: return "normal";
        }
    }

    /**
     * Collapses each "<br>br>" into a single "<br>"; for example, "a<br>br>b" becomes "a<br>b".
     */
    public static String brReplace(String str){
        String result = str.replace("<br>br>", "<br>");
        return result;
    }

    /**
     * Replaces each <br> with a paragraph of 10px line height that holds that <br>.
     * showNewChapters runs this after brReplace, so collapsed breaks are wrapped only once.
     */
    public static String braragraph(String str){
        return str.replace("<br>", "<p style=\"line-height:10px;\">\n" +
                "<br>\n" +
                "</p>");
    }
    /**
     * Appends to the page the chapters of the reading page (ReadModeManager page 0, filled by
     * ReadChapterTask) that it does not show yet.
     */
    void showNewChapters() {
        // On an early return shownChapters is left unchanged, so a later call still sends the
        // chapters skipped here.
        ReadModeItem page = ReadModeManager.Companion.getInstance().getPage(0);
        if (webView == null || page == null) {
            return;
        }
        List<ReadChapterItem> chapters = page.getReadChapterItems();
        // The counter advances past each chapter sent, so a repeated call sends only chapters
        // appended since. For example, with 3 shown and 5 in the list, indexes 3 and 4 are sent
        // and shownChapters ends at 5.
        for (; shownChapters < chapters.size(); shownChapters++) {
            ReadChapterItem chapter = chapters.get(shownChapters);
            String content = braragraph(brReplace(chapter.getContent()));
            // JSON.toJSONString quotes and escapes the title and the content, so both reach
            // addChapter as JavaScript string literals.
            webView.evaluateJavascript("addChapter(" + JSON.toJSONString(chapter.getTitle()) + ","
                    + JSON.toJSONString(content) + ")", null);
        }
    }

    //是否是夜间模式
    @JavascriptInterface
    public boolean getIsNightMode() {
        // Always answers true.
        return true;
    }

    @JavascriptInterface
    public String getLoadingText() {
        return "";
    }

    @JavascriptInterface
    public String getTextSize() {
        // Always reports size 3, which getTextSizeName maps to larger.
        return getTextSizeName(3);
    }

    @JavascriptInterface
    public void pageUp() {
        // Script callbacks run off the UI thread, so the scroll is posted to the view instead of
        // being done here.
        WebView view = webView;
        if (view != null)
            view.post(new PageUpRunnable(this));
    }

    @JavascriptInterface
    public void pageDown() {
        WebView view = webView;
        if (view != null)
            view.post(new PageDownRunnable(this));
    }

    @JavascriptInterface
    public void queryNextPage() {
        ToastUtil.showToast("queryNextPage...");
        Logger.log("queryNextPage....", new Object[0]);
        // Posts event 1401 on the event bus; the toast and the log line only trace the call.
        EventBusHelper.postEvent(1401);
    }

    @JavascriptInterface
    public void updateCurrentReadPage(String chapter) {

    }
}
