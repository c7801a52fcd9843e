package com.campus.widget.dialog;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.campus.activity.setting.SettingActivity;
import com.campus.base.R;
import com.campus.browser.tab.TabManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The browser menu sheet: a tap on an entry closes the sheet and opens that screen. */
@RunWith(RobolectricTestRunner.class)
public class MenuPopupDialogTest {

    @Test
    public void settingsEntryOpensSettingsAndClosesTheMenu() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TabManager tabs = TabManager.getInstance(activity);
        tabs.addTab("https://www.example.com/");
        tabs.switchToTab(0);

        MenuPopupDialog menu = new MenuPopupDialog();
        menu.show(activity, "MenuPopupDialog");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.getDialog().isShowing());

        menu.getView().findViewById(R.id.menu_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(menu.isAdded());
    }
}
