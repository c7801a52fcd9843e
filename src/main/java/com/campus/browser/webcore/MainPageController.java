/*
 * Drives BrowserActivity's main screen. It chooses and attaches the home fragment, routes incoming
 * intents and scan results to tabs, decides what a back press does, and forwards lifecycle events
 * to the tab manager. The constructor builds the home fragment chosen by the home style setting
 * and adds it to the home container. onInit then posts further setup, tab recovery and dialogs on
 * the app handler rather than running them inline. URLs are handed on either as event 1001 through
 * EventBusHelper or as new tabs through tabManager, while switchHomeFragment keeps exactly one
 * registered fragment visible in the home container.
 */
package com.campus.browser.webcore;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.campus.activity.BarcodeResultActiity;
import com.campus.activity.BrowserActivity;
import com.campus.activity.download.DownloadActivity;
import com.campus.activity.home.IntactHomeFragment;
import com.campus.activity.home.MinHomeFragment;
import com.campus.activity.home.WebHomeFragment;
import com.campus.activity.more.WebSiteFragment;
import com.campus.activity.search.SearchActivity;
import com.campus.activity.web.WebFragment;
import com.campus.base.BaseFragment;
import com.campus.base.BrowserApp;
import com.campus.base.R;
import com.campus.bean.ad.AdFloatHolder;
import com.campus.browser.fragments.ArticleFragment;
import com.campus.browser.fragments.EditRecommendFragment;
import com.campus.browser.tab.TabCardFragment;
import com.campus.browser.tab.TabListFragment;
import com.campus.browser.tab.TabManager;
import com.campus.browser.tab.TabWindow;
import com.campus.capture.CaptureHelper;
import com.campus.util.AppUtils;
import com.campus.util.DefaultBrowserUtils;
import com.campus.util.DeviceUtils;
import com.campus.util.EventBusHelper;
import com.campus.util.SearchUtils;
import com.campus.widget.LastPageRecoveryPopup;
import com.campus.widget.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.analytics.AnalyticsManager;
import app.common.settings.AppSettings;
import app.common.settings.HomePageUtils;
import app.net.util.UrlHelper;
import app.adblock.AdBlockFilter;
import app.net.http.HttpDispatcher;
import app.core.util.Logger;
import app.core.util.PreferenceHelper;

public class MainPageController extends AbstractWebCore {
    TabListFragment tabListFragment;
    /**
     * The target chosen by the latest switchHomeFragment call.
     */
    private Fragment currentHomeFragment = null;
    private BaseFragment homeFragment = null;
    WebFragment webFragment = null;
    TabCardFragment tabCardFragment = null;
    private WebSiteFragment webSiteFragment = null;
    private ArticleFragment articleFragment = null;
    /**
     * The fragments switchHomeFragment may show or hide in the home container; each fragment is
     * registered once.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private AdFloatHolder adInfo = null;
    /**
     * Created in the constructor and unregistered in release.
     */
    private CaptureHelper scanCapture;

    public MainPageController(BrowserActivity mainActivity) {
        super(mainActivity);
        // homeFragment must exist before the transaction below adds it to
        // R.id.fragment_home_container.
        initHomeFragment();
        FragmentTransaction support4XActivity = fragmentManager.beginTransaction();
        support4XActivity.add(R.id.fragment_home_container, homeFragment);
        support4XActivity.commit();

        scanCapture = new CaptureHelper(activity);
    }

    @Override
    protected void onInit() {
        super.onInit();
        // Fragment attachment and tab recovery are posted from here, so both run after onInit
        // returns.
        delayInit();
        showCommentDialogIfNeeded();
        AdBlockFilter.loadRuleFiles(activity);
        // The permission dialog runnable waits 2 seconds, and the suggestions runnable runs on the
        // global executor rather than the main thread.
        BrowserApp.getHandler().postDelayed(new ShowPermissionDialogRunnable(this), 2000);
        BrowserApp.executeOnGlobalExecutor(new ShowSuggestionsRunnable(this));

        AnalyticsManager.logEventWithValue("default_browser", "default_browser",
                DefaultBrowserUtils.hasDefaultBrowser() ? DefaultBrowserUtils.getDefaultBrowserName() : "default_browser_none");

        // The restore_data flag defaults to true and is set to false before restoring, so
        // restoreData runs on the first onInit and not again while the flag stays false.
        if (PreferenceHelper.getBoolean("restore_data", true)) {
            PreferenceHelper.put("restore_data", false);
            BrowserDataFiles.restoreData();
        }

    }

