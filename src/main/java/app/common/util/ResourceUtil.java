package app.common.util;

import app.core.util.ResourceUtils;

/** Text arrays of the app's resources (see app.core.util.ResourceUtils). */
public class ResourceUtil {

    public static CharSequence[] getTextArray(int resId) {
        return ResourceUtils.getTextArray(resId);
    }
}
