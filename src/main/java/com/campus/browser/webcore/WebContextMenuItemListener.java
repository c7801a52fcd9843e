/*
 * Handles a tap on a long-press context menu: it closes the popup, finds which localized label was
 * tapped, performs that action and logs an analytics event named after it. Actions open the image
 * viewer, post EventBus events, add tabs or inject a script that removes the pressed element as an
 * ad. Unmatched labels return before logging. jsStringContent escapes the URL before it enters
 * that script.
 */
package com.campus.browser.webcore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.campus.activity.PicBrowserActivity;
import com.campus.base.R;
import com.campus.browser.tab.TabManager;
import com.campus.util.EventBusHelper;
import com.campus.widget.dialog.CenterPopupWindow;

import java.util.List;
import java.util.Locale;

import app.analytics.AnalyticsManager;
import app.core.util.ResourceUtils;

class WebContextMenuItemListener implements AdapterView.OnItemClickListener {
    final MixedWebView webView;
    final CenterPopupWindow dialog;
    /**
     * Labels in display order; position indexes it directly, so its order must match the
     * adapter's.
     */
    final List menuItems;
    /**
     * URL that every action except ad blocking works on.
     */
    final String imageUrl;

    WebContextMenuItemListener(MixedWebView webView, CenterPopupWindow dialog, List menuItems, String imageUrl) {
        this.webView = webView;
        this.dialog = dialog;
        this.menuItems = menuItems;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Closing first means the popup goes away even when the tapped label matches nothing.
        dialog.dismiss();
        String item = (String) menuItems.get(position);
        String eventName = null;
        // Matching is by text, so menuItems must hold strings from these same resources; the first
        // three labels come through ResourceUtils, the rest through the view's context.
        if (item.equals(ResourceUtils.getString(R.string.web_menu_open_image))) {
        	Intent intent = new Intent(webView.getContext(), PicBrowserActivity.class);
			intent.putExtra("imageURL", imageUrl);
			intent.putExtra("imgSource", 3);
			webView.getContext().startActivity(intent);
			((Activity) webView.getContext()).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			eventName = "dialog_image_see";
        } else if (item.equals(ResourceUtils.getString(R.string.web_menu_save_image))) {
            EventBusHelper.postEvent(2013, imageUrl);
            eventName = "dialog_image_save";
        } else if (item.equals(ResourceUtils.getString(R.string.web_menu_share_image))) {
            EventBusHelper.postEvent(2014, imageUrl);
            eventName = "dialog_image_share";
        } else if (item.equals(webView.getContext().getString(R.string.web_menu_open_new_window))) {
            TabManager.getInstance(webView.getContext()).addTabAfterCurrent(imageUrl);
            eventName = "dialog_open_new_window";
        } else if (item.equals(webView.getContext().getString(R.string.web_menu_incognito_open))) {
            Bundle mBundle = new Bundle();
            mBundle.putString("url", imageUrl);
            EventBusHelper.postEvent(6003, mBundle);
            eventName = "dialog_open_wuhen";
        } else if (item.equals(webView.getContext().getString(R.string.web_menu_open_in_background))) {
            TabManager.getInstance(webView.getContext()).addTab(imageUrl);
            eventName = "dialog_open_background";
        } else if (item.equals(webView.getContext().getString(R.string.web_menu_copy_link))) {
            Bundle mBundle1 = new Bundle();
            mBundle1.putString("url", imageUrl);
            EventBusHelper.postEvent(6004, mBundle1);
            eventName = "dialog_copy_link";
        } else if (item.equals(webView.getContext().getString(R.string.web_menu_ad_block))) {
            String url;
            int hitTestType;
            // Ad blocking rereads the hit test from the live engine rather than using imageUrl,
            // taking its extra as the URL and its type for the flag.
            if (webView.webView instanceof CustomWebView) {
                WebView.HitTestResult sysHitTestResult = ((CustomWebView) webView.webView).getHitTestResult();
                url = sysHitTestResult.getExtra();
                hitTestType = sysHitTestResult.getType();
            } else {
                com.tencent.smtt.sdk.WebView.HitTestResult tbsHitTestResult = ((X5WebView) webView.webView).getHitTestResult();
                url = tbsHitTestResult.getExtra();
                hitTestType = tbsHitTestResult.getType();
            }

            String js = (new StringBuilder()).append("removeAdElementAndSaveInfo(\"").append(jsStringContent(url)).append("\",\"")
                    .append(WebJsBridge.videoTypeFlag(hitTestType)).append("\",\"").append(String.valueOf(webView.touchY))
                    .append("\")").toString();
            webView.loadUrlWithExtras(js, null);
            eventName = "dialog_block_ad";
        } else {
            // Leaving here keeps eventName non-null at the log call below.
            return;
        }
        AnalyticsManager.logEvent(eventName);
    }

    private static String jsStringContent(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '.' || c == '/' || c == ':' || c == '-' || c == '_') {
                sb.append(c);
            } else {
                sb.append(String.format(Locale.US, "\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }
}
