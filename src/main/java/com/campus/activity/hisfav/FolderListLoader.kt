package com.campus.activity.hisfav

import app.database.BookmarkDao as DBBookmark
import app.task.AsyncExecutor
import com.campus.browser.bean.BookmarkItem

// Loads the bookmark folders in the background and hands them to the fragment's adapter.
public class FolderListLoader internal constructor(private val fragment: SelectFolderFragment) : AsyncExecutor.AsyncTask2<List<BookmarkItem>>() {

    /**
     * A null or empty result leaves the adapter's current list unchanged (see updateFolders).
     */
    override fun onPostExecute(list: List<BookmarkItem>?) {
        super.onPostExecute(list)
        fragment.adapter.updateFolders(list)
    }

    override fun doInBackground(): List<BookmarkItem>? {
        return DBBookmark.getInstance().listFolders()
    }
}
