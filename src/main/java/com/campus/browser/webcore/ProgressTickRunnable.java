/*
 * Restarts the simulated progress loop while progress is under 90, replacing any queued tick
 * message 1000 with an immediate one.
 */
package com.campus.browser.webcore;

class ProgressTickRunnable implements Runnable {
    final MixedWebView webView;

    ProgressTickRunnable(MixedWebView webView) {
        this.webView = webView;
    }

    @Override
    public void run() {
        if (webView.progress < 90) {
            webView.handler.removeMessages(1000);
            webView.handler.sendEmptyMessage(1000);
        }
    }
}
