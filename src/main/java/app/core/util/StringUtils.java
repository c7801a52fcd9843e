package app.core.util;

/** String checks. */
public class StringUtils {

    /** True when every char is 7-bit ASCII. */
    public static boolean isAscii(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) > 127) {
                return false;
            }
        }
        return true;
    }
}
