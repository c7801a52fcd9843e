/*
 * Declares the events a web view reports back to the browser: load start, progress and resource
 * loads, titles and icons, SSL and HTTP auth challenges, JavaScript alert, confirm and prompt
 * dialogs, new-window requests, URL overriding, request interception, history updates and
 * full-screen custom views. Most methods receive the WebViewBridge that raised the event. The
 * exceptions are onShowCustomView, onReceivedError and onHideCustomView. Every parameter is marked
 * @NotNull, so implementations are written on the assumption that no argument is null.
 */
package com.campus.browser.webcore.bridge;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.View;
import android.webkit.SslErrorHandler;

import org.jetbrains.annotations.NotNull;

public interface WebViewCallback {
    /**
     * The callback is typed as Object, so its concrete class depends on the web view
     * implementation that calls this.
     */
    void onShowCustomView(@NotNull View view, @NotNull Object callback);

    void onProgressChanged(@NotNull WebViewBridge bridgeWebView, int progress);

    void onReceivedIcon(@NotNull WebViewBridge bridgeWebView, @NotNull Bitmap bitmap);

    void onReceivedSslError(@NotNull WebViewBridge bridgeWebView, @NotNull SslErrorHandler sslErrorHandler,
                            @NotNull SslError sslError);

    void onReceivedHttpAuth(@NotNull WebViewBridge bridgeWebView, @NotNull Object handler, @NotNull String host,
                            @NotNull String realm);

    void onReceivedTitle(@NotNull WebViewBridge bridgeWebView, @NotNull String title);

    void onPageLoadedWithData(@NotNull WebViewBridge bridgeWebView, @NotNull String url, @NotNull Object data);

    void onLoadingStateChanged(@NotNull WebViewBridge bridgeWebView, @NotNull String url, boolean isLoading);

    /**
     * Receives only the error object, with no bridge or URL, so the handler cannot tell which view
     * failed from the arguments alone.
     */
    void onReceivedError(@NotNull Object throwable);

    boolean onJsAlert(@NotNull WebViewBridge bridgeWebView, @NotNull Object alertDialog, @NotNull Object result);

    boolean onJsConfirm(@NotNull WebViewBridge bridgeWebView, @NotNull String url, @NotNull String message,
                        @NotNull Object confirmDialog);

    boolean onJsPromptResult(@NotNull WebViewBridge bridgeWebView, @NotNull String url, @NotNull String message,
                             @NotNull String defaultValue, @NotNull Object response);

    boolean onCreateWindow(@NotNull WebViewBridge bridgeWebView, boolean isDialog, boolean isUserGesture,
                           @NotNull Message message);

    void onPageStarted(@NotNull WebViewBridge bridgeWebView, @NotNull String url);

    boolean onJsPrompt(@NotNull WebViewBridge bridgeWebView, @NotNull String url, @NotNull String message, @NotNull Object promptResult);

    void onLoadResource(@NotNull WebViewBridge bridgeWebView, @NotNull String url);

    boolean shouldOverrideUrlLoading(@NotNull WebViewBridge bridgeWebView, @NotNull String url);

    void onDoUpdateVisitedHistory(@NotNull WebViewBridge bridgeWebView, @NotNull String url);

    void onFormDataSaved(@NotNull WebViewBridge bridgeWebView, @NotNull String url);

    @NotNull
    Object shouldInterceptRequest(@NotNull WebViewBridge bridgeWebView, @NotNull String url);

    void onHideCustomView();

}
