/*
 * Keeps the intermediate RBookmarkItem table that BookmarkSyncManager checks during a merge.
 * saveFromBookmarks fills it from browser bookmarks. syncFromLocal deletes every row, and the save
 * callbacks call it after the cloud record is updated.
 */
package app.database;

import app.db.base.BaseDao;

import com.campus.browser.bean.BookmarkItem;
import com.campus.browser.bean.RBookmarkItem;

import java.util.List;

public class RemoteBookmarkDao extends BaseDao<RBookmarkItem> {
    private static volatile RemoteBookmarkDao instance;

    public static RemoteBookmarkDao getInstance() {
        if (instance == null) {
            synchronized (RemoteBookmarkDao.class) {
                if (instance == null) {
                    instance = new RemoteBookmarkDao();
                }
            }
        }

        return instance;
    }

    public RemoteBookmarkDao() {
        super(RBookmarkItem.class);
    }

    /**
     * 删除书签
     */
    public int deleteBookmark(RBookmarkItem collectItem) {
        // An exception returns 0, the same value as no deleted row.
        try {
            return getDao().delete(collectItem);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 批量删除
     */
    public boolean deleteBookmarks(List<RBookmarkItem> list) {
        boolean ret = true;
        try {
            int size = list.size();
            int count = getDao().delete(list);
            // For example, five rows given and four deleted gives false. A null list throws and
            // also gives false.
            if (size != count) {
                ret = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        }

        return ret;
    }

    /**
     * 从本地书签栏转
     */
    public void saveFromBookmarks(List<BookmarkItem> list) {
        for (BookmarkItem item : list) {
            // Copies the icon, URL, creation time, id, index, status and title; other fields of
            // the bookmark are not copied.
            RBookmarkItem rItem = new RBookmarkItem();
            rItem.setIconBytes(item.getIconBytes());
            rItem.setUrl(item.getUrl());
            rItem.setCreateAt(item.getCreateAt());
            rItem.setId(item.getId());
            rItem.setIndex(item.getIndex());
            rItem.setStatus(item.getStatus());
            rItem.setTitle(item.getTitle());

            super.create(rItem);
        }
    }

    /**
     * 清空所有书签
     */
    public void syncFromLocal() {
        // A null from getAll reaches deleteBookmarks, whose catch turns it into false; that result
        // is ignored here.
        List<RBookmarkItem> all = getAll();
        deleteBookmarks(all);
    }

    /**
     * 查找所有书签
     */
    public List<RBookmarkItem> getAll() {
        List<RBookmarkItem> bookmarkItems = null;
        try {
            // Returns rows newest first by createAt, or null on any failure, including a Throwable
            // that is swallowed without logging.
            bookmarkItems = getDao().queryBuilder().orderBy("createAt",
                    false).query();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable t) {
        }

        return bookmarkItems;
    }

}
