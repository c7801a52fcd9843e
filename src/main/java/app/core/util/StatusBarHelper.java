/*
 * Changes how an activity's status bar is drawn: a solid colour with a chosen alpha, a transparent
 * bar with the content behind it, or the content kept below the bar. The colour and transparency
 * settings apply only on Lollipop and later and do nothing on older platforms.
 */
package app.core.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Colours of the status bar. */
public class StatusBarHelper {

    public static void setStatusBarColor(Activity activity, int color) {
        setStatusBarColor(activity, color, 255);
    }

    /** alpha 0..255 of the colour. */
    public static void setStatusBarColor(Activity activity, int color, int alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // A translucent status flag would override the colour, so it is cleared; drawing
            // system bar backgrounds must be on for the colour to show.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Only the RGB of color is kept and alpha replaces its own alpha; for example,
            // 0xFF336699 with alpha 128 becomes 0x80336699.
            window.setStatusBarColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
        }
    }

    /** Lets the content draw under a transparent status bar. */
    public static void setTransparent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // These flags lay the content out under the status bar while keeping it stable; they
            // replace any visibility flags already set on the decor view.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /** Lays the content out below the status bar. */
    public static void initStatusBar(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        if (content != null) {
            // Fitting system windows pads the content by the system bar insets, undoing a
            // full-screen layout.
            content.setFitsSystemWindows(true);
        }
    }
}
