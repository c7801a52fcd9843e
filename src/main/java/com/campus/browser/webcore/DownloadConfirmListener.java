/*
 * Permission callback for a page download: once granted, it passes the stored URL, user agent,
 * MIME type and length, plus the view's original URL read at that moment, to DownloadHelper.
 */
package com.campus.browser.webcore;

import com.campus.util.DownloadHelper;
import com.campus.util.PermissionUtils;

class DownloadConfirmListener implements PermissionUtils.CaptureCallback{
    final MixedWebView webView;
    final String url;
    final String userAgent;
    final String mimeType;
    final long contentLength;

    DownloadConfirmListener(MixedWebView webView, String url, String userAgent, String mimeType, long contentLength) {
        this.webView = webView;
        this.url = url;
        this.userAgent = userAgent;
        this.mimeType = mimeType;
        this.contentLength = contentLength;
    }

    @Override
    public void onGranted() {
        DownloadHelper.startDownload(webView.getContext(), url, userAgent, mimeType, webView.getOriginalUrl(), contentLength);
    }

    /**
     * A refusal is dropped silently, and no download starts.
     */
    @Override
    public void onDenied() {

    }
}
