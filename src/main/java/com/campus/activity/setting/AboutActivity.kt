/*
 * Shows the about screen: the version line, an upgrade tip and four rows that each respond to
 * clicks. onCreate wires the rows to this activity as click listener and fills the version texts;
 * onClick tells the rows apart by comparing the clicked view with fresh lookups of each row. The
 * update row either starts the upgrade path through UpgradeHelper or shows an already-latest
 * toast, the friend row opens a share dialog, and the group row copies a fixed number to the
 * clipboard.
 */
package com.campus.activity.setting

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.core.util.ResourceUtils
import com.campus.base.BaseActivity
import com.campus.base.R
import com.campus.util.AppUtils
import com.campus.util.DeviceUtils
import com.campus.widget.ToastUtil
import com.campus.widget.dialog.ShareDialog
import com.campus.widget.dialog.UpgradeHelper

class AboutActivity : BaseActivity(), View.OnClickListener {

    override fun getLayoutId(): Int {
        return R.layout.activity_about
    }

    override fun initView(view: View?) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // findViewById results are used without null checks, so the layout has to contain every
        // one of these ids.
        val updateLayout = findViewById<LinearLayout>(R.id.layout_about_update)
        updateLayout.setOnClickListener(this)

        val introLayout = findViewById<LinearLayout>(R.id.layout_about_introduce)
        introLayout.setOnClickListener(this)

        val friendLayout = findViewById<LinearLayout>(R.id.layout_about_friend)
        friendLayout.setOnClickListener(this)

        val qqQunLayout = findViewById<LinearLayout>(R.id.layout_about_qq_qun)
        qqQunLayout.setOnClickListener(this)

        // The prefix only marks the shown version text: for version name 2.3 and code 45, a false
        // isEnabled() gives "D2.3.45" after the title, otherwise "2.3.45".
        val prefix = if (AppUtils.isEnabled()) "" else "D"

        val versionCode = AppUtils.getVersionCode()
        val versionTitle = ResourceUtils.getString(R.string.settings_about_version)
        findViewById<TextView>(R.id.tv_version).text = versionTitle + " " + prefix + AppUtils.getVersionName() + "." + versionCode
        // The upgrade line shows the same name and code without the prefix.
        findViewById<TextView>(R.id.tv_upgrade_version).text = "" + AppUtils.getVersionName() + "." + versionCode

        // The tip's visibility follows the same check, with the same arguments, that the update
        // row makes on click.
        if (UpgradeHelper.shouldShowUpgrade(this, false, true)) {
            findViewById<TextView>(R.id.tv_new_version_tips).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_new_version_tips).visibility = View.GONE
        }

        if (DeviceUtils.isFeatureEnabled()) {
            // The author message stays as the layout defines it unless the feature check passes.
            findViewById<TextView>(R.id.tv_author_msg).visibility = View.GONE
        }
    }

    override fun onClick(view: View?) {
        // The base handler runs first, then this activity's own row handling.
        super.onClick(view)

        // A view that matches none of the rows falls through without any effect.
        when (view) {
            findViewById<LinearLayout>(R.id.layout_about_update) -> {
                val show = UpgradeHelper.shouldShowUpgrade(this, false, true)
                if (show) {
                    // The second call, with both flags flipped, is made only after the first check
                    // passed; its result is not used.
                    UpgradeHelper.shouldShowUpgrade(this, true, false)
                } else {
                    ToastUtil.showToast(R.string.msg_already_latest_version)
                }
            }
            findViewById<LinearLayout>(R.id.layout_about_introduce) -> {
            }
            findViewById<LinearLayout>(R.id.layout_about_friend) -> {
                // Share text and link come from string resources and are set on the dialog before
                // it is shown.
                val content = ResourceUtils.getString(R.string.share_app_content)
                val url = ResourceUtils.getString(R.string.share_app_url)
                val shareDialog = ShareDialog(this)
                shareDialog.setContent(content, url)
                shareDialog.show()
            }
            findViewById<LinearLayout>(R.id.layout_about_qq_qun) -> {

                DeviceUtils.copyToClipboard("123456789")

                ToastUtil.showToast(R.string.msg_copy_qq_success)
            }
        }
    }


}
