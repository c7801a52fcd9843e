/*
 * Tests a URL against two lists of patterns, where each entry is compiled as a regex and may match
 * anywhere in the URL.
 */
package com.campus.browser.webcore;

import java.util.List;
import java.util.regex.Pattern;

public class UrlFilter {
    public static List<String> schemeWhitelist = new UrlSchemeWhitelist();
    public static List<String> hostWhitelist = new SpecialUrlList();

    public static boolean matchesSchemeWhitelist(String url) {
        try {
            for (String reg : schemeWhitelist) {
                if (Pattern.compile(reg).matcher(url).find()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Uses the same matching rules as matchesSchemeWhitelist, applied to hostWhitelist.
     */
    public static boolean matchesHostWhitelist(String url) {
        try {
            for (String reg : hostWhitelist) {
                if (Pattern.compile(reg).matcher(url).find()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
