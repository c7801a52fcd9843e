/*
 * Loads the bookmarks of BookmarkFragment's current folder through BookmarkDao and gives them to
 * the fragment's adapter, showing or hiding the empty-state layout. doInBackground only reads
 * currentFolder, and onPostExecute writes to the fragment's views.
 */
package com.campus.activity.hisfav;

import android.view.View;

import app.database.BookmarkDao;
import app.task.AsyncExecutor.AsyncTask2;

import com.campus.browser.bean.BookmarkItem;

import java.util.List;

class BookmarkLoadTask extends AsyncTask2<List<BookmarkItem>> {

    final BookmarkFragment fragment;

    BookmarkLoadTask(BookmarkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPostExecute(List<BookmarkItem> items) {
        super.onPostExecute(items);
        if (this.fragment.isActivityAlive()) {
            byte visibility;
            // A null or zero-size result shows the empty layout, and the list is still passed to
            // setItems even when it is null.
            if (items != null && items.size() != 0) {
                visibility = View.GONE;
            } else {
                visibility = View.VISIBLE;
            }

            this.fragment.mLayoutEmpty.setVisibility(visibility);
            this.fragment.adapter.setItems(items);
        }
    }

    @Override
    public List<BookmarkItem> doInBackground() {
        // A null currentFolder means the root level; otherwise the children are matched by the
        // folder's uuid.
        if (this.fragment.currentFolder == null) {
            return BookmarkDao.getInstance().listRootItems();
        } else {
            return BookmarkDao.getInstance().listByParentUuid(this.fragment.currentFolder.getUuid());
        }
    }
}
