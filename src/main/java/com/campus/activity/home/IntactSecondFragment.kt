/*
 * Shows the fragment_intact_second layout with no view setup.
 */
package com.campus.activity.home

import android.view.View
import com.campus.base.BaseFragment
import com.campus.base.R

class IntactSecondFragment : BaseFragment() {

  override fun getLayoutId(): Int = R.layout.fragment_intact_second

  override fun initView(view: View?) {}
}
