package com.campus.browser.webcore;

/**
 * One entry of a web view's back/forward list, as the engines report it after going back or
 * forward (CustomWebView, X5WebView).
 */
public class HistoryItem2 {
    private final String url;
    private final String title;

    public HistoryItem2(String url, String title, String originalUrl) {
        this.url = url;
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
