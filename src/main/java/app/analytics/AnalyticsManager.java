/*
 * Routes app analytics calls to one of two reflection-based bridges, chosen on each call by
 * DeviceUtils.isFeatureEnabled(): FlurryAnalyticsBridge when true, UmengAnalyticsBridge when
 * false. Every entry point except setLogEnabled wraps its work in a try block and logs exceptions,
 * so analytics failures do not propagate to callers.
 */
package app.analytics;

import android.content.Context;

import app.core.util.Logger;

import com.campus.base.BrowserApp;
import com.campus.util.AppUtils;
import com.campus.util.DeviceUtils;

import java.util.Map;

public class AnalyticsManager {
    // Flurry is used when the flag is set, Umeng otherwise
    public static void initAnalytics(Context context) {
        try {
            if (DeviceUtils.isFeatureEnabled()) {
                // The third argument is the negation of AppUtils.isEnabled(); returning here means
                // only one SDK is set up.
                FlurryAnalyticsBridge.initFlurry(context, "YOUR_FLURRY_API_KEY", !AppUtils.isEnabled());
                return;
            }
            // Umeng is initialized with the channel from AppUtils, a device type of 1 and a null
            // push secret.
            UmengAnalyticsBridge.initUmeng(context, "YOUR_UMENG_APP_KEY", AppUtils.getChannel(), 1, null);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public static void onResume(Context context) {
        try {
            // Resume and page tracking exist only on the Umeng path; with the flag set, these
            // calls do nothing.
            if (!DeviceUtils.isFeatureEnabled()) {
                UmengAnalyticsBridge.onResume2(context);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public static void onResumeSafe(Context context) {
        try {
            if (!DeviceUtils.isFeatureEnabled()) {
                UmengAnalyticsBridge.onResume2(context);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public static void onPageStart(String pageName) {
        try {
            if (!DeviceUtils.isFeatureEnabled()) {
                UmengAnalyticsBridge.onPageStart(pageName);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public static void onPageEnd(String pageName) {
        try {
            if (!DeviceUtils.isFeatureEnabled()) {
                UmengAnalyticsBridge.onPageEnd(pageName);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public static void logEvent(String event) {
        try {
            Context context = BrowserApp.getAppContext();
            if (DeviceUtils.isFeatureEnabled()) {
                // Plain events pass a null parameter map to the Flurry bridge.
                FlurryAnalyticsBridge.logFlurryEvent(event, null);
            } else {
                UmengAnalyticsBridge.onEvent2(context, event);
            }
            trackEventInternal(event, null);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public static void logEventWithValue(String event, String key, String value) {
        // Wraps one key-value pair in a SingleEntryMap so the single-parameter case follows the
        // same path as logEventWithParams.
        logEventWithParams(event, new SingleEntryMap(key, value));
    }

    public static void logEventWithParams(String event, Map<String, String> params) {
        try {
            Context context = BrowserApp.getAppContext();
            if (DeviceUtils.isFeatureEnabled()) {
                FlurryAnalyticsBridge.logFlurryEvent(event, params);
            } else {
                UmengAnalyticsBridge.onEventWithMap(context, event, params);
            }
            trackEventInternal(event, params);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private static void trackEventInternal(String event, Map<String, String> params) {
    }

    public static void setLogEnabled(boolean enabled) {
        // This method has no try block of its own. It relies on UmengAnalyticsBridge.setLogEnabled
        // catching reflection failures, but an exception from DeviceUtils.isFeatureEnabled() would
        // reach the caller.
        if (!DeviceUtils.isFeatureEnabled()) {
            UmengAnalyticsBridge.setLogEnabled(enabled);
        }
    }
}
