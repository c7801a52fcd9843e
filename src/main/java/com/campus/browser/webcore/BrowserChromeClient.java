/*
 * Turns WebChromeClient events into WebViewCallback calls, casting the WebView each callback
 * receives to WebViewBridge, so those views must implement that interface or a ClassCastException
 * results. Without a listener, JS dialogs and the file chooser fall back to the base class, window
 * creation returns false, and other events are dropped. The video poster and loading view are
 * built once on first request and reused, and neither is built when the client was created with a
 * null bridge.
 */
package com.campus.browser.webcore;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.campus.base.R;
import com.campus.browser.webcore.bridge.WebViewBridge;
import com.campus.browser.webcore.bridge.WebViewCallback;

import app.core.util.ResourceUtils;

public class BrowserChromeClient extends WebChromeClient {

    private WebViewCallback listener;

    private View videoProgressView;

    private Bitmap defaultPoster;
    private WebViewBridge webView;

    protected BrowserChromeClient(WebViewBridge view,WebViewCallback listener) {
        this.webView=view;
        this.listener=listener;
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        // Decoded from R.drawable.default_video_poster only once; without a bridge it stays null
        // and null is returned.
        if (defaultPoster == null && webView != null) {
            defaultPoster = BitmapFactory.decodeResource(ResourceUtils.getResources(), R.drawable.default_video_poster);
        }
        return defaultPoster;
    }

    @Override
    public View getVideoLoadingProgressView() {
        if (videoProgressView == null && webView != null) {
            // Inflated once, so later calls return the same View instance.
            videoProgressView = ResourceUtils.inflate(R.layout.video_loading_progress);
        }
        return videoProgressView;
    }

    @Override
    public void onCloseWindow(WebView webView) {
        super.onCloseWindow(webView);
        if(listener!=null){
            // A closing window is reported through the listener's onReceivedError with the closing
            // WebView.
            listener.onReceivedError(webView);
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public boolean onCreateWindow(WebView webView, boolean dialog, boolean isUserGesture, Message resultMsg) {
        // False without a listener, so no new window opens; when the listener returns true it must
        // deliver the new view through resultMsg.
        return listener!=null && listener.onCreateWindow((WebViewBridge) webView, dialog, isUserGesture, resultMsg);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        if(listener!=null){
            // Passes the bridge given at construction, not a parameter, together with the origin
            // and the permission callback to answer.
            listener.onPageLoadedWithData(webView,origin,callback);
        }
    }

    @Override
    public void onHideCustomView() {
        if(listener!=null){
            listener.onHideCustomView();
        }
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {

        // Alerts go to the listener's onJsPrompt; its return value tells the WebView whether the
        // dialog was handled.
        return listener!=null? listener.onJsPrompt((WebViewBridge) webView, url, message, result):super.onJsAlert(webView, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView webView, String url, String message, JsResult result) {

        return listener!=null? listener.onJsConfirm((WebViewBridge) webView, url, message, result):super.onJsConfirm(webView, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult result) {

        // Prompts go to onJsPromptResult along with the default text.
        return listener!=null? listener.onJsPromptResult((WebViewBridge) webView, url, message, defaultValue, result):super.onJsPrompt(webView, url, message, defaultValue, result);
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
        if(listener!=null){
            listener.onProgressChanged((WebViewBridge) webView,newProgress);
        }
    }

    @Override
    public void onReceivedIcon(WebView webView, Bitmap icon) {
        super.onReceivedIcon(webView, icon);
        if(listener!=null){
            listener.onReceivedIcon((WebViewBridge) webView,icon);
        }
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        if(listener!=null){
            // The received title is delivered through the listener's onLoadResource.
            listener.onLoadResource((WebViewBridge) webView,title);
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if(listener!=null){
            listener.onShowCustomView(view,callback);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

        // File chooser requests go to the listener's onJsAlert; returning true means it takes over
        // filePathCallback and must call it.
        return listener!=null?listener.onJsAlert((WebViewBridge) webView, filePathCallback, fileChooserParams):super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }
}
