package app.common.settings;

import android.text.TextUtils;

import com.campus.browser.webcore.TabState;

/** The browser's own pages: the home page, the article page and the built-in pages. */
public class HomePageUtils {
    public static final String HOME_URL = "file:///android_asset/page/start.html";
    public static final String ARTICLE_URL = "file:///android_asset/page/article.html";
    public static final String TUTORIAL_URL = "about:tutorial";

    public static boolean isHomePage(String url) {
        return !TextUtils.isEmpty(url)
                && (url.startsWith(HOME_URL) || url.startsWith(ARTICLE_URL) || url.equals(TUTORIAL_URL));
    }

    public static boolean isHomeUrl(String url) {
        return isHomePage(url);
    }

    public static boolean isHomePageUrl(String url) {
        return isHomePage(url);
    }

    /** HOME for the start page, ARTICLE_PAGE for the article page, WEBSITE for other built-in pages. */
    public static TabState getTabState(String url) {
        if (TextUtils.isEmpty(url)) {
            return TabState.NONE;
        }
        if (url.startsWith(HOME_URL)) {
            return TabState.HOME;
        }
        if (url.startsWith(ARTICLE_URL)) {
            return TabState.ARTICLE_PAGE;
        }
        if (isHomePage(url)) {
            return TabState.WEBSITE;
        }
        return TabState.WEB_PAGE;
    }
}
