package com.campus.browser.webcore;

import com.campus.browser.webcore.bridge.WebViewBridge;

import app.common.settings.AppSettings;
import app.core.util.PreferenceHelper;

/**
 * The user agent a web view takes from the settings: the menu's PC mode (user agent type 3) wins;
 * otherwise the row of the user agent list (0 the engine's own, 1 iPhone, 2 iPad, 3 PC, later rows
 * the custom text saved under "custom_useragent").
 */
public class UserAgentUtils {
    static final String UA_IPHONE = "Mozilla/5.0 (iPhone; CPU iPhone OS 11_0 like Mac OS X) AppleWebKit/604.1.38 (KHTML, like Gecko) Version/11.0 Mobile/15A372 Safari/604.1";
    static final String UA_IPAD = "Mozilla/5.0 (iPad; CPU OS 11_0 like Mac OS X) AppleWebKit/604.1.34 (KHTML, like Gecko) Version/11.0 Mobile/15A5341f Safari/604.1";
    static final String UA_PC = "Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/47.0.2526.73 Safari/537.36";

    /**
     * null keeps the engine's default user agent of the given view (WebSettings.setUserAgentString
     * treats null as the default).
     */
    public static String getUserAgent(WebViewBridge webView) {
        if (AppSettings.getUserAgentType() == 3) {
            return UA_PC;
        }
        switch (AppSettings.getUserAgentIndex()) {
            case 0:
                return null;
            case 1:
                return UA_IPHONE;
            case 2:
                return UA_IPAD;
            case 3:
                return UA_PC;
            default:
                return PreferenceHelper.getString("custom_useragent", UA_PC);
        }
    }
}
