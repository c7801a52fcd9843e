/*
 * Background task that records a visited page in history. When an icon is given, it also merges
 * that icon into the bookmark for the same URL. It runs through AsyncExecutor and returns no
 * result.
 */
package app.history.sync;

import app.database.BookmarkDao;
import app.database.HistoryDao;
import app.task.AsyncExecutor;

import com.campus.browser.bean.BookmarkItem;
import com.campus.browser.bean.HistoryItem;

public class SaveHistoryTask extends AsyncExecutor.AsyncTask2 {
    private byte[] iconBytes;
    private String title;
    private String url;

    public SaveHistoryTask(String Url, String Title, byte[] bytes) {
        this.url = Url;
        this.title = Title;
        this.iconBytes = bytes;
    }

    @Override
    public Object doInBackground() {
        HistoryItem historyItem = new HistoryItem();
        if (this.url != null && this.url.endsWith("/")) {
            this.url = this.url.substring(0, this.url.length() - 1);
        }

        historyItem.setUrl(this.url);
        historyItem.setTitle(this.title);
        historyItem.setIconBytes(this.iconBytes);
        // The timestamp is taken when the task runs on the pool thread, not when it is
        // constructed.
        historyItem.setCreateAt(System.currentTimeMillis());
        HistoryDao.getInstance().addHistory(historyItem);
        // Bookmark merging needs an icon, so pages without one only update history.
        if (this.iconBytes != null) {
            BookmarkItem bookmarkItem = new BookmarkItem();
            bookmarkItem.setUrl(this.url);
            bookmarkItem.setTitle(this.title);
            bookmarkItem.setIconBytes(this.iconBytes);
            BookmarkDao.getInstance().mergeIcon(bookmarkItem);
        }
        return null;
    }
}
