/*
 * Stores recommended sites, capped at thirty, each with a random color and an indexes value that
 * sets its position. addRecommend rejects a known URL with 0 and a full list with -1.
 * addRecommends replaces the whole table by deleting all rows and then adding the new list one
 * item at a time through the same checks.
 */
package app.database;

import app.common.settings.AppSettings;
import app.db.base.BaseDao;
import app.core.util.Logger;

import com.campus.browser.bean.RecommendItem;
import com.campus.util.EventBusHelper;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RecommendDao extends BaseDao<RecommendItem> {
    private static RecommendDao instance = null;
    /**
     * Built during class initialization, so the color resources are read when RecommendDao is
     * first loaded.
     */
    public static final List<Integer> COLORS = new RandomColors();

    public static RecommendDao getInstance() {
        if (instance == null) {
            synchronized (RecommendDao.class) {
                if (instance == null) {
                    instance = new RecommendDao();
                }
            }
        }

        return instance;
    }

    public RecommendDao() {
        super(RecommendItem.class);
    }

    private RecommendItem assignColor(RecommendItem recommendItem) {
        try {
            int len = COLORS.size();
            // With ten colors the index is 0 to 9. An empty list would make nextInt throw; the
            // catch prints the error and leaves the item's color as it was.
            int index = new Random().nextInt(len);
            recommendItem.color = COLORS.get(index);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return recommendItem;
    }

    /**
     * 添加推荐
     */
    public int addRecommend(RecommendItem recommendItem) {
        if (hasRecommend(recommendItem.u)) {
            return 0;
        }

        List<RecommendItem> top = getTop();
        // getTop never returns more than thirty rows, so equality is the test for a full list.
        if (top.size() == 30) {
            return -1;
        }

        assignColor(recommendItem);
        // The new item goes after the existing ones: with four rows stored, it gets indexes 4.
        recommendItem.indexes = getTop().size();

        int ret = super.create(recommendItem);

        if (AppSettings.isRecommendNotifyEnabled()) {
            EventBusHelper.postEvent(1300);
        }

        return ret;
    }

    /**
     * 添加多个推荐,
     */
    public void addRecommends(List<RecommendItem> recommendItems) {
        // 删除全部, 重新注册
        deleteAll();

        if (recommendItems == null || recommendItems.size() <= 0) {
            return;
        }

        // Duplicates and items past the thirtieth are dropped without notice because the return
        // values are ignored. For example, 35 distinct URLs store only the first 30.
        for (RecommendItem recommendItem : recommendItems) {
            addRecommend(recommendItem);
        }
    }

    /**
     * 是否有推荐
     */
    public boolean hasRecommend(String url) {
        Dao<RecommendItem, Integer> recommendDaoDao = getDao();
        if (recommendDaoDao != null) {
            try {
                List<RecommendItem> items = getDao()
                        .queryBuilder().where().eq("u", url).query();
                if (items.size() > 0) {
                    return true;
                }
            } catch (Exception e) {
                Logger.error(e);
            }
        }

        return false;
    }

    /**
     * 前30项
     */
    public List<RecommendItem> getTop() {
        try {
            return getDao().queryBuilder().limit(30L).orderBy("indexes", true)
                    .query();
        } catch (Exception e) {
            Logger.error(e);
        }

        // An empty list on failure keeps the size checks in addRecommend from throwing.
        return new ArrayList<>();
    }
}
