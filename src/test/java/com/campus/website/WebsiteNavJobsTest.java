/*
 * Tests the home page's navigation in the real app started by AppHost, with a dispatcher that
 * drops every request, so screens show only built-in or stored data. The website screen is reached
 * by posting an event through EventBusHelper. Recommend tiles are stored in RecommendDao before
 * start, found by their visible title, and then clicked, long pressed, or double tapped with raw
 * touch events. Results are read from the current tab's WebView URL, the fragment manager and the
 * browser's queue of started activities, after idling the main looper.
 */
package com.campus.website;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.campus.activity.BrowserActivity;
import com.campus.activity.more.WebSiteFragment;
import com.campus.activity.recommend.AddRecommendActivity;
import com.campus.base.R;
import com.campus.bean.NavSite;
import com.campus.bean.WenXueData;
import com.campus.browser.bean.RecommendItem;
import com.campus.browser.fragments.EditRecommendFragment;
import com.campus.browser.tab.TabManager;
import com.campus.host.AppHost;
import com.campus.navigation.WenXueStore;
import com.campus.util.EventBusHelper;
import com.campus.website.nav.RecommendViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.common.settings.AppSettings;
import app.database.RecommendDao;
import app.database.StoreTestSupport;
import app.net.http.HttpDispatcher;
import app.net.http.HttpRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home page's navigation: the website screen with its category cards, the recommend tiles
 * (tap, long press, double tap and add) and the header's scan icon.
 */
@RunWith(RobolectricTestRunner.class)
public class WebsiteNavJobsTest {

    /**
     * Kept so it can be released after each test.
     */
    private HttpDispatcher quiet;

    @Before
    public void freshApp() throws Exception {
        // each test's app gets its own category lists
        set(WenXueStore.class, "sharedPrefs", null);
        // The dispatcher is replaced before any AppHost.start(), so requests made during startup
        // are dropped as well.
        quiet = quietDispatcher();
    }

    /** Puts in an HttpDispatcher that sends nothing: the feed's fixed outside hosts are not called. */
    public static HttpDispatcher quietDispatcher() throws Exception {
        // send() does nothing, so no request callback ever runs. The method is public and static
        // so other tests can put in the same dispatcher.
        HttpDispatcher quiet = new HttpDispatcher() {
            @Override
            public void send(HttpRequest request) {
            }
        };
        set(HttpDispatcher.class, "instance", quiet);
        return quiet;
    }

    @After
    public void release() {
        quiet.release();
    }

    @Test
    public void websiteScreenShowsTheCategoryCardsAndATappedSiteOpens() {
        BrowserActivity browser = (BrowserActivity) AppHost.start();
        // Posting this event and idling brings up WebSiteFragment, which the assertions below look
        // for.
        EventBusHelper.postEvent(1001, "about:tutorial");
        idle(100);
        // Takes the first WebSiteFragment among the top-level fragments; null fails the next
        // assertion.
        Fragment website = browser.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WebSiteFragment).findFirst().orElse(null);
        assertNotNull(website);
        assertTrue(website.isVisible());
        List<String> texts = AppHost.texts(website.getView());
        // All seven category names must be among the screen's visible texts.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("文学", "笑话", "图片", "漫画", "小说", "视频", "电台")));

