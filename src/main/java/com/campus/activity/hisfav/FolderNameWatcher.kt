/*
 * Keeps the add-folder form's clear button and save button in step with whether the name field is
 * empty. After each edit it looks up both views through the owning AddFolderFragment.
 */
package com.campus.activity.hisfav

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.campus.base.R

public class FolderNameWatcher internal constructor(private val fragment: AddFolderFragment) : TextWatcher {

    /**
     * Runs after every change, including the programmatic setText from the clear button. It needs
     * the fragment's view to still exist.
     */
    override fun afterTextChanged(editable: Editable?) {
        if (TextUtils.isEmpty(editable.toString())) {
            val frameLayout = fragment.view!!.findViewById<FrameLayout>(R.id.fl_folder_del)
            // Empty text hides the clear button and disables save; any text reverses both.
            frameLayout.visibility = View.GONE
            val textView = fragment.view!!.findViewById<TextView>(R.id.tv_folder_save)
            textView.isEnabled = false
        } else {
            val frameLayout = fragment.view!!.findViewById<FrameLayout>(R.id.fl_folder_del)
            frameLayout.visibility = View.VISIBLE
            val textView = fragment.view!!.findViewById<TextView>(R.id.tv_folder_save)
            textView.isEnabled = true
        }
    }

    /**
     * Only the final text matters here, so the before-change and on-change callbacks are left
     * empty.
     */
    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
