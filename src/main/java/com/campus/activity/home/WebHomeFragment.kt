package com.campus.activity.home

import android.view.View
import app.analytics.AnalyticsManager
import app.common.settings.AppSettings
import com.campus.base.R
import com.campus.browser.tab.TabManager
import com.campus.util.EventBusHelper

class WebHomeFragment : BaseHomeFragment() {
  override fun getLayoutId(): Int = R.layout.fragment_startpage_custom

  override fun initView(view: View?) {
    // Reports home_page_state "3"; IntactHomeFragment reports "1".
    AnalyticsManager.logEventWithValue("home_page", "home_page_state", "3")
  }

  // The saved page opens wherever another style shows its home: at start, home button, new tab.
  // Backing off a page onto the start page (a page lies ahead then) shows the home as it is.
  override fun showFragment() {
    super.showFragment()
    if (TabManager.getInstance(activity).currentTab?.webView?.canGoForward() != true) {
      EventBusHelper.postEvent(1001, AppSettings.getHomeUrl())
    }
  }
}
