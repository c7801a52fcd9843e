/*
 * Opens sync_cache.db at version 101 through ORMLite and makes sure the bookmark table and the
 * intermediate bookmark table exist in it. getInstance shares one helper until close, which drops
 * it so the next getInstance opens a new one. uploadDb relies on this to close the database,
 * reopen it and read the file path.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.core.AppContext;
import app.core.util.Logger;

import com.campus.browser.bean.BookmarkItem;
import com.campus.browser.bean.RBookmarkItem;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

public class SyncCacheHelper extends OrmLiteSqliteOpenHelper {
    private static volatile SyncCacheHelper instance;

    protected SyncCacheHelper(Context context, String databaseName,
                              SQLiteDatabase.CursorFactory factory, int databaseVersion) {
        super(context, databaseName, factory, databaseVersion);
    }

    public static SyncCacheHelper getInstance() {
        if (instance == null) {
            synchronized (SyncCacheHelper.class) {
                if (instance == null) {
                    instance = new SyncCacheHelper(AppContext.getInstance().getContext(),
                            "sync_cache.db", null, 101);
                }
            }
        }

        return instance;
    }

    @Override
    public void close() {
        super.close();

        // Without this, getInstance would keep returning the helper that uploadDb has closed.
        instance = null;
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        // Creation and upgrade share one table setup, and the version numbers are not read.
        onUpgrade(db, connectionSource, 0, 0);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion,
                          int newVersion) {
        try {
            // createTableIfNotExists keeps existing rows, so an upgrade does not drop cached data;
            // a failure is only logged.
            TableUtils.createTableIfNotExists(connectionSource, BookmarkItem.class);
            TableUtils.createTableIfNotExists(connectionSource, RBookmarkItem.class);
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
