/*
 * Base for entity DAOs that wraps an ORMLite Dao with integer ids, taken from BrowserDatabase.
 * Each operation checks that the Dao was obtained and catches any exception. Failures are logged
 * and show up only as a default return: 0 rows from the write methods, or null from queryAll.
 */
package app.db.base;

import app.database.BrowserDatabase;

import app.core.util.Logger;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.util.List;

public abstract class BaseDao<T> {
    private Dao<T, Integer> dao = null;

    /**
     * If getDao throws, the field stays null and every later call does nothing and returns its
     * default.
     */
    public BaseDao(Class<T> clazz) {
        try {
            dao = BrowserDatabase.getInstance().getDao(clazz);
        } catch (Exception ex) {
            Logger.error(ex);
            dao = null;
        }
    }

    // 按id删除单条记录
    public int deleteById(int id) {
        Logger.debug("delete single shortcut id=" + id, new Object[0]);
        int result = 0;
        if (dao != null) {
            try {
                // Returns the number of rows deleted, which is 0 when no row has this id.
                result = dao.deleteById(Integer.valueOf(id));
            } catch (Exception ex) {
                Logger.error(ex);
            }
        }
        return result;
    }

    // 根据实体对象来删除
    public int deleteEntity(T t) {
        int result = 0;
        if (dao != null) {
            try {
                result = dao.delete(t);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

// 删除所有
    public void deleteAll() {
        if (dao != null) {
            try {
                // A DeleteBuilder with no where clause deletes every row of the table.
                DeleteBuilder<T, Integer> b = dao.deleteBuilder();
                b.delete();
            } catch (Exception ex) {
                Logger.error(ex);
            }
        }
    }

    public int create(T obj) {
        int result = 0;
        if (dao != null) {
            try {
                result = dao.create(obj);
            } catch (Exception ex) {
                Logger.error(ex);
            }
        }
        return result;
    }

    /**
     * Returns the same Dao instance as getDao, or null if setup failed.
     */
    public Dao<T, Integer> getDao2() {
        return dao;
    }

    public Dao<T, Integer> getDao() {
        return dao;
    }

    public int update(T obj) {
        int result = 0;
        if (dao != null) {
            try {
                result = dao.update(obj);
            } catch (Exception ex) {
                Logger.error(ex);
            }
        }
        return result;
    }

    public List<T> queryAll() {
        List<T> list = null;
        if (dao != null) {
            try {
                list = dao.queryForAll();
            } catch (Exception ex) {
                Logger.error(ex);
            }
        }
        // null means either no Dao or a failed query, while an empty table gives the list from
        // queryForAll.
        return list;
    }
}
