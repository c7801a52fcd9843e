/*
 * Static helpers that wipe browsing data: history and recent-input records, web view cache and
 * storage, form data, geolocation grants, HTTP auth data and js_interface_ preferences.
 * clearWebViewData chains several steps. It clears storage both through the web view API and by
 * running rm on paths in the app's webview data folder, then empties the cache and files
 * directories. clearGeolocationPermissions picks the platform or SDK permission store based on the
 * wrapped web view type.
 */
package com.campus.browser.webcore;

import android.webkit.GeolocationPermissions;

import com.campus.base.BrowserApp;
import com.campus.util.FileUtils;

import java.io.File;
import java.io.IOException;

import app.database.HistoryDao;
import app.database.InputRecentDao;
import app.core.AppContext;

public class WebCacheCleaner {
    /**
     * The shared runtime used to spawn the rm processes.
     */
    static Runtime runtime = Runtime.getRuntime();

    public static void clearDefaultData() {
        HistoryDao.getInstance().deleteAll();
    }

    public static void clearWebViewData(MixedWebView webView) {
        if (webView == null) {
            return;
        }
        webView.clearCacheAndHistory();
        deleteWebStorageFiles(webView);
        FileUtils.clearAppDirectory();

        clearWebViewInternal(webView);
        //清除cache目录文件
        File file = webView.getContext().getCacheDir();
        // File.delete removes only files and empty directories, so non-empty subfolders survive
        // this loop and are left for the deleteRecursively calls below.
        if (file != null && file.exists() && file.isDirectory()) {
            for (File item : file.listFiles()) {
                item.delete();
            }
            file.delete();
        }

        FileUtils.deleteRecursively(webView.getContext().getCacheDir());
        FileUtils.deleteRecursively(webView.getContext().getFilesDir());
    }


    public static void clearSecondaryData() {
        InputRecentDao.getInstance().deleteAll();
    }

    public static void clearGeolocationPermissions(MixedWebView webView) {
        // A wrapped CustomWebView clears the platform geolocation store; any other wrapped view
        // clears the SDK store.
        if (webView.getIWebView() instanceof CustomWebView) {
            GeolocationPermissions.getInstance().clearAll();
        } else {
            com.tencent.smtt.sdk.GeolocationPermissions.getInstance().clearAll();
        }
    }

    /**
     * Removes every stored preference whose key starts with "js_interface_".
     * @param webView
     */
    public static void clearJsInterfaces(MixedWebView webView) {
        if(webView==null) return;
        // The web view's HTTP auth data is cleared as well, before the preference sweep.
        webView.clearHttpAuthData();
        for (String key: AppContext.getInstance().getPreferences().getAll().keySet()) {
            if (key.startsWith("js_interface_")) {
                AppContext.getInstance().getPreferences().edit().remove(key).apply();
            }
        }
    }

    private static void clearWebViewInternal(MixedWebView webView) {
        webView.clearFormData();
    }

    /**
     * An IOException from any exec call skips the remaining commands and is only printed.
     */
    private static void deleteWebStorageFiles(MixedWebView webView) {
        if (webView == null) {
            return;
        }
        webView.clearWebStorage();
        try {
            // This path is passed as an array so the space in Local Storage stays inside one
            // argument. The single-string calls below are split on whitespace, so they rely on the
            // data directory path having no spaces.
            finishProcess(runtime.exec(new String[]{"rm", "-rf", BrowserApp.getApplication().getApplicationInfo().dataDir + "/app_webview/Local Storage"}));
            finishProcess(runtime.exec("rm -rf " + BrowserApp.getApplication().getApplicationInfo().dataDir + "/app_webview/IndexedDB"));
            finishProcess(runtime.exec("rm -f " + BrowserApp.getApplication().getApplicationInfo().dataDir + "/app_webview/QuotaManager"));
            finishProcess(runtime.exec("rm -f " + BrowserApp.getApplication().getApplicationInfo().dataDir + "/app_webview/QuotaManager-journal"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Waits for the process and restores the interrupt flag if interrupted. The finally block
     * closes the three streams and destroys the process whether or not the wait completes.
     */
    private static void finishProcess(Process process) throws IOException {
        try {
            process.waitFor();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            process.getOutputStream().close();
            process.getInputStream().close();
            process.getErrorStream().close();
            process.destroy();
        }
    }
}
