/*
 * Base for home fragments that react to app-wide events. The tab manager is set only once the
 * activity exists, and onEvent reads it, so event 2005 arriving earlier would throw on the
 * uninitialized lateinit. Events 2003 and 2005 call showFragment, the latter only on the start
 * page or a blank page. Event 5002 starts QR scanning.
 */
package com.campus.activity.home

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import com.campus.base.BaseFragment
import com.campus.base.R
import com.campus.bean.EventInfo
import com.campus.browser.tab.TabManager
import com.campus.browser.webcore.MixedWebView
import com.campus.widget.dialog.CustomDialog
import com.zbar.lib.CaptureActivity
import app.analytics.AnalyticsManager
import app.core.permission.PermissionManager
import app.core.util.ResourceUtils

abstract class BaseHomeFragment : BaseFragment() {

    protected lateinit var tabManager: TabManager

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        tabManager = TabManager.getInstance(context)
    }

    override fun onEvent(eventInfo: EventInfo?) {
        super.onEvent(eventInfo)
        when (eventInfo?.id) {
            2005 -> {
                // Null when no tab is current; responseUrl then reads as null, which
                // TextUtils.isEmpty treats as empty, so showFragment still runs.
                val curWebView: MixedWebView? =
                    if (tabManager.currentTab != null) tabManager.currentTab!!.webView else null
                // Only react while the start page or a blank page is shown
                if ("file:///android_asset/page/start.html" == curWebView?.responseUrl
                    || TextUtils.isEmpty(curWebView?.responseUrl)
                ) {
                    showFragment()
                }
            }
            2003 -> {
                showFragment()
            }
            5002 -> {
                startQrScan()
            }
        }
    }

    fun startQrScan() {
        // Without camera permission the scanner is not started here; the dialog's confirm button
        // hands this fragment to CameraPermissionListener instead.
        if (!PermissionManager.getInstance().hasPermissions(activity, arrayOf("android.permission.CAMERA"))) {

            val builder = CustomDialog.Builder(context)
            builder.setTitle(ResourceUtils.getString(R.string.permission_camera_title))

            val cameraMessage = ResourceUtils.formatString(
                R.string.permission_camera_message,
                ResourceUtils.getString(R.string.app_name)
            )
            builder.setMessage(cameraMessage)

            builder.setConfirmButton(R.string.base_got_it, CameraPermissionListener(this))
            builder.setGravity(Gravity.CENTER)
            builder.create().showDialog()
        } else {
            val intent = Intent(activity, CaptureActivity::class.java)
            // The scan result is delivered to the activity with this request code
            activity!!.startActivityForResult(intent, 1025)
            // Logged right after the launch, so this counts scan starts, not results.
            AnalyticsManager.logEvent("qr_code")
        }
    }
}
