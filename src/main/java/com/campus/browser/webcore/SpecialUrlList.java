/*
 * Three fixed URL strings used as UrlFilter.hostWhitelist, where each is read as a regex, so a dot
 * matches any character.
 */
package com.campus.browser.webcore;

import java.util.ArrayList;

final class SpecialUrlList extends ArrayList<String> {
    SpecialUrlList() {
        add("https://kuaibao.qq.com/hotList");
        add("bazinga.mse.sogou.com");
        add("http://waptianqi.2345.com/");
    }
}
