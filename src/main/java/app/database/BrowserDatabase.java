/*
 * Singleton SQLite helper for the browser's ORM tables, opened as database "browser" at schema
 * version 5. Each create or upgrade makes any missing table for the eight entity classes; an
 * upgrade then applies column additions, renames and data fixes chosen by the old version number.
 * DAOs are cached by simple class name. close drops both the cache and the singleton, so the next
 * getInstance builds a fresh helper.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.campus.base.BrowserApp;
import com.campus.browser.bean.AdAutoBlockItem;
import com.campus.browser.bean.AdBlockItem;
import com.campus.browser.bean.BookmarkItem;
import com.campus.browser.bean.HistoryItem;
import com.campus.browser.bean.InputRecentItem;
import com.campus.browser.bean.RBookmarkItem;
import com.campus.browser.bean.RecommendItem;
import com.campus.browser.bean.SuggestLinkItem;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import app.core.util.Logger;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 浏览器相关数据存储。
 */
public class BrowserDatabase extends OrmLiteSqliteOpenHelper {
    private static volatile BrowserDatabase instance;

    /**
     * Keyed by simple class name, so two entity classes with the same simple name would share one
     * entry.
     */
    private Map<String, Dao> daoCache=new HashMap<String, Dao>();
    protected BrowserDatabase(Context context, String databaseName,
                              SQLiteDatabase.CursorFactory factory, int databaseVersion) {
        super(context, databaseName, factory, databaseVersion);

    }

    /**
     * Raising the version argument here makes the next open call onUpgrade with the stored
     * version.
     */
    public static BrowserDatabase getInstance() {
        if (null == instance) {
            synchronized (BrowserDatabase.class) {
                if (instance == null) {
                    instance = new BrowserDatabase(BrowserApp.getAppContext(),
                            "browser", null, 5);
                }
            }
        }

        return instance;
    }
    /**
     * Adds the folder, uuid and parent_uuid columns, then marks every existing row as a bookmark
     * under parent 120522, the uuid BookmarkDao.getOrCreateRoot gives the root folder. If any
     * ALTER fails, for instance because the column already exists, the later statements and the
     * row updates are skipped.
     */
    private void migrateBookmarkFolder(SQLiteDatabase db) {
        try {
            String sqlCommand = "ALTER TABLE bookmarkitem ADD COLUMN   folder  INTEGER ;";
            db.execSQL(sqlCommand);
            sqlCommand = "ALTER TABLE bookmarkitem ADD COLUMN   uuid  INTEGER ;";
            db.execSQL(sqlCommand);
            sqlCommand = "ALTER TABLE bookmarkitem ADD COLUMN   parent_uuid  INTEGER ;";
            db.execSQL(sqlCommand);
            final String querySQL = "SELECT id" + " from bookmarkitem ";
            Cursor cursor = db.rawQuery(querySQL, null);
            // Every row, whatever it held before, ends up as a non-folder bookmark under the root.
            while (cursor.moveToNext()) {
                int rowId = cursor.getInt(0);
                ContentValues values = new ContentValues();
                values.put("parent_uuid", 120522);
                values.put("folder", 0);
                int result = db.update("bookmarkitem", values, "id=" + rowId, null);
                Logger.debug("update result=" + result);
            }
            cursor.close();
        } catch (Exception e) {
            Logger.debug("add bookmark folder column error===="+e.toString());
        }

    }
    private void addBookmarkTopColumns(SQLiteDatabase db) {
        try {
            // NOT NULL DEFAULT 0 gives existing rows an unpinned value so ordering by top works;
            // topTime stays null.
            String sqlCommand = "ALTER TABLE bookmarkitem ADD COLUMN top INTEGER  NOT NULL DEFAULT 0;";
            db.execSQL(sqlCommand);
            sqlCommand = "ALTER TABLE bookmarkitem ADD COLUMN topTime INTEGER ;";
            db.execSQL(sqlCommand);
        } catch (Exception e) {
            Logger.error(e);
        }

    }

    private void addInputRecentUrlColumn(SQLiteDatabase db) {
        try {
            String sqlCommand = "ALTER TABLE inputrecent ADD COLUMN   url  TEXT ;";
            db.execSQL(sqlCommand);
        } catch (Exception e) {
            Logger.error(e);
        }
    }


    private void addRecommendIndexColumn(SQLiteDatabase db) {
        try {
            String sqlCommand = "ALTER TABLE recommenditem ADD COLUMN   indexes  INTEGER;";
            db.execSQL(sqlCommand);
        } catch (Exception e) {
            Logger.error(e);
        }

    }

