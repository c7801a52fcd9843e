/*
 * Writes one saved tab to disk and to preferences in the shape the tab manager restores from, then
 * shows the recovery popup and taps its bottom button. It checks that the tab comes back and that
 * the popup closes. The order matters: the shared TabManager is destroyed before the state is
 * written, and it is fetched again only afterwards.
 */
package com.campus.widget;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;

import com.campus.base.R;
import com.campus.browser.tab.TabManager;
import com.campus.util.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import app.core.util.PreferenceHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "restore last pages" bar at start: its button brings back the tabs saved last time. */
@RunWith(RobolectricTestRunner.class)
public class LastPageRecoveryPopupTest {

    @Test
    public void restoreButtonBringsBackTheSavedTabs() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Destroying the shared instance first means the tab count checked at the end does not
        // start from tabs left by an earlier test.
        TabManager.getInstance(activity).destroy();
        // One saved tab, as TabManager.saveState leaves it.
        TabManager.tabCacheDir.mkdirs();
        Parcel parcel = Parcel.obtain();
        // The tab file named "0" holds a marshalled Parcel that contains an empty Bundle, which
        // matches the saved index 0 below.
        parcel.writeParcelable(new Bundle(), 0);
        FileUtils.writeBytes(new File(TabManager.tabCacheDir, "0"), parcel.marshall());
        parcel.recycle();
        // An index of 0 and a count of 1 describe one saved tab, and the title list is a JSON
        // array with one entry, which matches that count.
        PreferenceHelper.put("tab_index", 0);
        PreferenceHelper.put("tab_count", 1);
        PreferenceHelper.put("tab_title", "[\"示例\"]");
        TabManager tabs = TabManager.getInstance(activity);

        LastPageRecoveryPopup popup = new LastPageRecoveryPopup(activity);
        // The popup is checked only after the main looper idles, so any showing work that applyDim
        // posts runs first.
        popup.applyDim();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popup.isShowing());

        popup.getContentView().findViewById(R.id.btn_pop_bottom).performClick();

        assertEquals(1, tabs.getTabCount());
        assertFalse(popup.isShowing());
    }
}
