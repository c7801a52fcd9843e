/*
 * Derives status bar visibility from the window's FLAG_FULLSCREEN flag.
 */
package app.core.util;

import android.view.Window;
import android.view.WindowManager;

/** Window display state. */
public class DisplayUtils {

    public static boolean isStatusBarVisible(Window window) {
        return (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0;
    }
}
