/*
 * Delayed task posted by FindInPageToolBar that, while its context is still valid, resumes the web
 * view's timers, focuses the search field and shows the keyboard.
 */
package com.campus.browser.webcore.view;

import android.content.Context;

import app.core.util.ViewUtils;

import com.campus.util.DeviceUtils;

class FocusSearchRunnable implements Runnable {

    final FindInPageToolBar toolBar;
    final Context context;

    FocusSearchRunnable(FindInPageToolBar findInPageToolBar, Context context) {
        toolBar = findInPageToolBar;
        this.context = context;
    }

    @Override
    public void run() {
        if (ViewUtils.isContextValid(context)) {
            toolBar.webView.resumeTimers();
            toolBar.searchEdit.requestFocus();
            DeviceUtils.showKeyboard(toolBar.searchEdit);
        }
    }

}
