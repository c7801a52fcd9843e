/*
 * Drives the search page with its engine list, hot words, recent inputs, copy and share tools, and
 * clipboard prompt. The page's results are observed through EventBus: Opened collects URLs from
 * event 1001 and counts event 6010. A MockWebServer answers both the suggestion requests and the
 * hot-word request. setUp points the first engine's suggestion address at that server by rewriting
 * SearchUtils' static ENGINES table in place, and tearDown restores it. Every page opened is kept
 * in a static list and destroyed in tearDown, so none stays subscribed to the bus.
 */
package com.campus.activity.search;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.campus.activity.home.HomeJobsTest;
import com.campus.base.R;
import com.campus.bean.EventInfo;
import com.campus.browser.bean.InputRecentItem;
import com.campus.host.AppHost;
import com.campus.service.AssistService;
import com.campus.util.LocalCacheManager;
import com.campus.util.SearchUtils;
import com.campus.widget.search.SearchHotWordView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.ProxySelector;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.common.settings.AppSettings;
import app.database.InputRecentDao;
import app.database.StoreTestSupport;
import app.net.http.HttpDispatcher;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The search page as the address bar opens it: engines, hot words, recent inputs and the
 * clipboard prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    /** The URLs the page hands to the browser (event 1001). */
    public static class Opened {
        /**
         * URLs are kept in the order the page posts them.
         */
        final List<String> urls = new ArrayList<>();
        /**
         * Counts event 6010, which the share button posts.
         */
        int shares;

        @Subscribe
        public void onEvent(EventInfo info) {
            // Other event ids are ignored.
            if (info.getId() == 1001) {
                urls.add(info.getMsg());
            } else if (info.getId() == 6010) {
                shares++;
            }
        }
    }

    /**
     * Registered in setUp, before any page opens, so no event is missed.
     */
    private final Opened opened = new Opened();
    /** Stands in for the engine's suggestion server: each typed text asks it. */
    private MockWebServer server;
    /**
     * The first row of SearchUtils.ENGINES, changed in place; index 2 holds its suggestion address
     * with a %s slot.
     */
    private String[] engine;
    private String suggestionAddress;
    /**
     * Static because open() is static; cleared after each test.
     */
    private static final List<ActivityController<SearchActivity>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        EventBus.getDefault().register(opened);
        server = new MockWebServer();
        // Requests whose Host header is the hot-word host get the hot-word JSON. Every other
        // request gets a suggestion answer with two words.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if ("top.baidu.com".equals(request.getHeader("Host"))) {
                    return new MockResponse().setBody(hotWords("天气 预报"));
                }
                return new MockResponse().setBody("[\"tian\",[\"天气\",\"天猫\"]]");
            }
        });
        // The server must be started before server.url can give its address.
        server.start();
        java.lang.reflect.Field engines = SearchUtils.class.getDeclaredField("ENGINES");
        engines.setAccessible(true);
        // ENGINES is private, so it is read by reflection. Writing into the shared array changes
        // what SearchUtils uses directly, which is why tearDown must restore it.
        engine = ((String[][]) engines.get(null))[0];
        suggestionAddress = engine[2];
        // The typed text replaces %s in the query, which is why the recorded path is /su?wd=
        // followed by the URL-encoded text.
        engine[2] = server.url("/su").toString() + "?wd=%s";
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(opened);
        engine[2] = suggestionAddress;
        // The app's HTTP dispatcher is released before the server shuts down.
        HttpDispatcher.getInstance().release();
        server.shutdown();
        // the pages left open stay on the EventBus of this sandbox: close them
        for (ActivityController<SearchActivity> controller : started) {
            // Takes each page through pause, stop and destroy.
            controller.pause().stop().destroy();
        }
        started.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static SearchActivity open(Intent intent) {
        // setClass makes any passed intent target SearchActivity, so callers can supply extras
        // alone.
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup();
        started.add(controller);
        SearchActivity activity = controller.get();
        idle();
        return activity;
    }

    /** The recent list once the stored inputs are in it (loaded on the app's executor). */
    private static RecyclerView recentList(SearchActivity activity, int rows) throws Exception {
        RecyclerView list = activity.findViewById(R.id.rv_input_recent);
        // Waits until at least the given number of rows is loaded. The list is then measured and
        // laid out at 480x800 so its child views exist for clicks and text reads.
        StoreTestSupport.waitFor(() -> list.getAdapter().getItemCount() >= rows);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static void saveHotWords(String... words) {
        // Caches the hot-word answer under the key the page reads when it opens.
        LocalCacheManager.INSTANCE.put("key_search_hot_word_cache", hotWords(words));
    }

    /** The hot-word server's answer. */
    private static String hotWords(String... words) {
        JSONArray top = new JSONArray();
        JSONArray descs = new JSONArray();
        // Always 20 entries: the given words first, then "词" plus the index. For example,
        // hotWords("a", "b") gives a, b, then 词2 through 词19, each with a "[]" desc.
        for (int i = 0; i < 20; i++) {
            top.add(new JSONObject().fluentPut("keyword", i < words.length ? words[i] : "词" + i));
            descs.add("[]");
        }
        return new JSONObject().fluentPut("result", new JSONObject().fluentPut("topwords", top).fluentPut("descs", descs)).toJSONString();
    }

    private static TextView child(View view, String text) {
        // Depth-first search that returns the first TextView whose text equals the given text, or
        // null if none does.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = child(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void hotWordSearchesWithTheChosenEngineAndIsRemembered() {
        saveHotWords("天气 预报", "新闻");
        SearchActivity activity = open(new Intent());
        // the engine icon opens the engine list; the second engine is chosen
        activity.findViewById(R.id.layout_search_icon).performClick();
        ListView engines = ShadowDialog.getLatestDialog().findViewById(R.id.lv_search_engine);
        // Choosing item 1 stores engine 1.
        engines.performItemClick(null, 1, 1);
        assertEquals(1, AppSettings.getSearchEngine());

        TextView chip = child(activity.findViewById(R.id.layout_input_recent), "天气 预报");
        // The chip is a hot word and not a recent input, since its parent is a SearchHotWordView.
        assertTrue(chip.getParent() instanceof SearchHotWordView);
        chip.performClick();
        idle();

        // (a search page that another test class left open may answer the same event too)
        assertEquals("https://cn.bing.com/search?q=%E5%A4%A9%E6%B0%94+%E9%A2%84%E6%8A%A5", opened.urls.get(0));
        assertTrue(activity.isFinishing());
        // The searched word becomes the latest recent input.
        assertEquals("天气 预报", InputRecentDao.getInstance().getLatest().content);
    }

    /** Typing asks the engine (the local server) for suggestions; a word is searched on enter. */
    @Test
    public void typedWordsGetSuggestionsAndAreSearched() throws Exception {
        SearchActivity activity = open(new Intent());
        EditText input = activity.findViewById(R.id.et_search);
        input.setText("天");
        // A word typed in the box makes the button read "search".
        assertEquals(activity.getString(R.string.base_search), ((TextView) activity.findViewById(R.id.tv_search)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.rv_search);
        // The two suggestions come from the server's answer, so the test waits for exactly two
        // rows.
        StoreTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("/su?wd=%E5%A4%A9", server.takeRequest().getPath());
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertTrue(AppHost.texts(list).containsAll(java.util.Arrays.asList("天气", "天猫")));

        // an address changes the button; a word is searched on enter
        input.setText("example.com");
        // A text that looks like an address switches the button to its URL label.
        assertEquals(activity.getString(R.string.search_url_button_text), ((TextView) activity.findViewById(R.id.tv_search)).getText().toString());
        input.setText("天气 预报");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        // The exact list shows that one search was posted, using the first engine, with the space
        // encoded as +.
        assertEquals("[https://www.baidu.com/s?wd=%E5%A4%A9%E6%B0%94+%E9%A2%84%E6%8A%A5]", opened.urls.toString());
        assertTrue(activity.isFinishing());

        // a built-in page's address is opened, not searched
        SearchActivity again = open(new Intent());
        EditText field = again.findViewById(R.id.et_search);
        field.setText("about:tutorial");
        assertEquals(again.getString(R.string.search_url_button_text), ((TextView) again.findViewById(R.id.tv_search)).getText().toString());
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertTrue(opened.urls.toString(), opened.urls.contains("about:tutorial"));

        // the Enter key of a keyboard searches once, on its press
        opened.urls.clear();
        SearchActivity third = open(new Intent());
        EditText typed = third.findViewById(R.id.et_search);
        typed.setText("天气");
        typed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        typed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idle();
        // The key down and key up together post exactly one URL.
        assertEquals("[https://www.baidu.com/s?wd=%E5%A4%A9%E6%B0%94]", opened.urls.toString());
    }

    @Test
    public void currentPageAddressIsCopiedOrShared() {
        // as the address bar opens it for the page shown
        SearchActivity activity = open(new Intent().putExtra("url", "http://news.cn/a.html"));
        // With a "url" extra, the page shows its tool row for the current address.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_search_tool).getVisibility());
        activity.findViewById(R.id.tv_search_copy).performClick();
        idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the address on the clipboard and closes the page.
        assertEquals("http://news.cn/a.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(activity.isFinishing());

        SearchActivity again = open(new Intent().putExtra("url", "http://news.cn/a.html"));
        again.findViewById(R.id.tv_search_qrcode).performClick();
        idle();
        // The share button posts event 6010 once and closes the page.
        assertEquals(1, opened.shares);
        assertTrue(again.isFinishing());
    }

    /** The app asks the hot-word server (served here) once it starts; the page then shows them. */
    @Test
    public void hotWordsFetchedAtStartShowOnTheSearchPage() throws Exception {
        // Routes the app's connections to the local server and returns the previous selector,
        // which is restored in finally.
        ProxySelector system = HomeJobsTest.proxyAllTo(server);
        try {
            AppHost.start();
            Intent start = null;
            // Finds the last started AssistService intent and runs the service with it by hand.
            for (Intent started : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
                if (AssistService.class.getName().equals(started.getComponent().getClassName())) {
                    start = started;
                }
            }
            assertNotNull(start);
            Robolectric.buildService(AssistService.class, start).create().startCommand(0, 1);
            StoreTestSupport.waitFor(() -> !AssistService.getHotWords().isEmpty());
        } finally {
            ProxySelector.setDefault(system);
            // Stopped in finally, even if the wait fails.
            AppHost.stop();
        }
        SearchActivity activity = open(new Intent());
        // The word from the server's answer appears as a hot-word chip.
        assertTrue(child(activity.findViewById(R.id.layout_input_recent), "天气 预报").getParent() instanceof SearchHotWordView);
    }

    @Test
    public void hotWordsStayHiddenWhenTheSettingIsOff() {
        saveHotWords("新闻");
        AppSettings.setHotWordEnabled(false);
        SearchActivity activity = open(new Intent());
        // With the setting off, no chip is shown for the cached word.
        assertNull(child(activity.findViewById(R.id.layout_input_recent), "新闻"));
    }

    @Test
    public void incognitoSearchLeavesNoRecentInput() {
        saveHotWords("新闻");
        AppSettings.setIncognito(true);
        SearchActivity activity = open(new Intent());
        child(activity.findViewById(R.id.layout_input_recent), "新闻").performClick();
        idle();
        // In incognito mode the tap still opens a URL but records no recent input.
        assertFalse(opened.urls.isEmpty());
        assertNull(InputRecentDao.getInstance().getLatest());
    }

    @Test
    public void copiedAddressIsOfferedAndOpenedAsAUrl() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard is filled before the page opens with the "clipboard" extra.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "example.com/a"));
        // as the home page's search box opens it
        SearchActivity activity = open(new Intent().putExtra("clipboard", true));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_search_copy_item).getVisibility());
        assertEquals("example.com/a", ((TextView) activity.findViewById(R.id.tv_input_copy_url)).getText().toString());

        activity.findViewById(R.id.tv_input_copy_open).performClick();
        idle();
        assertEquals("[http://example.com/a]", opened.urls.toString());

        // the same text is offered once
        SearchActivity again = open(new Intent().putExtra("clipboard", true));
        // The same clipboard text is not offered a second time.
        assertEquals(View.GONE, again.findViewById(R.id.ll_search_copy_item).getVisibility());
    }

    @Test
    public void recentInputIsSearchedAgainOnTap() throws Exception {
        InputRecentDao.getInstance().saveInputRecent(new InputRecentItem("旧的搜索", System.currentTimeMillis()));
        SearchActivity activity = open(new Intent());
        RecyclerView list = recentList(activity, 1);
        assertTrue(AppHost.texts(list).contains("旧的搜索"));
        // Besides the stored input, the list has a clear-history row.
        assertTrue(AppHost.texts(list).contains(activity.getString(R.string.search_history_clear)));

        list.getChildAt(0).performClick();
        idle();
        assertEquals(1, opened.urls.size());
        // A tap searches the text again with the first engine.
        assertTrue(opened.urls.get(0).startsWith("https://www.baidu.com/s?wd="));

        // a row stored with its address alone shows that address, and a tap opens it
        InputRecentItem page = new InputRecentItem("", System.currentTimeMillis() + 1000);
        page.url = "https://www.example.com/";
        InputRecentDao.getInstance().saveInputRecent(page);
        list = recentList(open(new Intent()), 2);
        assertEquals("https://www.example.com/", AppHost.texts(list.getChildAt(0)).get(0));
        list.getChildAt(0).performClick();
        idle();
        // It is index 1 because the first tap already added index 0.
        assertEquals("https://www.example.com/", opened.urls.get(1));
    }

    @Test
    public void longPressDeletesOneRecentInput() throws Exception {
        InputRecentDao.getInstance().saveInputRecent(new InputRecentItem("留下", 1000L));
        InputRecentDao.getInstance().saveInputRecent(new InputRecentItem("删掉", 2000L));
        SearchActivity activity = open(new Intent());
        RecyclerView list = recentList(activity, 2);
        View row = null;
        // Finds the row whose texts include "删掉"; the last match wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppHost.texts(list.getChildAt(i)).contains("删掉")) {
                row = list.getChildAt(i);
            }
        }
        // the finger goes down on the row before the long press
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 40, 200, 0);
        activity.dispatchTouchEvent(down);
        // ACTION_CANCEL ends the touch without a tap, so no URL is opened, as the final assertion
        // checks.
        MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 40, 200, 0);
        activity.dispatchTouchEvent(up);
        row.performLongClick();

        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The popup's content is a LinearLayout whose first child is the menu list; item 0 is
        // delete.
        ListView items = (ListView) ((LinearLayout) popup.getContentView()).getChildAt(0);
        assertEquals(activity.getString(R.string.base_delete), items.getAdapter().getItem(0));
        items.performItemClick(null, 0, 0);

        // The list held two inputs plus the clear row, so a count below 3 means one row has gone.
        StoreTestSupport.waitFor(() -> list.getAdapter().getItemCount() < 3);
        List<InputRecentItem> left = InputRecentDao.getInstance().queryAll();
        assertEquals(1, left.size());
        assertEquals("留下", left.get(0).content);
        assertTrue(opened.urls.isEmpty());
    }

    @Test
    public void clearHistoryAsksAndEmptiesTheList() throws Exception {
        InputRecentDao.getInstance().saveInputRecent(new InputRecentItem("一", 1000L));
        SearchActivity activity = open(new Intent());
        RecyclerView list = recentList(activity, 1);
        ((View) child(list, activity.getString(R.string.search_history_clear)).getParent()).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_custom_dialog_confirm).performClick();

        // Both the store and the shown list are polled, since each is emptied asynchronously.
        StoreTestSupport.waitFor(() -> InputRecentDao.getInstance().queryAll().isEmpty());
        StoreTestSupport.waitFor(() -> !AppHost.texts(list).contains("一"));
    }
}
