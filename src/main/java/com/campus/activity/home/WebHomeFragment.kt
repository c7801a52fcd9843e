package com.campus.activity.home

import android.view.View
import app.analytics.AnalyticsManager
import com.campus.base.R

class WebHomeFragment : BaseHomeFragment() {
  override fun getLayoutId(): Int = R.layout.fragment_startpage_custom

  override fun initView(view: View?) {
    // Reports home_page_state "3"; IntactHomeFragment reports "1".
    AnalyticsManager.logEventWithValue("home_page", "home_page_state", "3")
  }
}
