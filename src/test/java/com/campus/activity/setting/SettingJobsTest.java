/*
 * Robolectric checks on the settings screen and the screens its rows open. Each check drives the
 * views and then reads the result where the browser reads it: AppSettings, PreferenceHelper, the
 * DAOs, the cloud store, the clipboard, or the activity or service that was started. Most checks
 * start at SettingActivity with settings(). follow() clicks a row, takes the intent it started and
 * builds that activity from the intent. idle() runs the main looper's posted work after UI steps,
 * and confirmDialog() presses confirm on the latest dialog. toast() reads the app's custom toast
 * view.
 */
package com.campus.activity.setting;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.FindCallback;
import com.campus.activity.BrowserActivity;
import com.campus.activity.ReNameActivity;
import com.campus.base.R;
import com.campus.browser.bean.HistoryItem;
import com.campus.browser.bean.InputRecentItem;
import com.campus.browser.bean.AdBlockItem;
import com.campus.browser.tab.TabManager;
import com.campus.browser.webcore.UserAgentUtils;
import com.campus.host.AppHost;
import com.campus.service.QuickSearchService;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.adblock.AdBlockFilter;
import app.common.settings.AppSettings;
import app.core.util.PreferenceHelper;
import app.database.AdBlockDao;
import app.database.HistoryDao;
import app.database.InputRecentDao;
import app.database.StoreTestSupport;
import app.net.http.HttpDispatcher;
import app.net.http.HttpRequest;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen and the screens its rows start, read back where the browser reads them. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

    /**
     * setup() takes the activity through create, start and resume. The looper is then idled so
     * work posted during those callbacks has run before the caller reads views or stores.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** The text of the app's toast (ToastUtil). */
    static String toast() {
        // Returns null when no toast has been shown yet. Otherwise it reads the text view with the
        // app's toast id inside the latest toast's custom view.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_custom_toast)).getText().toString();
    }

    private static void idle() {
        // The main looper is paused under Robolectric. idleFor runs every task that is due within
        // the next second, including delayed posts, and advances the clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Clicks a settings row and follows the activity it starts. */
    private static <T extends Activity> T follow(Activity from, int row, Class<T> cls) {
        // getNextStartedActivity removes the intent from the shadow's queue, so a later call sees
        // only activities started after this one. The class-name check fails here, before
        // building, if the row started something else.
        from.findViewById(row).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return open(cls, next);
    }

    private static void confirmDialog() {
        // Must follow the click that shows the dialog. getLatestDialog returns the most recent
        // dialog, which may be an earlier one if none was shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_custom_dialog_confirm).performClick();
        idle();
    }

    /**
     * Depth-first search that returns the first SwitchButton in child order, or null when the view
     * tree has none. This lets a check reach a row's switch without knowing the row's layout.
     */
    private static SwitchButton switchIn(View view) {
        if (view instanceof SwitchButton) {
            return (SwitchButton) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SwitchButton found = switchIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static SettingActivity settings() {
        // Each call builds a new instance with an empty intent, so the switches and texts are read
        // afresh from the stored settings.
        return open(SettingActivity.class, new Intent());
    }

    /** The rows of a list, laid out as the screen shows them. */
    private static ListView laidOut(ListView list) {
        // A ListView creates no child views until it is measured and laid out, so getChildAt would
        // return null. Exact 480 by 1600 bounds give it room for the first rows. Child index
        // equals adapter position because the list is unscrolled.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    private static void tapRow(ListView list, int position) {
        // Calls the list's item click listener with a view made fresh by the adapter. The position
        // is passed as both position and id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    @Test
    public void switchesStickWhereTheBrowserReadsThem() {
        SettingActivity activity = settings();
        // Clicking a row flips its switch. The asserts below imply gesture paging starts off and
        // sniffing and tab restore start on.
        for (int row : new int[]{R.id.layout_slide_page, R.id.layout_sniff_video, R.id.layout_restore_page}) {
            activity.findViewById(row).performClick();
            idle();
        }
        // The hot-word switch is toggled directly rather than through its row.
        switchIn(activity.findViewById(R.id.layout_hot_word)).toggle();
        idle();

        assertTrue(AppSettings.isTouchGestureEnabled());
        assertFalse(AppSettings.isSniffEnabled());
        assertFalse(AppSettings.isRestoreTabsEnabled());
        assertFalse(AppSettings.isShowHotWords());

        // A second instance shows that the switches are initialised from the stored settings
        // rather than from the first instance's views.
        SettingActivity again = settings();
        assertTrue(switchIn(again.findViewById(R.id.layout_slide_page)).isChecked());
        assertFalse(switchIn(again.findViewById(R.id.layout_sniff_video)).isChecked());
        assertFalse(switchIn(again.findViewById(R.id.layout_restore_page)).isChecked());
        assertFalse(switchIn(again.findViewById(R.id.layout_hot_word)).isChecked());
    }

    @Test
    public void pickedTabStyleIsStoredAndShownOnReturn() {
        SettingActivity activity = settings();
        // Position 1 is the second entry of tab_style_array, the name checked on the settings row
        // afterwards.
        SelectListActivity list = follow(activity, R.id.layout_tab_style, SelectListActivity.class);
        ListView rows = list.findViewById(R.id.lv_select);
        tapRow(rows, 1);

        assertEquals(1, AppSettings.getTabShowStyle());
        // Views are rebuilt from the adapter, so they show its current choice: the check mark is
        // visible only on the picked row.
        assertEquals(View.VISIBLE, rows.getAdapter().getView(1, null, rows).findViewById(R.id.iv_select_allow).getVisibility());
        assertEquals(View.GONE, rows.getAdapter().getView(0, null, rows).findViewById(R.id.iv_select_allow).getVisibility());
        String name = activity.getResources().getStringArray(R.array.tab_style_array)[1];
        // Called directly, as when the user returns from the list, so the settings row re-reads
        // the stored style.
        activity.onResume();
        assertTrue(AppHost.texts(activity.findViewById(R.id.layout_tab_style)).contains(name));
    }

    @Test
    public void pickedOrientationIsTheBrowsers() {
        SelectListActivity list = follow(settings(), R.id.layout_rotate_screen, SelectListActivity.class);
        // Position 2 of the orientation list is expected to map to landscape.
        tapRow(list.findViewById(R.id.lv_select), 2);
        // The orientation must be the one requested by the browser activity that AppHost.start()
        // returns, not just a stored value.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, AppHost.start().getRequestedOrientation());
    }

    @Test
    public void chosenSkinShowsBehindTheHomeUntilTheDefaultIsChosen() throws Exception {
        // the skin list's server is answered here: one skin, whose image a local server gives
        Buffer png = new Buffer();
        // A 4 by 6 PNG is encoded into an okio Buffer and used as the skin image.
        Bitmap.createBitmap(4, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png.outputStream());
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // setBody consumes the buffer it is given. Cloning on every request keeps the
                // original intact, so both the thumbnail and the full image can be served.
                return new MockResponse().setBody(png.clone());
            }
        });
        server.start();
        List<HttpRequest> sent = new ArrayList<>();
        // The private static instance field is replaced with a dispatcher that only records
        // requests. Nothing reaches the network, and the check answers each request through its
        // callback.
        Field instance = HttpDispatcher.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, new HttpDispatcher() {
            @Override
            public void send(HttpRequest request) {
                sent.add(request);
            }
        });
        SkinActivity skins = follow(settings(), R.id.layout_custom_skin, SkinActivity.class);
        String uri = server.url("/skin.png").toString();
        // The first recorded request is the skin list. The reply holds one vertical skin whose
        // thumb and img both point to the local server.
        sent.get(0).getCallback().onResult(true, "{res:{vertical:[{thumb:'" + uri + "',img:'" + uri + "'}]}}");
        GridView grid = skins.findViewById(R.id.lv_skin);
        // Grid position 1 is the server's skin. Position 0 is the default choice used further
        // down.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.iv_skin_item).performClick();
        SkinDetailActivity detail = open(SkinDetailActivity.class, shadowOf(skins).getNextStartedActivity());
        // Polls until the detail screen has downloaded the image bytes from the local server.
        // Using the skin before then would have nothing to show.
        StoreTestSupport.waitFor(() -> detail.imageBytes != null);
        detail.findViewById(R.id.tv_use_skin).performClick();
        // Using a skin sends the user back to the browser.
        assertEquals(BrowserActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        ViewGroup wallpaper = AppHost.start().findViewById(R.id.home_wallpaper);
        // The wallpaper container's first child is an image view that must now hold a drawable.
        assertNotNull(((ImageView) wallpaper.getChildAt(0)).getDrawable());

        // Picking the default skin from the grid returns to the browser as well, and it must leave
        // the wallpaper container empty.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_skin_item).performClick();
        assertEquals(BrowserActivity.class.getName(), shadowOf(skins).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, ((ViewGroup) AppHost.start().findViewById(R.id.home_wallpaper)).getChildCount());
        // Restores the dispatcher and stops the local server.
        HttpDispatcher.getInstance().release();
        server.shutdown();
    }

    @Test
    public void customUserAgentIsTheOneTheWebViewGets() {
        SelectListActivity list = follow(settings(), R.id.layout_browser_ua, SelectListActivity.class);
        ListView rows = list.findViewById(R.id.lv_select);
        // Position 4 is the custom entry. It opens a dialog whose field is prefilled with the
        // current agent string.
        tapRow(rows, 4);
        EditText field = ShadowDialog.getLatestDialog().findViewById(R.id.et_user_agent);
        assertTrue(field.getText().toString().startsWith("Mozilla/5.0"));
        field.setText("MyAgent/1.0");
        confirmDialog();

        assertEquals(4, AppSettings.getUserAgentIndex());
        // getUserAgent is called with null and must return the custom string, the same value the
        // web view is given.
        assertEquals("MyAgent/1.0", UserAgentUtils.getUserAgent(null));
        // The list screen shows the custom string under the custom entry.
        assertEquals("MyAgent/1.0", ((TextView) list.findViewById(R.id.tv_message)).getText().toString());
        // a preset row needs no dialog
        tapRow(rows, 1);
        assertEquals(1, AppSettings.getUserAgentIndex());
    }

    @Test
    public void browserCoreIsSavedOnlyWhenLeavingIsConfirmed() {
        SelectListActivity list = follow(settings(), R.id.layout_browser_core, SelectListActivity.class);
        // Tapping a row only marks the choice. Nothing is stored until leaving is confirmed.
        tapRow(list.findViewById(R.id.lv_select), 1);
        assertFalse(AppSettings.isX5Enabled());

        // Because the choice changed, going back shows a confirmation dialog instead of finishing.
        list.onBackPressed();
        assertFalse(list.isFinishing());
        // The dialog's texts must include the confirmation prompt.
        assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确认要切换内核吗？"));
        confirmDialog();

        // Confirming stores the new core and closes the screen.
        assertTrue(AppSettings.isX5Enabled());
        assertTrue(list.isFinishing());
    }

    @Test
    public void restoreDefaultsResetsTheStoreAndTheRows() {
        // The settings start from non-defaults before the screen opens: font size 3, user agent 2,
        // sniffing and hot words off.
        AppSettings.setFontSize(3);
        AppSettings.setUserAgentIndex(2);
        AppSettings.setSniffVideoEnabled(false);
        AppSettings.setHotWordEnabled(false);
        SettingActivity activity = settings();

        // The recovery row asks first. Only the confirm press resets anything.
        activity.findViewById(R.id.layout_setting_recovery).performClick();
        confirmDialog();

        assertEquals(activity.getString(R.string.msg_recovery_success), toast());
        // The defaults after reset are font size 1, user agent 0, and sniffing and hot words on.
        assertEquals(1, AppSettings.getFontSize());
        assertEquals(0, AppSettings.getUserAgentIndex());
        assertTrue(AppSettings.isSniffEnabled());
        assertTrue(AppSettings.isShowHotWords());
        // The same activity instance must refresh its rows in place, without being reopened.
        assertTrue(switchIn(activity.findViewById(R.id.layout_sniff_video)).isChecked());
        String ua = activity.getResources().getStringArray(R.array.setting_browser_ua)[0];
        assertTrue(AppHost.texts(activity.findViewById(R.id.layout_browser_ua)).contains(ua));
    }

    @Test
    public void copyQqGroupRowFillsTheClipboard() {
        SettingActivity activity = settings();
        // This row's id comes from another R class in a different package.
        activity.findViewById(com.campustage.base.R.id.tv_copy_qq).performClick();

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the first item of the primary clip.
        assertEquals("123456789", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.msg_copy_qq_success), toast());
    }

    @Test
    public void customHomePageIsStoredAndTheAppStartsAgain() {
        SettingDetailActivity detail = follow(settings(), R.id.layout_home_page, SettingDetailActivity.class);
        // The third mode row opens ReNameActivity with the extra "from" set to 4.
        detail.findViewById(R.id.layout_mode_3).performClick();
        Intent rename = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReNameActivity.class.getName(), rename.getComponent().getClassName());
        assertEquals(4, rename.getIntExtra("from", 0));
        // what ReNameActivity hands back for a custom website
        shadowOf(detail).receiveResult(rename, ReNameActivity.RESULT_OK,
                new Intent().putExtra("url", "http://my.home/").putExtra("mode", 2));
        // receiveResult delivers the url and mode to the detail screen's result handler, which
        // shows the url at once.
        assertEquals("http://my.home/", ((TextView) detail.findViewById(R.id.tv_custom_url)).getText().toString());

        // A changed home page makes going back ask for confirmation.
        detail.onBackPressed();
        assertFalse(detail.isFinishing());
        confirmDialog();

        // Confirming stores mode 2 as the home style and the url under custom_home_url.
        assertEquals(2, AppSettings.getHomeStyle());
        assertEquals("http://my.home/", PreferenceHelper.getString("custom_home_url", ""));
        assertTrue(detail.isFinishing());
        Intent restart = shadowOf(detail).getNextStartedActivity();
        // The app restarts by starting its own launch intent. The component is compared with the
        // package manager's launch component.
        assertEquals(detail.getPackageManager().getLaunchIntentForPackage(detail.getPackageName()).getComponent(), restart.getComponent());

        // the started app shows the page (HomeJobsTest follows the home button and the back key)
        Activity browser = AppHost.start();
        // The current tab of the newly started browser must have loaded the custom url.
        assertEquals("http://my.home/", TabManager.getInstance(browser).getCurrentTab().getWebView().getUrl());
    }

    @Test
    public void homePageLeftUnchangedClosesWithoutAsking() {
        SettingDetailActivity detail = follow(settings(), R.id.layout_home_page, SettingDetailActivity.class);
        // With nothing changed, going back finishes at once and the home style stays 0.
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
        assertEquals(0, AppSettings.getHomeStyle());
    }

    @Test
    public void adBlockScreenShowsTheCountHostsAndSwitch() throws Exception {
        // two requests blocked by the web clients, on one host
        AdBlockFilter.createBlankResponse();
        AdBlockFilter.createBlankResponse();
        for (String host : new String[]{"ads.one", "ads.one", "ads.two"}) {
            AdBlockItem item = new AdBlockItem();
            item.setHostName(host);
            AdBlockDao.getInstance().saveItem(item);
        }
        AdBlockActivity activity = follow(settings(), R.id.layout_ad_block_config, AdBlockActivity.class);
        TextView count = activity.findViewById(R.id.tv_ad_block_count);
        assertEquals("2", count.getText().toString());
        ListView hosts = activity.findViewById(R.id.lv_ad_block);
        // The host list is filled asynchronously, so the check waits until it has two rows.
        StoreTestSupport.waitFor(() -> hosts.getAdapter().getCount() == 2);

        View row = hosts.getAdapter().getView(0, null, hosts);
        String host = ((TextView) row.findViewById(R.id.tv_adblock_title)).getText().toString();
        // Cancelling the first row removes that host from both the list and the store. The one
        // remaining summary must be the other host.
        row.findViewById(R.id.tv_adblock_cancle).performClick();
        assertEquals(1, hosts.getAdapter().getCount());
        assertEquals(1, AdBlockDao.getInstance().getHostSummaries().size());
        assertFalse(host.equals(AdBlockDao.getInstance().getHostSummaries().get(0).getAdHostName()));

        ((SwitchButton) activity.findViewById(R.id.sb_ad_block_config)).toggle();
        idle();
        assertFalse(AppSettings.isAdBlockEnabled());

        // Clearing asks first. Confirming resets both the shown count and the stored ad_block_num
        // to 0.
        activity.findViewById(R.id.layout_ad_block_clear).performClick();
        confirmDialog();
        assertEquals("0", count.getText().toString());
        assertEquals(0, PreferenceHelper.get("ad_block_num", 0));
    }

    @Test
    public void clearDataEmptiesTheTickedStores() throws Exception {
        // One input-recent entry and one history entry are stored, so the check can show that only
        // ticked stores are emptied.
        InputRecentDao.getInstance().saveInputRecent(new InputRecentItem("天气", System.currentTimeMillis()));
        HistoryItem visit = new HistoryItem();
        visit.setTitle("标题");
        visit.setUrl("http://a.com/");
        visit.setCreateAt(System.currentTimeMillis());
        HistoryDao.getInstance().addHistory(visit);
        ClearDataActivity activity = follow(settings(), R.id.layout_clean_data, ClearDataActivity.class);
        // The list is laid out so that getChildAt returns the row views to click.
        ListView rows = laidOut(activity.findViewById(R.id.lv_clear_data));
        // untick the location permissions (the host has no web engine to clear them in)
        rows.getChildAt(5).performClick();
        // A row click flips the checked flag of the adapter item at that position.
        assertFalse(activity.clearDataAdapter.getItem(5).checked);
        // untick history: it must stay
        rows.getChildAt(1).performClick();

        // The rows still ticked, including input recents, are cleared after confirmation.
        activity.findViewById(R.id.btn_clear_data).performClick();
        confirmDialog();

        assertEquals(activity.getString(R.string.setting_clear_data_suc), toast());
        assertTrue(InputRecentDao.getInstance().queryAll().isEmpty());
        assertFalse(HistoryDao.getInstance().queryAll().isEmpty());
    }

    @Test
    public void clearDataButtonIsOffWhileNothingIsTicked() {
        // Opened directly. Unticking rows 0, 1 and 5 must leave nothing ticked, so these are the
        // only rows ticked when the screen opens.
        ClearDataActivity activity = open(ClearDataActivity.class, new Intent());
        ListView rows = laidOut(activity.findViewById(R.id.lv_clear_data));
        for (int i : new int[]{0, 1, 5}) {
            rows.getChildAt(i).performClick();
        }
        assertFalse(activity.findViewById(R.id.btn_clear_data).isEnabled());
    }

    @Test
    public void feedbackIsSavedAndTheScreenCloses() throws Exception {
        FeedbackActivity activity = follow(settings(), R.id.layout_feedback, FeedbackActivity.class);
        // An empty content field gives the empty-feedback toast and keeps the screen open.
        activity.findViewById(R.id.btn_feedback).performClick();
        assertEquals(activity.getString(R.string.msg_feedback_null), toast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.et_feedback_content)).setText("页面打不开");
        ((EditText) activity.findViewById(R.id.et_feedback_contact)).setText("me@x.cn");
        activity.findViewById(R.id.btn_feedback).performClick();
        // Saving is asynchronous. The screen finishes only after the save completes, so the check
        // polls for that.
        StoreTestSupport.waitFor(activity::isFinishing);
        assertEquals(activity.getString(R.string.msg_feedback_feedback_complete), toast());

        List<AVObject> saved = new ArrayList<>();
        boolean[] done = {false};
        // Queries the cloud "feedback" class for the content just sent. The callback raises a flag
        // even when the result list is null, so the wait below ends on failure too.
        new AVQuery<AVObject>("feedback").whereEqualTo("content", "页面打不开").findInBackground(new FindCallback<AVObject>() {
            @Override
            public void done(List<AVObject> list, AVException e) {
                if (list != null) {
                    saved.addAll(list);
                }
                done[0] = true;
            }
        });
        StoreTestSupport.waitFor(() -> done[0]);
        assertEquals(1, saved.size());
        // The contact text is stored under the "contacts" key.
        assertEquals("me@x.cn", saved.get(0).getString("contacts"));
    }

    @Test
    public void aboutShowsTheVersionAndSharesTheApp() {
        AboutActivity activity = follow(settings(), R.id.layout_about, AboutActivity.class);
        // The version line is shown with the app's version.
        assertEquals("版本 1.0.1", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());

        // The update row reports that the app is already the latest version.
        activity.findViewById(R.id.layout_about_update).performClick();
        assertEquals(activity.getString(R.string.msg_already_latest_version), toast());
        // The share row opens a dialog that holds the share grid.
        activity.findViewById(R.id.layout_about_friend).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.gv_share).isShown());
    }

    @Test
    public void defaultBrowserScreenNamesTheDefaultAndOpensItsSettings() {
        // the host has one browser, this app: it is the default, so the settings row hides
        SettingActivity activity = settings();
        // Here this app is the only browser and so the default, and the row is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_setting_browser).getVisibility());

        // another browser is installed and set as the default
        PackageManager pm = activity.getPackageManager();
        // The other browser gets a label, an http VIEW filter with the browsable and default
        // categories, and is made the preferred activity for that filter.
        ComponentName other = new ComponentName("com.other.browser", "com.other.browser.Main");
        shadowOf(pm).addActivityIfNotPresent(other).nonLocalizedLabel = "别的浏览器";
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_BROWSABLE);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(pm).addIntentFilterForActivity(other, web);
        pm.addPreferredActivity(web, IntentFilter.MATCH_CATEGORY_SCHEME, null, other);

        // A new settings instance is needed: the row's visibility is decided when the screen
        // opens, and follow() clicks the row, which must now be shown.
        SettingDefaultBrowserActivity screen = follow(settings(), R.id.layout_setting_browser, SettingDefaultBrowserActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_setting_browser_clear).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.layout_setting_browser_guide).getVisibility());
        // The clear section names the other browser by its label, and the guide section is hidden.
        assertEquals("别的浏览器", ((TextView) screen.findViewById(R.id.iv_clear_browser_name)).getText().toString());
        screen.findViewById(R.id.layout_setting_browser).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        // The row opens the system details screen of the default browser's package so its default
        // can be cleared there.
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        assertEquals("package:com.other.browser", next.getData().toString());
    }

    @Test
    public void quickSearchSwitchStartsAndStopsTheNotification() {
        AdvancedSettingActivity activity = follow(settings(), R.id.layout_advanced_setting, AdvancedSettingActivity.class);
        // Services started while the app started are dropped, so the next started service is the
        // one the switch starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices(); // the app's own start
        // On this screen the quick-search row uses the layout_hot_word id.
        switchIn(activity.findViewById(R.id.layout_hot_word)).toggle();
        idle();
        assertTrue(AppSettings.isQuickSearchEnabled());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(QuickSearchService.class.getName(), started.getComponent().getClassName());

        // A new instance must show the stored state. Turning the switch off then stops the same
        // service.
        AdvancedSettingActivity again = open(AdvancedSettingActivity.class, new Intent());
        assertTrue(switchIn(again.findViewById(R.id.layout_hot_word)).isChecked());
        switchIn(again.findViewById(R.id.layout_hot_word)).toggle();
        idle();
        assertFalse(AppSettings.isQuickSearchEnabled());
        assertEquals(QuickSearchService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }
}
