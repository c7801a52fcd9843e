/*
 * Wraps one browser engine, either the platform-based CustomWebView or the X5WebView, inside a
 * FrameLayout and receives its callbacks, so the rest of the browser deals with a single view
 * whichever engine is active. Engine events arrive through the WebViewCallback methods. Many of
 * them first check that the calling bridge is the engine held here, then post numbered events
 * through EventBusHelper, update tabs through TabManager, or show dialogs whose listeners later
 * confirm or cancel the engine's handle through the small dispatch helpers near the top. Shared
 * state is written by navigation and page callbacks and read by the getters and the request
 * interceptor; it covers currentUrl, currentTitle, the progress counter, the host ad rules and the
 * URL verdict cache. The engine is created in the constructor, and after destroyWebView the field
 * is null, so methods that check for null become no-ops.
 */
package com.campus.browser.webcore;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.webkit.HttpAuthHandler;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.campus.base.R;
import com.campus.browser.bean.InputRecentItem;
import com.campus.browser.providers.SslExceptionHelper;
import com.campus.browser.tab.TabWindow;
import com.campus.browser.tab.TabManager;
import com.campus.browser.webcore.bridge.DownloadStartListener;
import com.campus.browser.webcore.bridge.WebViewBridge;
import com.campus.browser.webcore.bridge.WebViewCallback;
import com.campus.browser.webcore.view.ErrorPageView;
import com.campus.util.DeviceUtils;
import com.campus.util.EventBusHelper;
import com.campus.util.PermissionUtils;
import com.campus.widget.ToastUtil;
import com.campus.widget.dialog.CenterPopupWindow;
import com.campus.widget.dialog.CustomDialog;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import app.core.permission.PermissionManager;
import app.task.AsyncExecutor;
import app.core.util.BitmapUtils;
import app.core.util.DensityUtils;
import app.core.util.Logger;
import app.core.util.PreferenceHelper;
import app.core.util.ResourceUtils;
import app.analytics.AnalyticsManager;
import app.common.settings.AppSettings;
import app.common.settings.HomePageUtils;
import app.net.util.UrlHelper;
import app.adblock.AdBlockFilter;
import app.database.AutoAdBlockDao;
import app.database.InputRecentDao;
import app.history.sync.SaveHistoryTask;

