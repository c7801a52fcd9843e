/*
 * Sets up a bare FragmentActivity with a fresh TabManager holding one tab, shows the menu sheet
 * directly, opens its toolbox and taps full screen. A subscriber is registered on the default
 * EventBus only around that tap and records event ids. The test then checks that id 2011 was
 * posted, that AppSettings' full-screen flag flipped and that the toolbox closed.
 */
package com.campus.widget.dialog;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.campus.base.R;
import com.campus.bean.EventInfo;
import com.campus.browser.tab.TabManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.common.settings.AppSettings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The menu's toolbox: "full screen" flips the setting, tells the page (event 2011) and closes. */
@RunWith(RobolectricTestRunner.class)
public class MenuToolsDialogTest {

    public static class Events {
        final List<Integer> ids = new ArrayList<>();

        @Subscribe
        public void onEvent(EventInfo info) {
            ids.add(info.getId());
        }
    }

    @Test
    public void fullScreenToolFlipsTheSettingAndTellsThePage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The shared TabManager is destroyed and fetched again so only the tab added here exists,
        // and switching to it gives the menu a current tab.
        TabManager.getInstance(activity).destroy();
        TabManager tabs = TabManager.getInstance(activity);
        tabs.addTab("https://www.example.com/");
        tabs.switchToTab(0);
        MenuPopupDialog menu = new MenuPopupDialog();
        menu.show(activity, "MenuPopupDialog");
        // Idling lets the fragment transaction run so getView below returns the sheet's view.
        shadowOf(Looper.getMainLooper()).idle();

        menu.getView().findViewById(R.id.menu_toolbox).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog tools = ShadowDialog.getLatestDialog();
        assertTrue(tools.isShowing());

        Events events = new Events();
        EventBus.getDefault().register(events);
        // The flag is read before the tap, so the check works whichever value an earlier run left
        // stored.
        boolean before = AppSettings.isFullscreen();
        tools.findViewById(R.id.menu_tools_fullscreen).performClick();
        // Unregistering right after the tap keeps the recorded ids to those posted synchronously
        // by it, and takes the subscriber off the shared default bus.
        EventBus.getDefault().unregister(events);

        assertNotEquals(before, AppSettings.isFullscreen());
        assertTrue(events.ids.contains(2011));
        assertFalse(tools.isShowing());
    }
}
