package com.campus.activity;

import android.os.Looper;

import com.campus.browser.tab.TabManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.common.settings.AppSettings;

import static org.robolectric.Shadows.shadowOf;

/** The browser screen as the tests of the browser and of its tabs start and end it. */
public abstract class BrowserScreenSupport {
    protected ActivityController<BrowserActivity> controller;
    protected BrowserActivity activity;
    protected TabManager tabs;

    @Before
    public void start() {
        AppSettings.setHomeMode(1); // the minimal home page loads no news feed
        launch();
    }

    protected void launch() {
        controller = Robolectric.buildActivity(BrowserActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tabs = TabManager.getInstance(activity);
    }

    @After
    public void stop() {
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }
}
