/*
 * View shown for a failed web page: it inflates the error layout into itself and sends taps on its
 * refresh text to the shared toolbar click listener.
 */
package com.campus.browser.webcore.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.campus.base.R

class ErrorPageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int
= 0) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        inflate(context, R.layout.layout_webview_error_page, this)
        findViewById<TextView>(R.id.tv_refresh)!!.setOnClickListener(ToolbarClickListener.instance)
    }
}