import java.io.ByteArrayInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MixedWebView extends FrameLayout implements WebViewCallback, DownloadStartListener, View.OnLongClickListener {
    /**
     * The same WebJsBridge object is exposed to page scripts under this name and the next;
     * destroyWebView removes both by name.
     */
    private final String jsBridgeName = "browser";
    private final String weatherBridgeName = "weatherBridge";
    /**
     * Per-URL ad verdicts from AdBlockFilter.isAdUrl, filled lazily by shouldInterceptRequest; a
     * concurrent map because request interception can run off the UI thread.
     */
    private final Map<String, Boolean> interceptCache = new ConcurrentHashMap<>();
    /**
     * Substring rules for the current page's host, loaded in onReceivedTitle from AutoAdBlockDao;
     * while null, only the global AdBlockFilter check applies.
     */
    private List<String> hostRules = null;
    /**
     * Host remembered the last time onFormDataSaved reported a blocked-ad count; it starts empty,
     * so the first report is never suppressed.
     */
    private String lastBlockedHost = "";
    private Map<String, String> extraHeaders = new HashMap<>();
    /**
     * Host of the page last seen by onReceivedTitle; copied into lastBlockedHost when a block
     * count is reported.
     */
    private String currentHost;
    /**
     * Engine chosen in initWebView; the field becomes null only in destroyWebView.
     */
    WebViewBridge webView = null;
    private ErrorPageView errorPageView = null;
    private View customView;
    private FrameLayout customViewContainer;
    /**
     * Either the platform or the X5 CustomViewCallback, so it is held as Object and cast back in
     * onHideCustomView.
     */
    private Object customViewCallback;
    /**
     * Set eagerly by navigateTo, shouldOverrideUrlLoading and history moves; getUrl prefers it
     * over the engine's URL whenever it is non-empty.
     */
    String currentUrl = "";
    /**
     * Title cached from a back or forward history item; navigateTo clears it so getTitle falls
     * back to the engine's title.
     */
    String currentTitle = "";
    /**
     * Touch-down position used by dispatchTouchEvent to measure vertical swipes; -1 until the
     * first ACTION_DOWN.
     */
    private int downX = -1, downY = -1;
    /**
     * Last touch point in this view's coordinates, updated on every dispatched event;
     * showListDialog places its popup there.
     */
    private float touchX = 0;
    float touchY = 0;
    /**
     * Milliseconds before the first ProgressTickRunnable runs after startProgressTimer.
     */
    final int timerDelay = 200;
    /**
     * Progress counter reset by startProgressTimer and set to 100 by finishProgress;
     * onProgressChanged compares it with the engine's value.
     */
    int progress = 0;
    /**
     * Milliseconds between the engine reporting 100 and message 1002 being delivered.
     */
    final int progressDelay = 1000;
    /**
     * Field initializers run after the FrameLayout constructor, so getContext() is already set
     * here; vertical travel beyond this slop posts event 2011.
     */
    private float touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    /**
     * A vertical swipe longer than 20dp, converted to pixels, posts event 1012 or 1013.
     */
    private float minFlingDistance = DensityUtils.dpToPx(20f);
    /**
     * Created in initWebView; page callbacks feed it START, FINISH and VISITEDHISTORY events.
     */
    private WebJsBridge jsBridge = null;

    /**
     * Messages 102, 1000 and 1002 all go through this handler on the main looper, so they are
     * processed on the UI thread; destroyWebView drops any still queued.
     */
    Handler handler = new WebMenuHandler(this, Looper.getMainLooper());

    public MixedWebView(Context context) {
        this(context, null);
    }

    public MixedWebView(Context context, AttributeSet attrs) {
        // The engine must exist first, because applySettings does nothing while webView is null.
        super(context, attrs);
        initWebView();
        applySettings();
    }

    /**
     * Unwraps a prompt handle from either engine and confirms it with the entered text; any object
     * that is not the platform JsPromptResult is cast to the X5 type.
     */
    void confirmJsPrompt(Object webviewHandle, String result) {
        if (webviewHandle instanceof JsPromptResult) {
            ((JsPromptResult) webviewHandle).confirm(result);
        } else {
            ((com.tencent.smtt.export.external.interfaces.JsPromptResult) webviewHandle).confirm(result);
        }
    }

    /**
     * Same two-way dispatch as confirmJsPrompt, for HTTP auth handlers; onReceivedHttpAuth calls
     * it with stored credentials.
     */
    void proceedHttpAuth(Object webviewHandle, String username, String password) {
        if (webviewHandle instanceof HttpAuthHandler) {
            ((HttpAuthHandler) webviewHandle).proceed(username, password);
        } else {
            ((com.tencent.smtt.export.external.interfaces.HttpAuthHandler) webviewHandle).proceed(username, password);
        }
    }

    /**
     * Saves a history entry and tells page scripts a visit was recorded. Nothing is saved for the
     * bundled start page, in incognito mode, or when the URL or title is empty or about:blank; for
     * example, a page still titled about:blank leaves no entry. iconBytes may be null.
     */
    private void recordVisit(String url, String title, byte[] iconBytes) {
        if ("file:///android_asset/page/start.html".equals(url)) {
            return;
        }
        if (!TextUtils.isEmpty(title) && !AppSettings.isIncognito() && !TextUtils.isEmpty(url) && !url.equals("about:blank") && !title.equals("about:blank")) {
            // The history write runs as a SaveHistoryTask on the background executor; only the
            // jsBridge notification happens on this thread.
            AsyncExecutor.getInstance().submit(new SaveHistoryTask(url, title, iconBytes));
            jsBridge.onPageEvent(WebJsBridge.PageState.VISITEDHISTORY, url);
        }
    }

    /**
     * Cancel counterparts of the two helpers above, using the same platform-or-X5 dispatch.
     */
    void cancelHttpAuth(Object webviewHandle) {
        if (webviewHandle instanceof HttpAuthHandler) {
            ((HttpAuthHandler) webviewHandle).cancel();
        } else {
            ((com.tencent.smtt.export.external.interfaces.HttpAuthHandler) webviewHandle).cancel();
        }
    }

    void cancelJsPrompt(Object webviewHandle) {
        if (webviewHandle instanceof JsPromptResult) {
            ((JsPromptResult) webviewHandle).cancel();
        } else {
            ((com.tencent.smtt.export.external.interfaces.JsPromptResult) webviewHandle).cancel();
        }
    }

    /**
     * Unlike the prompt and auth helpers, this method and confirmJsResult use else-if, so a handle
     * of neither engine type is ignored instead of cast.
     */
    final void cancelJsResult(Object jsResult) {
        if (jsResult instanceof JsResult) {
            ((JsResult) jsResult).cancel();
        } else if (jsResult instanceof com.tencent.smtt.export.external.interfaces.JsResult) {
            ((com.tencent.smtt.export.external.interfaces.JsResult) jsResult).cancel();
        }
    }

    final void confirmJsResult(Object webviewHandle) {
        if (webviewHandle instanceof JsResult) {
            ((JsResult) webviewHandle).confirm();
        } else if (webviewHandle instanceof com.tencent.smtt.export.external.interfaces.JsResult) {
            ((com.tencent.smtt.export.external.interfaces.JsResult) webviewHandle).confirm();
        }
    }

    /**
     * Chooses the engine: CustomWebView when DeviceUtils.isFeatureEnabled() is true, X5WebView
     * when it is false and AppSettings enables X5, and CustomWebView otherwise. Listeners, script
     * interfaces and layout are then attached to whichever engine was chosen.
     */
    private void initWebView() {
        if (DeviceUtils.isFeatureEnabled()) {
            webView = new CustomWebView(getContext(), this);
        } else if (AppSettings.isX5Enabled()) {
            webView = new X5WebView(getContext(), this);
        } else {
            webView = new CustomWebView(getContext(), this);
        }
        ((View) webView).setOnLongClickListener(this);
        webView.setDownloadListener(this);
        jsBridge = new WebJsBridge(this);
        // A single bridge object is registered under two JavaScript names, so scripts using either
        // name reach the same methods and state.
        webView.addJavascriptInterface(jsBridge, jsBridgeName);
        webView.addJavascriptInterface(jsBridge, weatherBridgeName);
        // The engine fills this FrameLayout; showErrorPage later adds the error view beside it.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView((View) webView, lp);
    }

    /**
     * Resets progress to 0 and schedules ProgressTickRunnable after timerDelay (200 ms).
     * navigateTo, reloadPage, restoreState and in-engine link loads call it.
     */
    private void startProgressTimer() {
        progress = 0;
        postDelayed(new ProgressTickRunnable(this), timerDelay);
    }

    /**
     * Hands the bundle to the engine and restarts the progress timer, as the other load paths do;
     * does nothing once the engine is destroyed.
     */
    public void restoreState(Bundle savedState) {
        if (webView != null) {
            webView.restoreState2(savedState);
            startProgressTimer();
        }
    }

    /**
     * Puts a page's fullscreen view into a black FullscreenContainer added over the Activity's
     * decor view, then forces landscape and the fullscreen window flag. The context must be an
     * Activity; a failed cast or any other exception is caught and logged.
     */
    @Override
    public void onShowCustomView(View view, Object callback) {
        try {
            Activity activity = (Activity) getContext();
            // Only one custom view is shown at a time: a second request is declined at once by
            // telling its own callback that the view is hidden, and the current view stays in
            // place.
            if (customView != null) {
                if (callback instanceof WebChromeClient.CustomViewCallback) {
                    ((WebChromeClient.CustomViewCallback) callback).onCustomViewHidden();
                } else {
                    ((IX5WebChromeClient.CustomViewCallback) callback).onCustomViewHidden();
                }
                return;
            }
            // Kept so onHideCustomView can notify the engine after removing the view.
            customViewCallback = callback;
            FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
            customViewContainer = new FullscreenContainer(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            customViewContainer.addView(view, params);
            decor.addView(customViewContainer, params);
            customView = view;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * For the current engine only. At 100 the ad-block page script for the active mode is
     * injected, provided scripts are allowed and the mode is not 0.
     */
    @Override
    public void onProgressChanged(WebViewBridge webViewBridge, int newProgress) {
        if (getIWebView() == webViewBridge) {
            if (!AppSettings.isScriptDisabled() && newProgress == 100 && AppSettings.getAdBlockMode() != 0) {
                String script = AppSettings.getPageScript(AppSettings.getAdBlockMode());
                WebScriptUtil.injectScriptToView(this, script);
            }
            // Completion is deferred: a report of 100 while this view's own progress is not 100
            // schedules message 1002 after progressDelay, and any other report cancels queued 1002
            // messages. Example: reports of 100 then 85 within a second leave nothing queued,
            // while a lone 100 delivers 1002 about 1000 ms later.
            if (newProgress == 100 && progress != 100) {
                Logger.logWarning("onProgressChanged...." + newProgress);
                handler.sendEmptyMessageDelayed(1002, this.progressDelay);
            } else {
                handler.removeMessages(1002);
            }
        }
    }

    /**
     * The icon is posted as event 1005 only for the current engine, but the visit is recorded for
     * any caller, using that engine's URL, title and the icon bytes.
     */
    @Override
    public void onReceivedIcon(WebViewBridge webViewBridge, Bitmap bitmap) {
        if (getIWebView() == webViewBridge) {
            EventBusHelper.postEvent(1005, bitmap);
        }
        recordVisit(webViewBridge.getUrl(), webViewBridge.getTitle(), BitmapUtils.toBytes(bitmap));
    }

    /**
     * Looks up a remembered per-host decision before asking the user. The host label is the URL
     * authority, so a port stays part of it, such as host:8443. Without a parsable URL the label
     * stays the localized unknown-authority text and no stored decision is consulted. Exceptions
     * are caught and printed.
     */
    @Override
    public void onReceivedSslError(WebViewBridge webViewBridge, SslErrorHandler handler, SslError error) {
        try {
            if (getIWebView() == webViewBridge) {
                boolean showDialog = true;
                String rawHost = ResourceUtils.getString(R.string.UnknownAutority);
                boolean hasAuthority = false;
                if (error.getUrl() != null) {
                    try {
                        rawHost = new URL(error.getUrl()).getAuthority();
                        hasAuthority = true;
                    } catch (MalformedURLException e) {
                        hasAuthority = false;
                    }
                }
                String hostName = rawHost;
                if (hasAuthority) {
                    int savedChoice = SslExceptionHelper.queryAllowState(getContext().getContentResolver(), hostName);
                    // Stored states: 1 proceeds and 2 cancels, each with a toast naming the host;
                    // 0 or any other value falls through to the dialog.
                    if (savedChoice != 0) {
                        if (savedChoice == 1) {
                            handler.proceed();
                            String toastMsg = String.format(getContext().getString(R.string.SslExceptionAccessAllowedByUserToast), hostName);
                            ToastUtil.showToast(toastMsg);
                            showDialog = false;
                        } else if (savedChoice == 2) {
                            handler.cancel();
                            String toastMsg = String.format(getContext().getString(R.string.SslExceptionAccessDisallowedByUserToast), hostName);
                            ToastUtil.showToast(toastMsg);
                            showDialog = false;
                        }
                    }
                }
                if (showDialog) {
                    // The error flags build the HTML message and are also passed, with the
                    // checkbox, host and engine handler, to both button listeners.
                    int sslErrorFlags = SslExceptionHelper.getSslErrorFlags(error);
                    StringBuilder sb = new StringBuilder();
                    String header = String.format(getContext().getString(R.string.SslWarningsHeader), hostName);
                    sb.append(header).append("\n\n");
                    sb.append(Html.fromHtml(SslExceptionHelper.buildSslErrorMessage(getContext(), sslErrorFlags)));
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setCancelable(true);
                    builder.setIcon(android.R.drawable.ic_dialog_info);
                    builder.setTitle(getContext().getString(R.string.SslWarning));
                    builder.setMessage(sb.toString());
                    View checkboxLayout = ResourceUtils.inflateLayout(R.layout.checkbox_layout);
                    CheckBox rememberCheckBox = checkboxLayout.findViewById(R.id.RemenberChoiceCheckBox);
                    builder.setView(checkboxLayout);
                    builder.setInverseBackgroundForced(true);
                    builder.setPositiveButton(getContext().getString(R.string.base_continue), new AllowSslErrorListener(this, rememberCheckBox, hostName, sslErrorFlags, handler));
                    // Kept in a local so that the cancel listener can reuse it, which makes
                    // backing out of the dialog run the same code as the Cancel button.
                    final DenySslErrorListener deny = new DenySslErrorListener(this, rememberCheckBox, hostName, sslErrorFlags, handler);
                    builder.setNegativeButton(getContext().getString(R.string.base_cancel), deny);
                    builder.setOnCancelListener(dialog -> deny.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)); // back answers as cancel does
                    builder.create().show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Answers an HTTP auth challenge from stored credentials when the engine allows reuse and both
     * parts are present. Otherwise it shows a login dialog whose OK, Cancel and back actions go to
     * listeners that hold the engine's handler. Only the current engine is served, and exceptions
     * are printed.
     */
    @Override
    public void onReceivedHttpAuth(WebViewBridge webViewBridge, Object handler, String host, String realm) {
        if (getIWebView() == webViewBridge) {
            try {
                boolean canUseStored = false;
                if (handler instanceof HttpAuthHandler) {
                    canUseStored = ((HttpAuthHandler) handler).useHttpAuthUsernamePassword();
                } else {
                    canUseStored = ((com.tencent.smtt.export.external.interfaces.HttpAuthHandler) handler).useHttpAuthUsernamePassword();
                }
                String storedUser = null;
                String storedPass = null;
                // Stored credentials count only when the engine returns exactly two strings; a
                // null array or any other length leaves both values null.
                if (canUseStored && webViewBridge != null) {
                    String[] credentials = webViewBridge.getHttpAuthUsernamePassword(host, realm);
                    if (credentials != null && credentials.length == 2) {
                        storedUser = credentials[0];
                        storedPass = credentials[1];
                    }
                }
                if (storedUser != null && storedPass != null) {
                    proceedHttpAuth(handler, storedUser, storedPass);
                } else {
                    View dialogView = ResourceUtils.inflateLayout(R.layout.http_authentication_dialog);
                    // This branch is reached when either part is missing, so at most one field is
                    // prefilled and the other starts empty.
                    if (storedUser != null) {
                        ((EditText) dialogView.findViewById(R.id.username_edit)).setText(storedUser);
                    }
                    if (storedPass != null) {
                        ((EditText) dialogView.findViewById(R.id.password_edit)).setText(storedPass);
                    }
                    String dialogTitle = ResourceUtils.getString(R.string.HttpAuthenticationDialogDialogTitle);
                    AlertDialog authDialog = new AlertDialog.Builder(getContext())
                            .setTitle(String.format(dialogTitle, host, realm))
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setView(dialogView)
                            .setPositiveButton(R.string.base_ok, new LoginDialogListener(this, dialogView, handler))
                            .setNegativeButton(R.string.base_cancel, new ConfirmPayloadListener(this, handler))
                            .setOnCancelListener(new CancelPayloadListener(this, handler))
                            .create();
                    // The soft input mode opens the keyboard with the dialog, and focus moves to
                    // the user-name field after show.
                    if (authDialog.getWindow() != null) {
                        authDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    }
                    authDialog.show();
                    dialogView.findViewById(R.id.username_edit).requestFocus();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * For the current engine, parses the given URL to record its host, loads that host's ad rules
     * for shouldInterceptRequest and sends START to page scripts. A malformed URL skips those
     * steps, but event 1000 is posted either way.
     */
    @Override
    public void onReceivedTitle(WebViewBridge webViewBridge, String url) {
        if (getIWebView() == webViewBridge) {
            try {
                URL parsedUrl = new URL(url);
                String host = parsedUrl.getHost();
                currentHost = host;
                hostRules = AutoAdBlockDao.getInstance().getAdUrlsByHost(host);
                jsBridge.onPageEvent(WebJsBridge.PageState.START, url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            EventBusHelper.postEvent(1000);
        }
    }

    /**
     * Handles a page's location request. Without ACCESS_FINE_LOCATION the user sees a centred
     * dialog naming the page's host, and its accept and deny listeners receive the engine callback
     * and permissionData. Calls from an engine other than the current one get no answer.
     */
    @Override
    public void onPageLoadedWithData(WebViewBridge webViewBridge, String permissionData, Object callback) {
        if (getIWebView() == webViewBridge && !PermissionManager.getInstance().hasPermissions(getContext(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION})) {
            String promptMsg = String.format(ResourceUtils.getString(R.string.permission_geo_prompt), UrlHelper.getDisplayHost(webViewBridge.getUrl()));
            String promptTitle = ResourceUtils.getString(R.string.permission_geo_prompt_title);
            CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
            builder.setMessage(promptMsg);
            builder.setTitle(promptTitle);
            builder.setConfirmButton(R.string.permission_accept, new GeoPermissionRequestListener(this, callback, permissionData));
            builder.setCancelButton(R.string.permission_denied, new GeoDenyListener(this, callback, permissionData));
            builder.setGravity(Gravity.CENTER);
            CustomDialog dialog = builder.create();
            dialog.showDialog();
        } else if (getIWebView() == webViewBridge) {
            // the location permission is already held: the page gets its answer at once
            new GeoPermissionResultListener(new GeoPermissionRequestListener(this, callback, permissionData)).onGranted();
        }
    }

    /**
     * For the current engine, posts event 1010 with the URL, calls clearSniffer on the current tab
     * and runs the AdBlockScripts script built for this URL. Any exception, including one caused
     * by a null current tab, is caught and printed.
     */
    @Override
    public void onLoadingStateChanged(WebViewBridge webViewBridge, String url, boolean isLoading) {
        try {
            if (getIWebView() == webViewBridge) {
                EventBusHelper.postEvent(1010, url);
                TabWindow currentTab = TabManager.getInstance(getContext()).getCurrentTab();
                currentTab.clearSniffer();
                AdBlockScripts scripts = AdBlockScripts.getInstance();
                String script = scripts.buildScript(url);
                webViewBridge.evaluateJavascript(script);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A load error removes the current tab through TabManager whatever the error data is; after
     * destroy nothing happens.
     */
    @Override
    public void onReceivedError(Object errorData) {
        if (webView != null) {
            TabManager.getInstance(getContext()).removeCurrentTab();
        }
    }

    /**
     * Delegates with null extras.
     */
    public void loadUrl(String url) {
        if (webView != null) {
            loadUrlWithExtras(url, null);
        }
    }

    /**
     * From KitKat on, the URL and extras go to setWebViewTag instead of loadUrl; below KitKat the
     * extras are dropped and the URL is loaded directly.
     */
    public void loadUrlWithExtras(String url, Object extras) {
        if (webView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.setWebViewTag(url, extras);
            } else {
                webView.loadUrl(url);
            }
        }
    }

    /**
     * Opens the context-menu popup at the last touch point recorded by dispatchTouchEvent;
     * WebContextMenuItemListener receives the popup, items and action tag. The context must be an
     * Activity.
     */
    public void showListDialog(List<String> items, String actionTag) {
        CenterPopupWindow popup = new CenterPopupWindow((Activity) getContext(), items, actionTag);
        popup.showAtPosition(this, (int) touchX, (int) touchY);
        popup.setItemClickListener(new WebContextMenuItemListener(this, popup, items, actionTag));
    }

    /**
     * Creates the error view on first use, then switches between it and the engine. Showing adds
     * the view only when it has no parent, because adding a view that already has one throws, and
     * schedules a ClearPageBodyRunnable 100 ms later. Hiding removes the error view and makes the
     * engine visible again.
     */
    public void showErrorPage(boolean showError) {
        if (errorPageView == null) {
            errorPageView = new ErrorPageView(getContext());
        }
        if (showError) {
            postDelayed(new ClearPageBodyRunnable(this), 100L);
            ((View) webView).setVisibility(View.GONE);
            if (errorPageView.getParent() == null) {
                LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                addView(errorPageView, lp);
            }
        } else {
            removeView(errorPageView);
            ((View) webView).setVisibility(View.VISIBLE);
        }
    }

    /**
     * This method and canGoForward return false once the engine is destroyed.
     */
    public boolean canGoBack() {
        if (webView != null) {
            return webView.canGoBack();
        }
        return false;
    }

    @Override
    public boolean onJsAlert(WebViewBridge webViewBridge, Object webviewHandle, Object params) {
        try {
            String mimeType = "*/*";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                String[] acceptTypes;
                // params is either engine's FileChooserParams; anything else fails the cast and
                // ends in the catch.
                if (params instanceof WebChromeClient.FileChooserParams) {
                    acceptTypes = ((WebChromeClient.FileChooserParams) params).getAcceptTypes();
                } else {
                    acceptTypes = ((com.tencent.smtt.sdk.WebChromeClient.FileChooserParams) params).getAcceptTypes();
                }
                if (acceptTypes != null && acceptTypes.length > 0) {
                    mimeType = acceptTypes[0];
                }
            }
            FileChooserUtils.openFileChooser((Activity) getContext(), webviewHandle, mimeType, params);
            return true;
        } catch (Exception e) {
            Logger.logException(e);
            FileChooserUtils.sendFileChooserResult(null);
            return false;
        }
    }

    /**
     * Shows a confirm dialog titled with the page's host and wires dismiss, Cancel and OK to
     * listeners holding jsResult. Returns true on every path; when building the dialog fails, for
     * example on a malformed URL, the result is cancelled here so the page is not left waiting.
     */
    @Override
    public boolean onJsConfirm(WebViewBridge webViewBridge, String url, String message, Object jsResult) {
        try {
            Logger.logDebug("onJsConfirm...");
            URL parsedUrl = new URL(url);
            String host = parsedUrl.getHost();
            String title = String.format(ResourceUtils.getString(R.string.webview_js_dialog_title), host);
            CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setDismissListener(new DialogDismissActionListener(this, jsResult));
            builder.setCancelButton(R.string.base_cancel, new DialogCancelActionListener(this, jsResult));
            builder.setConfirmButton(R.string.base_ok, new DialogAcceptListener(this, jsResult));
            builder.setGravity(Gravity.CENTER);
            CustomDialog dialog = builder.create();
            dialog.showDialog();
        } catch (Exception e) {
            e.printStackTrace();
            cancelJsResult(jsResult);
        }
        return true;
    }

    /**
     * Shows the page's message with an input prefilled with defaultValue; OK hands the view to
     * JsPromptConfirmListener, and Cancel and back each go to a listener holding the prompt
     * handle. As with confirm, a failure cancels the prompt and true is still returned.
     */
    @Override
    public boolean onJsPromptResult(WebViewBridge webViewBridge, String url, String message, String defaultValue, Object jsPromptResult) {
        try {
            View promptView = ResourceUtils.inflateLayout(R.layout.javascript_prompt_dialog);
            TextView messageView = promptView.findViewById(R.id.JavaScriptPromptMessage);
            messageView.setText(message);
            EditText inputView = promptView.findViewById(R.id.JavaScriptPromptInput);
            inputView.setText(defaultValue);
            URL parsedUrl = new URL(url);
            String host = parsedUrl.getHost();
            String title = String.format(ResourceUtils.getString(R.string.webview_js_dialog_title), host);
            new AlertDialog.Builder(getContext())
                    .setTitle(title)
                    .setView(promptView)
                    .setPositiveButton(android.R.string.ok, new JsPromptConfirmListener(this, promptView, jsPromptResult))
                    .setNegativeButton(android.R.string.cancel, new DialogClickCancelListener(this, jsPromptResult))
                    .setOnCancelListener(new DialogCancelHandler(this, jsPromptResult))
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
            cancelJsPrompt(jsPromptResult);
        }
        return true;
    }

    /**
     * Requests for a dialog window are refused with false. For the current engine, a
     * user-initiated request opens a new tab after the current one and hands that tab's engine to
     * the transport in resultMsg. Without a user gesture the request is still reported as handled,
     * but no window is supplied. Calls from another engine return false.
     */
    @Override
    public boolean onCreateWindow(WebViewBridge webViewBridge, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        boolean handled = false;
        if (isDialog) {
            return false;
        } else if (getIWebView() == webViewBridge) {
            if (isUserGesture) {
                TabWindow tab = TabManager.getInstance(getContext()).addTabAfterCurrent("window_tag");
                if (tab != null && tab.getWebView() != null) {
                    // The transport type must match the engine family: the platform
                    // WebViewTransport takes a CustomWebView and the X5 one takes an X5WebView,
                    // both taken from the new tab's wrapper.
                    if (webView instanceof CustomWebView) {
                        ((WebView.WebViewTransport) resultMsg.obj).setWebView((CustomWebView) tab.getWebView().getIWebView());
                    } else {
                        ((com.tencent.smtt.sdk.WebView.WebViewTransport) resultMsg.obj).setWebView((X5WebView) tab.getWebView().getIWebView());
                    }
                    // Sending the message delivers the new engine to the requester; it is skipped
                    // when the tab or its engine is null.
                    resultMsg.sendToTarget();
                }
            }
            return true;
        }
        return handled;
    }

    /**
     * For the current engine, every page start calls showErrorPage(true), which hides the engine
     * view and adds the error view.
     */
    @Override
    public void onPageStarted(WebViewBridge webViewBridge, String url) {
        if (getIWebView() == webViewBridge) {
            showErrorPage(true);
        }
    }

    /**
     * Ignores empty input. Home-page URLs pass unchanged, and anything else goes through
     * URLUtil.guessUrl, which adds a scheme to bare input. The target becomes currentUrl before
     * loading so getUrl reports it at once, and the cached title is cleared. After the load
     * starts, the progress timer restarts and the error page is hidden; for a home page a
     * ClearPageBodyAltRunnable follows 100 ms later.
     */
    public void navigateTo(String url) {
        if (!TextUtils.isEmpty(url)) {
            String targetUrl = HomePageUtils.isHomePage(url) ? url : URLUtil.guessUrl(url);
            currentUrl = targetUrl;
            currentTitle = "";
            stopPageLoading();
            webView.loadUrl(targetUrl);
            startProgressTimer();
            showErrorPage(false);
            if (HomePageUtils.isHomePage(targetUrl)) {
                postDelayed(new ClearPageBodyAltRunnable(this), 100L);
            }
        }
    }

    public boolean canGoForward() {
        if (webView != null) {
            return webView.canGoForward();
        }
        return false;
    }

    /**
     * Shows a message dialog with a single OK button, titled with the page's host and a
     * highlighted confirm colour; dismiss and OK each go to a listener holding jsResult. A failure
     * cancels jsResult, and true is returned on every path.
     */
    @Override
    public boolean onJsPrompt(WebViewBridge webViewBridge, String url, String message, Object jsResult) {
        try {
            Logger.logDebug("onJsAlert...");
            URL parsedUrl = new URL(url);
            String host = parsedUrl.getHost();
            String title = String.format(ResourceUtils.getString(R.string.webview_js_dialog_title), host);
            CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setConfirmTextColor(ResourceUtils.getColor(R.color.dialog_positive_color));
            builder.setDismissListener(new DialogDismissListener(this, jsResult));
            builder.setConfirmButton(R.string.base_ok, new DialogOkListener(this, jsResult));
            builder.setGravity(Gravity.CENTER);
            CustomDialog dialog = builder.create();
            dialog.showDialog();
        } catch (Exception e) {
            e.printStackTrace();
            cancelJsResult(jsResult);
        }
        return true;
    }

    /**
     * Recomputes the user agent from current settings, then reloads so the page is fetched again
     * with it.
     */
    public void refreshUserAgent() {
        if (webView != null) {
            String userAgent = UserAgentUtils.getUserAgent(webView);
            webView.setUserAgent(userAgent);
            webView.reload();
        }
    }

    /**
     * resourceType is used as page text. It is posted as event 1004 for the current engine,
     * written into the InputRecentDao entry whose URL matches the engine's URL, and passed to
     * recordVisit as the title with no icon. The last two steps run for any calling engine.
     */
    @Override
    public void onLoadResource(WebViewBridge webViewBridge, String resourceType) {
        if (getIWebView() == webViewBridge) {
            EventBusHelper.postEvent(1004, resourceType);
        }
        InputRecentItem item = InputRecentDao.getInstance().findByUrl(webViewBridge.getUrl());
        if (item != null) {
            item.content = resourceType;
            InputRecentDao.getInstance().saveInputRecent(item);
        }
        recordVisit(webViewBridge.getUrl(), resourceType, null);
    }

    /**
     * Passes the file name straight to the engine's archive saver; no-op after destroy.
     */
    public void saveArchive(String fileName) {
        if (webView != null) {
            webView.saveWebArchive(fileName);
        }
    }

    /**
     * Clears the cache including disk files, then clears history through the concrete engine
     * class.
     */
    public void clearCacheAndHistory() {
        webView.clearCache(true);
        if (webView instanceof CustomWebView) {
            ((CustomWebView) webView).clearHistory();
        } else {
            ((X5WebView) webView).clearHistory();
        }
    }

    /**
     * Decides who handles a navigation; true keeps the engine from loading it. Whitelisted schemes
     * are swallowed. Invalid URLs are treated as intent URIs. While this view's current URL is a
     * file URL, the engine loads the link itself. Play Store app links open in the store app.
     * Everything else loads in the engine after the progress timer restarts and the tab's sniffer
     * is cleared. Exceptions are logged and return false.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebViewBridge webViewBridge, String url) {
        try {
            // Updated before any branch, so even links handed to another app change what getUrl
            // reports.
            currentUrl = url;
            Activity activity = (Activity) getContext();
            EventBusHelper.postEvent(1006);
            if (UrlFilter.matchesSchemeWhitelist(url)) {
                return true;
            } else if (!URLUtil.isValidUrl(url)) {
                // A page-supplied intent URI gets the BROWSABLE category and loses its explicit
                // component and selector, so it resolves only to activities that accept browsable
                // links. With no match, and only when DeviceUtils.isFeatureEnabled(), the store
                // page for the intent's package is opened.
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    intent.setSelector(null);
                }
                List<ResolveInfo> infos = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (infos != null && infos.size() > 0) {
                    activity.startActivity(intent);
                } else if (DeviceUtils.isFeatureEnabled() && !TextUtils.isEmpty(intent.getPackage())) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + intent.getPackage())));
                }
                return true;
            } else if (getUrl().startsWith("file")) {
                return false;
            } else if (url.startsWith("https://play.google.com/store/apps/")) {
                String storeUrl = url.replaceAll("https://play.google.com/store/apps/", "market://");
                Intent playIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl));
                playIntent.setPackage("com.android.vending");
                activity.startActivity(playIntent);
                return true;
            } else {
                startProgressTimer();
                TabWindow tab = TabManager.getInstance(getContext()).getCurrentTab();
                tab.clearSniffer();
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        return false;
    }

    /**
     * Records touch positions and reports vertical swipes without consuming anything; every event
     * still goes on to super.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        touchX = (int) event.getX();
        touchY = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                break;
            // On release or cancel, vertical travel since ACTION_DOWN is compared with
            // minFlingDistance. Example: with 20dp equal to 40px, a down at y=100 and an up at
            // y=150 give +50 and post 1013; an up at y=40 gives -60 and posts 1012; travel under
            // 40px posts neither.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int offsetX = (int) (event.getX() - downX);
                if (event.getY() - downY > minFlingDistance) {
                    EventBusHelper.postEvent(1013);
                } else if (event.getY() - downY < -minFlingDistance) {
                    EventBusHelper.postEvent(1012);
                }
                // Checked independently of the fling test, so one long swipe can post both 1012 or
                // 1013 and 2011 when touch gestures are enabled.
                if (Math.abs(event.getY() - downY) > touchSlop && AppSettings.isTouchGestureEnabled()) {
                    EventBusHelper.postEvent(2011);
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    public void clearFormData() {
        if (webView != null) {
            webView.clearFormData();
        }
    }

    /**
     * When the current engine's history moves to a URL whose path ends in one of the listed image
     * extensions and the engine reports more than 30 progress, message 1002 is sent at once
     * instead of after progressDelay. Example: a path ending in .png at progress 45 sends it, but
     * the same path at 20 does not.
     */
    @Override
    public void onDoUpdateVisitedHistory(WebViewBridge webViewBridge, String url) {
        if (getIWebView() == webViewBridge) {
            try {
                URL parsedUrl = new URL(url);
                boolean isImageUrl = parsedUrl.getPath().endsWith(".jpg") ||
                        parsedUrl.getPath().endsWith(".jpeg") ||
                        parsedUrl.getPath().endsWith(".png") ||
                        parsedUrl.getPath().endsWith(".bmp") ||
                        parsedUrl.getPath().endsWith(".gif") ||
                        parsedUrl.getPath().endsWith(".webp");
                if (isImageUrl && webView.getProgress() > 30) {
                    handler.sendEmptyMessage(1002);
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    /**
     * Clears stored HTTP auth and form passwords in the database of the active engine family; with
     * the engine destroyed, instanceof is false and the X5 branch runs.
     */
    public void clearHttpAuthData() {
        if (webView instanceof CustomWebView) {
            WebViewDatabase.getInstance(getContext()).clearHttpAuthUsernamePassword();
            WebViewDatabase.getInstance(getContext()).clearUsernamePassword();
        } else {
            com.tencent.smtt.sdk.WebViewDatabase.getInstance(getContext()).clearHttpAuthUsernamePassword();
            com.tencent.smtt.sdk.WebViewDatabase.getInstance(getContext()).clearUsernamePassword();
        }
    }

    /**
     * For the current engine, posts 1008 and sends FINISH to scripts. Except on home pages, it
     * then reports and resets the blocked-ad count stored under ad_block_webpage_num, and logs the
     * page host as a visit_website analytics event.
     */
    @Override
    public void onFormDataSaved(WebViewBridge webViewBridge, String url) {
        if (getIWebView() == webViewBridge) {
            EventBusHelper.postEvent(1008);
            jsBridge.onPageEvent(WebJsBridge.PageState.FINISH, url);
            try {
                if (HomePageUtils.isHomePage(url)) {
                    return;
                }
                int blockCount = PreferenceHelper.getPreference("ad_block_webpage_num", Integer.valueOf(0));
                if (blockCount > 0) {
                    // Event 1014 carries the count unless the URL contains the host already
                    // reported; while lastBlockedHost is empty, contains would match any URL, so
                    // emptiness is tested as well. Example: after a report on one host, a second
                    // page there with 3 blocked ads posts nothing but still resets the count to 0.
                    if (!url.contains(lastBlockedHost) || TextUtils.isEmpty(lastBlockedHost)) {
                        EventBusHelper.postEvent(1014, Integer.valueOf(blockCount));
                    }
                    lastBlockedHost = currentHost;
                    PreferenceHelper.setPreference("ad_block_webpage_num", Integer.valueOf(0));
                }
                AnalyticsManager.logEventWithValue("visit_website", "visit_website_url", new URL(url).getHost());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns a replacement response, or null to let the engine fetch normally. The checks run in
     * order: a query parameter with a fixed key serves the AdBlockScripts float-ad script; with ad
     * blocking off, nothing else is intercepted; a URL containing any host rule gets a blank
     * response; otherwise the cached or freshly computed AdBlockFilter verdict decides. Every
     * exception ends in null.
     */
    @Override
    public Object shouldInterceptRequest(WebViewBridge webViewBridge, String url) {
        try {
            URL parsedUrl = new URL(url);
            String host = parsedUrl.getHost();
            try {
                // Takes the text after the first '?'; without one, indexOf gives -1 and the whole
                // URL is split instead. A pair must split into exactly two parts, so a=b=c or a
                // bare key is skipped.
                String query = url.substring(url.indexOf("?") + 1);
                String[] pairs = query.split("&");
                if (pairs != null && pairs.length > 0) {
                    for (String pair : pairs) {
                        String[] kv = pair.split("=");
                        if (kv.length == 2 && "jjhappyforever".equals(kv[0])) {
                            String script = AdBlockScripts.getInstance().getFloatAdJs();
                            // A missing or empty script is served as an empty body.
                            byte[] scriptBytes = TextUtils.isEmpty(script) ? null : script.getBytes();
                            // The response class follows the bridge's class; a bridge that is
                            // neither a platform nor an X5 WebView falls through to the next pair.
                            if (webViewBridge instanceof WebView) {
                                return new WebResourceResponse("text/javascript", "UTF-8", new ByteArrayInputStream(scriptBytes != null ? scriptBytes : "".getBytes()));
                            } else if (webViewBridge instanceof com.tencent.smtt.sdk.WebView) {
                                return new com.tencent.smtt.export.external.interfaces.WebResourceResponse("text/javascript", "UTF-8", new ByteArrayInputStream(scriptBytes != null ? scriptBytes : "".getBytes()));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
            if (!AppSettings.isAdBlockEnabled()) {
                return null;
            }
            try {
                int i;
                if (hostRules == null) {
                    i = 0;
                } else {
                    // Rules match as plain substrings of the full URL, query included; for
                    // example, a rule ads/ matches any URL containing that text.
                    for (i = 0; i < hostRules.size(); ++i) {
                        if (url.contains(hostRules.get(i))) {
                            // In this branch and the verdict branch, any bridge that is not a
                            // platform WebView gets the TBS blank response.
                            if (webViewBridge instanceof WebView) {
                                return AdBlockFilter.createBlankResponse();
                            }
                            return AdBlockFilter.createTbsBlankResponse();
                        }
                    }
                }
                boolean isAd;
                // Each distinct URL is classified by AdBlockFilter once; later requests for the
                // same URL read the cached Boolean.
                if (!interceptCache.containsKey(url)) {
                    isAd = AdBlockFilter.isAdUrl(url);
                    interceptCache.put(url, isAd);
                } else {
                    isAd = interceptCache.get(url).booleanValue();
                }
                if (isAd) {
                    if (webViewBridge instanceof WebView) {
                        return AdBlockFilter.createBlankResponse();
                    }
                    return AdBlockFilter.createTbsBlankResponse();
                }
                return null;
            } catch (Exception e) {
                Logger.logException(e);
                return null;
            }
        } catch (Exception e) {
            Logger.logWarning("web intercept request error");
            Logger.logException(e);
            return null;
        }
    }

    /**
     * Deletes all web storage through the WebStorage singleton of the active engine family.
     */
    public void clearWebStorage() {
        if (webView instanceof CustomWebView) {
            WebStorage.getInstance().deleteAllData();
        } else {
            com.tencent.smtt.sdk.WebStorage.getInstance().deleteAllData();
        }
    }

    public Bitmap getFavicon() {
        if (webView != null) {
            return webView.getFavicon();
        }
        return null;
    }

    /**
     * Callbacks compare the caller with this bridge to decide whether an event belongs to this
     * view.
     */
    public WebViewBridge getIWebView() {
        return webView;
    }

    /**
     * Returns an empty string after destroy, whereas getRealUrl and getUrl return null.
     */
    public String getOriginalUrl() {
        if (webView != null) {
            return UrlHelper.normalizeUrl(webView.getOriginalUrl());
        }
        return "";
    }

    public int getProgress() {
        if (webView != null) {
            return webView.getProgress();
        }
        return 0;
    }

    public String getRealUrl() {
        if (webView != null) {
            return UrlHelper.normalizeUrl(webView.getUrl());
        }
        return null;
    }

    /**
     * Reads the URL of the current back-forward entry through the concrete engine class and
     * normalizes it; null when the list is empty, has no current item, or the engine is gone.
     */
    public String getResponseUrl() {
        String url = null;
        if (webView instanceof CustomWebView) {
            if (webView != null && ((CustomWebView) webView).copyBackForwardList().getSize() > 0 && ((CustomWebView) webView).copyBackForwardList().getCurrentItem() != null) {
                url = UrlHelper.normalizeUrl(((CustomWebView) webView).copyBackForwardList().getCurrentItem().getUrl());
            }
        } else if (webView instanceof X5WebView && webView != null && ((X5WebView) webView).copyBackForwardList().getSize() > 0 && ((X5WebView) webView).copyBackForwardList().getCurrentItem() != null) {
            url = UrlHelper.normalizeUrl(((X5WebView) webView).copyBackForwardList().getCurrentItem().getUrl());
        }
        return url;
    }

    /**
     * Fallback order: the cached history title, then the engine's title, then the engine's URL;
     * after destroy, the localized no-title string.
     */
    public String getTitle() {
        if (webView != null) {
            if (!TextUtils.isEmpty(currentTitle)) {
                return currentTitle;
            } else if (!TextUtils.isEmpty(webView.getTitle())) {
                return webView.getTitle();
            } else {
                return webView.getUrl();
            }
        }
        return ResourceUtils.getString(R.string.web_page_no_title);
    }

    /**
     * currentUrl wins whenever it is set, otherwise the engine's URL is used; either way it passes
     * through UrlHelper.normalizeUrl.
     */
    public String getUrl() {
        if (webView != null) {
            String url = TextUtils.isEmpty(currentUrl) ? webView.getUrl() : currentUrl;
            return UrlHelper.normalizeUrl(url);
        }
        return null;
    }

    /**
     * Pushes picture mode, text zoom and user agent from AppSettings into the engine; the zoom
     * comes from textZoomLevels at the stored index, which must stay inside that table.
     */
    public void applySettings() {
        if (webView != null) {
            webView.setPictureMode(AppSettings.getPictureMode());
            webView.setTextZoom(AppSettings.textZoomLevels[AppSettings.getTextZoomIndex()]);
            String userAgent = UserAgentUtils.getUserAgent(webView);
            webView.setUserAgent(userAgent);
        }
    }

    /**
     * Marks progress complete. Only while progress is below 100 does it set 100, drop queued
     * message 1000 and post event 1007 with 100; later calls do nothing until startProgressTimer
     * resets the counter.
     */
    public void finishProgress() {
        if (progress < 100) {
            progress = 100;
            handler.removeMessages(1000);
            EventBusHelper.postEvent(1007, progress);
        }
    }

    /**
     * Hides the error page, takes the HistoryItem2 returned by the engine's getCoreView, and
     * caches its URL and title for getUrl and getTitle. A null item or any other failure is
     * printed and yields null.
     */
    public HistoryItem2 getBackItem() {
        try {
            if (webView != null) {
                showErrorPage(false);
                HistoryItem2 item = webView.getCoreView();
                currentUrl = item.getUrl();
                currentTitle = item.getTitle();
                return item;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Forward counterpart of getBackItem, using the engine's getCoreSettings.
     */
    public HistoryItem2 getForwardItem() {
        try {
            if (webView != null) {
                showErrorPage(false);
                HistoryItem2 item = webView.getCoreSettings();
                currentUrl = item.getUrl();
                currentTitle = item.getTitle();
                return item;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Removes both script interfaces before destroying the engine, nulls the field so
     * null-checking methods become no-ops, and drops every queued message and callback on the
     * handler. A second call does nothing.
     */
    public void destroyWebView() {
        if (webView != null) {
            webView.removeJavascriptInterface(jsBridgeName);
            webView.removeJavascriptInterface(weatherBridgeName);
            webView.destroy();
            webView = null;
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Applies the themed background to this container and passes the AdBlockScripts theme script
     * through loadUrl.
     */
    public void applyTheme() {
        if (webView != null) {
            setBackgroundColor(ResourceUtils.getColor(R.color.base_root_bg));
            String themeScript = AdBlockScripts.getInstance().getThemeScript();
            loadUrl(themeScript);
        }
    }

    /**
     * Pauses the engine and its timers; exceptions, such as those after destroy, are logged and
     * not thrown. onResumeWeb mirrors this.
     */
    public void onPauseWeb() {
        try {
            webView.onPause();
            pauseTimers();
        } catch (Exception e) {
            Logger.logError("web on onPause error");
        }
    }

    public void onResumeWeb() {
        try {
            webView.onResume();
            resumeTimers();
        } catch (Exception e) {
            Logger.logError("web on resume error");
        }
    }

    /**
     * Requests external storage read and write permissions first; DownloadConfirmListener receives
     * the URL, content disposition, MIME type and length. The context must be an Activity.
     */
    @Override
    public void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimeType, final long contentLength) {
        PermissionUtils.requestPermissions((Activity) getContext(),
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                new DownloadConfirmListener(this, url, contentDisposition, mimeType, contentLength));
    }

    /**
     * Undoes onShowCustomView: removes the container from the decor view, clears both references,
     * sets portrait orientation, clears the fullscreen flag and finally notifies the saved
     * callback. Returns early when no custom view is showing.
     */
    @Override
    public void onHideCustomView() {
        try {
            Activity activity = (Activity) getContext();
            if (customView == null || activity == null) {
                return;
            }
            FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
            decor.removeView(customViewContainer);
            customViewContainer = null;
            customView = null;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (customViewCallback instanceof WebChromeClient.CustomViewCallback) {
                ((WebChromeClient.CustomViewCallback) customViewCallback).onCustomViewHidden();
            } else {
                ((IX5WebChromeClient.CustomViewCallback) customViewCallback).onCustomViewHidden();
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Maps the engine's hit-test type to handler message 102 with an integer tag: 5 for images, 7
     * for links and 8 for image links. Editable text returns true and consumes the press. Unknown,
     * phone, geo, email and any other type return false without a message. A built message goes to
     * the engine's requestFocusNodeHref, and false is still returned.
     */
    @Override
    public boolean onLongClick(View view) {
        Message msg;
        if (webView instanceof CustomWebView) {
            WebView.HitTestResult result = ((CustomWebView) webView).getHitTestResult();
            if (result == null) {
                return false;
            }
            int type = result.getType();
            if (type == WebView.HitTestResult.UNKNOWN_TYPE) {
                return false;
            } else if (type == WebView.HitTestResult.EDIT_TEXT_TYPE) {
                return true;
            } else if (type == WebView.HitTestResult.PHONE_TYPE || type == WebView.HitTestResult.GEO_TYPE || type == WebView.HitTestResult.EMAIL_TYPE) {
                return false;
            } else if (type == WebView.HitTestResult.IMAGE_TYPE) {
                msg = handler.obtainMessage(102, 5);
            } else if (type == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                msg = handler.obtainMessage(102, 7);
            } else if (type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                msg = handler.obtainMessage(102, 8);
            } else {
                return false;
            }
        } else if (webView instanceof X5WebView) {
            com.tencent.smtt.sdk.WebView.HitTestResult result = ((X5WebView) webView).getHitTestResult();
            if (result == null) {
                return false;
            }
            int type = result.getType();
            if (type == com.tencent.smtt.sdk.WebView.HitTestResult.UNKNOWN_TYPE) {
                return false;
            } else if (type == com.tencent.smtt.sdk.WebView.HitTestResult.EDIT_TEXT_TYPE) {
                return true;
            } else if (type == com.tencent.smtt.sdk.WebView.HitTestResult.PHONE_TYPE || type == com.tencent.smtt.sdk.WebView.HitTestResult.GEO_TYPE || type == com.tencent.smtt.sdk.WebView.HitTestResult.EMAIL_TYPE) {
                return false;
            } else if (type == com.tencent.smtt.sdk.WebView.HitTestResult.IMAGE_TYPE) {
                msg = handler.obtainMessage(102, 5);
            } else if (type == com.tencent.smtt.sdk.WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                msg = handler.obtainMessage(102, 7);
            } else if (type == com.tencent.smtt.sdk.WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                msg = handler.obtainMessage(102, 8);
            } else {
                return false;
            }
        } else {
            return false;
        }
        webView.requestFocusNodeHref(msg);
        return false;
    }

    public void pauseTimers() {
        if (webView != null) {
            webView.pauseTimers();
        }
    }

    /**
     * Stops any load, hides the error page and restarts the progress timer before reloading. When
     * the engine shows the bundled start page and currentUrl is known, that URL is loaded instead,
     * because a plain reload would only show the start page again.
     */
    public void reloadPage() {
        stopPageLoading();
        showErrorPage(false);
        startProgressTimer();
        if ("file:///android_asset/page/start.html".equals(webView.getUrl()) && !TextUtils.isEmpty(currentUrl)) {
            webView.loadUrl(currentUrl);
        } else {
            webView.reload();
        }
    }

    public void resumeTimers() {
        if (webView != null) {
            webView.resumeTimers();
        }
    }

    /**
     * Returns null after destroy; otherwise a new bundle filled by the engine's saveState2, for
     * later use with restoreState.
     */
    public Bundle saveState() {
        Bundle bundle = null;
        if (webView != null) {
            bundle = new Bundle();
            webView.saveState2(bundle);
        }
        return bundle;
    }

    /**
     * This setter, setTextZoom and stopPageLoading do nothing after destroy.
     */
    public void setPictureMode(int mode) {
        if (webView != null) {
            webView.setPictureMode(mode);
        }
    }

    public void setTextZoom(int zoomLevel) {
        if (webView != null) {
            webView.setTextZoom(zoomLevel);
        }
    }

    public void stopPageLoading() {
        if (webView != null) {
            webView.stopLoading();
        }
    }

    public void placeholder() {
    }

    /**
     * Black backdrop that holds the page's fullscreen view over the decor view while
     * onShowCustomView is in effect.
     */
    private class FullscreenContainer extends FrameLayout {
        public FullscreenContainer(Context context) {
            super(context);
            setBackgroundColor(ResourceUtils.getColor(android.R.color.black));
        }
    }
}
