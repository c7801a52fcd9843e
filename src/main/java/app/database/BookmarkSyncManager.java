/*
 * Merges a downloaded bookmark database into the browser's bookmark table, using the RBookmarkItem
 * table of RemoteBookmarkDao to decide which downloaded entries to leave out. The downloaded file
 * is reached through the static connectionSource that getInstance reopens, while the browser table
 * comes from BrowserDatabase. sync runs three steps in a fixed order. removeStale prunes
 * intermediate entries that still exist in the browser table, downloadRemote deletes downloaded
 * items that match the remaining intermediate entries, and uploadLocal inserts the downloaded
 * items the browser table lacks. getInstance must run before sync, because every step reads the
 * static connection.
 */
package app.database;

import android.database.sqlite.SQLiteDatabase;

import com.campus.browser.bean.BookmarkItem;
import com.campus.browser.bean.RBookmarkItem;
import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;

import java.util.List;
import java.util.Objects;

/**
 * 书签同步管理类
 */
public class BookmarkSyncManager {
    public static BookmarkSyncManager instance;
    /**
     * deleteLocal and queryLocalAll create their DAOs against this source, so both act on the
     * downloaded file.
     */
    public static AndroidConnectionSource connectionSource;

    /**
     * Each call opens dbPath again (the file is downloaded anew for every sync) and closes the
     * connection of the previous call.
     */
    public static BookmarkSyncManager getInstance(String dbPath) {
        synchronized (BookmarkSyncManager.class) {
            if (instance == null) {
                instance = new BookmarkSyncManager();
            }
            if (connectionSource != null) {
                connectionSource.close();
            }
            SQLiteDatabase sqliteDatabase = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
            connectionSource = new AndroidConnectionSource(sqliteDatabase);
        }

        return instance;
    }

    private void deleteLocal(BookmarkItem bookmarkItem) {
        try {
            // A failed delete is only printed, so downloadRemote still reports success.
            Dao<BookmarkItem, Integer> newBookmarkDao = DaoManager.createDao(connectionSource, BookmarkItem.class);
            newBookmarkDao.delete(bookmarkItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private List<BookmarkItem> queryLocalAll() {
        List<BookmarkItem> items = null;
        try {
            Dao<BookmarkItem, Integer> newBookmarkDao = DaoManager.createDao(connectionSource, BookmarkItem.class);
            // Returns null when the query fails, and downloadRemote treats that as a failed step.
            items = newBookmarkDao.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * Checks the browser's own bookmark table from BrowserDatabase. Folders match by uuid and
     * other items by URL, where Objects.equals counts two null URLs as equal. The whole table is
     * read on every call.
     */
    private boolean existsRemote(BookmarkItem bookmarkItem) {
        try {
            Dao<BookmarkItem, Integer> bookmarkDao = BrowserDatabase.getInstance().getDao(BookmarkItem.class);
            List<BookmarkItem> items = bookmarkDao.queryForAll();

            for (BookmarkItem item : items) {
                if (bookmarkItem.isFolder()) {
                    if (bookmarkItem.getUuid() == item.getUuid()) {
                        return true;
                    }
                } else {
                    if (Objects.equals(item.getUrl(), bookmarkItem.getUrl())) {
                        return true;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 将下载的书签中不存在的加入本地书签
     */
    private boolean uploadLocal() {
        try {
            // A null list from queryLocalAll throws in the loop and is caught, so this step
            // reports false.
            List<BookmarkItem> items = instance.queryLocalAll();
            for (BookmarkItem item : items) {
                // Items already in the browser table are skipped, so the merge does not add a
                // second copy of a bookmark that exists locally by URL or folder uuid.
                if (!existsRemote(item)) {
                    BrowserDatabase.getInstance().getDao(BookmarkItem.class).create(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    private boolean existsInRemote(BookmarkItem bookmarkItem) {
        try {
            // Compares against the intermediate table. Because RBookmarkItem is read as
            // BookmarkItem, the same folder-by-uuid and URL rules as in existsRemote apply. A null
            // list from getAll throws in the loop, and the catch returns false.
            List<RBookmarkItem> all = RemoteBookmarkDao.getInstance().getAll();
            for (BookmarkItem item : all) {
                if (bookmarkItem.isFolder()) {
                    if (bookmarkItem.getUuid() == item.getUuid()) {
                        return true;
                    }
                } else {
                    if (Objects.equals(item.getUrl(), bookmarkItem.getUrl())) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 从下载的书签中删除中间表已有的
     */
    private boolean downloadRemote() {
        try {
            List<BookmarkItem> items = instance.queryLocalAll();
            // A null list means the downloaded file could not be read.
            if (items == null) {
                return false;
            }

            for (BookmarkItem item : items) {
                // Deleting these from the downloaded file keeps uploadLocal from copying them into
                // the browser table.
                if (existsInRemote(item)) {
                    instance.deleteLocal(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * 删除中间表存在的
     */
    private boolean removeStale() {
        try {
            // Runs first so that only intermediate entries missing from the browser table remain
            // for downloadRemote to match.
            List<RBookmarkItem> all = RemoteBookmarkDao.getInstance().queryAll();
            for (RBookmarkItem item : all) {
                if (existsRemote(item)) {
                    RemoteBookmarkDao.getInstance().deleteBookmark(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    public boolean sync() {
        // All three steps run even when an earlier one fails, and the result is true only when
        // each returns true. For example, if removeStale returns false, the other two steps still
        // run, sync returns false, and DownloadCallback skips deleting the cloud file but still
        // uploads.
        boolean removeOk = removeStale();
        boolean downOk = downloadRemote();
        boolean upOk = uploadLocal();

        return (removeOk && downOk && upOk);
    }

}