    /**
     * Lower-casing "I" in a Turkish locale gives the dotless "ı", so these statements move tables
     * spelt that way to the ASCII names. They run only when the current default language is
     * Turkish, and the first failing rename skips the rest.
     */
    private void renameTurkishTables(SQLiteDatabase db) {
        try {
            if (Locale.getDefault().getLanguage().toLowerCase().startsWith("tr")) {
                String sqlCommand = "ALTER TABLE shortcutıtem RENAME TO shortcutitem;";
                db.execSQL(sqlCommand);
                sqlCommand = "ALTER TABLE ınputrecentıtem RENAME TO inputrecentitem;";
                db.execSQL(sqlCommand);
                sqlCommand = "ALTER TABLE bookmarkıtem RENAME TO bookmarkitem;";
                db.execSQL(sqlCommand);
                sqlCommand = "ALTER TABLE historyıtem RENAME TO historyitem;";
                db.execSQL(sqlCommand);
            }
        } catch (Exception e) {
            Logger.error(e);
        }

    }

    /**
     * Deletes recommended links with one local address and rewrites rows with another to a page
     * address, one row at a time by id.
     */
    private void migrateRecommendLinks(SQLiteDatabase db) {


        //删除local://pindu/链接
        try {
            String deleteSQL = "DELETE FROM recommenditem WHERE u=? ";
            db.execSQL(deleteSQL, new String[] { "local://pindu/" });
            //local://kuzhan  修正到 page://ext/kuzhan
            final String querySQL = "SELECT id" + " from recommenditem where u=?";
            Cursor cursor = db.rawQuery(querySQL, new String[] { "local://kuzhan/" });

            while (cursor.moveToNext()) {
                int rowId = cursor.getInt(0);
                ContentValues values = new ContentValues();
                values.put("u", "page://ext/kuzhan");
                int result = db.update("recommenditem", values, "id=" + rowId, null);
                Logger.debug("update result=" + result);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void close() {
        // After close, the singleton is cleared and daoCache is null, so this instance must not be
        // used for getDao again; getInstance creates a new helper.
        super.close();
        instance = null;
        daoCache.clear();
        daoCache=null;
    }

    @Override
    public synchronized Dao getDao(Class clazz) throws SQLException {
        Dao dao = null;
        String className = clazz.getSimpleName();
        if (daoCache.containsKey(className)) {
            dao = daoCache.get(className);
        }
        if (dao == null) {
            dao = super.getDao(clazz);
            daoCache.put(className, dao);
        }
        return dao;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource
            connectionSource) {
        // A fresh database goes through onUpgrade with old version 0, which creates the tables and
        // skips every migration.
        onUpgrade(sqLiteDatabase, connectionSource, 0, 0);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        //创建所需的数据表

        try {
            // Table creation runs on every upgrade, so entity tables added in later versions
            // appear in older databases; one failure skips the remaining creations.
            TableUtils.createTableIfNotExists(connectionSource, RecommendItem.class);//如果不存在才能创建
            TableUtils.createTableIfNotExists(connectionSource, InputRecentItem.class);
            TableUtils.createTableIfNotExists(connectionSource, BookmarkItem.class);
            TableUtils.createTableIfNotExists(connectionSource, HistoryItem.class);
            TableUtils.createTableIfNotExists(connectionSource, RBookmarkItem.class);
            TableUtils.createTableIfNotExists(connectionSource, AdBlockItem.class);
            TableUtils.createTableIfNotExists(connectionSource, AdAutoBlockItem.class);
            TableUtils.createTableIfNotExists(connectionSource, SuggestLinkItem.class);
        } catch (Exception e) {
            Logger.error(e);
        }

        // Steps are cumulative. With oldVersion 3, the renames (<=100), the url column (<4) and
        // the bookmark folder and link fixes (<5) run, but not the <=2 columns. Each step catches
        // its own errors, so a failing step does not stop the next one.
        if (oldVersion > 0) {
            // Every stored version from 1 to 5 is at most 100, so the rename step is tried on each
            // upgrade.
            if (oldVersion <= 100) {
                renameTurkishTables(sqLiteDatabase);
            }
            if (oldVersion <= 2) {
                addBookmarkTopColumns(sqLiteDatabase);
                addRecommendIndexColumn(sqLiteDatabase);
            }
            if (oldVersion < 4) {
                addInputRecentUrlColumn(sqLiteDatabase);
            }

            if (oldVersion < 5) {
                migrateBookmarkFolder(sqLiteDatabase);//修改书签
                migrateRecommendLinks(sqLiteDatabase);
            }
        }


    }
}
