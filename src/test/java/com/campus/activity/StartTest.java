/*
 * Checks the app's start through AppHost. The launched activity must be the browser showing its
 * home page. The header's search entry must hand a typed URL to SearchActivity, which loads it in
 * the browser's current tab. AppHost.stop runs after each test, so every test starts the host
 * itself.
 */
package com.campus.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.campus.activity.search.SearchActivity;
import com.campus.base.R;
import com.campus.browser.tab.TabManager;
import com.campus.host.AppHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: the launcher hands over to the browser, which shows the home page. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void stop() {
        // Undoes the AppHost.start of each test, and runs even when the test's asserts fail.
        AppHost.stop();
    }

    @Test
    public void launcherShowsTheHomePage() {
        // The launcher path must end on BrowserActivity; the instanceof check below fails if
        // AppHost.start returns any other activity.
        Activity activity = AppHost.start();

        assertTrue(activity instanceof BrowserActivity);
        // Gathers every text under the window's decor view, so one check covers header, tiles and
        // bottom bar; the list's toString becomes the failure message and shows what was found
        // instead.
        List<String> texts = AppHost.texts(activity.getWindow().getDecorView());
        // the header's search box, the recommend tiles' add tile and the bottom bar's buttons
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("搜索或输入网址", "添加", "后退", "前进", "菜单", "主页")));
        // The recommend pager must be visible, not only present in the layout.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recommend_viewpager).getVisibility());
    }

    @Test
    public void searchEntryOpensTheUrlInTheCurrentTab() {
        Activity browser = AppHost.start();
        // Tapping the header's search box does not search in place; it starts another activity,
        // which the shadow records as the next started intent.
        browser.findViewById(R.id.rlayout_website_search).performClick();
        Intent started = shadowOf(browser).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());

        // The search screen is built from that same intent, so it sees whatever extras the browser
        // put in it.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started).setup().get();
        EditText input = search.findViewById(R.id.et_search);
        input.setText("http://www.example.com/page.html");
        // Sends the keyboard's go action, as pressing it on the soft keyboard would.
        input.onEditorAction(EditorInfo.IME_ACTION_GO);
        // Runs what the go action left queued on the main looper before the tab's URL is read.
        shadowOf(Looper.getMainLooper()).idle();

        // The URL is read from the tab TabManager reports as current for the browser activity.
        assertEquals("http://www.example.com/page.html", TabManager.getInstance(browser).getCurrentTab().getWebView().getUrl());
    }
}
