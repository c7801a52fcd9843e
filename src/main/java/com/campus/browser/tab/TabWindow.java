/*
 * Wraps one browser tab around a MixedWebView. It builds or restores the web view, reports the
 * tab's title, URL, home-page and read-mode state, saves pages and images, and destroys the web
 * view when the tab closes. A window built from an id alone has no web view until restoreState
 * creates one, and destroy nulls it again; getUrl then returns an empty string and getTitle falls
 * back to fallbackTitle. Image saves go through Glide into BitmapSaveTarget or ImageBytesTarget,
 * which use this window's context.
 */
package com.campus.browser.tab;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.bumptech.glide.Glide;
import com.campus.base.R;
import com.campus.bean.SnifferInfo;
import com.campus.browser.bean.ReadChapterItem;
import com.campus.browser.bean.ReadModeItem;
import com.campus.browser.readmode.ReadModeManager;
import com.campus.browser.tab.readmode.ReadModeHolder;
import com.campus.browser.webcore.MixedWebView;
import com.campus.browser.webcore.TabState;
import com.campus.util.EventBusHelper;
import com.campus.util.FileUtils;

import app.core.util.ResourceUtils;
import app.common.settings.HomePageUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 标签页面管理器
 */

public class TabWindow extends ReadModeHolder {

    /**
     * Used to build the web view, start Glide requests and show the share dialog.
     */
    private Context context;

    /**
     * This id is used to remove the page from ReadModeManager on destroy; a restored tab loads the
     * cache file of this number.
     */
    private int tabId = -1;
    /**
     * Null after the id-only constructor until restoreState runs, and null again after destroy.
     */
    private MixedWebView webView = null;
    /**
     * Set by the url constructor unless the URL is the start page or window_tag, or set later
     * through setOpened.
     */
    private boolean opened = false;
    /**
     * True only when the url constructor received window_tag.
     */
    private boolean windowTagged = false;
    private TabState state = TabState.HOME;

    /**
     * Starts empty. setSnifferList replaces the reference, so a later clearSniffer empties the
     * caller's list.
     */
    private List<SnifferInfo> snifferList = new ArrayList<>();

    /**
     * Returned by getTitle only while no web view exists.
     */
    private String fallbackTitle;

    /**
     * Stored and returned as given, with no copy made.
     */
    private byte[] data;

    /**
     * Builds no web view; restoreState creates it.
     */
    public TabWindow(Context context, int id) {
        this.context = context;
        this.tabId = id;
    }

    /**
     * @param url 可能是主页 或者是起始界面
     */
    public TabWindow(Context context, int id, String url){

        // window_tag loads nothing, leaves opened false and sets windowTagged. The start page
        // loads but leaves opened false. Any other non-empty URL loads and sets opened. An empty
        // URL loads nothing yet still sets opened.
        this.context = context;
        this.tabId = id;
        webView = new MixedWebView( context );
        // Settings are applied before the first navigation.
        applySettings();

        // 加载页面
        if (!android.text.TextUtils.isEmpty( url ) && !"window_tag".equals( url )) {
            // guessUrl adds a scheme when the input has none, so a bare host name still loads.
            String guessedUrl = URLUtil.guessUrl( url );
            webView.navigateTo( guessedUrl );
        }
        if ( !"file:///android_asset/page/start.html".equals( url ) && !"window_tag".equals( url ) ) {
            opened = true;
        }
        if ("window_tag".equals( url )) {
            windowTagged = true;
        }
    }

    public TabWindow restoreState(Bundle sis) {
        // Both branches build a new web view. Only a non-empty bundle brings back history; a null
        // or empty bundle gives a blank view.
        if (sis != null && sis.size() != 0) {
            webView = new MixedWebView( context );
            webView.restoreState( sis );
        } else {
            webView = new MixedWebView( context );
        }
        // Settings are applied to the new view in either branch.
        applySettings();
        return this;
    }

    public void downloadFile(String url) {
        // Glide re-encodes the decoded bitmap to bytes, which ImageBytesTarget hands to
        // SaveFileTask along with the URL.
        Glide.with(getContext()).load(url)
                .asBitmap().toBytes().into(new ImageBytesTarget(this, url));
    }

