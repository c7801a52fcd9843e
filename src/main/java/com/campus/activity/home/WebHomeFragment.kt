package com.campus.activity.home

import android.view.View
import app.analytics.AnalyticsManager
import app.common.settings.AppSettings
import com.campus.base.R
import com.campus.bean.EventInfo
import com.campus.browser.tab.TabManager
import com.campus.util.EventBusHelper

class WebHomeFragment : BaseHomeFragment() {
  // Set while the home button's event (2003) runs: it opens the saved page even with a page ahead.
  private var homeButton = false
  private val openHomePage = Runnable { EventBusHelper.postEvent(1001, AppSettings.getHomeUrl()) }

  override fun getLayoutId(): Int = R.layout.fragment_startpage_custom

  override fun initView(view: View?) {
    // Reports home_page_state "3"; IntactHomeFragment reports "1".
    AnalyticsManager.logEventWithValue("home_page", "home_page_state", "3")
  }

  override fun onEvent(eventInfo: EventInfo?) {
    homeButton = eventInfo?.id == 2003
    super.onEvent(eventInfo)
  }

  // The saved page opens wherever another style shows its home: at start, home button, new tab.
  // Backing off a page onto the start page (a page lies ahead then) shows the home as it is. The
  // page opens once, after this event's show and hide have run, so the web page ends up shown.
  override fun showFragment() {
    super.showFragment()
    if (homeButton || TabManager.getInstance(activity).currentTab?.webView?.canGoForward() != true) {
      view?.removeCallbacks(openHomePage)
      view?.post(openHomePage)
    }
  }
}
