/*
 * Reports an activity's orientation from its current resource configuration, counting every state
 * but landscape as portrait.
 */
package com.campus.util;

import android.app.Activity;
import android.content.res.Configuration;

/** Screen state of an activity. */
public class ScreenUtils {

    public static boolean isPortrait(Activity activity) {
        return activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
