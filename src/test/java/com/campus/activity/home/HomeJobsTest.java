/*
 * Starts the app as a launch would: SplashActivity is built, and its next-started intent is used
 * to build BrowserActivity with the home style stored beforehand. All HTTP goes through a
 * process-wide proxy to a MockWebServer, so the home feeds never reach outside hosts. After start,
 * the test instance subscribes to EventBus and keeps every EventInfo, and posted filters them by
 * id so tests can count page opens (1001) and the home (2003) and tab (2004) events. tearDown
 * unregisters, ends the browser's lifecycle, restores the earlier ProxySelector and shuts the
 * server. Screens are checked through fragment visibility and AppHost.texts over view trees.
 */
package com.campus.activity.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.campus.activity.BarcodeResultActiity;
import com.campus.activity.BrowserActivity;
import com.campus.activity.SplashActivity;
import com.campus.activity.more.WebSiteFragment;
import com.campus.activity.search.SearchActivity;
import com.campus.activity.web.WebFragment;
import com.campus.base.R;
import com.campus.bean.EventInfo;
import com.campus.browser.fragments.ArticleFragment;
import com.campus.browser.tab.TabCardFragment;
import com.campus.browser.tab.TabListFragment;
import com.campus.browser.tab.TabManager;
import com.campus.host.AppHost;
import com.campus.util.EventBusHelper;
import com.campus.website.WebsiteNavJobsTest;
import com.zbar.lib.CaptureActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.common.settings.AppSettings;
import app.common.settings.HomePageUtils;
import app.database.RecommendDao;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home page jobs as the app starts them: Splash -> Browser with its home style and bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Kept so tearDown can end the browser's lifecycle; it stays null if a test fails before
     * start.
     */
    private ActivityController<BrowserActivity> browser;
    private MockWebServer server;
    /**
     * The selector that proxyAllTo replaced, put back in tearDown.
     */
    private ProxySelector systemProxies;
    /**
     * Filled only after start registers the test, so events posted while the browser starts up are
     * not recorded.
     */
    private final List<EventInfo> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventInfo info) {
        events.add(info);
    }

    /** Sends every request to the local server; returns the proxies it replaces. */
    public static ProxySelector proxyAllTo(MockWebServer server) {
        // The current default is returned so the caller can restore it.
        ProxySelector system = ProxySelector.getDefault();
        final Proxy local = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("localhost", server.getPort()));
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Every URI, whatever its host, goes to the local server as an HTTP proxy; this
                // holds for the whole JVM until setDefault runs again.
                return Collections.singletonList(local);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
        return system;
    }

    /** Starts the launcher with the given home style and follows it to the browser. */
    private BrowserActivity start(int homeStyle) throws Exception {
        // The home page's feeds ask outside hosts: every request goes to a local server instead.
        server = new MockWebServer();
        // The first request is answered with 404, so a feed gets an error instead of content.
        server.enqueue(new MockResponse().setResponseCode(404));
        server.start();
        systemProxies = proxyAllTo(server);
        // Set before the splash runs; the tests use 0 for the full home, 1 for the minimal one and
        // 2 for the web page.
        AppSettings.setHomeMode(homeStyle);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash queues the browser's intent, and the browser is built from it so it gets the
        // splash's extras.
        Intent next = shadowOf(splash).getNextStartedActivity();
        browser = Robolectric.buildActivity(BrowserActivity.class, next).setup();
        idle();
        EventBus.getDefault().register(this);
        shadowOf(browser.get()).getNextStartedActivity(); // the permission request of the start
        return browser.get();
    }

    @After
    public void tearDown() throws IOException {
        EventBus.getDefault().unregister(this);
        if (browser != null) {
            // Runs the browser through the rest of its lifecycle, then idles so the tasks this
            // posts run before the next test.
            browser.pause().stop().destroy();
            idle();
        }
        if (server != null) {
            ProxySelector.setDefault(systemProxies);
            server.shutdown();
        }
    }

    private static void idle() {
        // idleFor moves the looper clock one second ahead, so delayed posts due within that time
        // run too, not only those due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Returns the visibility of the first attached fragment of the class; false when none is
     * attached.
     */
    private static boolean visible(FragmentActivity activity, Class<? extends Fragment> cls) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) {
                return fragment.isVisible();
            }
        }
        return false;
    }

    private List<EventInfo> posted(int id) {
        List<EventInfo> found = new ArrayList<>();
        for (EventInfo info : events) {
            if (info.getId() == id) {
                found.add(info);
            }
        }
        return found;
    }

    @Test
    public void intactHomeShowsHeaderAndTilesAndTheHomeButtonBringsItBack() throws Exception {
        BrowserActivity activity = start(0);
        // The tab counter shows one open tab after start.
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_menubar_count)).getText().toString());
        assertTrue(visible(activity, IntactHomeFragment.class));
        List<String> home = AppHost.texts(activity.findViewById(R.id.fragment_home_container));
        assertTrue(home.contains(activity.getString(R.string.home_search_hint)));
        assertTrue(home.contains(activity.getString(R.string.recommend_add)));
        assertTrue(home.toString(), home.contains("百度")); // the default tiles, seeded on the first start

        EventBusHelper.postEvent(1001, "http://localhost/page.html");
        idle();
        assertTrue(visible(activity, WebFragment.class));

        activity.findViewById(R.id.menubar_home).performClick();
        idle();
        // The home button posts event 2003 exactly once and swaps the web page for the home
        // fragment.
        assertEquals(1, posted(2003).size());
        assertTrue(!visible(activity, WebFragment.class));
        assertTrue(visible(activity, IntactHomeFragment.class));
    }

    @Test
    public void tabButtonOpensTheTabsInTheChosenStyle() throws Exception {
        AppSettings.setTabStyle(1);
        BrowserActivity activity = start(0);
        activity.findViewById(R.id.menubar_tab).performClick();
        idle();
        // Event 2004 carries the tab style as its object: style 1 opens the list, style 0 below
        // opens the cards.
        assertEquals(1, posted(2004).get(0).getObj());
        assertTrue(visible(activity, TabListFragment.class));

        // Back closes the tab list before the style is switched and the button pressed again.
        activity.onBackPressed();
        idle();
        AppSettings.setTabStyle(0);
        activity.findViewById(R.id.menubar_tab).performClick();
        idle();
        assertTrue(visible(activity, TabCardFragment.class));
    }

    @Test
    public void menuButtonOpensTheMenuAndLongPressOpensSearch() throws Exception {
        BrowserActivity activity = start(0);
        activity.findViewById(R.id.menubar_menu).performClick();
        idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("MenuPopupDialog"));

        // the long press is consumed, so its release opens no menu over search
        assertTrue(activity.findViewById(R.id.menubar_menu).performLongClick());
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void minimalHomeSeedsTilesOpensSearchAndScanAsksForTheCameraFirst() throws Exception {
        BrowserActivity activity = start(1);
        assertTrue(visible(activity, MinHomeFragment.class));
        // The minimal home seeds 13 top tiles into the store on its first start.
        assertEquals(13, RecommendDao.getInstance().getTop().size());

        activity.findViewById(R.id.layout_search).performClick();
        idle();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // Search opened from the minimal home asks the search screen to use the clipboard.
        assertTrue(search.getBooleanExtra("clipboard", false));

        activity.findViewById(R.id.iv_search_scan).performClick();
        idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppHost.texts(dialog).contains(activity.getString(R.string.permission_camera_title)));
        // Without the camera permission only a dialog appears, and no screen is started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.findViewById(R.id.iv_search_scan).performClick();
        idle();
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The scanner is started for a result with request code 1025.
        assertEquals(1025, scan.requestCode);
    }

    @Test
    public void webHomeStyleShowsTheCustomPage() throws Exception {
        BrowserActivity activity = start(2);
        assertTrue(visible(activity, WebHomeFragment.class));
        assertTrue(AppHost.texts(activity.getWindow().getDecorView()).contains(activity.getString(R.string.setting_home_page_custom)));

        // with a saved page, the home button shows it: from another page, and from the start page
        AppSettings.setHomeUrl("http://my.home/");
        EventBusHelper.postEvent(1001, "http://other.page/");
        idle();
        activity.findViewById(R.id.menubar_home).performClick();
        idle();
        assertTrue(visible(activity, WebFragment.class));
        // The tab's engine is an Android WebView, so its shadow reports the URL it loaded and
        // takes history entries.
        WebView engine = (WebView) TabManager.getInstance(activity).getCurrentTab().getWebView().getIWebView();
        assertEquals("http://my.home/", engine.getUrl());
        assertEquals(2, posted(1001).size()); // the other page, then the saved page once

        // History ends with the home URL and then the saved page, so back returns to HOME_URL,
        // which shows WebHomeFragment again.
        shadowOf(engine).pushEntryToHistory(HomePageUtils.HOME_URL);
        shadowOf(engine).pushEntryToHistory("http://my.home/");
        activity.onBackPressed();
        idle();
        assertTrue(visible(activity, WebHomeFragment.class));
        assertEquals(HomePageUtils.HOME_URL, engine.getUrl());
        activity.findViewById(R.id.menubar_home).performClick();
        idle();
        assertTrue(visible(activity, WebFragment.class));
        assertEquals("http://my.home/", engine.getUrl());
    }

    /** The home's scan event starts the scanner, which hands its text back to the browser. */
    private static void scan(BrowserActivity activity, int resultCode, String text) {
        // Event 5002 makes the browser start the scanner for a result.
        EventBusHelper.postEvent(5002);
        idle();
        Intent scanner = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Drops the same start from the plain started queue, so later getNextStartedActivity calls
        // see only what the result causes.
        shadowOf(activity).getNextStartedActivity();
        // The scanner's text is handed back in the result extra.
        shadowOf(activity).receiveResult(scanner, resultCode, new Intent().putExtra("result", text));
        idle();
    }

    @Test
    public void scanResultsOpenAPageAProductSearchOrTheTextScreen() throws Exception {
        BrowserActivity activity = start(0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        scan(activity, Activity.RESULT_OK, "hello world");
        Intent text = shadowOf(activity).getNextStartedActivity();
        assertEquals(BarcodeResultActiity.class.getName(), text.getComponent().getClassName());
        assertEquals("hello world", text.getStringExtra("result"));

        // A 13-digit code opens a product search for that barcode and a host name opens as a page,
        // while a cancelled scan opens nothing, so exactly two 1001 events follow.
        scan(activity, Activity.RESULT_OK, "6901234567892");
        scan(activity, Activity.RESULT_OK, "www.example.com");
        scan(activity, Activity.RESULT_CANCELED, "ignored");
        idle();
        List<EventInfo> opened = posted(1001);
        assertEquals(2, opened.size());
        assertEquals("http://shangpin.baidu.com/bcb?barcode=6901234567892", opened.get(0).getMsg());
        assertTrue(opened.get(1).getMsg().contains("www.example.com"));
        // Only the plain text went to BarcodeResultActiity; no other screen was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void defaultTilesOpenTheNavigationAndTheArticlePages() throws Exception {
        BrowserActivity activity = start(0);
        tile(activity, "网址导航").performClick();
        idle();
        assertTrue(visible(activity, WebSiteFragment.class));
        assertTrue(!visible(activity, IntactHomeFragment.class));
        View home = site(activity);
        assertTrue(AppHost.texts(home).contains(activity.getString(R.string.nav_second_wenxue_title)));

        ViewPager pages = pager(home);
        // Moves to the last page of the navigation pager, whose sections differ from the first
        // page's.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        idle();
        assertTrue(AppHost.texts(home).contains(activity.getString(R.string.nav_second_fm_hot_title)));

        activity.findViewById(R.id.menubar_home).performClick();
        idle();
        // The home button brings back the grid before the next tile is tapped.
        tile(activity, "资讯").performClick();
        idle();
        assertTrue(visible(activity, ArticleFragment.class));
        assertTrue(!visible(activity, WebSiteFragment.class));
    }

    /** The home grid's cell that shows this title. */
    private static View tile(FragmentActivity activity, String title) {
        // Searches the home container for the grid cell with this title, using the shared helper.
        return WebsiteNavJobsTest.tile(activity.findViewById(R.id.fragment_home_container), title);
    }

    /**
     * The view of the first attached WebSiteFragment, or null if none is attached.
     */
    private static View site(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WebSiteFragment) {
                return fragment.getView();
            }
        }
        return null;
    }

    /**
     * Depth-first over the view tree, the view itself included; returns the first ViewPager found
     * in child order, or null.
     */
    private static ViewPager pager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = pager(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
