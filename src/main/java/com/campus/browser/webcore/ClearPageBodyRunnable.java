/*
 * Passes a script that empties document.body's HTML to the web view's loadUrlWithExtras, with null
 * extras.
 */
package com.campus.browser.webcore;

class ClearPageBodyRunnable implements Runnable {

    final MixedWebView webView;

    ClearPageBodyRunnable(MixedWebView webViewOwner) {
        this.webView = webViewOwner;
    }

    @Override
    public void run() {
        webView.loadUrlWithExtras("document.body.innerHTML=\"\"", null);
    }
}
