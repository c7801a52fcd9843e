package com.campus.base;

import com.campus.browser.tab.TabManager;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

import app.database.StoreTestSupport;
import butterknife.internal.DebouncingOnClickListener;

/**
 * The app as Robolectric starts it for each test (it takes Test + the manifest's application
 * class): every test is a new process, so the singletons that the last test's app left behind
 * (the event bus, the tabs, the stores) are dropped as the app starts, and ButterKnife takes
 * clicks again (it waits for a post on the main looper that ended with the last test).
 */
public class TestBrowserApp extends BrowserApp {

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            drop(EventBus.class, "defaultInstance");
            drop(TabManager.class, "instance");
            StoreTestSupport.resetStores();
            Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.set(null, true);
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
