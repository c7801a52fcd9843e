/*
 * Posted from the article web view client. It injects the image script and then applies the theme
 * script. From KitKat up it uses evaluateJavascript; on older releases, which lack that method, it
 * loads a javascript: URL.
 */
package com.campus.article;

import android.os.Build;

import com.campus.browser.webcore.AdBlockScripts;

class JsEvalRunnable implements Runnable {
     final ArticleDetailsActivity.ArticleWebViewClient client;

    JsEvalRunnable(ArticleDetailsActivity.ArticleWebViewClient client) {
         this.client = client;
    }

     @Override
    public void run() {
        this.client.activity.injectImageScript();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.client.activity.webView.evaluateJavascript(AdBlockScripts.getInstance().getThemeScript(), null);
        } else {
            this.client.activity.webView.loadUrl("javascript:" + AdBlockScripts.getInstance().getThemeScript());
        }
    }
 }
