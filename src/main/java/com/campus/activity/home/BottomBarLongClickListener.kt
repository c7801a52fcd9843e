/*
 * Slides the home screen's layout_container up from a full screen height below to rest on a long
 * press of the bottom bar; a StartPageAnimationListener then opens the start page once the slide
 * ends.
 */
package com.campus.activity.home

import android.animation.ObjectAnimator
import android.view.View
import app.core.util.DensityUtils
import com.campus.base.R

internal class BottomBarLongClickListener(val fragment:BottomBarFragment) :
        View.OnLongClickListener {
  override fun onLongClick(v:View?):Boolean {
    // Throws if the fragment has no activity.
    val activity = fragment.activity!!
    val layoutContainer = activity.findViewById<View>(R.id.layout_container)
    if(layoutContainer != null) {
      // The container moves from screen height (e.g. 1920f on a 1920-pixel screen) to 0 over 250
      // ms.
      val objectAnimator = ObjectAnimator.ofFloat(layoutContainer, "translationY",
              1.0F * DensityUtils.getScreenHeight(), 0.0f)
      objectAnimator.setDuration(250)
      objectAnimator.addListener(StartPageAnimationListener(this))
      objectAnimator.start()
    }
    // The long click is consumed even when no container is found, so no other long-click handling
    // follows.
    return true
  }
}
