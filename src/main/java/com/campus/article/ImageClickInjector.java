/*
 * Runnable that, on its client's activity, reattaches the image click handlers and then runs the
 * theme script from AdBlockScripts.
 */
package com.campus.article;

import android.os.Build;

import com.campus.browser.webcore.AdBlockScripts;

class ImageClickInjector implements Runnable {
    final HotArticleDetailsActivity.ArticleWebViewClient host;

    ImageClickInjector(HotArticleDetailsActivity.ArticleWebViewClient host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.activity.injectImageClickScript();
        // evaluateJavascript exists from API 19 (KitKat); older versions run the script as a
        // javascript: URL instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            host.activity.webView.evaluateJavascript(AdBlockScripts.getInstance().getThemeScript(), null);
        } else {
            host.activity.webView.loadUrl("javascript:" + AdBlockScripts.getInstance().getThemeScript());
        }
    }
}
