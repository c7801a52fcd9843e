/*
 * Adapts the X5 engine's page-loading callbacks to WebViewCallback: each override runs the X5
 * default where shown, casts the view to WebViewBridge and forwards to the listener. Several
 * listener methods have different names from their events: page start reaches onReceivedTitle,
 * page finish reaches onFormDataSaved, and load errors reach onPageStarted. HTTP auth, request
 * interception and URL overriding let the listener decide, and the X5 default is used when it
 * gives no answer.
 */
package com.campus.browser.webcore;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Message;

import com.campus.browser.webcore.bridge.WebViewBridge;
import com.campus.browser.webcore.bridge.WebViewCallback;
import com.tencent.smtt.export.external.interfaces.HttpAuthHandler;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class WebViewClientHandler extends WebViewClient
{
    private WebViewBridge webView;
    private WebViewCallback listener;
    
    public WebViewClientHandler(WebViewBridge webView, WebViewCallback callback)
    {
        this.webView = webView;
        this.listener = callback;
    }
    
	@Override
	public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) 
	{
	    super.doUpdateVisitedHistory(view, url, isReload);
	    if (listener != null)
        {
	        // History updates go to onLoadingStateChanged with the reload flag.
	        listener.onLoadingStateChanged((WebViewBridge)view, url, isReload);
        }
	}
	
	@Override
	public void onFormResubmission(WebView view, Message dontResend, Message resend) 
	{
	    super.onFormResubmission(view, dontResend, resend);
	}
	
	@Override
    public void onLoadResource(WebView view, String url)
	{
        super.onLoadResource(view, url);
        if (listener != null)
        {
            // Each loaded resource reaches listener.onDoUpdateVisitedHistory.
            listener.onDoUpdateVisitedHistory((WebViewBridge)view, url);
        }
    }
	
	@Override
	public void onPageFinished(WebView view, String url) 
	{
	    super.onPageFinished(view, url);
	    if (listener != null)
        {
	        listener.onFormDataSaved((WebViewBridge)view, url);
        }
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) 
	{
	    super.onPageStarted(view, url, favicon);
	    if (listener != null)
        {
	        listener.onReceivedTitle((WebViewBridge)view, url);
        }
	}
	
     @Override
     public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
     {
         super.onReceivedError(view, request, error);
         // Only main-frame errors on Lollipop or later are reported, and failed subresources are
         // ignored; the failing URL goes to listener.onPageStarted, as in the older overload
         // below.
         if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)&&(request.isForMainFrame()))
         {
             if(listener != null)
             {
                 listener.onPageStarted((WebViewBridge)view, request.getUrl().toString());
             }
         }
     }
	 
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) 
	{
	    super.onReceivedError(view, errorCode, description, failingUrl);
	    if (listener != null)
        {
	        listener.onPageStarted((WebViewBridge)view, failingUrl);
        }
	}
	
	@Override
	public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) 
	{
	    // With a listener, the listener owns the handler and super is skipped; without one, the X5
	    // default runs.
	    if (listener != null)
        {
	        listener.onReceivedHttpAuth((WebViewBridge)view, handler, host, realm);
	        return;
        }
	    super.onReceivedHttpAuthRequest(view, handler, host, realm);
	}
	
	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) 
	{
	    // Only the X5 default runs; the listener is not told of SSL errors.
	    super.onReceivedSslError(view, handler, error);
	}
	
	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url)
	{
	    if (listener != null) 
        {
            Object obj = listener.shouldInterceptRequest((WebViewBridge)view, url);
            // Only a WebResourceResponse from the listener is used; null or any other object
            // leaves the request to the X5 default.
            if (obj instanceof WebResourceResponse) 
            {
                return (WebResourceResponse) obj;
            }
        }
        return super.shouldInterceptRequest(view, url);
	}
	
	@Override
	/**
	 * return true 取消加载
	 * return false 继续加载
	 */
	public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) 
	{
	    // The URL form decides first; if it returns false, the X5 default for the request form
	    // decides.
	    return shouldOverrideUrlLoading(view, request.getUrl().toString()) || super.shouldOverrideUrlLoading(view, request);
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
	    if (listener != null)
        {
            return listener.shouldOverrideUrlLoading((WebViewBridge)view, url);
        }
	    // Without a listener every URL loads in this view.
	    return false;
	}
}
