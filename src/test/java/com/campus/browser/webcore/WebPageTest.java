/*
 * Drives a live BrowserActivity under Robolectric by calling the engine's client callbacks
 * directly, the way the web engine would, and checks what the browser shows and what it hands back
 * to the page. Before each test, openPage builds the activity and posts an EventBus event that
 * carries PAGE so the current tab loads it. It then keeps that tab's MixedWebView, the WebView
 * inside it, and the Robolectric shadow that holds the clients and JavaScript interfaces the
 * browser installed. Most reactions are posted to the main looper, so steps are followed by idle()
 * before the screen is read. The small receiver classes stand in for the handlers a page waits on
 * and record the answer each dialog gives.
 */
package com.campus.browser.webcore;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.HttpAuthHandler;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.campus.activity.BrowserActivity;
import com.campus.activity.PicBrowserActivity;
import com.campus.base.R;
import com.campus.browser.bean.AdBlockItem;
import com.campus.bean.EventInfo;
import com.campus.browser.tab.TabManager;
import com.campus.browser.tab.TabWindow;
import com.campus.browser.webcore.view.FindInPageToolBar;
import com.campus.host.AppHost;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.common.settings.AppSettings;
import app.core.util.PreferenceHelper;
import app.database.AdBlockDao;
import app.database.StoreTestSupport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a page asks of the browser: the engine's clients are driven as the engine would (page
 * events on both engines, JS dialogs, HTTP auth, SSL errors, geolocation, uploads, long-press,
 * full screen video, ad requests, the page scripts' bridge, read mode, find bar, offline save)
 * and the answer is read off the screen and the handlers the page waits on.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    /**
     * Address the first tab is opened on and pushed into the shadow's history; the callbacks below
     * are given this URL, and saved entries use its host.
     */
    private static final String PAGE = "https://www.example.com/page";

    /**
     * Kept so stop() can end this activity's lifecycle after each test.
     */
    private ActivityController<BrowserActivity> controller;
    private BrowserActivity activity;
    /**
     * The tab's wrapper view; the error page, the message handler and the current title are read
     * from it rather than from the engine.
     */
    private MixedWebView mixed;
    /**
     * The engine view passed as the WebView argument of every client callback in these tests.
     */
    private WebView engine;
    /**
     * Robolectric's record of the engine: it returns the installed WebViewClient, WebChromeClient
     * and JavaScript interfaces, and counts reloads.
     */
    private ShadowWebView shadow;

    @Before
    public void openPage() {
        // Set before buildActivity so the activity reads this mode as it starts.
        AppSettings.setHomeMode(1);
        controller = Robolectric.buildActivity(BrowserActivity.class).setup();
        activity = controller.get();
        // Lets startup work posted to the main looper run before the page event is posted.
        idle();
        // The tab for PAGE is created by the event's subscriber, so the looper must run again
        // before the current tab can be read.
        EventBus.getDefault().post(new EventInfo(1001, PAGE, null));
        idle();
        mixed = TabManager.getInstance(activity).getCurrentTab().getWebView();
        engine = (WebView) mixed.getIWebView();
        shadow = shadowOf(engine);
        // Gives the shadow engine a history entry for PAGE, as a real load would leave.
        shadow.pushEntryToHistory(PAGE);
    }

    @After
    public void stop() {
        // Ends each test's activity so the next test builds a fresh one.
        controller.pause().stop().destroy();
    }

    /**
     * Advances the paused main looper by one second, so both due tasks and tasks delayed up to
     * that time run.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private WebChromeClient chrome() {
        // Whatever WebChromeClient the browser last set on the engine, as recorded by the shadow.
        return shadow.getWebChromeClient();
    }

    private WebViewClient client() {
        return shadow.getWebViewClient();
    }

    /**
     * Text of the most recent toast, taken from the first text AppHost finds in the toast's view
     * tree.
     */
    private static String toast() {
        return AppHost.texts(ShadowToast.getLatestToast().getView()).get(0);
    }

    /** The page's end of a JS dialog: which answer it got. */
    static class Answer implements JsResult.ResultReceiver {
        /**
         * Null until the dialog answers; then TRUE for confirm and FALSE for cancel, as
         * JsResult.getResult reports.
         */
        Boolean confirmed;
        /**
         * Set only for prompts; stays null after an alert or a confirm.
         */
        String text;

        @Override
        public void onJsResultComplete(JsResult result) {
            confirmed = result.getResult();
            // Only a prompt result carries typed text besides the confirm flag, so the text is
            // read only for a JsPromptResult.
            if (result instanceof JsPromptResult) {
                text = ((JsPromptResult) result).getStringResult();
            }
        }
    }

    /**
     * Clicks the view with this id inside the dialog, then drains the looper so work posted by the
     * listener has run before the test asserts.
     */
    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    @Test
    public void pageEventsShowTheTitleAndTheErrorPage() {
        // The page is started and then titled as the engine would do it; the address bar shows the
        // title only after the posted update runs.
        client().onPageStarted(engine, PAGE, null);
        chrome().onReceivedTitle(engine, "Example page");
        idle();
        View bar = activity.findViewById(R.id.address_bar);
        assertTrue(AppHost.texts(bar).contains("Example page"));
        client().onPageFinished(engine, PAGE);
        idle();
        // After a successful finish the engine view stays visible.
        assertEquals(View.VISIBLE, engine.getVisibility());

        // A host lookup failure hides the engine and shows the tab's error page, whose refresh
        // control is found inside the wrapper view.
        client().onReceivedError(engine, WebViewClient.ERROR_HOST_LOOKUP, "no host", PAGE);
        idle();
        assertEquals(View.GONE, engine.getVisibility());
        View refresh = mixed.findViewById(R.id.tv_refresh);
        assertTrue(refresh.isShown());

        // The reload count is taken before the click, so the check counts only the reload this
        // click causes.
        int reloads = shadow.getReloadInvocations();
        refresh.performClick();
        idle();
        assertEquals(reloads + 1, shadow.getReloadInvocations());
        assertEquals(View.VISIBLE, engine.getVisibility());
        // Refreshing removes the error page from the wrapper, so its refresh control can no longer
        // be found.
        assertNull(mixed.findViewById(R.id.tv_refresh));
    }

    @Test
    public void x5EngineDrivesThePageAlike() {
        // Set before the tab is added, so the new tab is built with X5WebView, as the cast below
        // requires.
        AppSettings.setSelectionFlag(true); // the X5 core chosen in the settings
        String url = "https://www.example.com/x5";
        TabWindow tab = TabManager.getInstance(activity).addTabAfterCurrent(url);
        idle();
        X5WebView x5 = (X5WebView) tab.getWebView().getIWebView();
        // X5WebView exposes its clients through getters, so they are called directly instead of
        // through a shadow.
        x5.getWebViewClient().onPageStarted(x5, url, null);
        x5.getWebChromeClient().onReceivedTitle(x5, "X5 page");
        idle();
        assertTrue(AppHost.texts(activity.findViewById(R.id.address_bar)).contains("X5 page"));

        // Same error code as with the system engine; the refresh control appears in the new tab's
        // wrapper.
        x5.getWebViewClient().onReceivedError(x5, WebViewClient.ERROR_HOST_LOOKUP, "no host", url);
        idle();
        assertTrue(tab.getWebView().findViewById(R.id.tv_refresh).isShown());
    }

    @Test
    public void jsAlertConfirmAndPromptAreAnswered() {
        Answer alert = new Answer();
        // Returning true tells the engine that the browser shows its own dialog and will complete
        // the JsResult itself.
        assertTrue(chrome().onJsAlert(engine, PAGE, "Hello", new JsResult(alert)));
        // Alert and confirm use the app's custom dialog, whose buttons are found by id; the prompt
        // below uses an AlertDialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(dialog.getWindow().getDecorView()).contains("Hello"));
        click(dialog, R.id.tv_custom_dialog_confirm);
        assertEquals(Boolean.TRUE, alert.confirmed);

        // The receiver is not kept, because cancellation is read off the result's shadow.
        JsResult confirm = new JsResult(new Answer());
        assertTrue(chrome().onJsConfirm(engine, PAGE, "Sure?", confirm));
        click(ShadowDialog.getLatestDialog(), R.id.tv_custom_dialog_cancel);
        assertTrue(shadowOf(confirm).wasCancelled());

        Answer prompt = new Answer();
        // The default value the page passes is placed in the input field.
        assertTrue(chrome().onJsPrompt(engine, PAGE, "Name?", "guest", new JsPromptResult(prompt)));
        AlertDialog promptDialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText input = promptDialog.findViewById(R.id.JavaScriptPromptInput);
        assertEquals("guest", input.getText().toString());
        input.setText("alice");
        // The positive button confirms and hands back the edited text rather than the default.
        promptDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Boolean.TRUE, prompt.confirmed);
        assertEquals("alice", prompt.text);
    }

    /**
     * Records the browser's answer to an HTTP auth challenge instead of passing it on;
     * useHttpAuthUsernamePassword returns false, which under the API means no stored credentials
     * may be reused.
     */
    static class Auth extends HttpAuthHandler {
        String user;
        String password;
        boolean cancelled;

        @Override
        public boolean useHttpAuthUsernamePassword() {
            return false;
        }

        @Override
        public void proceed(String user, String password) {
            this.user = user;
            this.password = password;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }

    @Test
    public void httpAuthAsksForCredentials() {
        Auth auth = new Auth();
        // Host and realm of the challenge; the browser answers it with an AlertDialog.
        client().onReceivedHttpAuthRequest(engine, auth, "www.example.com", "staff");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.username_edit)).setText("bob");
        ((EditText) dialog.findViewById(R.id.password_edit)).setText("secret");
        // The positive button proceeds with the typed user name and password.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("bob", auth.user);
        assertEquals("secret", auth.password);

        Auth refused = new Auth();
        client().onReceivedHttpAuthRequest(engine, refused, "www.example.com", "staff");
        // The negative button cancels the request instead of proceeding.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(refused.cancelled);
    }

    /**
     * Counts proceed and cancel calls, so a test can tell a single answer from a repeated or
     * missing one.
     */
    static class Ssl extends SslErrorHandler {
        int proceeded;
        int cancelled;

        @Override
        public void proceed() {
            proceeded++;
        }

        @Override
        public void cancel() {
            cancelled++;
        }
    }

    /**
     * The four-string SslCertificate constructor is deprecated; it is only used here to build an
     * error for a URL.
     */
    @SuppressWarnings("deprecation")
    @Test
    public void sslErrorAsksOnceAndRemembersTheChoice() {
        String url = "https://expired.example.com/";
        SslError error = new SslError(SslError.SSL_EXPIRED, new SslCertificate("a", "b", "c", "d"), url);
        Ssl first = new Ssl();
        client().onReceivedSslError(engine, first, error);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Ticking the remember box before proceeding stores the choice for this host.
        dialog.findViewById(R.id.RemenberChoiceCheckBox).performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, first.proceeded);

        Ssl second = new Ssl();
        // The same error again: the stored choice answers at once with proceed, and a toast
        // replaces the dialog.
        client().onReceivedSslError(engine, second, error);
        assertEquals(1, second.proceeded);
        // The latest dialog is still the first one, so no dialog was shown for the second error.
        assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
        // The toast is the resource string formatted with the host taken from the error's URL.
        assertEquals(String.format(activity.getString(R.string.SslExceptionAccessAllowedByUserToast), "expired.example.com"), toast());

        // the back key on the dialog answers as its cancel button does
        Ssl backed = new Ssl();
        // A different host has no stored choice, so a dialog is shown again.
        client().onReceivedSslError(engine, backed, new SslError(SslError.SSL_EXPIRED, new SslCertificate("a", "b", "c", "d"), "https://other.example.com/"));
        ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
        idle();
        assertEquals(1, backed.cancelled);
    }

    @Test
    public void geolocationIsAskedThenAnswered() {
        final List<String> answers = new ArrayList<>();
        // Records each answer as origin and allow flag, in order, so the first and second answers
        // can be checked separately.
        GeolocationPermissions.Callback page = new GeolocationPermissions.Callback() {
            @Override
            public void invoke(String origin, boolean allow, boolean retain) {
                answers.add(origin + " " + allow);
            }
        };
        chrome().onGeolocationPermissionsShowPrompt("https://www.example.com", page);
        // Refusing in the browser's own dialog answers false for the origin.
        click(ShadowDialog.getLatestDialog(), R.id.tv_custom_dialog_cancel);
        assertEquals("https://www.example.com false", answers.get(0));

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Once the app holds fine location, the prompt is answered true with no click in between.
        chrome().onGeolocationPermissionsShowPrompt("https://www.example.com", page);
        assertEquals("https://www.example.com true", answers.get(1));
    }

    @Test
    public void uploadChoiceReachesThePage() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // a document: no camera or recorder is offered beside the picker
        final Uri[][] chosen = new Uri[1][];
        ValueCallback<Uri[]> page = new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                chosen[0] = value;
            }
        };
        // Asks to open one PDF; createIntent returns null, yet the started intent carries the PDF
        // type, so the browser builds it from getAcceptTypes.
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{"application/pdf"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        };
        assertTrue(chrome().onShowFileChooser(engine, page, params));
        // The browser starts an ACTION_CHOOSER for a result, wrapping an intent whose type is the
        // accepted MIME type.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("application/pdf", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        Uri picked = Uri.parse("content://com.example.docs/1");
        // Feeding the result back to the activity completes the page's callback with a one-element
        // array holding the picked URI.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, chosen[0]);
    }

    /**
     * Opens the long-press menu as the engine would: message 102 goes to the wrapper's handler
     * with the given kind and the URL in its data, and the menu appears as the newest popup
     * window.
     */
    private ListView menu(int kind, String url) {
        // the engine answers requestFocusNodeHref by filling in the message and sending it
        Message href = mixed.handler.obtainMessage(102, kind);
        href.getData().putString("url", url);
        href.sendToTarget();
        idle();
        // The application shadow tracks popup windows; the newest one is taken to be this menu.
        View content = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        // The list is either the popup's whole content or nested somewhere inside it.
        return content instanceof ListView ? (ListView) content : findList((ViewGroup) content);
    }

    /**
     * Depth-first search for the first ListView under the group; returns null if there is none.
     */
    private static ListView findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ListView) {
                return (ListView) child;
            }
            if (child instanceof ViewGroup && findList((ViewGroup) child) != null) {
                return findList((ViewGroup) child);
            }
        }
        return null;
    }

    /**
     * Compares each adapter item to the label, so the adapter must hold the label strings
     * themselves; fails the test if no row matches.
     */
    private static void choose(ListView list, String item) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    @Test
    public void longPressMenusOpenLinksAndImages() {
        String link = "https://www.example.com/next";
        shadow.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, link));
        // The long click is not consumed here; the menu opens on the message that menu() sends.
        assertFalse(engine.performLongClick());
        TabManager tabs = TabManager.getInstance(activity);
        // Opening in the background adds a tab after the current one without switching to it: two
        // tabs, index 0 still current, the link loaded at index 1.
        choose(menu(7, link), activity.getString(R.string.web_menu_open_in_background));
        assertEquals(2, tabs.getTabCount());
        assertEquals(0, tabs.getCurrentIndex());
        assertEquals(link, tabs.getTabs().get(1).getUrl());

        String image = "https://www.example.com/a.png";
        shadow.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, image));
        // Open image starts PicBrowserActivity with the image URL in the imageURL extra.
        choose(menu(5, image), activity.getString(R.string.web_menu_open_image));
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(PicBrowserActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(image, viewer.getStringExtra("imageURL"));
    }

    @Test
    public void fullScreenVideoCoversTheWindowUntilItEnds() {
        final boolean[] hidden = {false};
        View video = new View(activity);
        // Showing a custom view attaches the video view to the window and turns the screen to
        // landscape.
        chrome().onShowCustomView(video, new WebChromeClient.CustomViewCallback() {
            @Override
            public void onCustomViewHidden() {
                hidden[0] = true;
            }
        });
        assertNotNull(video.getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        chrome().onHideCustomView();
        // After hiding, the container holding the video is itself detached, so its parent is null;
        // orientation returns to portrait and the page's callback is told.
        assertNull(video.getParent().getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertTrue(hidden[0]);
    }

    @Test
    public void adRequestsGetAnEmptyAnswer() {
        // While ad blocking is on, a URL matching an ad rule gets a non-null response, which the
        // engine serves instead of loading it; an ordinary page gets null and loads normally.
        assertNotNull(client().shouldInterceptRequest(engine, "https://pos.baidu.com/s?id=1"));
        assertNull(client().shouldInterceptRequest(engine, "https://www.example.com/index.html"));

        // With blocking off, the ad URL also gets null and loads like any page.
        AppSettings.setAdBlockEnabled(false);
        assertNull(client().shouldInterceptRequest(engine, "https://pos.baidu.com/s?id=2"));
    }

    @Test
    public void pageScriptsSavePasswordsAndReportVideos() {
        // The bridge is registered under the name browser; its methods are called here as page
        // script would call them.
        WebJsBridge bridge = (WebJsBridge) shadow.getJavascriptInterface("browser");
        // Asks the user whether to save the password under this key; confirming the dialog stores
        // it.
        bridge.confirmSavePassword("www.example.com_login", "pw1");
        idle();
        click(ShadowDialog.getLatestDialog(), R.id.tv_custom_dialog_confirm);
        assertEquals("pw1", bridge.getValue("www.example.com_login"));
        // another site's entry isn't handed to this page
        bridge.setValue("bank.example.org_login", "pw2");
        // A key for another host reads back as an empty string, not null.
        assertEquals("", bridge.getValue("bank.example.org_login"));
        // Storing null under this page's key clears it, and it reads back as an empty string.
        bridge.setValue("www.example.com_login", null);
        assertEquals("", bridge.getValue("www.example.com_login"));

        ViewGroup container = activity.findViewById(R.id.layout_web_container);
        // The child count is taken first so that only the pop added for found videos is counted.
        int before = container.getChildCount();
        // Sniffer results arrive as a JSON array of title and url objects; the entry lands in the
        // tab's sniffer list, and a pop is added to the web container.
        bridge.onResourceSniffer("[{\"title\":\"clip\",\"url\":\"https://www.example.com/clip.mp4\"}]");
        idle();
        assertEquals(before + 1, container.getChildCount());
        assertEquals("https://www.example.com/clip.mp4",
                TabManager.getInstance(activity).getCurrentTab().getSnifferList().get(0).url);
        // the next page of the tab drops the videos found and the pop with them
        client().doUpdateVisitedHistory(engine, "https://www.example.com/other", false);
        idle();
        assertEquals(before, container.getChildCount());
        assertTrue(TabManager.getInstance(activity).getCurrentTab().getSnifferList().isEmpty());
    }

    @Test
    public void pageScriptsMarkAdsAndSetTheWeatherCity() throws Exception {
        // the store loads its cache in the background; a rule is added to a loaded cache
        Field cache = AdBlockDao.class.getDeclaredField("cachedItems");
        // cachedItems is private, so it is read by reflection; waitFor polls until the background
        // load has set it.
        cache.setAccessible(true);
        StoreTestSupport.waitFor(() -> cache.get(AdBlockDao.getInstance()) != null);
        // Registered as weatherBridge but also a WebJsBridge, so the ad and city calls go through
        // it.
        WebJsBridge bridge = (WebJsBridge) shadow.getJavascriptInterface("weatherBridge");
        String ad = "https://ads.example.com/banner.png";
        shadow.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, ad));
        // The one item stored for the host carries the image URL from the engine's hit test as its
        // event name.
        bridge.addAdBlockRule("www.example.com", "img.banner");
        idle();
        List<AdBlockItem> marked = AdBlockDao.getInstance().getItemsByHost("www.example.com");
        assertEquals(1, marked.size());
        assertEquals(ad, marked.get(0).getEventName());

        // The city JSON's cityId and pinyin fields are written to two preference keys.
        bridge.changeCity("{\"cityId\":\"101010100\",\"pinyin\":\"beijing\"}");
        assertEquals("101010100", PreferenceHelper.getString("key_weather_area_id"));
        assertEquals("beijing", PreferenceHelper.getString("key_weathe_pinyin"));
    }

    @Test
    public void pageIsSavedOfflineUnderItsTitleOnly() {
        TabWindow tab = TabManager.getInstance(activity).getCurrentTab();
        // saveAsMht names the file after the wrapper's current title, so the title is set
        // directly.
        mixed.currentTitle = "Example page"; // as the engine's history item names it
        assertTrue(tab.saveAsMht());
        mixed.currentTitle = "../../shared_prefs/x"; // a title must not lead out of the folder
        // A title whose path segments climb out of the folder makes the save return false.
        assertFalse(tab.saveAsMht());
    }

    @Test
    public void readModeOpensWithTheChapterThePageFound() {
        WebJsBridge bridge = (WebJsBridge) shadow.getJavascriptInterface("browser");
        // Reports read-mode content for this tab: a chapter title, an HTML body and a flag passed
        // as true.
        bridge.onReadContentFound("第一章", "正文<br>第二段", true);
        idle();
        // Clears the intents started so far, so the next one read is the one the book button
        // starts.
        shadowOf(activity).clearNextStartedActivities();
        View book = activity.findViewById(R.id.iv_parse_book);
        assertTrue(book.isShown());
        book.performClick();
        Intent reading = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.campus.browser.readmode.ReadModeActivity.class.getName(), reading.getComponent().getClassName());

        // Starting ReadModeActivity with the same intent shows the content in a WebView that loads
        // the bundled ReadingMode.html asset.
        com.campus.browser.readmode.ReadModeActivity reader =
                Robolectric.buildActivity(com.campus.browser.readmode.ReadModeActivity.class, reading).setup().get();
        idle();
        ShadowWebView page = shadowOf((WebView) ((ViewGroup) reader.findViewById(R.id.flayout_readmode_container)).getChildAt(0));
        assertEquals("file:///android_asset/readmode/ReadingMode.html", page.getLastLoadedUrl());
        // The manager's first page holds the chapter title the page reported.
        assertEquals("第一章", com.campus.browser.readmode.ReadModeManager.Companion.getInstance().getPage(0)
                .getReadChapterItems().get(0).getTitle());
        // a tab opened in the background loads: the button stays over this tab's chapter
        String link = "https://www.example.com/next";
        shadow.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, link));
        engine.performLongClick();
        choose(menu(7, link), activity.getString(R.string.web_menu_open_in_background));
        // The second tab's engine; its own shadow holds the clients and bridge for that page.
        WebView background = (WebView) TabManager.getInstance(activity).getTabs().get(1).getWebView().getIWebView();
        shadowOf(background).getWebViewClient().onPageStarted(background, link, null);
        idle();
        assertTrue(book.isShown());
        // ...and finds its chapter: this tab's chapter keeps the button
        WebJsBridge backgroundBridge = (WebJsBridge) shadowOf(background).getJavascriptInterface("browser");
        backgroundBridge.onReadContentFound("第二章", "正文", true);
        idle();
        assertTrue(book.isShown());
        book.performClick();
        // The click still opens the same read-mode activity as before.
        assertEquals(reading.getComponent(), shadowOf(activity).getNextStartedActivity().getComponent());
        // a link to the next page starts it without read-mode content
        client().shouldOverrideUrlLoading(engine, PAGE + "2");
        client().onPageStarted(engine, PAGE + "2", null);
        idle();
        assertFalse(book.isShown());
        // a chapter found in the background tab doesn't show the button over this one
        backgroundBridge.onReadContentFound("第三章", "正文", true);
        idle();
        assertFalse(book.isShown());
    }

    @Test
    public void findBarOpensFromTheMenuAndBackClosesIt() {
        // The posted event opens the find-in-page bar over the page.
        EventBus.getDefault().post(new EventInfo(2012, null, null));
        idle();
        EditText search = activity.findViewById(R.id.et_findpage);
        assertTrue(search.isShown());
        search.setText("example");
        // the engine reports its matches to the find listener, which is the bar
        FindInPageToolBar bar = (FindInPageToolBar) search.getParent();
        // Match index 0 of 2 is shown one-based, as 1/2.
        bar.onFindResultReceived(0, 2, true);
        assertEquals("1/2", ((TextView) bar.findViewById(R.id.tv_findpage_num)).getText().toString());
        // Back closes the bar and removes its views without finishing the activity.
        activity.onBackPressed();
        idle();
        assertNull(activity.findViewById(R.id.et_findpage));
        assertFalse(activity.isFinishing());
    }
}
