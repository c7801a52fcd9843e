/*
 * Dims an activity by adding a full-screen, semi-transparent black View to its window manager. The
 * caller must keep the returned View and pass it to removeNightMode, because that View is the only
 * handle for removal.
 */
package com.campus.util

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.WindowManager

object NightModeOverlay {

    fun showNightMode(activity: Activity):View {

        // NOT_FOCUSABLE and NOT_TOUCHABLE let touches and keys pass through to the activity
        // beneath.
        val wlp = WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or  WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.WRAP_CONTENT)
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT
        wlp.gravity = Gravity.CENTER

        val servicesView = View(activity)
        // Alpha 0x98 is 152 of 255, about 60% opaque black.
        servicesView.setBackgroundColor(0x98000000.toInt())

        activity.windowManager.addView(servicesView,wlp)

        return servicesView

    }

    /**
     * A null overlay does nothing and yields null.
     */
    fun removeNightMode(activity: Activity,overlay:View?): Unit? {

        return overlay?.let {
            activity.windowManager.removeViewImmediate(it)
        }

    }

}
