/*
 * Hands a script that sets the page body's HTML to empty to loadUrlWithExtras, with no extras.
 */
package com.campus.browser.webcore;

class ClearPageBodyAltRunnable implements Runnable {

    final MixedWebView webView;

    ClearPageBodyAltRunnable(MixedWebView webViewOwner) {
        this.webView = webViewOwner;
    }

    @Override
    public void run() {
        webView.loadUrlWithExtras("document.body.innerHTML=\"\"", null);
    }
}
