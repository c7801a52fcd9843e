/*
 * Stores browsing history rows through the inherited BaseDao access and posts event 7002 after
 * deletes and after addHistory. addHistory skips built-in and blank pages. It refreshes an
 * existing row instead of inserting when a row has the same title on the same host, or the same
 * URL. getPage reads pages of history, newest first.
 */
package app.database;

import android.text.TextUtils;

import app.db.base.BaseDao;
import app.core.util.Logger;

import com.campus.browser.bean.HistoryItem;
import com.campus.util.EventBusHelper;
import com.j256.ormlite.dao.Dao;

import java.net.URL;
import java.util.List;

public class HistoryDao extends BaseDao<HistoryItem> {
    private static volatile HistoryDao instance;
    /**
     * Rows per page, used by getPage for both the limit and the offset.
     */
    private static final long DEFAULT_COUNT_IN_PAGE = 40L;

    public static HistoryDao getInstance() {
        if (instance == null) {
            synchronized (HistoryDao.class) {
                if (instance == null) {
                    instance = new HistoryDao();
                }
            }
        }

        return instance;
    }

    public HistoryDao() {
        super(HistoryItem.class);
    }

    @Override
    public int deleteById(int id) {
        int r = super.deleteById(id);

        EventBusHelper.postEvent(7002);

        return r;
    }

    public List<HistoryItem> getPage(long page) {
        List<HistoryItem> pageHistory = null;

        try {
            // Pages start at 1. Page 3 gives offset (3 - 1) * 40 = 80, so it returns rows 81 to
            // 120 by descending createAt. A failure returns null, not an empty list.
            pageHistory = getDao().queryBuilder()
                    .orderBy("createAt", false) // create_at desc
                    .limit(DEFAULT_COUNT_IN_PAGE)
                    .offset((page - 1) * DEFAULT_COUNT_IN_PAGE)
                    .query();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug("result===" + e.toString());
        } catch (Throwable t) {
        }

        return pageHistory;
    }

    @Override
    public void deleteAll() {
        super.deleteAll();

        EventBusHelper.postEvent(7002);
    }

    /**
     * 添加历史记录表
     */
    public void addHistory(HistoryItem item) {
        try {
            String url = item.getUrl();

            // Built-in pages are never recorded. The title check also drops pages whose URL
            // differs but whose title is about:blank.
            if (url.equals("file:///android_asset/page/start.html") ||
                    url.equals("about:tutorial") ||
                    url.equals("file:///android_asset/page/article.html") ||
                    url.equals("about:blank") ||
                    item.getTitle().equals("about:blank")) {
                return;
            }

            HistoryItem existItem = null;
            Dao<HistoryItem, Integer> historyDao = getDao();

            existItem = historyDao.queryBuilder().where()
                    .eq("title", item.getTitle()).queryForFirst();

            if (existItem != null) {
                // A URL that java.net.URL cannot parse throws here and jumps to the catch, so
                // nothing is inserted for that visit.
                URL currentUrl = new URL(existItem.getUrl());
                URL newUrl = new URL(item.getUrl());

                if (TextUtils.equals(currentUrl.getHost(), newUrl.getHost())) {
                    existItem.setCreateAt(System.currentTimeMillis());
                    // A null icon keeps the stored one instead of erasing it.
                    if (item.getIconBytes() != null) {
                        existItem.setIconBytes(item.getIconBytes());
                    }
                    update(existItem);
                    EventBusHelper.postEvent(7002);
                    return;
                }
            }

            // 查询相同url是否存在
            existItem = historyDao.queryBuilder().where()
                    .eq("url", item.getUrl()).queryForFirst();
            if (existItem != null) {
                existItem.setCreateAt(System.currentTimeMillis());
                if (item.getIconBytes() != null) {
                    existItem.setIconBytes(item.getIconBytes());
                }
                update(existItem);
            } else {
                create(item);
            }
        } catch (Exception e) {
            Logger.error(e);
        }

        // Reached after an insert, after a URL-match update, or after a caught exception. The
        // title-match path posts its own event and returns before this point.
        EventBusHelper.postEvent(7002);
    }

    /**
     * Only the database is checked, so a URL repeated inside locList is inserted once: the second
     * hasUrl call finds the first row. No event is posted here.
     */
    public void addHistoryList(List<HistoryItem> locList) {
        for (HistoryItem locItem : locList) {
            // 查询相同url是否存在
            if (!hasUrl(locItem.getUrl())) {
                super.create(locItem);
            }
        }
    }

    /**
     * Returns false when the DAO is missing or the query fails, which lets addHistoryList insert
     * the row.
     */
    public boolean hasUrl(String url) {
        Dao<HistoryItem, Integer> historyDao = getDao();
        if (historyDao != null) {
            try {
                List<HistoryItem> items = getDao().queryBuilder().where()
                        .eq("url", url).query();
                if (items.size() > 0) {
                    return true;
                }
            } catch (Exception e) {
                Logger.error(e);
            }
        }

        return false;
    }
}
