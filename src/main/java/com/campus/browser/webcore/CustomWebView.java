/*
 * WebView subclass that configures itself on construction and acts as the WebViewBridge for a host
 * callback. The constructor runs initWebView, which applies settings (except in the layout editor)
 * and scroll behaviour. It also installs chrome and page clients built from this view and the host
 * callback. Platform downloads arrive here and are forwarded to a separately set
 * DownloadStartListener. Bridge methods wrap state saving, script evaluation, history steps, image
 * blocking, text zoom and user agent, and destroy detaches and strips the view before releasing
 * it.
 */
package com.campus.browser.webcore;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.common.settings.AppSettings;
import app.core.util.Logger;
import app.core.util.NetworkUtil;
import com.campus.browser.webcore.bridge.DownloadStartListener;
import com.campus.browser.webcore.bridge.WebViewBridge;
import com.campus.browser.webcore.bridge.WebViewCallback;
import com.campus.util.AppUtils;

public class CustomWebView extends WebView implements DownloadListener,
		WebViewBridge {

	/**
	 * Passed to both clients; the constructor assigns it before calling initWebView, which reads
	 * it.
	 */
	private WebViewCallback callbackHost;
	/**
	 * Fed by onDownloadStart; while null, downloads are not forwarded.
	 */
	private DownloadStartListener downloadListener;

	public CustomWebView(Context context, WebViewCallback hostcallback) {
		super(context, null);
		this.callbackHost = hostcallback;
		this.initWebView();
	}

	/**
	 * Applies cookie, script, zoom, storage, cache and image settings in order. Later calls
	 * override earlier ones, so the final image-loading value comes from the Wi-Fi and no-image
	 * check at the end.
	 */
	private void configureSettings() {
		WebSettings settings = this.getSettings();

		final CookieManager carami = CookieManager.getInstance();
		carami.setAcceptCookie(true);

		// Third-party cookie acceptance exists only from API 21.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			carami.setAcceptThirdPartyCookies(this, true);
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

		final PackageManager pack = this.getContext().getPackageManager();
		final boolean multi = pack.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH);

		// On-screen zoom buttons appear only when the device lacks the multitouch feature; the
		// setter exists from API 11.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			settings.setDisplayZoomControls(multi ? false : true);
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
		// Each store gets its own private app directory, which getDir creates if absent.
		settings.setAppCachePath(this.getContext().getDir("appcache", Context.MODE_PRIVATE).getPath());
		settings.setDatabasePath(this.getContext().getDir("databases", Context.MODE_PRIVATE).getPath());
		settings.setGeolocationDatabasePath(this.getContext().getDir("geolocation", Context.MODE_PRIVATE).getPath());
		settings.setDefaultTextEncodingName("GBK");
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}

		// Both image-loading values set in this block are overwritten below, so only the debugging
		// switch lasts.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			settings.setLoadsImagesAutomatically(true);

			// Web contents debugging is on when AppUtils.isEnabled() is false and off when it is
			// true.
			CustomWebView.setWebContentsDebuggingEnabled(AppUtils.isEnabled() ? false : true);
		} else {
			settings.setLoadsImagesAutomatically(false);
		}

		// Images load on Wi-Fi; off Wi-Fi they load unless no-image mode is on. For example,
		// mobile data with no-image mode gives false.
		boolean opne = NetworkUtil.isWifiConnected() ? true : AppSettings.isNoImageMode() ? false : true;
		settings.setLoadsImagesAutomatically(opne);

		this.setFocusable(true);
		this.setFocusableInTouchMode(true);
		this.setClickable(true);
		this.setLongClickable(true);
	}

	/**
	 * The constructor already calls this. isInEditMode skips the settings in the layout preview,
	 * while scroll flags and clients are still set.
	 */
	public void initWebView() {
		if (!this.isInEditMode()) {
			this.configureSettings();
		}

		this.setScrollbarFadingEnabled(true);
		this.setOverScrollMode(OVER_SCROLL_NEVER);
		this.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		this.setMapTrackballToArrowKeys(true);

		// Resolves to WebView's DownloadListener overload, so the platform reports downloads to
		// onDownloadStart here. That is separate from the bridge overload taking
		// DownloadStartListener.
		this.setDownloadListener(this);
		// Both clients receive this view and the host callback, so their events reach the host.
		this.setWebChromeClient(new BrowserChromeClient(this, this.callbackHost));
		this.setWebViewClient(new BrowserWebViewClient(this, this.callbackHost));
	}

	@Override
	public void restoreState2(Bundle inState) {
		this.restoreState(inState);
	}

	@Override
	public void evaluateJavascript(final String script) {
		super.evaluateJavascript(script, null);
	}

	@Override
	public void setWebViewTag(String webViewTag, Object contentObject) {
		if (contentObject != null) {
			super.evaluateJavascript(webViewTag, (ValueCallback) contentObject);
		} else {
			this.evaluateJavascript(webViewTag);
		}
	}

	@Override
	public void saveState2(Bundle outState) {
		this.saveState(outState);
	}

	@Override
	public void destroy() {
		final ViewParent parent = this.getParent();

		if (parent != null) {
			((ViewGroup) parent).removeView(this);
		}

		this.stopLoading();
		this.getSettings().setJavaScriptEnabled(false);

		this.clearHistory();
		this.setWebChromeClient(null);
		this.setWebViewClient(null);
		super.destroy();
	}

	@Override
	public HistoryItem2 getCoreView() {
		super.goBack();
		final WebBackForwardList backForwardList = this.copyBackForwardList();

		if (backForwardList != null) {
			final WebHistoryItem currentItem = backForwardList.getCurrentItem();

			if (currentItem != null) {
				final String title = currentItem.getTitle();
				final String url = currentItem.getUrl();
				Logger.debug("do go back url==" + url + ", title==" + title);

				// Keeps the original URL next to the current one; the two differ after a redirect.
				return new HistoryItem2(url, title, currentItem.getOriginalUrl());
			}
		}

		return null;
	}

	@Override
	public boolean isPrivateBrowsingEnabled() {
		return false;
	}

	@Override
	public HistoryItem2 getCoreSettings() {
		super.goForward();
		final WebBackForwardList backForwardList = this.copyBackForwardList();

		if (backForwardList != null) {
			final WebHistoryItem currentItem = backForwardList.getCurrentItem();

			if (currentItem != null) {
				final String title = currentItem.getTitle();
				final String url = currentItem.getUrl();
				Logger.debug("do go forward url==" + url + ", title==" + title);

				return new HistoryItem2(url, title, currentItem.getOriginalUrl());
			}
		}

		return null;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		final DownloadStartListener listener = this.downloadListener;

		if (listener != null) {
			listener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
		}
	}

	@Override
	public void setDownloadListener(DownloadStartListener listener) {
		this.downloadListener = listener;
	}

	@Override
	public void setFindListener(Object listener) {
		if (listener instanceof FindListener) {
			setFindListener((FindListener) listener);
		}
	}
	
	@Override
	public void setPictureMode(int mode) {
		final WebSettings settings = this.getSettings();
		
		switch (mode) {
			case 0:
				settings.setBlockNetworkImage(false);
				break;
			case 1:
				settings.setBlockNetworkImage(true);
				break;
			case 2: // block network images only for network type 0
				if (NetworkUtil.getNetworkType() == 0) {
					settings.setBlockNetworkImage(true);
					break;
				} else {
					settings.setBlockNetworkImage(false);
					break;
				}
		}
	}

	@Override
	public void setTextZoom(int sizeId) {
		final WebSettings settings = this.getSettings();
		
		settings.setTextZoom(sizeId);
	}

	@Override
	public void setUserAgent(String uastring) {
		this.getSettings().setUserAgentString(uastring);
	}
}
