/*
 * Checks BrowserActivity through the controller, activity and tabs fields this class inherits from
 * BrowserScreenSupport. Commands reach the screen as EventInfo posts on EventBus or as new
 * intents, and each one is followed by a one-second idle of the main looper so the posted work
 * runs. The current tab's WebView is inspected through its Robolectric shadow, which records
 * loaded URLs and back, forward and reload calls without rendering a page.
 */
package com.campus.activity;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.campus.activity.web.WebFragment;
import com.campus.base.R;
import com.campus.bean.EventInfo;
import com.campus.browser.tab.TabWindow;
import com.campus.host.AppHost;
import com.campus.service.AdConfigService;
import com.campus.util.DeviceUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.common.settings.AppSettings;
import app.core.util.PreferenceHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The browser screen: URLs from the address bar event, incoming intents and the scanner open in
 * the current tab or a new one; back, forward and reload reach the page; back twice exits.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest extends BrowserScreenSupport {

    private static void idle() {
        // One second covers delayed posts such as the fragment switch after a load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void post(int id, String msg) {
        // The bundle is null. The event id and message alone carry the command.
        EventBus.getDefault().post(new EventInfo(id, msg, null));
        idle();
    }

    static String toast() {
        // AppHost.texts collects the texts in the toast's custom view, and the first one is the
        // message.
        return AppHost.texts(ShadowToast.getLatestToast().getView()).get(0);
    }

    private ShadowWebView page() {
        // Unwraps the tab's IWebView to the platform WebView so its shadow can be read.
        return shadowOf((WebView) tabs.getCurrentTab().getWebView().getIWebView());
    }

    private WebFragment webFragment() {
        // While this fragment is hidden, the home screen is showing instead of a page.
        return (WebFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_web_container);
    }

    @Test
    public void startsOnTheStartPageWithTheWebFragmentHidden() {
        assertEquals(1, tabs.getTabCount());
        assertEquals("file:///android_asset/page/start.html", page().getLastLoadedUrl());
        assertFalse(webFragment().isVisible());
    }

    @Test
    public void urlEventOpensThePageInTheCurrentTab() {
        // Event 1001 with a URL loads it into the current tab without adding one. The web fragment
        // becomes visible and shows the address.
        post(1001, "https://www.example.com/");

        assertEquals(1, tabs.getTabCount());
        assertEquals("https://www.example.com/", page().getLastLoadedUrl());
        assertTrue(webFragment().isVisible());
        assertTrue(AppHost.texts(webFragment().getView()).contains("https://www.example.com/"));
    }

    @Test
    public void backForwardAndReloadReachThePage() {
        post(1001, "https://a.example.com/");
        ShadowWebView page = page();
        page.pushEntryToHistory("https://a.example.com/"); // what the engine records on each load
        post(1001, "https://b.example.com/");
        page.pushEntryToHistory("https://b.example.com/");

        // Events 2001, 2002 and 1002 are each expected to reach the page once, as goBack,
        // goForward and reload.
        post(2001, null);
        assertEquals(1, page.getGoBackInvocations());
        post(2002, null);
        assertEquals(1, page.getGoForwardInvocations());
        post(1002, null);
        assertEquals(1, page.getReloadInvocations());
        // with no history left, back leaves the start tab for the home screen
        page.setCanGoBack(false);
        // With canGoBack false, the back event loads the start page again and hides the web
        // fragment.
        post(2001, null);
        assertEquals("file:///android_asset/page/start.html", page.getLastLoadedUrl());
        assertFalse(webFragment().isVisible());
    }

    @Test
    public void viewIntentUsesTheHomeTabThenOpensNewTabs() {
        // The first VIEW intent reuses the home tab. The second one opens a new tab at index 1.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/a")));
        idle();
        assertEquals(1, tabs.getTabCount());
        assertEquals("https://example.com/a", page().getLastLoadedUrl());

        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/b")));
        idle();
        assertEquals(2, tabs.getTabCount());
        assertEquals(1, tabs.getCurrentIndex());
        assertEquals("https://example.com/b", page().getLastLoadedUrl());
        assertTrue(webFragment().isVisible());
        // the bottom bar counts the tabs and greys back on a page with no history; back still
        // closes the tab that the other app opened
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_menubar_count)).getText().toString());
        // The back icon is tinted with the disabled colour in SRC_IN mode, because the new tab has
        // no history.
        assertEquals(new PorterDuffColorFilter(activity.getResources().getColor(R.color.buttombar_button_disable), PorterDuff.Mode.SRC_IN),
                ((ImageView) activity.findViewById(R.id.iv_menubar_back)).getColorFilter());
        shadowOf((View) activity.findViewById(R.id.menubar_back)).checkedPerformClick(); // a tap: enabled and shown
        idle();
        // Closing the tab opened by the intent returns to the tab showing page a.
        assertEquals(1, tabs.getTabCount());
        assertEquals("https://example.com/a", page().getLastLoadedUrl());
    }

    @Test
    public void urlExtraLoadsInTheCurrentWindowWhenAsked() {
        post(1001, "https://example.com/a");
        // With currentWindow true, the url extra loads in place instead of in a new tab.
        controller.newIntent(new Intent(activity, BrowserActivity.class)
                .putExtra("url", "https://example.com/b").putExtra("currentWindow", true));
        idle();
        assertEquals(1, tabs.getTabCount());
        assertEquals("https://example.com/b", page().getLastLoadedUrl());
    }

    @Test
    public void webSearchIntentSearchesInANewTab() {
        // The query opens in a second tab whose URL contains the search term.
        controller.newIntent(new Intent(Intent.ACTION_WEB_SEARCH).putExtra(SearchManager.QUERY, "robolectric"));
        idle();
        assertEquals(2, tabs.getTabCount());
        assertTrue(page().getLastLoadedUrl().contains("robolectric"));
    }

    @Test
    public void notificationIntentOpensTheDownloadList() {
        // from_notification starts the download list and opens no tab.
        controller.newIntent(new Intent(activity, BrowserActivity.class).putExtra("from_notification", true));
        idle();
        assertEquals("com.campus.activity.download.DownloadActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, tabs.getTabCount());
    }

    private void scan(String result) {
        // the home page's scan button starts the scanner for request 1025; it answers with the text
        Intent scanner = new Intent("com.zbar.lib.SCAN");
        // Starting the scanner for request 1025 first lets receiveResult route the answer back to
        // onActivityResult.
        activity.startActivityForResult(scanner, 1025);
        shadowOf(activity).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("result", result));
        idle();
    }

    @Test
    public void scanResultsAreRoutedByKind() {
        scan("https://x.org");
        assertEquals("https://x.org/", page().getLastLoadedUrl());

        scan("6901234567892");
        // A numeric code loads a barcode lookup page with the digits in its barcode parameter.
        assertEquals("http://shangpin.baidu.com/bcb?barcode=6901234567892", page().getLastLoadedUrl());

        shadowOf(activity).clearNextStartedActivities();
        scan("hi");
        Intent shown = shadowOf(activity).getNextStartedActivity();
        // Skips started intents without a component, such as the scanner's action intent, to reach
        // the result screen.
        while (shown.getComponent() == null) { // the scanner's own intent
            shown = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(BarcodeResultActiity.class.getName(), shown.getComponent().getClassName());
        assertEquals("hi", shown.getStringExtra("result"));
    }

    @Test
    public void backTwiceOnTheHomeScreenExits() {
        // The first back on the home screen only shows the exit toast. The second one finishes the
        // activity.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.msg_exit_browser), toast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOnAPageGoesBackThenClosesAnOpenedTab() {
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/a")));
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/b")));
        idle();
        assertEquals(2, tabs.getTabCount());
        // While the page can go back, back calls goBack. Without history it closes the tab that
        // the intent opened, returns to page a and keeps the activity open.
        page().setCanGoBack(true);
        activity.onBackPressed();
        idle();
        assertEquals(1, page().getGoBackInvocations());

        page().setCanGoBack(false);
        activity.onBackPressed();
        idle();
        assertEquals(1, tabs.getTabCount());
        assertEquals("https://example.com/a", page().getLastLoadedUrl());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void remoteConfigOfANewSessionIsApplied() throws Exception {
        // Tears down the first activity so the next one starts a new session.
        controller.pause().stop().destroy();
        // the record the config server holds (the LeanCloud stand-in keeps it under files/leancloud)
        File store = new File(activity.getFilesDir(), "leancloud/HomeData.json");
        store.getParentFile().mkdirs();
        // The record's control field is itself a JSON string with praise true and
        // ad_config_version 3, which the new session reads.
        FileOutputStream out = new FileOutputStream(store);
        out.write(("{\"5b1d02f744d904003b2f5f5d\":{\"launcher\":\"\",\"version\":\"{}\","
                + "\"control\":\"{\\\"praise\\\":true,\\\"ad_config_version\\\":3}\"}}").getBytes("UTF-8"));
        out.close();
        PreferenceHelper.remove("key_start_time"); // the last session is over

        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices(); // the app's own start
        controller = Robolectric.buildActivity(BrowserActivity.class).setup();
        activity = controller.get();
        Intent service = null;
        // Polls up to 100 times for a started service. The test expects AdConfigService with
        // version 3, the stored praise flag and a session that has not expired.
        for (int i = 0; i < 100 && service == null; i++) {
            Thread.sleep(20);
            idle();
            service = shadowOf(activity).getNextStartedService();
        }
        assertEquals(AdConfigService.class.getName(), service.getComponent().getClassName());
        assertEquals(3, service.getIntExtra("version", 0));
        assertTrue(PreferenceHelper.getBoolean("key_praise_status", false));
        assertFalse(DeviceUtils.isSessionExpired());
    }

    @Test
    public void contextMenuEventsCopyTheLinkAndOpenIncognito() {
        Bundle link = new Bundle();
        link.putString("url", "https://example.com/link");
        // Event 6004 copies the bundle's url to the clipboard with a toast. Event 6003 turns on
        // incognito and opens the url in a new, visible tab.
        EventBus.getDefault().post(new EventInfo(6004, link));
        idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://example.com/link", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.msg_copy_success), toast());

        EventBus.getDefault().post(new EventInfo(6003, link));
        idle();
        assertTrue(AppSettings.isIncognito());
        assertEquals(2, tabs.getTabCount());
        TabWindow opened = tabs.getCurrentTab();
        assertEquals("https://example.com/link", shadowOf((WebView) opened.getWebView().getIWebView()).getLastLoadedUrl());
        assertEquals(View.VISIBLE, webFragment().getView().getVisibility());
    }
}
