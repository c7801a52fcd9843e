/*
 * Looks up one suggested link for a typed keyword through the inherited DAO.
 */
package app.database;

import app.db.base.BaseDao;
import app.core.util.Logger;

import com.campus.browser.bean.SuggestLinkItem;

import java.util.List;

public class SuggestLinkDao extends BaseDao<SuggestLinkItem> {
    private static volatile SuggestLinkDao instance;

    public static SuggestLinkDao getInstance() {
        if (instance == null) {
            synchronized (SuggestLinkDao.class) {
                if (instance == null) {
                    instance = new SuggestLinkDao();
                }
            }
        }

        return instance;
    }

    public SuggestLinkDao() {
        super(SuggestLinkItem.class);
    }

    public SuggestLinkItem findSuggest(String keyword) {
        if (getDao() != null) {
            try {
                // Matches the keyword anywhere in the title or URL with LIKE %keyword%, so % or _
                // inside the keyword act as wildcards. With no ordering, which match comes first
                // is up to the database. Returns null on no match, a missing DAO or an error.
                List<SuggestLinkItem> items = getDao().queryBuilder()
                        .where().like("title", "%" + keyword + "%").or()
                        .like("url", "%" + keyword + "%")
                        .query();
                if (items.size() > 0) {
                    return items.get(0);
                }
            } catch (Exception e) {
                Logger.error(e);
            }
        }

        return null;
    }
}
