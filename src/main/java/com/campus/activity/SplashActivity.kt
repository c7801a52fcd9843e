/*
 * Shows a fullscreen splash screen that immediately launches BrowserActivity with a fade
 * transition and then finishes itself.
 */
package com.campus.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.campus.base.BaseActivity
import com.campus.base.R

public class SplashActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun initView(view: View?) {
        setSwipeBackEnable(false)
    }

    override fun onCreate(bundle: Bundle?) {
        // The fullscreen flag is set before super.onCreate so it applies from the first frame.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        super.onCreate(bundle)
        // The launch happens inside onCreate, so the splash layout is barely seen. The finish()
        // call right after it takes this activity off the back stack, so pressing back in the
        // browser does not return here.
        startActivity(Intent(this, BrowserActivity::class.java))
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        finish()
    }
}
