/*
 * Drives the browser screen from BrowserScreenSupport, whose inherited activity and tabs fields
 * are used throughout. Before each test, event 1001 carrying the page address is posted on
 * EventBus so that page is open in the current tab. The menu, tool and engine helpers find the
 * menu fragment by tag, open its toolbox and click a tool, and reach the WebView behind the
 * current tab. This lets checks read the shadow WebView's last loaded URL, last evaluated script
 * and settings. Each click is followed by one simulated second of looper time.
 */
package com.campus.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.campus.activity.BrowserScreenSupport;
import com.campus.base.R;
import com.campus.bean.EventInfo;
import com.campus.browser.webcore.AdBlockScripts;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import app.common.settings.AppSettings;
import app.database.BookmarkDao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The browser menu sheet, opened from the bottom bar on a page: "add bookmark" stores the page,
 * closes the sheet and offers to edit the bookmark; the toolbox's tools act on the open page.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuPopupDialogTest extends BrowserScreenSupport {

    private static final String PAGE = "https://www.example.com/";

    /**
     * Idles the main looper for one simulated second rather than only running what is due now, so
     * work posted with a delay of up to a second also runs.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Before
    public void openPage() {
        EventBus.getDefault().post(new EventInfo(1001, PAGE, null));
        idle();
    }

    /**
     * Clicking the bottom bar's menu button must add the sheet as a fragment tagged
     * "MenuPopupDialog". If the fragment is missing, getDialog throws here.
     */
    private MenuPopupDialog menu() {
        activity.findViewById(R.id.menubar_menu).performClick();
        idle();
        MenuPopupDialog menu = (MenuPopupDialog) activity.getSupportFragmentManager().findFragmentByTag("MenuPopupDialog");
        assertTrue(menu.getDialog().isShowing());
        return menu;
    }

    /** Opens the menu's toolbox and clicks the tool. */
    private void tool(int id) {
        menu().getView().findViewById(R.id.menu_toolbox).performClick();
        idle();
        // The toolbox is taken to be the most recent dialog, so nothing else may open a dialog
        // between the toolbox click and this lookup.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    private WebView engine() {
        // The tab's engine is cast to the platform WebView so that Robolectric's ShadowWebView can
        // be read through shadowOf.
        return (WebView) tabs.getCurrentTab().getWebView().getIWebView();
    }

    @Test
    public void addBookmarkStoresThePageAndClosesTheMenu() {
        menu().getView().findViewById(R.id.menu_addfav).performClick();
        idle();

        assertTrue(BookmarkDao.getInstance().existsByUrl(PAGE));
        // A null lookup by tag shows the menu fragment was removed, not just hidden.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("MenuPopupDialog"));
        // The confirmation toast's button text must equal msg_bookmark_already_added_click, which
        // is the offer to edit the bookmark.
        TextView edit = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.btn_custom_toast);
        assertEquals(activity.getString(R.string.msg_bookmark_already_added_click), edit.getText().toString());
    }

    @Test
    public void translateLoadsTheChosenEnginesPage() {
        // With translate engine 1, the tool loads the translation page with the open address
        // URL-encoded as the query; the other parameters are fixed in the expected string.
        AppSettings.setTranslateEngine(1);
        tool(R.id.menu_tools_translate);
        assertEquals("http://fanyi.baidu.com/transpage?query=" + Uri.encode(PAGE) + "&from=auto&to=zh&source=url&render=1",
                shadowOf(engine()).getLastLoadedUrl());
    }

    @Test
    public void resourceSniffingRunsItsScriptOnThePage() {
        tool(R.id.menu_resource_sniffer);
        // Sniffing evaluates the sniff-video script from AdBlockScripts on the open page instead
        // of loading a URL.
        assertEquals(AdBlockScripts.getInstance().getSniffVideoJs(), shadowOf(engine()).getLastEvaluatedJavascript());
    }

    @Test
    public void noImageAndDesktopModesReachTheOpenPage() {
        // The first nopic tool click opens a choice dialog whose tv_menu_nopic entry turns image
        // blocking on. A later tool click while blocking is on turns it off with no choice, as the
        // check right after it shows.
        tool(R.id.menu_tools_nopic);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_menu_nopic).performClick();
        idle();
        assertTrue(engine().getSettings().getBlockNetworkImage());
        tool(R.id.menu_tools_nopic); // a second tap turns it off
        assertFalse(engine().getSettings().getBlockNetworkImage());

        // 仅移动网络无图: blocked on the mobile network
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow network is set to a connected mobile network before the mobile-only option is
        // chosen, so blocking is expected to apply at once.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        tool(R.id.menu_tools_nopic);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_menu_net_nopic).performClick();
        idle();
        assertTrue(engine().getSettings().getBlockNetworkImage());

        tool(R.id.menu_pc_mode);
        // Desktop mode is detected by a Windows NT token in the user-agent string.
        assertTrue(engine().getSettings().getUserAgentString().contains("Windows NT"));
    }

    @Test
    public void pageColourPaintsOpenAndNextPagesInDayModeOnly() {
        tool(R.id.menu_tools_bgcolor);
        ShadowDialog.getLatestDialog().findViewById(1).performClick(); // the grid's second colour
        idle();
        WebView engine = engine();
        // The expected call wraps entry 1 of protect_eye_mode_color_array, in quotes, inside
        // changeBgColor.
        String paint = "changeBgColor(\"" + activity.getResources().getStringArray(R.array.protect_eye_mode_color_array)[1] + "\")";
        // The paint script is checked only after the pending script callback is answered, so the
        // assertion depends on that reply.
        shadowOf(engine).getLastEvaluatedJavascriptCallback().onReceiveValue("true"); // the open page can change colour
        assertTrue(shadowOf(engine).getLastEvaluatedJavascript().contains(paint));
        // Calling the client's doUpdateVisitedHistory stands for navigating, and it shows the
        // colour is applied again on the next page, not only on the open one.
        shadowOf(engine).getWebViewClient().doUpdateVisitedHistory(engine, "https://www.example.com/next", false);
        assertTrue(shadowOf(engine).getLastEvaluatedJavascript().contains(paint));

        // With night mode turned on from the menu, the next page must get the night-mode script
        // and not the colour script.
        menu().getView().findViewById(R.id.menu_night).performClick();
        idle();
        shadowOf(engine).getWebViewClient().doUpdateVisitedHistory(engine, "https://www.example.com/third", false);
        assertTrue(shadowOf(engine).getLastEvaluatedJavascript().contains(AdBlockScripts.getInstance().getNightModeJs()));
        assertFalse(shadowOf(engine).getLastEvaluatedJavascript().contains(paint));
    }
}
