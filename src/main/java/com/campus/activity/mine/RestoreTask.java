/*
 * Background job that reads the backed-up bookmarks, history or both from BrowserDataFiles, adds
 * them to the local databases, and then shows a success toast.
 */
package com.campus.activity.mine;

import app.database.BookmarkDao;
import app.database.HistoryDao;
import app.task.AsyncExecutor;

import com.campus.base.R;
import com.campus.browser.bean.BookmarkItem;
import com.campus.browser.bean.HistoryItem;
import com.campus.browser.webcore.BrowserDataFiles;
import com.campus.widget.ToastUtil;

import java.util.List;

class RestoreTask extends AsyncExecutor.BackgroundTask<Object> {
    final RestoreConfirmListener owner;
    final boolean includeBookmarks;
    final boolean includeHistory;

    RestoreTask(RestoreConfirmListener owner, boolean includeBookmarks, boolean includeHistory) {
        this.owner = owner;
        this.includeBookmarks = includeBookmarks;
        this.includeHistory = includeHistory;
    }

    @Override
    public void onPostExecute(Object data) {
        super.onPostExecute(data);
        ToastUtil.showToast(R.string.msg_restore_success);
    }

    @Override
    public Object doInBackground() {
        // restore bookmarks
        if (includeBookmarks) {
            List<BookmarkItem> list = BrowserDataFiles.loadBookmarks();
            // A null or empty load result leaves the bookmark database untouched.
            if (list != null && list.size() > 0) {
                BookmarkDao.getInstance().insertIfAbsent(list);
            }
        }

        // restore history
        if (includeHistory) {
            List<HistoryItem> list = BrowserDataFiles.loadHistory();
            // The same null-or-empty check applies to history, independently of the bookmark
            // result.
            if (list != null && list.size() > 0) {
                HistoryDao.getInstance().addHistoryList(list);
            }
        }
        // No result is needed. onPostExecute shows the success toast whether or not either list
        // had items.
        return null;
    }
}
