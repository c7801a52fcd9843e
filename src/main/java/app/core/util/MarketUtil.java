/*
 * Builds a view intent that opens this app's details page in an app store, using its package name
 * in a market: address.
 */
package app.core.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** Opens the app's page in an app store. */
public class MarketUtil {

    public static Intent getMarketIntent(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        // The new-task flag makes the store open in its own task, not on top of this app's back
        // stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
