/*
 * Calls a Flurry wrapper class by reflection, so nothing here links against it at compile time. A
 * missing class or method, or any exception thrown by the call, is logged and swallowed.
 */
package app.analytics;

import android.content.Context;

import app.core.util.Logger;

import java.util.Map;

public class FlurryAnalyticsBridge {
    public static void initFlurry(Context context, String key, boolean enabled) {
        Class c = null;
        try {
            c = Class.forName("com.plus.flurry.FlurryAnalytics");
            c.getMethod("init", new Class[]{Context.class, String.class, Boolean.TYPE}).invoke(c, new Object[]{context, key, Boolean.valueOf(enabled)});
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public static void logFlurryEvent(String event, Map<String, String> params) {
        Class c = null;
        try {
            c = Class.forName("com.plus.flurry.FlurryAnalytics");
            // params may be null and is passed through as is.
            c.getMethod("logEvent", new Class[]{String.class, Map.class}).invoke(c, new Object[]{event, params});
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
