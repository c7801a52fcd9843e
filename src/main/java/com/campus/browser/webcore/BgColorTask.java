/*
 * Runnable that runs WebScriptUtil.bgColorScript in a MixedWebView and passes the result to a
 * callback chosen by engine, X5BgColorCallback for an X5WebView and NativeBgColorCallback
 * otherwise; that callback then applies bgColor.
 */
package com.campus.browser.webcore;

final class BgColorTask implements Runnable {
    final MixedWebView webView;

    final String bgColor;

    BgColorTask(MixedWebView webView, String bgColor) {
        this.webView = webView;
        this.bgColor = bgColor;
    }

    @Override
    public void run() {
        MixedWebView webView = this.webView;

        // A null view makes the task a no-op.
        if (webView == null) {
            return;
        }
        if (webView.getIWebView() instanceof X5WebView) {
            this.webView.loadUrlWithExtras(WebScriptUtil.bgColorScript, new X5BgColorCallback(this));
        }else {
            this.webView.loadUrlWithExtras(WebScriptUtil.bgColorScript, new NativeBgColorCallback(this));
        }
    }
}
