/*
 * X5 WebView that also serves as a WebViewBridge. The constructor stores the listener first,
 * because initWebView hands it to the WebChromeHandler and WebViewClientHandler it installs;
 * settings are skipped in the layout editor. The view registers itself as the engine's download
 * listener and relays each download to the DownloadStartListener set through the bridge. Bridge
 * calls map onto X5 features: state save and restore, JavaScript with an optional result callback,
 * image blocking for picture modes, text zoom and user agent, while destroy detaches and clears
 * the view before release.
 */
package com.campus.browser.webcore;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.campus.browser.webcore.bridge.DownloadStartListener;
import com.campus.browser.webcore.bridge.WebViewBridge;
import com.campus.browser.webcore.bridge.WebViewCallback;
import com.campus.util.AppUtils;
import com.tencent.smtt.export.external.interfaces.IX5WebViewBase;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebHistoryItem;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import app.common.settings.AppSettings;
import app.core.util.NetworkUtil;

@SuppressWarnings("deprecation")
public class X5WebView extends WebView implements DownloadListener, WebViewBridge {

    private WebViewCallback listener;
    private DownloadStartListener downloadListener;

    public X5WebView(Context context, WebViewCallback listener) {
        super(context, null);
        this.listener = listener;
        initWebView();
    }