    public void setSnifferList(List<SnifferInfo> snifferList) {
        this.snifferList = snifferList;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public TabWindow setFallbackTitle(String title) {
        this.fallbackTitle = title;
        return this;
    }

    public void clearSniffer(){
        snifferList.clear();
        // Posted with the value false right after the list is emptied.
        EventBusHelper.postEvent(6011, false);
    }

    public void destroy() {
        // With the guard, a second call does nothing. The read-mode page keyed by tabId is removed
        // before the web view is destroyed.
        if ( webView != null ) {
            ReadModeManager.Companion.getInstance().removePage(tabId);
            webView.destroyWebView();
            webView = null;
        }
    }

    public void saveImage(String url) {
        // BitmapSaveTarget writes a PNG and opens a share dialog, or shows a save-error toast if
        // loading fails.
        Glide.with(getContext()).load(url).asBitmap().into(new BitmapSaveTarget(this, url));
    }

    /**
     * The reading page (ReadChapterTask fills page 0 of ReadModeManager) when one of its chapters
     * is this tab's page; null otherwise.
     */
    public ReadModeItem getReadModeContent() {
        ReadModeItem page = ReadModeManager.Companion.getInstance().getPage(0);
        List<ReadChapterItem> chapters = page == null ? new ArrayList<>() : page.getReadChapterItems();
        // The inherited readModeItem is reset on every call, so a page matched for an earlier URL
        // is not returned.
        readModeItem = null;
        for (ReadChapterItem chapter : chapters) {
            // Any chapter matching the current URL selects page 0; later matches set the same page
            // again.
            if (getUrl().equals(chapter.getWebUrl())) {
                readModeItem = page;
            }
        }
        return readModeItem;
    }

    public Context getContext() {
        return context;
    }

    public int getTabId() {
        return tabId;
    }

    public byte[] getData() {
        return data;
    }

    public List<SnifferInfo> getSnifferList() {
        return snifferList;
    }

    public TabState getState() {
        // Derived from the current URL on every call rather than from the state field.
        return HomePageUtils.getTabState(webView.getUrl());
    }

    public String getTitle() {
        if ( webView != null ) {
            // The home title wins when the page title is empty or the URL is a home page, even if
            // the page has a title of its own.
            if ( android.text.TextUtils.isEmpty( webView.getTitle() ) ||
                    (!android.text.TextUtils.isEmpty(webView.getUrl()) && HomePageUtils.isHomePage(webView.getUrl())) ) {
                // start page
                return ResourceUtils.getString( R.string.tab_home_title );
            }
            else if ( !android.text.TextUtils.isEmpty( webView.getTitle() ) ) {
                return webView.getTitle();
            }
        } else {
            // Without a web view, the fallback title is used when set; otherwise an empty string
            // is returned.
            if (!android.text.TextUtils.isEmpty(fallbackTitle)) {
                return fallbackTitle;
            }
        }
        return "";
    }

    public String getUrl() {
        if(webView != null) {
            return webView.getUrl();
        }
        return "";
    }

    public MixedWebView getWebView() {
        return webView;
    }

    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    public boolean isHomePage() {
        // Counts as home when there is no web view, the real URL is empty, or the real URL ends
        // with the start page path.
        return webView == null || TextUtils.isEmpty( webView.getRealUrl() ) || webView.getRealUrl().endsWith( "file:///android_asset/page/start.html" );
    }

    public boolean isOpened() {
        return opened;
    }

    public boolean isWindowTagged() {
        return windowTagged;
    }

    public void resumeWebView() {
        if ( webView != null ) {
            webView.onResumeWeb();
        }
    }

    public Bundle saveState() {
        if ( webView != null ) {
            // Null without a web view; restoreState treats null like an empty bundle and builds a
            // blank view.
            return webView.saveState();
        }
        return null;
    }

    public boolean saveAsMht() {
        // The title becomes the file name, so a page without a title is not saved.
        if (webView == null || android.text.TextUtils.isEmpty(webView.getTitle())) {
            return false;
        }
        String name = webView.getTitle();
        String path = FileUtils.getPageDirectory() + File.separator + name + ".mht";
        try {
            // Example: a page directory of /data/pages and a title of ../notes give
            // /data/pages/../notes.mht. That resolves to /data/notes.mht, which lies outside the
            // directory, so the save is refused.
            if (!isWithinDirectory(new File(String.valueOf(FileUtils.getPageDirectory())), new File(path))) {
                return false;
            }
        } catch (IOException e) {
            // If canonical paths cannot be resolved, the save is refused as well.
            return false;
        }
        // Returns true once the path is handed to saveArchive; the outcome of the write is not
        // checked here.
        webView.saveArchive(path);
        return true;
    }

    private static boolean isWithinDirectory(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        // The trailing separator stops a sibling such as /data/pages2 from matching /data/pages.
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Synchronized on this window, so calls from different threads apply settings one at a time.
     * Does nothing when there is no web view.
     */
    public synchronized void applySettings() {
        if ( webView != null ) {
            webView.applySettings();
        }
    }
}
