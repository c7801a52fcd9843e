/*
 * Base for fragments that act on the browser's current tab: the tab manager is fetched once the
 * activity exists, and refreshCurTab then copies the current tab and its web view into fields that
 * subclasses read.
 */
package com.campus.activity.home

import android.os.Bundle
import com.campus.base.BaseFragment
import com.campus.browser.tab.TabManager
import com.campus.browser.tab.TabWindow
import com.campus.browser.webcore.MixedWebView

abstract class BaseBottomBarFragment : BaseFragment() {

    protected var webView: MixedWebView? = null

    protected lateinit var tabManager: TabManager
    protected lateinit var mCurTab: TabWindow

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        tabManager = TabManager.getInstance(activity)
    }

    open fun refreshCurTab() {
        // With no current tab, both fields keep their earlier values, and mCurTab stays
        // uninitialized until a call finds a tab.
        val curTab: TabWindow = tabManager.currentTab ?: return
        mCurTab = curTab
        webView = mCurTab.webView
    }
}
