/*
 * Relays WebViewClient events to a WebViewCallback, casting each WebView to WebViewBridge; the
 * listener method each event reaches is noted below. Without a listener, HTTP auth, request
 * interception and URL loading use the base behaviour, while the other events are only passed to
 * super or dropped. Both shouldOverrideUrlLoading overloads end in the string form, so the
 * listener always sees a plain URL.
 */
package com.campus.browser.webcore;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.campus.browser.webcore.bridge.WebViewBridge;
import com.campus.browser.webcore.bridge.WebViewCallback;

public class BrowserWebViewClient extends WebViewClient {

	private WebViewCallback listener;
	private WebViewBridge webView;

    public BrowserWebViewClient(WebViewBridge webView,WebViewCallback listener) {
		this.webView = webView;
		this.listener=listener;
    }

	@Override
	public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
		super.doUpdateVisitedHistory(webView, url, isReload);
		if(listener!=null){
			// Visited-history updates go to onLoadingStateChanged together with isReload.
			listener.onLoadingStateChanged((WebViewBridge) webView,url,isReload);
		}
	}

	@Override
	public void onFormResubmission(WebView webView, Message message, Message message1) {
		super.onFormResubmission(webView, message, message1);
	}

	@Override
	public void onLoadResource(WebView webView, String url) {
		super.onLoadResource(webView, url);
		if(listener!=null){
			// Called for each loaded resource and relayed as onDoUpdateVisitedHistory.
			listener.onDoUpdateVisitedHistory((WebViewBridge) webView,url);
		}
	}

	@Override
	public void onPageCommitVisible(WebView webView, String url) {
		super.onPageCommitVisible(webView, url);
	}

	@Override
	public void onPageFinished(WebView webView, String url) {
		super.onPageFinished(webView, url);
		if(listener!=null){
			// Page finish is relayed as onFormDataSaved.
			listener.onFormDataSaved((WebViewBridge) webView,url);
		}
	}

	@Override
	public void onPageStarted(WebView webView, String url, Bitmap icon) {
		super.onPageStarted(webView, url, icon);
		if(listener!=null){
			// Page start is relayed as onReceivedTitle with the URL; the favicon is not passed on.
			listener.onReceivedTitle((WebViewBridge) webView,url);
		}
	}

	@Override
	public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
		super.onReceivedError(webView, errorCode, description, failingUrl);
		if(listener!=null){
			// Relayed as onPageStarted with only the failing URL; errorCode and description are
			// dropped.
			listener.onPageStarted((WebViewBridge) webView,failingUrl);
		}
	}

	@Override
	public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
		// Unlike the older overload, this one does not call super.
		if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			// only main-frame failures are reported
			if (request.isForMainFrame() && listener!=null) {
				listener.onPageStarted((WebViewBridge) webView,request.getUrl().toString());
			}
		}
	}

	/**
	 * The listener answers the auth request; default handling applies only without a listener.
	 */
	@Override
	public void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler, String host, String realm) {
		if(listener!=null){
			listener.onReceivedHttpAuth((WebViewBridge) webView,httpAuthHandler,host,realm);
		}else{
			super.onReceivedHttpAuthRequest(webView, httpAuthHandler, host, realm);
		}
	}

	@Override
	public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
		if(listener!=null){
			// super is not called, so proceeding or cancelling on sslErrorHandler is left to the
			// listener.
			listener.onReceivedSslError((WebViewBridge) webView,sslErrorHandler,sslError);
		}
	}

	@SuppressLint("NewApi")
	@Override
	public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
		if(listener!=null){
			// The listener returns Object; only a WebResourceResponse is used, and null or any
			// other type falls through to default loading.
			Object response = listener.shouldInterceptRequest((WebViewBridge) webView,url);
			if(response instanceof WebResourceResponse){
				return (WebResourceResponse) response;
			}
		}
		return super.shouldInterceptRequest(webView, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
		String url=request.getUrl().toString();
		boolean intercept=shouldOverrideUrlLoading(webView,url);
		// True from the listener stops the load; otherwise the base class decides.
		return intercept?intercept: super.shouldOverrideUrlLoading(webView, request);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, String url) {
		// False without a listener, so the WebView loads the URL itself.
		return listener!=null? listener.shouldOverrideUrlLoading((WebViewBridge) webView,url):false;
	}
}
