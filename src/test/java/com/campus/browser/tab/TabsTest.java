/*
 * Drives the browser's tab switcher through BrowserScreenSupport, whose activity, tabs and
 * controller the tests use directly. Each test opens pages by posting event 1001 or calling the
 * tab manager, taps the bottom bar's tab button, then taps rows of the RecyclerView that the tab
 * style shows, and checks the tab manager's count, current index and URLs. The last test destroys
 * the activity and launches it again to check that the tabs come back.
 */
package com.campus.browser.tab;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.campus.activity.BrowserScreenSupport;
import com.campus.base.R;
import com.campus.bean.EventInfo;
import com.campus.host.AppHost;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.common.settings.AppSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tabs as the bottom bar's tab button shows them: the card pager (style 0) and the list (style 1)
 * switch, close, add and clear tabs; the tabs open at pause come back at the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class TabsTest extends BrowserScreenSupport {

    /**
     * Runs whatever is posted on the main looper within two seconds, delayed tasks included.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Two tabs: a page in the first, and a second one opened from it, which is current. */
    private void openTwoPages() {
        // Event 1001 loads the page in the first tab; addTabAfterCurrent then puts the second tab
        // at index 1 and makes it current.
        EventBus.getDefault().post(new EventInfo(1001, "https://a.example.com/", null));
        idle();
        tabs.addTabAfterCurrent("https://b.example.com/");
        idle();
        assertEquals(1, tabs.getCurrentIndex());
    }

    private void clickTabButton() {
        activity.findViewById(R.id.menubar_tab).performClick();
        idle();
    }

    /**
     * Measures and lays out the list at 1080 by 1920 so its holders exist for
     * findViewHolderForAdapterPosition.
     */
    private RecyclerView shown(int id) {
        RecyclerView list = activity.findViewById(id);
        assertTrue(list.isShown());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Needs a bound holder at position; a null holder throws here.
     */
    private static View row(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void cardsSwitchToATappedTabAndCloseTabs() {
        openTwoPages();
        clickTabButton();
        RecyclerView cards = shown(R.id.recycleViewPager);
        assertEquals(2, cards.getAdapter().getItemCount());
        assertTrue(AppHost.texts(cards).contains("https://a.example.com/"));

        // Tapping card 0 switches to the first tab and hides the card pager.
        row(cards, 0, R.id.rlayout_tab_item).performClick();
        idle();
        assertEquals(0, tabs.getCurrentIndex());
        assertFalse(activity.findViewById(R.id.recycleViewPager).isShown());

        clickTabButton();
        cards = shown(R.id.recycleViewPager);
        // Closing card 1, the current tab, leaves the first tab current.
        row(cards, 1, R.id.fl_tab_close).performClick();
        idle();
        assertEquals(1, tabs.getTabCount());
        assertEquals("https://a.example.com/", tabs.getCurrentTab().getUrl());
    }

    @Test
    public void cardAddButtonOpensAStartTabAndClearAllLeavesOne() {
        openTwoPages();
        clickTabButton();
        // The add button appends a start-page tab at index 2, makes it current and closes the
        // switcher.
        activity.findViewById(R.id.iv_add_tab).performClick();
        idle();
        assertEquals(3, tabs.getTabCount());
        assertEquals(2, tabs.getCurrentIndex());
        assertTrue(tabs.getCurrentTab().isHomePage());
        assertFalse(activity.findViewById(R.id.recycleViewPager).isShown());

        clickTabButton();
        // the first tap only arms the button, the second clears every tab
        activity.findViewById(R.id.rdb_clear_tab).performClick();
        idle();
        assertEquals(3, tabs.getTabCount());
        activity.findViewById(R.id.rdb_clear_tab).performClick();
        idle();
        assertEquals(1, tabs.getTabCount());
        assertTrue(tabs.getCurrentTab().isHomePage());
    }

    @Test
    public void listRowsSwitchAndCloseTabs() {
        // Style 1 shows the row list instead of the card pager.
        AppSettings.setTabStyle(1);
        openTwoPages();
        clickTabButton();
        RecyclerView rows = shown(R.id.rv_tab_list);
        // A row reads its 1-based number, a dot, then the URL.
        assertEquals("1.https://a.example.com/", ((android.widget.TextView) row(rows, 0, R.id.tv_tab_item)).getText().toString());

        // Closing row 0 while row 1 is current moves the current tab to index 0, still b.
        row(rows, 0, R.id.tab_item_close).performClick();
        idle();
        assertEquals(1, tabs.getTabCount());
        assertEquals(0, tabs.getCurrentIndex());
        assertEquals("https://b.example.com/", tabs.getCurrentTab().getUrl());

        tabs.addTab("https://c.example.com/");
        // The added tab needs notifyDataSetChanged and a new layout before its row can be tapped.
        rows.getAdapter().notifyDataSetChanged();
        rows = shown(R.id.rv_tab_list);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertEquals(1, tabs.getCurrentIndex());
        assertFalse(activity.findViewById(R.id.rv_tab_list).isShown());
    }

    @Test
    public void listTogglesIncognitoAndClosesAll() {
        AppSettings.setTabStyle(1);
        openTwoPages();
        clickTabButton();
        // The first toggle turns incognito on and toasts at once, and the badge shows after
        // idling; the second turns it off, and the badge is gone without idling.
        activity.findViewById(R.id.fl_tab_default_mode).performClick();
        assertTrue(AppSettings.isIncognito());
        assertEquals(activity.getString(R.string.msg_incognito_open),
                AppHost.texts(ShadowToast.getLatestToast().getView()).get(0));
        idle();
        View badge = activity.findViewById(R.id.iv_menubar_incognito); // the bottom bar's private badge
        assertEquals(View.VISIBLE, badge.getVisibility());
        activity.findViewById(R.id.fl_tab_default_mode).performClick();
        assertFalse(AppSettings.isIncognito());
        assertEquals(View.GONE, badge.getVisibility());

        idle();
        // Close all leaves a single start-page tab.
        activity.findViewById(R.id.tv_tab_close_all).performClick();
        idle();
        assertEquals(1, tabs.getTabCount());
        assertTrue(tabs.getCurrentTab().isHomePage());
    }

    @Test
    public void noMoreThanSixteenTabs() {
        // Fills to 16 tabs directly; the add button then refuses with a toast, and the count stays
        // 16.
        while (tabs.getTabCount() < 16) {
            tabs.addTab("https://example.com/" + tabs.getTabCount());
        }
        clickTabButton();
        activity.findViewById(R.id.iv_add_tab).performClick();
        idle();
        assertEquals(16, tabs.getTabCount());
        assertEquals(activity.getString(R.string.msg_max_window_size),
                AppHost.texts(ShadowToast.getLatestToast().getView()).get(0));
    }

    @Test
    public void openPagesComeBackAfterARestart() {
        openTwoPages();
        tabs.addTabAfterCurrent("https://c.example.com/");
        idle();
        // Gives each tab's WebView a history entry with its own URL before the activity is torn
        // down.
        for (TabWindow tab : tabs.getTabs()) {
            shadowOf((WebView) tab.getWebView().getIWebView()).setCanGoBack(true);
            shadowOf((WebView) tab.getWebView().getIWebView()).pushEntryToHistory(tab.getUrl());
        }
        // Tearing down saves the open tabs; launch() builds a new activity, which restores them
        // with the last tab current.
        controller.pause().stop().destroy();

        // within four hours of the save the tabs come back without asking
        launch();
        assertEquals(3, tabs.getTabCount());
        assertEquals(2, tabs.getCurrentIndex());
        assertEquals("https://a.example.com/", tabs.getTabs().get(0).getTitle());

        // a tab not loaded yet opens its own page after a tab before it is closed
        AppSettings.setTabStyle(1);
        clickTabButton();
        // Closing row 0 leaves b at row 0; tapping it must load b's own page, though b was not
        // loaded after the restart.
        row(shown(R.id.rv_tab_list), 0, R.id.tab_item_close).performClick();
        idle();
        shown(R.id.rv_tab_list).findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertEquals("https://b.example.com/", tabs.getCurrentTab().getUrl());
    }
}
