/*
 * Hosts one bookmark-management fragment, chosen by the serializable "state" extra, and defaults
 * to ADD_FOLDER when that extra is absent. The folder screen gets an optional "bookmark" item as
 * its current folder. The folder picker gets a "folder_id" long, 0 when absent, which it marks as
 * the selected folder.
 */
package com.campus.activity.hisfav

import android.os.Bundle
import android.view.View
import com.campus.base.BaseActivity
import com.campus.base.BaseFragment
import com.campus.base.R
import com.campus.browser.bean.BookmarkItem

public class HandleBookmarkActivity : BaseActivity() {

    /**
     * Each value picks which fragment showFragment adds into fl_handle_bookmark.
     */
    public enum class State {
        ADD_FOLDER,
        FOLDER,
        FOLDER_LIST
    }

    private var state = State.ADD_FOLDER

    override fun getLayoutId(): Int {
        return R.layout.activity_handle_bookmark
    }

    override fun initView(view: View?) {
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        if (intent.getSerializableExtra("state") != null) {
            state = intent.getSerializableExtra("state") as State
        }
        showFragment(state)
    }

    private fun showFragment(state2: State) {
        val fragment: BaseFragment
        when (state2) {
            State.ADD_FOLDER -> {
                // This branch returns early because it uses its own tag. The other two states
                // share the tag "BookmarkFolderFragment" and fall through to the common add below.
                addFragment(R.id.fl_handle_bookmark, AddFolderFragment(), "AddFolderFragment")
                return
            }
            State.FOLDER -> {
                val bookmarkFragment = BookmarkFragment()
                fragment = bookmarkFragment
                // The type check skips a missing or differently typed extra, which leaves
                // currentFolder untouched.
                if (intent != null && intent.getSerializableExtra("bookmark") is BookmarkItem) {
                    bookmarkFragment.currentFolder = intent.getSerializableExtra("bookmark") as BookmarkItem
                }
            }
            State.FOLDER_LIST -> {
                val selectFolderFragment = SelectFolderFragment()
                fragment = selectFolderFragment
                selectFolderFragment.setFolderId(intent.getLongExtra("folder_id", 0L))
            }
        }
        addFragment(R.id.fl_handle_bookmark, fragment, "BookmarkFolderFragment")
    }
}
