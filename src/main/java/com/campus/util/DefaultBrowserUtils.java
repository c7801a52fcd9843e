package com.campus.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;

import app.core.AppContext;

/** The device's default browser: which one it is, and how to change it. */
public class DefaultBrowserUtils {
    /** The address the chooser opens; BrowserActivity shows the result when it gets it. */
    private static final String CHOOSER_URL = "http://default_browser_url";

    private static ResolveInfo resolveDefault(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // without a default the system's chooser ("android") resolves
        if (info == null || info.activityInfo == null || "android".equals(info.activityInfo.packageName)) {
            return null;
        }
        return info;
    }

    private static Context context() {
        return AppContext.getInstance().getContext();
    }

    public static boolean hasDefaultBrowser() {
        return resolveDefault(context()) != null;
    }

    /** Whether another browser is the default, so that its default can be cleared. */
    public static boolean isDefaultBrowser() {
        return hasDefaultBrowser() && !isDefaultBrowser(context());
    }

    public static boolean isDefaultBrowser(Context context) {
        ResolveInfo info = resolveDefault(context);
        return info != null && context.getPackageName().equals(info.activityInfo.packageName);
    }

    /** The package name of the default browser, or "" when there is none. */
    public static String getDefaultBrowserName() {
        ResolveInfo info = resolveDefault(context());
        return info == null ? "" : info.activityInfo.packageName;
    }

    /** {icon Drawable, label String} of the default browser, or {null, ""}. */
    public static Object[] getDefaultBrowserInfo(Context context) {
        ResolveInfo info = resolveDefault(context);
        if (info == null) {
            return new Object[]{null, ""};
        }
        PackageManager pm = context.getPackageManager();
        return new Object[]{info.loadIcon(pm), String.valueOf(info.loadLabel(pm))};
    }

    /** Opens the app settings of the default browser, where its default can be cleared. */
    public static void clearDefaultBrowser(Activity activity) {
        ResolveInfo info = resolveDefault(activity);
        if (info == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", info.activityInfo.packageName, null));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Opens a web address so that the system asks which browser to use always. */
    public static void launchBrowserChooser(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(CHOOSER_URL));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