        // the literature page shows its built-in sites a moment later
        idle(1000);
        // find() matches only a shown TextView whose text is exactly the title.
        View site = find(website.getView(), "必读社");
        assertNotNull(AppHost.texts(website.getView()).toString(), site);
        site.performClick();
        idle(100);
        // The tap loads the site into the current tab's WebView rather than starting an activity.
        assertEquals("https://m.bidushe.cn/", TabManager.getInstance(browser).getCurrentTab().getWebView().getUrl());
    }

    @Test
    public void savedCategoryListsTakeThePlaceOfTheBuiltInOnes() {
        BrowserActivity browser = (BrowserActivity) AppHost.start();
        // what the fetched data's callback stores, read back on the next visit
        WenXueData data = new WenXueData();
        data.hot = new ArrayList<>(Arrays.asList(new NavSite("我的文学", "http://www.example.com/wx")));
        // Saved before the event, so the page reads this list when it is built.
        WenXueStore.saveAll(browser, data);

        EventBusHelper.postEvent(1001, "about:tutorial");
        idle(1000);
        View page = browser.findViewById(R.id.nav_homepager);
        assertNotNull(find(page, "我的文学"));
        // The missing built-in title shows that the saved list replaces the built-in one rather
        // than adding to it.
        assertEquals(null, find(page, "读文斋"));
    }

    @Test
    public void recommendTileOpensItsSiteAndALongPressOpensTheEditor() throws Exception {
        // The tiles are stored before start, so the home page reads them when it is first built.
        addTiles();
        BrowserActivity browser = (BrowserActivity) AppHost.start();
        View pager = browser.findViewById(R.id.recommend_viewpager);
        // performLongClick() returns true only when a listener handled the press.
        assertTrue(tile(pager, "示例一").performLongClick());
        idle(100);
        // The editor is looked up by its tag, the class's simple name; isAdded means it is shown
        // over the browser.
        Fragment editor = browser.getSupportFragmentManager().findFragmentByTag(EditRecommendFragment.class.getSimpleName());
        assertNotNull(editor);
        assertTrue(editor.isAdded());

        // a tile removed in the editor is gone from the home once the editor closes
        tile(editor.getView(), "示例一").findViewById(R.id.iv_recommend_item_delete).performClick();
        editor.getView().findViewById(R.id.btn_done).performClick();
        // The editor hides asynchronously, so waitFor polls isHidden, and the idle lets the home
        // grid refresh.
        StoreTestSupport.waitFor(editor::isHidden);
        idle(100);
        assertEquals(null, find(pager, "示例一"));
        // the tile that now shows the second item has no badge left, and an https icon shows no letter
        assertEquals(2, ((ViewGroup) tile(pager, "示例二").findViewById(R.id.iv_recommend_item)).getChildCount());
        // Item three's icon address starts with https, and its tile has no shown TextView holding
        // the title's first character.
        assertEquals(null, find(tile(pager, "示例三"), "示"));

        // Clicking the tile loads item two's URL into the current tab.
        tile(pager, "示例二").performClick();
        idle(100);
        assertEquals("http://www.example.com/2", TabManager.getInstance(browser).getCurrentTab().getWebView().getUrl());
    }

    @Test
    public void doubleTapShowsTheAddTileWhichOpensAddRecommend() {
        addTiles();
        BrowserActivity browser = (BrowserActivity) AppHost.start();
        RecommendViewPager pager = browser.findViewById(R.id.recommend_viewpager);
        View add = tile(pager, "添加");
        // The add tile exists, but its alpha is 0 and a click starts nothing.
        assertEquals(0f, add.getAlpha(), 0f);
        add.performClick();
        assertEquals(null, shadowOf(browser).getNextStartedActivity());

        // Both taps land 2 px inside the pager's bottom-right corner.
        float x = pager.getWidth() - 2, y = pager.getHeight() - 2;
        long t = SystemClock.uptimeMillis();
        // Each tap is down then up 50 ms later, with the second tap 150 ms after the first; the
        // 700 ms idle lets the add tile reach alpha 1.
        touch(pager, t, t, MotionEvent.ACTION_DOWN, x, y);
        touch(pager, t, t + 50, MotionEvent.ACTION_UP, x, y);
        touch(pager, t + 150, t + 150, MotionEvent.ACTION_DOWN, x, y);
        touch(pager, t + 150, t + 200, MotionEvent.ACTION_UP, x, y);
        idle(700);

        add = tile(pager, "添加");
        assertEquals(1f, add.getAlpha(), 0f);
        add.performClick();
        Intent started = shadowOf(browser).getNextStartedActivity();
        // Once visible, the add tile starts AddRecommendActivity.
        assertEquals(AddRecommendActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void headerScanIconOpensTheScanner() {
        // CAMERA is granted before start, so the permission check passes and the scan icon starts
        // the scanner directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        BrowserActivity browser = (BrowserActivity) AppHost.start();
        browser.findViewById(R.id.iv_search_scan).performClick();
        idle(100);
        Intent started = shadowOf(browser).getNextStartedActivity();
        assertEquals(com.zbar.lib.CaptureActivity.class.getName(), started.getComponent().getClassName());
    }

    /**
     * Three tiles, stored as the add-recommend screen stores them, after the first start seeded its
     * own: the first has the new badge, the third a secure icon address.
     */
    private static void addTiles() {
        // Marks the recommend list as initialised before the three items are stored.
        AppSettings.setRecommendInitialized(true);
        for (int i = 1; i <= 3; i++) {
            RecommendItem item = new RecommendItem();
            item.uid = "uid" + i;
            // Index 0 is a filler, so i from 1 to 3 picks its title directly.
            item.t = new String[]{"", "示例一", "示例二", "示例三"}[i];
            // Only item 1 uses the other host; every address ends in its item's index.
            item.u = (i == 1 ? "http://kuzhan.example.com/" : "http://www.example.com/") + i;
            // Only item 3 gets an icon address; the other two have null.
            item.icon = i == 3 ? "https://localhost/3.png" : null;
            RecommendDao.getInstance().addRecommend(item);
        }
    }

    /** The grid cell that shows this title. */
    public static View tile(View pager, String title) {
        // When the title is missing, the failure message lists the pager's visible texts.
        View view = find(pager, title);
        assertNotNull(title + " not shown in " + AppHost.texts(pager), view);
        // Climbs to the direct child of the RecyclerView, which is the grid cell, since clicks and
        // long presses are handled on the cell.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View find(View view, String text) {
        // isShown() needs the view and all its ancestors to be visible and attached, so text in
        // hidden tiles is not found; the first match depth-first wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void touch(View view, long down, long at, int action, float x, float y) {
        // The down time is shared by a gesture's down and up, the event time is the moment of this
        // event, and the meta state is 0; recycle() returns the event to the pool after dispatch.
        MotionEvent event = MotionEvent.obtain(down, at, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void set(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        // The receiver is null, so only static fields can be set this way.
        field.set(null, value);
    }

    private static void idle(long millis) {
        // Runs the main-looper tasks that fall due within the given milliseconds of simulated
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
