/*
 * Base for web-core helpers tied to one BrowserActivity: the constructor keeps the activity, its
 * support FragmentManager and its TabManager, then calls onInit.
 */
package com.campus.browser.webcore;

import android.support.v4.app.FragmentManager;

import com.campus.activity.BrowserActivity;
import com.campus.browser.tab.TabManager;

public abstract class AbstractWebCore {

    protected BrowserActivity activity;

    protected FragmentManager fragmentManager;

    protected TabManager tabManager;

    public AbstractWebCore(BrowserActivity activity){
        this.activity = activity;
        this.fragmentManager = activity.getSupportFragmentManager();
        this.tabManager = TabManager.getInstance(activity);
        onInit();
    }

    /**
     * Runs inside the base constructor, so subclass fields are not yet initialised when an
     * override runs.
     */
    protected void onInit(){

    }
}
