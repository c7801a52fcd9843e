/*
 * Reads sizes from the app context's resources on every call, so results follow the current
 * configuration. The dp helpers share one rounding formula, and the system bar heights come from
 * the platform's own dimension resources.
 */
package app.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import app.core.AppContext;

/** Screen sizes and dp conversions on the app's display metrics. */
public class DensityUtils {

    private static Context context() {
        return AppContext.getInstance().getContext();
    }

    private static DisplayMetrics metrics() {
        return context().getResources().getDisplayMetrics();
    }

    public static int dipToPx(float dp) {
        // Adding 0.5 before the int cast rounds to nearest for positive values. At density 3,
        // 1.5dp gives 4.5 + 0.5 = 5px; at density 2.75, 24dp gives 66.5, which truncates to 66px.
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dipToPx(dp);
    }

    public static int dpToPx(float dp) {
        return dipToPx(dp);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /** The height of the whole display, system bars included. */
    public static int getRealScreenHeight() {
        WindowManager wm = (WindowManager) context().getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        // getRealSize counts the area under the system bars, whereas getScreenHeight's metrics may
        // leave the navigation bar out.
        wm.getDefaultDisplay().getRealSize(size);
        return size.y;
    }

    private static int systemDimension(String name) {
        Resources res = context().getResources();
        // getIdentifier returns 0 when the platform has no such dimension, and the method then
        // returns 0.
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight() {
        return systemDimension("status_bar_height");
    }

    public static int getNavigationBarHeight() {
        return systemDimension("navigation_bar_height");
    }

    /** True when the display has a cutout: from API 28 its status bar is taller than the usual 24dp. */
    public static boolean hasNotch() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && getStatusBarHeight() > dipToPx(24);
    }

    public static boolean isNavigationBarVisible(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            WindowInsets insets = decor.getRootWindowInsets();
            if (insets != null) {
                // From API 23, a stable bottom inset above 0 means the bar takes space. Insets are
                // null before the view is attached, which falls through to the flag check.
                return insets.getStableInsetBottom() > 0;
            }
        }
        // The fallback needs both the hide flag to be clear and a non-zero bar height resource.
        return (decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0
                && getNavigationBarHeight() > 0;
    }

    public static boolean isTablet(Activity activity) {
        // Masks out the size bits; LARGE or XLARGE counts as a tablet.
        return (activity.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
