/*
 * Calls Umeng SDK classes (MobclickAgent for tracking, UMConfigure for setup and logging) through
 * reflection, so nothing here links against the SDK at compile time. Each method looks up the
 * class by name, finds a static method by its exact parameter types and invokes it. A missing
 * class, a signature mismatch or an exception from the SDK is logged and swallowed. Each debug
 * line is written only after the call succeeds.
 */
package app.analytics;

import android.content.Context;

import app.core.util.Logger;

import java.util.Map;

public class UmengAnalyticsBridge {
    public static void onResume2(Context context) {
        try {
            Class c = Class.forName("com.umeng.analytics.MobclickAgent");
            // The first invoke argument is ignored for static methods, so passing the Class object
            // works like passing null.
            c.getMethod("onResume", new Class[]{Context.class}).invoke(c, new Object[]{context});
            Logger.debug(context.toString() + "...........onResume()", new Object[0]);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public static void onPageStart(String pageName) {
        try {
            Class c = Class.forName("com.umeng.analytics.MobclickAgent");
            c.getMethod("onPageStart", new Class[]{String.class}).invoke(c, new Object[]{pageName});
            Logger.debug("onPageStart....." + pageName, new Object[0]);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public static void onPageEnd(String pageName) {
        try {
            Class c = Class.forName("com.umeng.analytics.MobclickAgent");
            c.getMethod("onPageEnd", new Class[]{String.class}).invoke(c, new Object[]{pageName});
            Logger.debug("onPageEnd....." + pageName, new Object[0]);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public static void enableActivityDurationTrack(boolean isEnabled) {
        try {
            Class c = Class.forName("com.umeng.analytics.MobclickAgent");
            // Boolean.TYPE matches a primitive boolean parameter; Boolean.class would make
            // getMethod throw NoSuchMethodException.
            c.getMethod("openActivityDurationTrack", new Class[]{Boolean.TYPE}).invoke(c, new Object[]{Boolean.valueOf(isEnabled)});
            Logger.debug("openActivityDurationTrack..........." + isEnabled, new Object[0]);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public static void setLogEnabled(boolean isEnabled) {
        try {
            Class c = Class.forName("com.umeng.commonsdk.UMConfigure");
            c.getMethod("setLogEnabled", new Class[]{Boolean.TYPE}).invoke(c, new Object[]{Boolean.valueOf(isEnabled)});
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public static void onEvent2(Context context, String eventId) {
        try {
            Class c = Class.forName("com.umeng.analytics.MobclickAgent");
            c.getMethod("onEvent", new Class[]{Context.class, String.class}).invoke(c, new Object[]{context, eventId});
            Logger.debug(context.toString() + "...........onEvent()......" + eventId, new Object[0]);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public static void onEventWithMap(Context context, String eventId, Map<String, String> values) {
        try {
            Class c = Class.forName("com.umeng.analytics.MobclickAgent");
            // This uses the same MobclickAgent method name as onEvent2, told apart by the extra
            // Map parameter type in getMethod.
            c.getMethod("onEvent", new Class[]{Context.class, String.class, Map.class}).invoke(c, new Object[]{context, eventId, values});
            Logger.debug(context.toString() + "...........onEvent()......" + eventId + "........" + values.toString(), new Object[0]);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public static void initUmeng(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        try {
            Class c = Class.forName("com.umeng.commonsdk.UMConfigure");
            // deviceType is boxed to Integer for invoke, which unboxes it to match the
            // Integer.TYPE parameter.
            c.getMethod("init", new Class[]{Context.class, String.class, String.class, Integer.TYPE, String.class}).invoke(c, new Object[]{context, appkey, channel, Integer.valueOf(deviceType), pushSecret});
            // Activity duration tracking is turned off right after init, and only when init itself
            // did not throw, since both share one try block.
            enableActivityDurationTrack(false);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
