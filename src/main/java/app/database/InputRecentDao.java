/*
 * Keeps the list of recent inputs, deduplicated by content. saveInputRecent refreshes the time of
 * an entry with the same content instead of adding a second one. queryAll reads the list newest
 * first and also deletes everything past the fifteenth entry, so getLatest trims the table as
 * well.
 */
package app.database;

import app.db.base.BaseDao;
import app.core.util.Logger;

import com.campus.browser.bean.InputRecentItem;

import java.util.List;

public class InputRecentDao extends BaseDao<InputRecentItem> {
    public static InputRecentDao instance;

    public static InputRecentDao getInstance() {
        if (instance == null) {
            synchronized (InputRecentDao.class) {
                if (instance == null) {
                    instance = new InputRecentDao();
                }
            }
        }

        return instance;
    }

    public InputRecentDao() {
        super(InputRecentItem.class);
    }

    /**
     * 加入最近输入列表
     */
    public int saveInputRecent(InputRecentItem item) {
        try {
            // Content is the dedupe key, so two inputs with the same text but different URLs share
            // one row, and the stored URL is kept.
            InputRecentItem existItem = findByContent(item.content);
            if (existItem != null) {
                existItem.createAt = System.currentTimeMillis();
                // Returns the row count from update or create. 0 means no row changed or the save
                // failed.
                return super.update(existItem);
            }

            return super.create(item);
        } catch (Exception e) {
            Logger.error(e);
        }

        return 0;
    }

    /**
     * 通过url查找
     */
    public InputRecentItem findByUrl(String url) {
        if (getDao() != null) {
            try {
                List<InputRecentItem> items = getDao().queryBuilder()
                        .where().eq("url", url).query();
                if (items.size() > 0) {
                    return items.get(0);
                }
            } catch (Exception e) {
                Logger.error(e);
            }
        }

        return null;
    }

    /**
     * 通过内容查找
     */
    public InputRecentItem findByContent(String content) {
        try {
            List<InputRecentItem> items = getDao().queryBuilder()
                    .where().eq("content", content).query();
            if (items != null && items.size() > 0) {
                return items.get(0);
            }
        } catch (Exception e) {
            Logger.error(e);
        }

        return null;
    }

    @Override
    public List<InputRecentItem> queryAll() {
        List<InputRecentItem> items = null;
        try {
            items = getDao().queryBuilder()
                    .orderBy("createAt", false)
                    .query();
            // For example, with 18 rows, subList(15, 18) holds the three oldest rows, which are
            // deleted; the query then runs again with limit 15.
            if (items != null && items.size() > 15L) {
                // 清除多余的历史记录
                List<InputRecentItem> deleteItems = items.subList(15, items.size());
                getDao().delete(deleteItems);

                // 重新获取历史记录
                items = getDao().queryBuilder()
                        .orderBy("createAt", false)
                        .limit(15L)
                        .query();
            }
        } catch (Exception e) {
            Logger.error(e);
        }

        return items;
    }

    /**
     * 获取最新的输入记录
     */
    public InputRecentItem getLatest() {
        // Because it reads through queryAll, this call can delete rows past the fifteenth.
        List<InputRecentItem> items = queryAll();

        if (items != null && items.size() != 0) {
            return items.get(0);
        }

        return null;
    }

}
