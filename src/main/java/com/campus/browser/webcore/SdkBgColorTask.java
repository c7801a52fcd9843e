/*
 * Runs the same probe as BgColorTask but only on KitKat or later; on older systems, or with a null
 * view, it does nothing. X5 views get a BgColorCallback, other views a SdkNativeBgColorCallback
 * that applies bgColor.
 */
package com.campus.browser.webcore;

import android.os.Build;

final class SdkBgColorTask implements Runnable {
    final MixedWebView webView;

    final String bgColor;

    SdkBgColorTask(MixedWebView webView, String bgColor) {
        this.webView = webView;
        this.bgColor = bgColor;
    }

    @Override
    public void run() {
        MixedWebView webView = this.webView;
        if (webView == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            if (webView.getIWebView() instanceof X5WebView) {
                this.webView.loadUrlWithExtras(WebScriptUtil.bgColorScript, new BgColorCallback(this));
            }else {
                this.webView.loadUrlWithExtras(WebScriptUtil.bgColorScript, new SdkNativeBgColorCallback(this));
            }
        }
    }
}
