package com.campus.activity.home

import android.content.Intent
import app.analytics.AnalyticsManager
import com.campus.util.PermissionUtils
import com.zbar.lib.CaptureActivity

class QrScanListener internal constructor(private val owner:CameraPermissionListener) :
        PermissionUtils.CaptureCallback {
  override fun onScanRequested() {
    // With no activity, nothing happens and nothing is logged. The scan result comes back under
    // request code 1025.
    if(owner.fragment.activity != null) {
      owner.fragment.activity!!.startActivityForResult(Intent(owner.fragment.activity, CaptureActivity::class.java),
              1025)
      AnalyticsManager.logEvent("qr_code")
    }
  }

  override fun onScanCancelled() {}
}
