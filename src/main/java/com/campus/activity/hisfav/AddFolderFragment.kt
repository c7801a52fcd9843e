/*
 * Lets the user name and save a new bookmark folder. onActivityCreated attaches FolderNameWatcher
 * to the name field, routes the cancel, save and clear buttons to onClick, and sets the save
 * button's starting state. On save, a title already in the bookmark store is refused with a toast.
 * Otherwise a folder item is stored and the screen closes through back navigation.
 */
package com.campus.activity.hisfav

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import app.database.BookmarkDao as DBBookmark
import com.campus.base.BaseFragment
import com.campus.base.R
import com.campus.browser.bean.BookmarkItem
import com.campus.util.RandomUtil
import com.campus.widget.ToastUtil

public class AddFolderFragment : BaseFragment(), View.OnClickListener {

    override fun initView(view: View?) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_add_folder
    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        // The watcher reacts only to later edits, so the save button's initial enabled state is
        // set separately below from the field's current text.
        view!!.findViewById<EditText>(R.id.et_add_folder).addTextChangedListener(FolderNameWatcher(this))
        view!!.findViewById<TextView>(R.id.tv_folder_cancel).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_folder_save).setOnClickListener(this)
        view!!.findViewById<FrameLayout>(R.id.fl_folder_del).setOnClickListener(this)
        val textView = view!!.findViewById<TextView>(R.id.tv_folder_save)
        val editText = view!!.findViewById<EditText>(R.id.et_add_folder)
        textView.isEnabled = !TextUtils.isEmpty(editText.text.toString())
    }

    override fun onClick(v: View?) {
        val viewId: Int? = v?.id
        // Each branch compares the clicked view's id, so a null view or an unknown id does
        // nothing.
        if (viewId != null && viewId == R.id.tv_folder_cancel) {
            val appCompatActivity = activity
            if (appCompatActivity != null) {
                appCompatActivity.onBackPressed()
            }
        } else if (viewId != null && viewId == R.id.tv_folder_save) {
            val editText = view!!.findViewById<EditText>(R.id.et_add_folder)
            val title = editText.text.toString()
            // The entered text is checked exactly as typed, with no trimming. A matching title
            // shows a toast and stores nothing.
            if (DBBookmark.getInstance().existsByTitle(title)) {
                ToastUtil.showToast(R.string.bookmark_add_folder_exist)
                return
            }
            val bookmarkItem = BookmarkItem()
            // The new item is marked with setFolder(1) and given a random uuid and the current
            // time before it is added to the store.
            bookmarkItem.setFolder(1)
            bookmarkItem.title = title
            bookmarkItem.uuid = RandomUtil.randomNumber(9)
            bookmarkItem.createAt = System.currentTimeMillis()
            DBBookmark.getInstance().add(bookmarkItem)
            // After a successful save the screen closes the same way as cancel.
            val appCompatActivity2 = activity
            if (appCompatActivity2 != null) {
                appCompatActivity2.onBackPressed()
            }
        } else if (viewId != null && viewId == R.id.fl_folder_del) {
            // Clearing the text triggers FolderNameWatcher, which then hides this clear button and
            // disables save.
            view!!.findViewById<EditText>(R.id.et_add_folder).setText("")
        }
    }
}
