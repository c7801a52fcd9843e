/*
 * Backs up all bookmark and history rows as JSON arrays in bookmark.dat and history.dat under the
 * backup directory, reads those files back, and feeds them into the DAOs on restore. Every method
 * catches any exception and prints it, so a failure shows only as an early return, false or null.
 * An empty table skips writing and leaves any earlier backup file as it was.
 */
package com.campus.browser.webcore;

import com.alibaba.fastjson.JSON;
import com.campus.browser.bean.BookmarkItem;
import com.campus.browser.bean.HistoryItem;
import com.campus.util.FileUtils;

import app.database.BookmarkDao;
import app.database.HistoryDao;
import app.core.util.BaseFileUtils;

import java.io.File;
import java.util.List;

public class BrowserDataFiles {

    public static void saveBookmarks() {
        try {
            BookmarkDao bookmarkDao = BookmarkDao.getInstance();
            List<BookmarkItem> bookmarks = bookmarkDao.queryAll();
            if (bookmarks == null || bookmarks.size() == 0) {
                return;
            }
            String backupDir = FileUtils.getBackupDirectory();
            // 备份书签
            File file = new File(backupDir, "bookmark.dat");
            // The whole list becomes one JSON array, e.g. two bookmarks give [{...},{...}], which
            // loadBookmarks reads back with parseArray.
            String text = JSON.toJSONString(bookmarks);
            BaseFileUtils.writeText(file, text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveHistory() {
        try {
            HistoryDao historyDao = HistoryDao.getInstance();
            List<HistoryItem> history = historyDao.queryAll();
            if (history == null || history.size() == 0) {
                return;
            }
            String backupDir = FileUtils.getBackupDirectory();
            File file = new File(backupDir, "history.dat");
            String text = JSON.toJSONString(history);
            BaseFileUtils.writeText(file, text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads and parses the whole file on every call; true only if it exists, parses and holds at
     * least one entry.
     */
    public static boolean hasBookmarks(){
        List<BookmarkItem> bookmarks = loadBookmarks();
        return bookmarks != null && bookmarks.size() > 0;
    }

    public static boolean hasBookmarksOrHistory(){
        // Short-circuits: history.dat is read only when no bookmarks were found.
        return hasBookmarks() || hasHistory();
    }

    public static boolean hasHistory(){
        List<HistoryItem> history = loadHistory();
        return history != null && history.size() > 0;
    }

    public static List<BookmarkItem> loadBookmarks() {
        try {
            String backupDir = FileUtils.getBackupDirectory();
            File file = new File(backupDir, "bookmark.dat");
            if (file.exists()) {
                // new String(bytes) decodes with the platform default charset.
                String json = new String(BaseFileUtils.readFile(file));
                List<BookmarkItem> bookmarks = JSON.parseArray(json, BookmarkItem.class);
                return bookmarks;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null covers both a missing file and a read or parse failure.
        return null;
    }

    /**
     * Brings the backed-up bookmarks and history back into the database (the first start after
     * an install finds the backup of an earlier one). Bookmarks already there are not doubled.
     */
    public static void restoreData() {
        try {
            List<BookmarkItem> bookmarks = loadBookmarks();
            if (bookmarks != null && bookmarks.size() > 0) {
                BookmarkDao.getInstance().insertIfAbsent(bookmarks);
            }
            List<HistoryItem> history = loadHistory();
            if (history != null && history.size() > 0) {
                // History entries are passed to addHistoryList exactly as read from the file.
                HistoryDao.getInstance().addHistoryList(history);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<HistoryItem> loadHistory() {
        try {
            String backupDir = FileUtils.getBackupDirectory();
            File file = new File(backupDir, "history.dat");
            if (file.exists()) {
                String json = new String(BaseFileUtils.readFile(file));
                List<HistoryItem> history = JSON.parseArray(json, HistoryItem.class);
                return history;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
