package com.campus.article;

import android.os.Looper;

import com.campus.activity.BrowserActivity;
import com.campus.browser.tab.TabManager;
import com.campus.host.AppHost;
import com.campus.util.EventBusHelper;
import com.campus.website.nav.NavConfig;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.common.settings.HomePageUtils;
import app.net.http.HttpDispatcher;
import app.net.http.HttpRequest;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArticleJobsTest {
    static class Wire extends HttpDispatcher {
        final List<HttpRequest> sent = new ArrayList<>();

        @Override
        public void send(HttpRequest request) {
            sent.add(request);
        }
    }

    @Test
    public void explore() throws Exception {
        set(EventBus.class, "defaultInstance", null);
        set(NavConfig.class, "prefs", null);
        set(TabManager.class, "instance", null);
        Wire wire = new Wire();
        set(HttpDispatcher.class, "instance", wire);
        BrowserActivity browser = (BrowserActivity) AppHost.start();
        EventBusHelper.postEvent(1001, HomePageUtils.ARTICLE_URL);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.out.println(AppHost.describe(browser));
        for (HttpRequest r : wire.sent) System.out.println("REQ " + r.getUrl());
    }

    private static void set(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
