/*
 * Fills the fragment's layout_frame with a NavFindScreen, built from the host activity once that
 * activity is created, and stretched to match the frame in both directions.
 */
package com.campus.activity.more

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.campus.base.BaseFragment
import com.campus.base.R
import com.campus.website.NavFindScreen

class WebSiteFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_website

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val webSiteScreen = NavFindScreen(activity)
        // requireView() throws if the view has not been created yet.
        requireView().findViewById<FrameLayout>(R.id.layout_frame)!!.addView(webSiteScreen, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
    }

    override fun initView(view: View?) {}
}
