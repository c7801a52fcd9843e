/*
 * Fragment that hosts the web view of the current browser tab below an address bar, reacting to
 * app-wide events posted through EventBusHelper. Most behaviour runs through onEvent, which
 * dispatches on numeric event ids to navigate, reload, change settings, toggle full screen, or
 * swap in another tab's web view. The address bar is slid up or down by ValueAnimator and the
 * updater listeners, which keep the container padding in step. The helper listeners and runnables
 * in this package read address_bar, layout_web_container, tab and webView directly.
 */
package com.campus.activity.web;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import app.common.settings.AppSettings;
import app.common.settings.HomePageUtils;
import app.core.util.DensityUtils;
import app.core.util.Logger;
import app.core.util.ResourceUtils;

import com.campus.activity.home.BaseHomeFragment;
import com.campus.base.BaseFragment;
import com.campus.base.BrowserApp;
import com.campus.base.R;
import com.campus.bean.EventInfo;
import com.campus.browser.tab.TabManager;
import com.campus.browser.tab.TabWindow;
import com.campus.browser.webcore.HistoryItem2;
import com.campus.browser.webcore.MixedWebView;
import com.campus.browser.webcore.TabState;
import com.campus.browser.webcore.UrlFilter;
import com.campus.browser.webcore.WebScriptUtil;
import com.campus.util.EventBusHelper;
import com.campus.widget.AddressBar;
import com.campus.widget.FloatPopView;
import com.campus.widget.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebFragment extends BaseFragment {
    /**
     * Holds the latest hide or show animator so onFragmentDestroyView can cancel it.
     */
    ValueAnimator addressBarAnimator;
    /**
     * Refreshed by updateCurrentTab; SniffVideoClickListener reads its URL and sniffer list.
     */
    TabWindow tab;
    /**
     * The web view currently attached to layout_web_container; it is replaced when the current
     * tab's view changes.
     */
    protected MixedWebView webView;
    @BindView(R.id.address_bar)
    AddressBar address_bar;
    @BindView(R.id.layout_web_container)
    RelativeLayout layout_web_container;
    public byte[] pageData;

    /**
     * Set in initView; consumeNeedLoad and most event cases depend on it.
     */
    private TabManager tabManager;
    /**
     * Both pops are created in onViewReady and attached or detached from the event handlers.
     */
    private FloatPopView fullScreenPop;
    private FloatPopView sniffPop;

    @Override
    public void onFragmentDestroyView() {
        if (webView != null) {
            webView.destroyWebView();
        }
        Logger.d("layout_web_container..." + layout_web_container, new Object[0]);
        layout_web_container.removeAllViews();
        pageData = null;
        // Cancelling stops the updaters from touching the address bar and container after the view
        // is torn down.
        if (addressBarAnimator != null) {
            addressBarAnimator.cancel();
            addressBarAnimator = null;
        }
        super.onFragmentDestroyView();
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        if (webView != null) {
            webView.onPauseWeb();
        }
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        if (webView != null) {
            webView.onResumeWeb();
        }
    }

    @Override
    public void onFragmentHiddenChanged(boolean hidden) {
        super.onFragmentHiddenChanged(hidden);
        if (!hidden) {
            setStatusBarColor(ResourceUtils.getColor(R.color.address_bar_bg));
        }
        if (hidden) {
            if (webView != null) {
                webView.onPauseWeb();
            }
        } else if (webView != null) {
            webView.onResumeWeb();
            webView.requestFocus();
        }
    }

    @Override
    protected void initView(View view) {

        // tabManager is obtained here, before any event case that uses it can run.
        tabManager = TabManager.getInstance(getActivity());
    }

    @Override
    public void onFragmentCreate(Bundle savedInstanceState) {
        super.onFragmentCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_web;
    }

    @Override
    public void detachFragment() {
        super.detachFragment();
    }

    @Override
    public boolean consumeNeedLoad() {
        if (webView == null) {
            Logger.d("onBackPressed  webview  is null", new Object[0]);
            return false;
        }
        int result;
        // An open find-in-page toolbar takes the back press by itself and nothing else happens.
        if (address_bar.isFindInPageAttached()) {
            address_bar.removeFindInPageToolBar();
            return false;
        }
        if (this.webView.canGoBack()) {
            result = 2001;
            EventBusHelper.postEvent(result);
            needLoad = false;
        } else {
            TabWindow tab = tabManager.getCurrentTab();
            if (tab != null && (tab.isOpened() || tab.isWindowTagged())) {
                tabManager.removeCurrentTab();
                result = 2005;
                EventBusHelper.postEvent(result);
                needLoad = false;
            } else {
                needLoad = true;
            }

        }

        return super.consumeNeedLoad();
    }

    @Override
    public void applyNightMode() {
        if (getActivity() == null) {
            return;
        }
        if (address_bar != null) {
            address_bar.applyTheme();
        }
        if (webView != null) {
            webView.applyTheme();
        }
        if (isHidden()) {
        }
    }

    @Override
    protected void onViewReady() {
        this.fullScreenPop = new FloatPopView(layout_web_container, FloatPopView.Status.FULL_SCREEN);
        fullScreenPop.setClickListener(new FullScreenListener(this));
        this.sniffPop = new FloatPopView(layout_web_container, FloatPopView.Status.SNIFF_VIDEO);
        sniffPop.setClickListener(new SniffVideoClickListener(this));
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final EventInfo info) {
        super.onEvent(info);
        switch (info.getId()) {
            // Forward step: the address bar is updated from the forward history item before
            // navigating. A home URL detaches this fragment and posts 2005 instead, and any other
            // URL posts 1004 with the title, or the URL when the title is empty.
            case 2002:
                if (webView != null && webView.canGoForward()) {
                    HistoryItem2 item = webView.getForwardItem();
                    address_bar.refreshCollectionIcon(item.getUrl());
                    if (HomePageUtils.isHomeUrl(item.getUrl())) {
                        detachFragment();
                        EventBusHelper.postEvent(2005);
                        return;
                    } else if (TextUtils.isEmpty(item.getTitle())) {
                        EventBusHelper.postEvent(1004, item.getUrl());
                    } else {
                        EventBusHelper.postEvent(1004, item.getTitle());
                    }
                    showFragment();
                }
                return;
            // Back step, mirroring 2002 with the back item; here 2005 is posted before the
            // fragment is detached.
            case 2001:
                if (webView == null) {
                    return;
                } else if (webView.canGoBack()) {
                    HistoryItem2 item = webView.getBackItem();
                    address_bar.refreshCollectionIcon(item.getUrl());
                    if (HomePageUtils.isHomeUrl(item.getUrl())) {
                        EventBusHelper.postEvent(2005);
                        detachFragment();
                        return;
                    } else if (TextUtils.isEmpty(item.getTitle())) {
                        EventBusHelper.postEvent(1004, item.getUrl());
                    } else {
                        EventBusHelper.postEvent(1004, item.getTitle());
                    }
                    showFragment();
                } else {
                    // With no back history, a tab that is neither opened nor tagged goes to the
                    // start page through 2003. No event is posted when it is already showing that
                    // page.
                    TabWindow tab = tabManager.getCurrentTab();
                    if (tab == null || !(tab.isOpened() || tab.isWindowTagged())) {
                        if (!"file:///android_asset/page/start.html".equals(webView.getUrl())) {
                            EventBusHelper.postEvent(2003);
                        }
                        return;
                    }
                    tabManager.removeCurrentTab();
                    EventBusHelper.postEvent(2005);
                }
                return;
            // The URL compared is the message, or the web view's URL when the message is empty.
            // Only a different URL loads the start page and posts 2005, but the fragment is
            // detached in both cases.
            case 2003:
                if (!"file:///android_asset/page/start.html"
                        .equals(TextUtils.isEmpty(info.getMsg()) ? webView.getUrl() : info.getMsg())) {
                    webView.navigateTo("file:///android_asset/page/start.html");
                    EventBusHelper.postEvent(2005);
                }
                detachFragment();
                return;
            // Syncs to the current tab first, so the home-URL check reads the newly attached web
            // view.
            case 2005:
                updateCurrentTab();
                if (HomePageUtils.isHomeUrl(webView.getUrl())) {
                    detachFragment();
                    return;
                }
                showFragment();
                return;
            case 1008:
                updateCurrentTab();
                return;
            case 1001:
                openUrl(info.getMsg());
                return;
            case 1002:
                webView.reloadPage();
                return;
            case 1003:
                webView.stopPageLoading();
                return;
            case 1004:
                // The collection icon follows the response URL rather than the displayed text.
                if (address_bar != null && webView != null) {
                    address_bar.setText(info.getMsg());
                    address_bar.refreshCollectionIcon(webView.getResponseUrl());
                    return;
                }
                return;
            case 1010:
                if (address_bar != null) {
                    address_bar.refreshCollectionIcon(info.getMsg());
                    return;
                }
                return;
            case 2007:
                return;
            case 1007:
                // Progress is pushed only while the fragment is visible.
                if (!isHidden()) {
                    address_bar.setProgress(((Integer) info.getObj()).intValue());
                    return;
                }
                return;
            case 6008:
                webView.refreshUserAgent();
                return;
            case 6006:
                // The zoom setting is an index into the textZoomSizes table.
                webView.setTextZoom(AppSettings.textZoomSizes[AppSettings.getTextZoomIndex()]);
                return;
            case 2009:
                // Reloading makes the new picture mode take effect on the current page.
                webView.setPictureMode(AppSettings.getPictureMode());
                webView.reloadPage();
                return;
            case 1012:
                // 1012 hides and 1013 shows the bar, both only outside full-screen mode.
                if (!AppSettings.isFullScreen()) {
                    hideAddressBar();
                    return;
                }
                return;
            case 1013:
                if (!AppSettings.isFullScreen()) {
                    showAddressBar(true);
                    return;
                }
                return;
            case 7001:
                address_bar.refreshCollectionIcon(webView.getUrl());
                return;
            case 6010:
                showShareDialog();
                return;
            case 1014:
                int count = (Integer) info.getObj();
                if (address_bar != null) {
                    address_bar.showAdBlockNum(count);
                    return;
                }
                return;
            case 6011:
                // The sniff pop is shown only when sniffing is enabled and the event carries true;
                // any other Boolean or setting detaches it.
                if (info.getObj() instanceof Boolean) {
                    boolean isShow = (Boolean) info.getObj();
                    updateSniffPop((!AppSettings.isSniffEnabled() || !isShow) ? false : true);
                }
                return;
            case 1401:
                // Resumes the web view before running the page's browser_next script.
                ToastUtil.showToast("小说解析中...");
                onFragmentResume();
                this.webView.loadUrl("javascript:browser_next();");
                return;
            case 1400:
                if (address_bar != null) {
                    address_bar.onPause();
                    return;
                }
                return;
            case 1000:
                address_bar.onResume();
                return;
            case 2011:
                boolean showEveryTime = true;
                // showEveryTime becomes false only for a Boolean false payload; null or true keep
                // it true. For example, FullScreenListener posts false, so the bar comes back even
                // if full screen is still enabled, while showFragment posts no payload and so
                // enters full screen.
                if (!(info.getObj() == null || !(info.getObj() instanceof Boolean) || ((Boolean) info.getObj()).booleanValue())) {
                    showEveryTime = false;
                }
                if (!AppSettings.isFullScreen() || !showEveryTime) {
                    fullScreenPop.detachFromParent();
                    // For whitelisted URLs the bar stays hidden; only the pop is removed.
                    if (!isSpecialUrl()) {
                        address_bar.setTranslationY(0.0f);
                        address_bar.setVisibility(View.VISIBLE);
                        layout_web_container.setPadding(0, ResourceUtils.getDimensionPixelSize(R.dimen.address_bar_height), 0, 0);
                        return;
                    }
                    return;
                }
                // In full screen the bar is gone entirely and the container loses its top padding.
                address_bar.setVisibility(View.GONE);
                fullScreenPop.attachToParent();
                layout_web_container.setPadding(0, 0, 0, 0);
                return;
            case 2012:
                if (address_bar != null) {
                    address_bar.showFindInPageToolBar();
                    return;
                }
                return;
            case 2013:
                TabWindow tab = tabManager.getCurrentTab();
                if (tab != null && !TextUtils.isEmpty(info.getMsg())) {
                    tab.downloadFile(info.getMsg());
                    return;
                }
                return;
            case 2014://保存图片
                TabWindow imageTab = tabManager.getCurrentTab();
                if (imageTab != null && !TextUtils.isEmpty(info.getMsg())) {
                    imageTab.saveImage(info.getMsg());
                    return;
                }
                return;
            case 2015: {
                // An empty message falls back to white as the colour injected into every tab.
                String color = TextUtils.isEmpty(info.getMsg()) ? "#ffffff" : info.getMsg();
                WebScriptUtil.injectScriptToTabs(tabManager, color);
                return;
            }
            case 2016:
                WebScriptUtil.applyBgColorToTabs(tabManager);
                return;
        }
    }

    /**
     * Empty URLs are ignored. A non-home URL is shown in the bar, loaded and the fragment shown; a
     * home URL only loads for the two states below and then posts 2005.
     */
    private void openUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            address_bar.refreshCollectionIcon(url);
            if (HomePageUtils.isHomeUrl(url)) {
                // a home-page url is only loaded when it resolves to the website or article page
                switch (HomePageUtils.getTabState(url)) {
                    case ARTICLE_PAGE:
                    case WEBSITE:
                        webView.navigateTo(url);
                        EventBusHelper.postEvent(2005);
                        break;
                    default:
                        break;
                }
            } else {
                address_bar.setText(url);
                webView.navigateTo(url);
                showFragment();
            }
        }
    }

    private void hideAddressBar() {
        // A non-zero translation means the bar is already hidden or moving, so a second animation
        // is not started.
        if (address_bar.isFindInPageShowing() || address_bar.getTranslationY() != 0.0f) {
            return;
        }
        // The bar slides up by its height minus 2 dp, leaving a thin strip visible. For example, a
        // 150 px bar with 2 dp equal to 6 px ends at -144, and the updater then sets the container
        // padding to 6.
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{0.0f, (float) (-(ResourceUtils.getDimensionPixelSize(R.dimen.address_bar_height) - DensityUtils.dipToPx(2.0f)))});
        animator.setDuration(250);
        animator.addUpdateListener(new AddressBarHideUpdater(this));
        addressBarAnimator = animator;
        animator.start();
    }

    private void updateCurrentTab() {
        // The tab is read again on each call; nothing changes when it or its web view is null.
        this.tab = tabManager.getCurrentTab();
        if (tab != null && tab.getWebView() != null) {
            MixedWebView web = tab.getWebView();
            // The container is rebuilt only when the tab's web view differs from the one attached,
            // so repeated calls keep the same view in place.
            if (web != this.webView) {
                this.webView = web;
                if (!(tabManager.getCurrentTab() == null || TextUtils.isEmpty(tabManager.getCurrentTab().getTitle()))) {
                    address_bar.setText(tabManager.getCurrentTab().getTitle());
                }
                layout_web_container.removeAllViews();
                layout_web_container.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            address_bar.setMixedWebView(web);
            address_bar.setText(tabManager.getCurrentTab().getTitle());
            int progress = this.webView.getProgress();
            // A finished page (100) clears the progress display instead of showing a full bar.
            if (progress < 100) {
                address_bar.setProgress(progress);
            } else {
                address_bar.setProgress(0);
            }
        }
    }

    private boolean isSpecialUrl() {
        // Matches either the response URL or the requested URL against the host whitelist; without
        // a web view it is false.
        return webView != null && (UrlFilter.matchesHostWhitelist(webView.getResponseUrl()) || UrlFilter.matchesHostWhitelist(webView.getUrl()));
    }

    private void refreshHomeFragments() {
        // Sends each home fragment's class name through sendMessage; a detached fragment has no
        // activity and does nothing.
        if (getActivity() != null) {
            List<Fragment> fragments = getActivity().getSupportFragmentManager().getFragments();
            for (Fragment f : fragments) {
                if (f instanceof BaseHomeFragment) {
                    String className = f.getClass().getName();
                    sendMessage(className);
                }
            }
        }
    }

    private void showAddressBar(boolean isAnimation) {
        // Whitelisted URLs keep the bar hidden, so nothing is animated for them.
        if (!isSpecialUrl()) {
            int offset = ResourceUtils.getDimensionPixelSize(R.dimen.address_bar_height) - DensityUtils.dipToPx(2.0f);
            // Animates only from the exact hidden offset that hideAddressBar produces; a bar
            // mid-animation or already shown is left alone.
            if (address_bar.getTranslationY() == ((float) (-offset))) {
                ValueAnimator animator = ValueAnimator.ofFloat(new float[]{(float) (-offset), 0.0f});
                // A duration of 0 makes the animator jump to its end value, so the bar reappears
                // at once.
                animator.setDuration(isAnimation ? 250 : 0);
                animator.addUpdateListener(new AddressBarShowUpdater(this));
                addressBarAnimator = animator;
                animator.start();
            }
        }
    }

    @Override
    public void showFragment() {
        super.showFragment();
        if (AppSettings.isFullScreen()) {
            EventBusHelper.postEvent(2011);
        }
        // Whitelisted URLs hide the bar; otherwise it is restored only outside full screen.
        if (isSpecialUrl()) {
            hideAddressBar();
        } else if (!AppSettings.isFullScreen()) {
            showAddressBar(false);
        }
        // Home fragments are notified every time this fragment is shown.
        refreshHomeFragments();
    }

    private void updateSniffPop(boolean isShow) {
        if (isShow) {
            sniffPop.attachToParent();
        } else {
            sniffPop.detachFromParent();
        }
    }

    public void showShareDialog() {
        // The QR dialog is built 100 ms later on the app handler, and the runnable checks that the
        // activity is still alive.
        BrowserApp.getHandler().postDelayed(new ShareQrRunnable(this), 100);
    }

}
