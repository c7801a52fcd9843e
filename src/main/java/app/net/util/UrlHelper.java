package app.net.util;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.regex.Pattern;

/** Tells addresses from search words and puts addresses into shape. */
public class UrlHelper {
    /**
     * An address as typed: a built-in page (about:, file:///), or optional scheme, a host with a
     * dot (or an IP, or localhost), port, path.
     */
    public static final Pattern PATTERN = Pattern.compile(
            "^(about:\\S+|file:///\\S+|((https?|ftp|file)://)?(([\\w-]+\\.)+[a-zA-Z]{2,}|\\d{1,3}(\\.\\d{1,3}){3}|localhost)(:\\d{1,5})?([/?#]\\S*)?)$",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern SCHEME = Pattern.compile(
            "^(?!(([\\w-]+\\.)+[a-zA-Z]{2,}|(?i:localhost)):\\d{1,5}([/?#].*)?$)[a-zA-Z][a-zA-Z0-9+.-]*:.*");

    /** The text trimmed; "" for null. */
    public static String normalize(String text) {
        return text == null ? "" : text.trim();
    }

    /** The address with "http://" put before it when it has no scheme. */
    public static String normalizeUrl(String url) {
        if (url == null) {
            return null;
        }
        url = url.trim();
        if (url.length() == 0 || SCHEME.matcher(url).matches()) {
            return url;
        }
        return "http://" + url;
    }

    private static boolean isUrl(String text) {
        String value = normalize(text);
        if (value.length() == 0 || value.contains(" ")) {
            return false;
        }
        return PATTERN.matcher(value).matches() || Patterns.WEB_URL.matcher(value).matches()
                || value.startsWith("about:") || value.startsWith("file://");
    }

    public static boolean isNotUrl(String text) {
        return !isUrl(text);
    }

    public static boolean isInvalidUrl(String text) {
        return !isUrl(text);
    }

    /** True for typed words to search for, false for addresses. */
    public static boolean isSearchKeyword(String text) {
        return !TextUtils.isEmpty(text) && !isUrl(text);
    }

    /** The host of the address, or the address itself when it has none. */
    public static String getDisplayHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String host = Uri.parse(normalizeUrl(url)).getHost();
        return TextUtils.isEmpty(host) ? url : host.toLowerCase(Locale.ROOT);
    }

    /** The search address of the template ("%s" for the words). */
    public static String buildSearchUrl(String keyword, boolean encode, String template) {
        String words = normalize(keyword);
        if (encode) {
            try {
                words = URLEncoder.encode(words, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always there
            }
        }
        return template.replace("%s", words);
    }
}
