/*
 * When the bottom bar's slide animation ends, opens the bundled start page in a new tab placed
 * after the current one.
 */
package com.campus.activity.home

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.campus.browser.tab.TabManager

class StartPageAnimationListener internal constructor(private val owner:BottomBarLongClickListener) :
        AnimatorListenerAdapter() {
  override fun onAnimationEnd(animation:Animator) {
    super.onAnimationEnd(animation)
    // Nothing opens while isFragmentReady() reports false.
    if(owner.fragment.isFragmentReady()) {
      TabManager.getInstance(owner.fragment.context).addTabAfterCurrent("file:///android_asset/page/start.html")
    }
  }
}