    /**
     * Acts only on request code 1025 with non-null data and a non-empty result. Text that parses
     * as a URL is normalised and posted as event 1001. A barcode is turned into a lookup URL and
     * posted the same way. Any other text opens BarcodeResultActiity and posts nothing.
     */
    public void handleScanResult(int requestCode, int resultCode, Intent data) {
        String url;
        switch (requestCode) {
            case 1025:
                if (data != null) {
                    String resultContent = data.getStringExtra("result");
                    if (!TextUtils.isEmpty(resultContent)) {
                        // isNotUrl returning false means the scanned text is taken as a URL.
                        if (!UrlHelper.isNotUrl(resultContent)) {
                            url = UrlHelper.normalizeUrl(resultContent);
                        } else {
                            if (DeviceUtils.isBarcode(resultContent)) {
                                url = String.format("http://shangpin.baidu.com/bcb?barcode=%s", resultContent);
                            } else {
                                Intent intent = new Intent(activity, BarcodeResultActiity.class);
                                intent.putExtra("result", resultContent);
                                activity.startActivity(intent);
                                return;
                            }
                        }
                        EventBusHelper.postEvent(1001, url);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Routes an incoming intent by data and action. Event 2005 is posted only after a new tab has
     * been added; every early return skips it. Any exception, such as a null current tab, is
     * logged and swallowed.
     */
    public void handleNewIntent(Intent intent) {
        if (intent == null || activity == null) {
            return;
        }
        try {
            String dataString = intent.getDataString();
            String action = intent.getAction();
            Bundle bundle = intent.getExtras();
            if (Objects.equals(dataString, "http://default_browser_url")) {
                // The toast appears only if the browser is now the default; otherwise nothing
                // happens.
                if (DefaultBrowserUtils.isDefaultBrowser(activity)) {
                    ToastUtil.showToast(R.string.settings_set_def_success);
                }
            } else {
                if (bundle != null && Objects.equals(action, Intent.ACTION_WEB_SEARCH)) {
                    String keyWords = bundle.getString(SearchManager.QUERY);
                    // Builds a search URL with the current search engine and opens it in a new tab
                    // after the current one.
                    String url = UrlHelper.buildSearchUrl(keyWords, true, SearchUtils.getSearchEngine());
                    tabManager.addTabAfterCurrent(url);
                } else if (Objects.equals(action, "action_quick_search_weather")
                        || Objects.equals(action, "action_quick_search_hot_word")) {
                    // Quick-search weather and hot-word intents are handed to a runnable after a
                    // 200 ms delay, with the extras bundle passed along.
                    BrowserApp.getHandler().postDelayed(new HandleSearchInfoRunnable(this, bundle), 200);
                    return;
                } else if (Objects.equals(action, "app_widget_search")) {
                    activity.startActivity(new Intent(activity, SearchActivity.class));
                    return;
                } else {
                    String url;
                    if (!TextUtils.isEmpty(dataString) && Objects.equals(action, Intent.ACTION_VIEW)) {
                        TabWindow tabHolder = tabManager.getCurrentTab();
                        url = URLUtil.guessUrl(dataString);
                        // A home-page tab loads the URL in place through event 1001; any other tab
                        // keeps its page, and the URL opens in a new tab instead.
                        if (tabHolder.isHomePage()) {
                            EventBusHelper.postEvent(1001, url);
                            return;
                        } else {
                            tabManager.addTabAfterCurrent(url);
                        }
                    } else {
                        TabWindow tabHolder = tabManager.getCurrentTab();
                        // Intents flagged from_notification open DownloadActivity with no
                        // transition animation and leave the tabs untouched.
                        if (bundle != null && bundle.containsKey("from_notification") && bundle.getBoolean("from_notification")) {
                            Intent downloadIntent = new Intent(activity, DownloadActivity.class);
                            activity.startActivity(downloadIntent);
                            activity.overridePendingTransition(0, 0);
                            return;
                        }
                        url = intent.getStringExtra("url");
                        // currentWindow=true loads the URL in the current tab even when that tab
                        // is not the home page; a missing url extra ends handling.
                        boolean isCurrentWindow = intent.getBooleanExtra("currentWindow", false);
                        if (TextUtils.isEmpty(url)) {
                            return;
                        }
                        if (tabHolder.isHomePage() || isCurrentWindow) {
                            EventBusHelper.postEvent(1001, url);
                            return;
                        } else {
                            tabManager.addTabAfterCurrent(url);
                        }
                    }
                }
                EventBusHelper.postEvent(2005);
            }
        } catch (Exception ex) {
            Logger.error(ex);
        }
    }

    /**
     * Home style 0, 1 or 2 selects the intact, minimal or web home fragment; any other value keeps
     * the previous homeFragment.
     */
    public void initHomeFragment() {
        switch (AppSettings.getHomeStyle()) {
            case 0:
                homeFragment = new IntactHomeFragment();
                break;
            case 1:
                homeFragment = new MinHomeFragment();
                break;
            case 2:
                homeFragment = new WebHomeFragment();
                break;
        }
        // The contains check keeps repeated calls from registering the same fragment twice.
        if (!fragments.contains(homeFragment)) {
            fragments.add(homeFragment);
        }
    }


    public void delayInit() {
        // Attachment is posted first and recovery 200 ms later, so tabs are recovered after the
        // fragments are attached.
        BrowserApp.getHandler().post(new AttachFragmentsRunnable(this));
        BrowserApp.getHandler().postDelayed(new RecoverTabsRunnable(this), 200);
    }

    public void onActivityPause() {
        // This hook, onActivityResume and onActivityStop all do nothing until tabManager exists.
        if (tabManager != null) {
            tabManager.saveState();
            Logger.debug("onActivityPause...");
        }
    }

    public void onActivityResume() {
        if (tabManager != null) {
            tabManager.resumeTabs();
        }
    }

    /**
     * Time of the last back press that showed the exit toast. Because it starts at 0, the first
     * press always shows the toast.
     */
    long lastBackPressTime = 0;
    /**
     * Offers the press to each layer in order: article fragment, video player, home, tab card, tab
     * list, web fragment, then a visible EditRecommendFragment. The first layer that consumes it
     * ends handling, and only when none does is the exit check reached.
     */
    public void handleBackPress() {
        if (articleFragment != null && articleFragment.consumeNeedLoad()) {
            return;
        }
        if (com.dueeeke.videoplayer.player.VideoViewManager.instance().onBackPressed()) {
            return;
        }
        if (homeFragment != null && homeFragment.consumeNeedLoad()) {
            return;
        }
        if (tabCardFragment != null && tabCardFragment.consumeNeedLoad()) {
            return;
        }
        if (tabListFragment != null && tabListFragment.consumeNeedLoad()) {
            return;
        }
        if (webFragment != null && webFragment.consumeNeedLoad()) {
            return;
        }
        try {
            // A failed lookup, such as the tag belonging to another fragment class, is logged, and
            // handling falls through to the exit check.
            EditRecommendFragment editRecommendFragment = (EditRecommendFragment) activity.getSupportFragmentManager().findFragmentByTag(EditRecommendFragment.class.getSimpleName());
            if (editRecommendFragment != null && !editRecommendFragment.isHidden() && editRecommendFragment.consumeNeedLoad()) {
                return;
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        // A second back press within two seconds closes the browser
        if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
            lastBackPressTime = System.currentTimeMillis();
            ToastUtil.showToast(R.string.msg_exit_browser);
        } else {
            // The static flag is set before finish() so it is already true when the tab manager is
            // torn down.
            TabManager.clearCacheOnDestroy = true;
            activity.finish();
        }
    }

    /**
     * Dismissed and cleared in release if it has been set.
     */
    LastPageRecoveryPopup loadingDialog = null;

    /**
     * Tears down the popup, the scan helper and the tabs, then stores the current version code and
     * releases the HTTP dispatcher.
     */
    public void release() {
        Logger.debug("onDestroy...");
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (scanCapture != null) {
            scanCapture.unregister();
        }
        if(null != tabManager){
            tabManager.destroy();
        }

        //记录app版本
        PreferenceHelper.put("key_app_version", Integer.valueOf(AppUtils.getVersionCode()));

        HttpDispatcher.getInstance().release();
    }

    public void onActivityStop() {
        if (tabManager != null) {
            // On stop, the tab manager's restoreState runs, while pause calls saveState.
            tabManager.restoreState();
        }
    }

    /**
     * The praise dialog is posted 500 ms later only while show_comment_dialog is true and the
     * stored launch count is above 4. The count grows by one on every call; for example, a stored
     * count of 5 shows the dialog and stores 6.
     */
    public void showCommentDialogIfNeeded() {
        boolean showStoreDialog = PreferenceHelper.getBoolean("show_comment_dialog", true);
        int launchCount = AppSettings.getLaunchCount();
        if (showStoreDialog && launchCount > 4) {
            BrowserApp.getHandler().postDelayed(new ShowPraiseDialogRunnable(this), 500);
        }
        AppSettings.setLaunchCount(launchCount + 1);
    }

    /**
     * Does nothing unless the current tab exists and shows a home URL. The tab state selects the
     * website or article fragment, each created and registered on first use, and any other state
     * selects the home fragment.
     */
    public void switchHomeFragment() {
        TabWindow tabHolder = tabManager.getCurrentTab();
        if (tabHolder == null || !HomePageUtils.isHomeUrl(tabHolder.getUrl())) {
            return;
        }
        FragmentTransaction support4XFragmentTransaction = fragmentManager.beginTransaction();
        Fragment targetFragment = null;
        switch (tabHolder.getState()) {
            case WEBSITE:
                if (webSiteFragment == null) {
                    webSiteFragment = new WebSiteFragment();
                    fragments.add(webSiteFragment);
                }
                targetFragment = webSiteFragment;
                break;
            case ARTICLE_PAGE:
                if (articleFragment == null) {
                    articleFragment = new ArticleFragment();
                    fragments.add(articleFragment);
                }
                targetFragment = articleFragment;
                break;
            default:
                targetFragment = homeFragment;
                break;
        }
        currentHomeFragment = targetFragment;
        // In one transaction the target is shown, or added if it has never been added, and every
        // other registered fragment is hidden. A null target, possible only when homeFragment is
        // unset, commits nothing.
        if (targetFragment != null) {
            for (Fragment itemFragment : fragments) {
                if (targetFragment != itemFragment) {
                    support4XFragmentTransaction.hide(itemFragment);
                } else {
                    if (itemFragment.isAdded()) {
                        support4XFragmentTransaction.show(itemFragment);
                    } else {
                        support4XFragmentTransaction.add(R.id.fragment_home_container, itemFragment);
                    }
                }
            }
            support4XFragmentTransaction.commit();
        }
    }
}
