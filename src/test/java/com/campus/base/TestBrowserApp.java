package com.campus.base;

import com.campus.browser.tab.TabManager;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

import app.database.StoreTestSupport;

/**
 * The app as Robolectric starts it for each test (it takes Test + the manifest's application
 * class): every test is a new process, so the singletons that the last test's app left behind
 * (the event bus, the tabs, the stores) are dropped as the app starts.
 */
public class TestBrowserApp extends BrowserApp {

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            drop(EventBus.class, "defaultInstance");
            drop(TabManager.class, "instance");
            StoreTestSupport.resetStores();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void drop(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
