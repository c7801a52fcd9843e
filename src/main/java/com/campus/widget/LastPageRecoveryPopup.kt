/*
 * Shows a full-width popup built from the pop_recovery_last_page layout near the bottom of the
 * activity. Display happens inside applyDim, which also schedules DialogAutoDismissTask. The
 * button and close icon are given confirm and cancel listeners that hold this popup.
 */
package com.campus.widget

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import app.core.util.DensityUtils
import app.core.util.ResourceUtils
import app.core.util.ViewUtils
import com.campus.base.BrowserApp
import com.campus.base.R
import com.campus.browser.tab.TabManager

class LastPageRecoveryPopup(context: Context?): BasePopupWindow(context) {


    private var messageView: TextView?=null

    private var bottomButton:TextView?=null

    val tabManager: TabManager = TabManager.getInstance(context)

    override fun createContentView(context: Context?): View {
        return ResourceUtils.getLayout(R.layout.pop_recovery_last_page)
    }

    override fun applyDim() {
        try {
            super.applyDim()

            if(ViewUtils.isActivityAlive(context)){
                // This places the popup 56dp + 45dp above the bottom of the root view, for example
                // 303px at density 3. The cast assumes the context is an Activity.
                showAtLocation(ViewUtils.getRootView(context as Activity), Gravity.BOTTOM,0,DensityUtils.dp2px(56f) + DensityUtils.dp2px(45f))

                // Dismisses the popup automatically after 5000 ms through the app handler.
                BrowserApp.getHandler().postDelayed(DialogAutoDismissTask(this), 5000)
            }

        }catch (e:Exception){
            // Any failure while showing is swallowed, so the popup simply does not appear.
            e.toString()
        }

    }

    override fun initContentView(view: View?) {
        width = WindowManager.LayoutParams.MATCH_PARENT
        // Not focusable, so the page beneath keeps key input.
        isFocusable =false

        messageView = view?.findViewById<TextView>(R.id.tv_pop_bootom_message)


        bottomButton = view?.findViewById<TextView>(R.id.btn_pop_bottom)
        bottomButton?.setOnClickListener(DialogConfirmListener(this))


        val iv_close = view?.findViewById<View>(R.id.iv_pop_close)
        iv_close?.setOnClickListener(DialogCancelListener(this))

    }



}
