/*
 * Bottom bar fragment that only supplies its layout. Its view setup is empty, and its teardown is
 * left entirely to the base class.
 */
package com.campus.activity.bottombar

import android.view.View
import com.campus.activity.home.BaseBottomBarFragment
import com.campus.base.R

public class IntactBottomBarFragment : BaseBottomBarFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_intact_bottom_bar
    }

    override fun initView(view: View?) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
