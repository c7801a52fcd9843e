/*
 * Message handler for MixedWebView on the given Looper, reading and updating its progress,
 * currentUrl and handler fields. Code 1000 drives a simulated progress that climbs one step per 10
 * ms and posts each value as event 1007; code 1002 calls finishProgress; code 102 shows a
 * long-press menu through showListDialog.
 */
package com.campus.browser.webcore;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.campus.base.R;
import com.campus.util.EventBusHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.util.Logger;

class WebMenuHandler extends Handler {
    final MixedWebView webView;

    WebMenuHandler(MixedWebView webView, Looper looper) {
        super(looper);
        this.webView = webView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String imageUrl;
        switch (msg.what) {
            case 1000: // simulated progress tick, stops short of 90 until the page reports completion
                // The loop ends only when progress is exactly 100 or the start page is showing; on
                // any other value it reschedules.
                if (webView.progress == 100 || "file:///android_asset/page/start.html".equals(webView.currentUrl)) {
                    return;
                }
                // Rescheduling precedes the cap, so at 90 the handler keeps polling every 10 ms
                // without posting; from 0, reaching 90 takes 90 ticks, at least 0.9 s.
                webView.handler.sendEmptyMessageDelayed(1000, 10L);
                if (webView.progress < 90) {
                    webView.progress++;
                    EventBusHelper.postEvent(1007, Integer.valueOf(webView.progress));
                }
                break;
            case 1002:
                webView.finishProgress();
                break;
            case 102: // long-press context menu
                List<String> menuTexts = new ArrayList<String>();
                // src replaces an empty url, and with both empty no menu is built.
                String linkUrl = (String) msg.getData().get("url");
                String src = (String) msg.getData().get("src");
                Logger.log((new StringBuilder()).append("web menu url=").append(linkUrl).toString());
                Logger.log((new StringBuilder()).append("web menu src=").append(src).toString());
                if (TextUtils.isEmpty(linkUrl)) {
                    linkUrl = src;
                }
                if (TextUtils.isEmpty(linkUrl)) {
                    break;
                }
                // The target for cases 5 and 7 is the live hit-test extra from whichever engine is
                // active, not a bundle value.
                imageUrl = (webView.webView instanceof CustomWebView)
                        ? ((CustomWebView) webView.webView).getHitTestResult().getExtra()
                        : ((X5WebView) webView.webView).getHitTestResult().getExtra();
                // Only an Integer obj of 5, 7 or 8 shows a menu; anything else falls through with
                // no menu.
                if (msg.obj instanceof Integer) {
                    switch ((Integer) msg.obj) {
                        case 5:
                            menuTexts.addAll(Arrays.asList(
                                    webView.getContext().getResources().getStringArray(R.array.pop_image_array)));
                            webView.showListDialog(menuTexts, imageUrl);
                            break;
                        case 7:
                            menuTexts.addAll(Arrays.asList(
                                    webView.getContext().getResources().getStringArray(R.array.pop_page_array)));
                            webView.showListDialog(menuTexts, imageUrl);
                            break;
                        default:
                            break;
                        // Case 8 reuses the page labels but targets linkUrl instead of the
                        // hit-test extra.
                        case 8:
                        	menuTexts.addAll(Arrays.asList(
                                    webView.getContext().getResources().getStringArray(R.array.pop_page_array)));
                            webView.showListDialog(menuTexts, linkUrl);
                            break;
                    }
                }
                break;
        }
    }
}
