/*
 * Two patterns used as UrlFilter.schemeWhitelist; the first uses regex wildcards.
 */
package com.campus.browser.webcore;

import java.util.ArrayList;

final class UrlSchemeWhitelist extends ArrayList<String> {
    UrlSchemeWhitelist() {
        add("baidu.*://utils?");
        add("hwfastapp://");
    }
}
