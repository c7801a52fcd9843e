/*
 * Privacy and security settings page that inflates fragment_setting_privacy, does no view setup,
 * and clears its cache map whenever its view is destroyed.
 */
package com.campus.activity.setting.fragment

import android.view.View

import com.campus.base.BaseFragment
import com.campus.base.R

/**
 * 隐私&安全Fragment
 */
class SPrivacyFragment : BaseFragment() {
    override fun initView(view: View?) {

    }

    override fun getLayoutId() = R.layout.fragment_setting_privacy

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    private var cache: HashMap<*, *>? = null

    fun clearCache() {
        cache?.clear()
    }
}