    private void configureSettings() {
        WebSettings s = getSettings();
        // Cookies are accepted, and third-party cookies too on Lollipop and later.
        CookieManager.getInstance().setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        }
        s.setJavaScriptEnabled(true);
        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);
        s.setNeedInitialFocus(true);
        s.setSupportZoom(true);
        s.setBuiltInZoomControls(true);
        s.setSupportMultipleWindows(false);
        s.setEnableSmoothTransition(true);
        s.setPluginState(WebSettings.PluginState.ON_DEMAND);
        s.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // on-screen zoom buttons only when pinch zoom is unavailable
        boolean hasMultiTouch = getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            s.setDisplayZoomControls(!hasMultiTouch);
        }

        s.setAllowContentAccess(true);
        s.setAllowFileAccess(true);

        s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        s.setGeolocationEnabled(true);
        s.setSaveFormData(true);
        s.setSavePassword(true);
        s.setAppCacheEnabled(true);
        s.setDatabaseEnabled(true);
        s.setDomStorageEnabled(true);
        // Long.MAX_VALUE puts no size cap on the app cache.
        s.setAppCacheMaxSize(Long.MAX_VALUE);
        // getDir with mode 0 (MODE_PRIVATE) creates or returns private app directories for the app
        // cache, databases and geolocation data.
        s.setAppCachePath(getContext().getDir("appcache", 0).getPath());
        s.setDatabasePath(getContext().getDir("databases", 0).getPath());
        s.setGeolocationDatabasePath(getContext().getDir("geolocation", 0).getPath());

        // GBK decodes pages that declare no charset.
        s.setDefaultTextEncodingName("GBK");
        s.setJavaScriptCanOpenWindowsAutomatically(true);
        s.setCacheMode(WebSettings.LOAD_DEFAULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The android.webkit mixed-content constant is passed to the X5 settings.
            s.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            s.setLoadsImagesAutomatically(true);
            // Content debugging is on only when AppUtils.isEnabled() returns false.
            WebView.setWebContentsDebuggingEnabled(!AppUtils.isEnabled());
        } else {
            s.setLoadsImagesAutomatically(false);
        }
        // Images load on Wi-Fi always, and on other networks only when no-image mode is off; e.g.
        // mobile data with no-image mode on gives false.
        boolean canImage = NetworkUtil.isWifiConnected() || !AppSettings.isNoImageMode();
        s.setLoadsImagesAutomatically(canImage);

        // createInstance must come before getInstance; sync then flushes cookie state.
        CookieSyncManager.createInstance(getContext());
        CookieSyncManager.getInstance().sync();

        setFocusable(true);
        setFocusableInTouchMode(true);
        setClickable(true);
        setLongClickable(true);
    }

    @Override
    public void saveState2(Bundle bundle) {
        this.saveState(bundle);
    }

    @Override
    public void evaluateJavascript(String script) {
        super.evaluateJavascript(script, null);
    }

    @Override
    public void setWebViewTag(String key, Object tag) {
        if (tag != null) {
            // A non-null tag must be an X5 ValueCallback, which receives the result of running key
            // as a script; any other type fails the cast.
            super.evaluateJavascript(key, (ValueCallback<String>) tag);
        } else {
            // A null tag runs the script with no result callback.
            evaluateJavascript(key);
        }
    }

    @Override
    public void restoreState2(Bundle bundle) {
        this.restoreState(bundle);
    }

    @Override
    public void destroy() {
        ViewParent viewParent = getParent();
        // The view is detached from its parent first, then loading stops and JavaScript, history
        // and both clients are cleared before the engine releases it.
        if (viewParent != null) {
            ((ViewGroup) viewParent).removeView(this);
        }
        stopLoading();
        getSettings().setJavaScriptEnabled(false);
        clearHistory();
        setWebChromeClient(null);
        setWebViewClient(null);
        super.destroy();
    }

    @Override
    public HistoryItem2 getCoreView() {
        // Navigates back, then returns the current entry of a fresh copy of the back/forward list
        // as a HistoryItem2 of URL, title and original URL, or null when there is no list or
        // entry.
        super.goBack();
        WebBackForwardList webBackForwardList = this.copyBackForwardList();
        if (webBackForwardList != null) {
            WebHistoryItem webHistoryItem = webBackForwardList.getCurrentItem();
            if (webHistoryItem != null) {
                String title = webHistoryItem.getTitle();
                String url = webHistoryItem.getUrl();
                return new HistoryItem2(url, title, webHistoryItem.getOriginalUrl());
            }
        }
        return null;
    }

    @Override
    public HistoryItem2 getCoreSettings() {
        // Same as getCoreView, but after goForward.
        super.goForward();
        WebBackForwardList webBackForwardList = this.copyBackForwardList();
        if (webBackForwardList != null) {
            WebHistoryItem webHistoryItem = webBackForwardList.getCurrentItem();
            if (webHistoryItem != null) {
                String title = webHistoryItem.getTitle();
                String url = webHistoryItem.getUrl();
                return new HistoryItem2(url, title, webHistoryItem.getOriginalUrl());
            }
        }
        return null;
    }

    public void initWebView() {
        // isInEditMode is true in the layout editor, where settings are skipped.
        if (!this.isInEditMode()) {
            configureSettings();
        }
        setScrollbarFadingEnabled(true);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        setMapTrackballToArrowKeys(true);
        // Resolves to the X5 DownloadListener overload, so onDownloadStart below receives every
        // download.
        setDownloadListener(this);
        setWebChromeClient(new WebChromeHandler(this,listener));
        setWebViewClient(new WebViewClientHandler(this,listener));
    }

    @Override
    public void onDownloadStart(String url, String userAgent,String contentDisposition, String mimeType, long contentLength) {
        if(downloadListener!=null){
            // Downloads are dropped until a DownloadStartListener is set.
            downloadListener.onDownloadStart(url,userAgent,contentDisposition,mimeType,contentLength);
        }
    }

    @Override
    public void setDownloadListener(DownloadStartListener listener) {
        this.downloadListener=listener;
    }

    @Override
    public void setFindListener(Object listener) {
        // Only an IX5WebViewBase.FindListener is accepted, through the typed overload; anything
        // else, including null, is ignored.
        if(listener instanceof IX5WebViewBase.FindListener){
            setFindListener((IX5WebViewBase.FindListener)listener);
        }
    }

    @Override
    public void setPictureMode(int mode) {
        WebSettings webSettings= getSettings();
        // Mode 1 always blocks network images; mode 2 blocks them when
        // NetworkUtil.getNetworkType() returns 0 and otherwise falls through to mode 0, which
        // unblocks them; other values leave the setting unchanged.
        switch (mode){
            case 1:
                webSettings.setBlockNetworkImage(true);
                break;
            case 2:
                if (NetworkUtil.getNetworkType() == 0) {
                    webSettings.setBlockNetworkImage(true);
                    break;
                }
            case 0:
                webSettings.setBlockNetworkImage(false);
                break;
        }
    }

    @Override
    public void setTextZoom(int zoom) {
        getSettings().setTextZoom(zoom);
    }

    @Override
    public void setUserAgent(String ua) {
        getSettings().setUserAgentString(ua);
    }
}
