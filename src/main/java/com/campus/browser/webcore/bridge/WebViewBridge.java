/*
 * Declares the operations the rest of the browser code performs on a web view: loading and
 * navigation, find-in-page, JavaScript evaluation and interfaces, state save and restore, cache
 * and form-data clearing, timers and lifecycle. FindInPageToolBar drives search through
 * findAllAsync, findNext, clearMatches and setFindListener, and calls resumeTimers before focusing
 * its search field.
 */
package com.campus.browser.webcore.bridge;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;

import com.campus.browser.webcore.HistoryItem2;

public interface WebViewBridge {
    void saveState2(Bundle outState);

    void evaluateJavascript(String js);

    void setWebViewTag(String key, Object arg);

    void addJavascriptInterface(Object jsBridge, String name);

    void restoreState2(Bundle savedState);

    boolean canGoBack();

    boolean canGoForward();

    void clearCache(boolean includeDiskFiles);

    void clearFormData();

    void clearMatches();

    void destroy();

    void findAllAsync(String text);

    /**
     * FindInPageToolBar passes true from its down button and false from its up button.
     */
    void findNext(boolean forward);

    Bitmap getFavicon();

    String[] getHttpAuthUsernamePassword(String host, String realm);

    String getOriginalUrl();

    int getProgress();

    String getTitle();

    String getUrl();

    HistoryItem2 getCoreView();

    HistoryItem2 getCoreSettings();

    void loadUrl(String url);

    void onPause();

    void onResume();

    void pauseTimers();

    void reload();

    void removeJavascriptInterface(String name);

    void requestFocusNodeHref(Message hrefMsg);

    void resumeTimers();

    void saveWebArchive(String filename);

    void setDownloadListener(DownloadStartListener downloadStartListener);

    /**
     * Typed as Object, so the accepted listener type is left to the implementation;
     * FindInPageToolBar passes itself, which implements both the platform and the X5 find listener
     * interfaces.
     */
    void setFindListener(Object listener);

    void setPictureMode(int mode);

    void setTextZoom(int textZoom);

    void setUserAgent(String userAgent);

    void stopLoading();

}
