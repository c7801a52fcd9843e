/*
 * Collects user feedback and saves it through the AVObject cloud storage SDK. onCreate fills a
 * tips line from HTML, wires the send button and the copy label to this activity, and logs an
 * analytics event when the screen is opened with a "shortcut" extra. On send, non-empty content is
 * saved with the contact text as a "feedback" object; empty content only shows a toast.
 */
package com.campus.activity.setting

import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.analytics.AnalyticsManager
import com.avos.avoscloud.AVObject
import com.campus.base.BaseActivity
import com.campus.base.R
import com.campus.util.DeviceUtils
import com.campus.widget.ToastUtil

class FeedbackActivity : BaseActivity(), View.OnClickListener {

    override fun getLayoutId(): Int {
        return R.layout.activity_feedback
    }

    override fun initView(view: View?) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSwipeBackEnable(false)

        val tipsView = findViewById<TextView>(R.id.tv_adblock_tips)
        val html = "<font color='#ff6a72' size='50px'>广告拦截</font>不精准问题，您可把网址和意见一起发送过来."
        // The tips text carries a colored span, so it is rendered through Html.fromHtml rather
        // than set as plain text.
        tipsView.text = Html.fromHtml(html)
        findViewById<Button>(R.id.btn_feedback).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_copy_qq).setOnClickListener(this)

        // Both a missing extra and an empty one skip the event.
        if (!TextUtils.isEmpty(intent.getStringExtra("shortcut"))) {
            AnalyticsManager.logEvent("shortcut_feedback")
        }
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view) {
            findViewById<Button>(R.id.btn_feedback) -> {
                val contentText = findViewById<EditText>(R.id.et_feedback_content).text.toString()
                val contactText = findViewById<EditText>(R.id.et_feedback_contact).text.toString()
                // TextUtils.isEmpty() is true only for null or zero length, so content made only
                // of spaces is still sent.
                if (!TextUtils.isEmpty(contentText)) {
                    submitFeedback(contentText, contactText)
                } else {
                    ToastUtil.showToast(R.string.msg_feedback_null)
                }
            }
            findViewById<TextView>(R.id.tv_copy_qq) -> {
                DeviceUtils.copyToClipboard("123456789")
                ToastUtil.showToast(R.string.msg_copy_qq_success)
            }
        }
    }

    /**
     * The contact may be empty; only the content is checked before this call.
     */
    private fun submitFeedback(content: String, contact: String) {

        val avObject = AVObject("feedback")
        avObject.put("content", content)
        avObject.put("contacts", contact)
        // saveInBackground() does not block the screen; the result reaches FeedbackSaveCallback,
        // which is given this activity.
        avObject.saveInBackground(FeedbackSaveCallback(this))
    }
}
