/*
 * Turns the bundle's serializable "info" entry into a URL and posts it as event 1001 through
 * EventBusHelper. A WeatherItem maps to the weather page URL. A HotWordItem uses its origin link,
 * or a search URL built from its keyword when that link is empty. Any other type posts nothing.
 */
package com.campus.browser.webcore;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.campus.bean.HotWordItem;
import com.campus.bean.WeatherItem;
import com.campus.service.AssistService;
import com.campus.util.EventBusHelper;
import com.campus.util.SearchUtils;

import java.io.Serializable;

class HandleSearchInfoRunnable implements Runnable {

    final MainPageController owner;
    final Bundle args;

    HandleSearchInfoRunnable(MainPageController controllerOwner, Bundle bundle) {
        this.owner = controllerOwner;
        this.args = bundle;
    }

    @Override
    public void run() {
        // A null bundle or absent info entry does nothing.
        if (args != null && args.getSerializable("info") != null) {
            Serializable info = args.getSerializable("info");
            String url;
            if (info instanceof WeatherItem) {
                url = AssistService.getWeatherWebPageUrl();
            } else if (info instanceof HotWordItem) {
                HotWordItem hotWordItem = (HotWordItem) info;
                if (!TextUtils.isEmpty(hotWordItem.getOriginlink())) {
                    url = hotWordItem.getOriginlink();
                } else {
                    String URL_PATTERN = SearchUtils.getSearchUrlTemplate();
                    // composeSearchUrl URL-encodes the keyword and puts it in place of %s; for
                    // example, keyword "a b" in a template ending q=%s gives q=a+b.
                    url = URLUtil.composeSearchUrl(hotWordItem.getKeyword(), URL_PATTERN, "%s");
                }
            } else {
                return;
            }
            EventBusHelper.postEvent(1001, url);
        }
    }
}
