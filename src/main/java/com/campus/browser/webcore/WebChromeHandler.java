/*
 * Adapts the X5 engine's chrome callbacks to the app's WebViewCallback. Each override casts the
 * engine's WebView to WebViewBridge and forwards to the listener, falling back to the X5 default,
 * or to false, when no listener is set. Several events reach listener methods with other names:
 * alerts go to onJsPrompt and file choosers go to onJsAlert, so implementers must handle them
 * there. The poster bitmap and the loading view are built once and then reused.
 */
package com.campus.browser.webcore;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Message;
import android.view.View;

import com.campus.base.R;
import com.campus.browser.webcore.bridge.WebViewBridge;
import com.campus.browser.webcore.bridge.WebViewCallback;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import app.core.util.ResourceUtils;

public class WebChromeHandler extends WebChromeClient
{
    private Bitmap defaultVideoPoster;
	private View videoProgressView;
    private WebViewBridge webView;
    private WebViewCallback listener;
    
    public WebChromeHandler(WebViewBridge webView , WebViewCallback typeListener)
    {
        this.webView = webView;
        this.listener = typeListener;
    }
    
	@Override
    public Bitmap getDefaultVideoPoster() 
	{
	    // Decoded only once; while webView is null nothing is built and null is returned.
	    if (this.defaultVideoPoster == null && webView != null)
	    {
	        defaultVideoPoster = BitmapFactory.decodeResource(ResourceUtils.getResources(), 
                                                              R.drawable.default_video_poster);
	    }
        return defaultVideoPoster;
    }
	
	@Override
    public View getVideoLoadingProgressView() 
	{
	    // Same lazy rule: inflated on the first call, and the same View is returned afterwards.
	    if (videoProgressView == null && webView != null)
	    {
            videoProgressView = ResourceUtils.inflate(R.layout.video_loading_progress);
	    }
        return videoProgressView;
    }
    
    /**
     * A closed window is reported through listener.onReceivedError, after the default handling.
     */
    @Override
    public void onCloseWindow(WebView window) 
    {
	    super.onCloseWindow(window);
	    if (listener != null) 
	    {
	        listener.onReceivedError(window);
	    }
	}
    
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) 
    {
        return super.onConsoleMessage(consoleMessage); 
    }
    
	@Override
	public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) 
	{
	    // The listener decides whether a new window is created; without a listener, false declines
	    // the request.
	    if (listener != null) 
	    {
	        return listener.onCreateWindow((WebViewBridge)view, dialog, userGesture, resultMsg);
	    }
	    return false;
	}
	
	@Override
	public void onGeolocationPermissionsHidePrompt() 
	{
	    super.onGeolocationPermissionsHidePrompt();
	}
	
	@Override
	public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) 
	{
	    // The stored bridge, not a view argument, is passed on. Without a listener neither the
	    // callback nor super is invoked here.
	    if (listener != null)
	    {
            listener.onPageLoadedWithData(webView, origin, callback);
	    }
	}
	
	@Override
	public void onHideCustomView() 
	{
	    if (listener != null)
	    {
            listener.onHideCustomView();
	    }
	}
	
	@Override
	public boolean onJsAlert(WebView view, String url, String message, com.tencent.smtt.export.external.interfaces.JsResult result) 
	{
	    // Alerts go to listener.onJsPrompt; only without a listener does the X5 default handle
	    // them.
	    if (listener != null) 
	    {
	        return listener.onJsPrompt((WebViewBridge)view, url, message, result);
	    }
	    
	    return super.onJsAlert(view, url, message, result);
	}
	
	@Override
	public boolean onJsConfirm(WebView view, String url, String message, com.tencent.smtt.export.external.interfaces.JsResult result) 
	{
	    if (listener != null) 
	    {
            return listener.onJsConfirm((WebViewBridge)view, url, message, result);
	    }
	    return super.onJsConfirm(view, url, message, result);
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) 
	{
	    // Prompts go to onJsPromptResult with the default text; the listener's boolean tells X5
	    // whether it handled the prompt.
	    if (listener != null) 
	    {
            return listener.onJsPromptResult((WebViewBridge)view, url, message, defaultValue, result);
	    }
	    return  super.onJsPrompt(view, url, message, defaultValue, result);
	}
	
	@Override
    public void onProgressChanged(WebView view, int progress) 
	{
	    super.onProgressChanged(view, progress);
        if (listener != null) 
	    {
            listener.onProgressChanged((WebViewBridge)view, progress);
	    }
	}
	
	@Override
	public void onReceivedIcon(WebView view, Bitmap icon) 
	{
	    super.onReceivedIcon(view, icon);
	    if (listener != null) 
        {
	        listener.onReceivedIcon((WebViewBridge)view, icon);
        }
	}
	
	@Override
	public void onReceivedTitle(WebView view, String title)
	{
	    super.onReceivedTitle(view, title);
	    // The page title is delivered through listener.onLoadResource.
	    if (listener != null)
	    {
	        listener.onLoadResource((WebViewBridge)view, title);
	    } 
	    
	}
	
	@Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) 
	{
	    if (listener != null) 
	    {
	        listener.onShowCustomView(view, callback);
	    }
    }
	
	/**
	 * The requested orientation is dropped, and both overloads hand the same view and callback to
	 * onShowCustomView; without a listener nothing is done.
	 */
	@Override
    public void onShowCustomView(View view, int requestedOrientation, 
            IX5WebChromeClient.CustomViewCallback callback)
	{
	    if (listener != null)
        {
            listener.onShowCustomView(view, callback);
        }
    }     
	
	@Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                String capture) 
	{
        super.openFileChooser(uploadMsg, acceptType, capture);
    }
	
	@Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) 
	{
        // File choosing goes to listener.onJsAlert with the path callback and params; returning
        // true tells the engine that the listener will answer filePathCallback.
        if (listener != null)
        {
            return listener.onJsAlert((WebViewBridge)webView, filePathCallback, fileChooserParams);
        }
        
        return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }
}
