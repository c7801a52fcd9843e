/*
 * Keeps download records in one SQLite table named downloads and provides the row operations the
 * downloader needs: inserting a request, reading rows into DownloadBean objects, and updating
 * status, progress, header data and flags. SQL text is built with ids and numbers written inline,
 * while free text is passed as bind arguments. The public query and update methods are
 * synchronized on the helper, so their statements run one at a time. deleteDownloads and
 * trimDatabase only flag rows as deleted, and clearDeleted later removes them. Most errors are
 * caught and logged, and callers see them only as a false, -1 or -2 result, or as an empty or
 * partial list.
 */
package com.transsion.downloader;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadDBHelper extends SQLiteOpenHelper {

    final String logTag = "DownloadDBHelper";

    /**
     * Opens downloads.db at schema version 206. Raising this number makes the framework call
     * onUpgrade with the stored version, so each increase needs a matching case there and a
     * matching column in the fresh-install CREATE TABLE.
     */
    public DownloadDBHelper(Context context) {
        super(context, "downloads.db", null, 206);
    }

    private void addCanResumeColumn(SQLiteDatabase db) {
        addColumn(db, "can_resume", "BOOLEAN NOT NULL DEFAULT 0");
    }

    /**
     * Adds one column with the given type and constraint text. SQLite rejects adding a column that
     * already exists, so each migration step may run only once per database, and such a failure
     * propagates out of onUpgrade.
     */
    private void addColumn(SQLiteDatabase db, String newColumnName, String cmdSuffix) {
        db.execSQL("ALTER TABLE downloads ADD COLUMN " + newColumnName + " " + cmdSuffix);
    }

    /**
     * Turns null into an empty string so insertRequest never binds null. Missing text values are
     * therefore stored as '' rather than NULL, which also satisfies the NOT NULL uri column.
     */
    private String nullToEmpty(String str) {
        if (str == null) {
            return "";
        }
        return str;
    }

    private void addM3u8Columns(SQLiteDatabase db) {
        addColumn(db, "m3u8_info", "TEXT");
        addColumn(db, "m3u8_status", "TEXT");
    }

    private void addCookieColumn(SQLiteDatabase db) {
        addColumn(db, "cookie_v2", "TEXT");
    }

    private void addNotifyCompleteColumn(SQLiteDatabase db) {
        addColumn(db, "has_notify_complete", "BOOLEAN NOT NULL DEFAULT 0");
        // Rows already in status 200 or 400 when this column appears are marked as notified; every
        // other row keeps the default 0.
        db.execSQL("UPDATE " + "downloads" + " SET " + "has_notify_complete" +
                "=1 WHERE " + "status" + "=" + 200 +
                " OR " + "status" + "=" + 400);
    }

    /**
     * Adds local_uri and error_code, then copies each row's old hint value into local_uri and
     * folds its status into the newer range.
     */
    private void migrateStatusAndLocalUri(SQLiteDatabase db) {
        addColumn(db, "local_uri", "TEXT");
        addColumn(db, "error_code", "INTEGER NOT NULL DEFAULT 0");
        // The column adds sit outside the try, so their failure aborts the upgrade. A failure
        // while copying rows is only printed, and the remaining migrations still run.
        try {
            Cursor cursor = null;
            // All rows are read into memory and the cursor is closed before any UPDATE runs, so
            // the updates never run against an open scan of the same table.
            List<DownloadBean> downloadBeans = new ArrayList<DownloadBean>();
            DownloadBean downloadBean = null;
            cursor = db.rawQuery("SELECT " + "_id" + ", " + "hint" + ", " + "status" + " FROM downloads", null);
            while (cursor.moveToNext()) {
                downloadBean = new DownloadBean();
                downloadBean.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                downloadBean.setLocalUri(cursor.getString(cursor.getColumnIndex("hint")));
                downloadBean.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                // Status is clamped: values of 400 and above become 400, values below 200 become
                // 193, and 200 to 399 are kept. For example, 490 becomes 400, 192 becomes 193 and
                // 200 stays 200.
                if (downloadBean.getStatus() >= 400) {
                    downloadBean.setStatus(400);
                }
                if (downloadBean.getStatus() < 200) {
                    downloadBean.setStatus(193);
                }
                downloadBeans.add(downloadBean);
            }
            cursor.close();
            for (DownloadBean downloadBeanl : downloadBeans) {
                // Status and id are written inline as numbers; the hint text is bound as an
                // argument.
                db.execSQL("UPDATE downloads SET local_uri=?, status=" + downloadBeanl.getStatus()
                                + " WHERE _id=" + downloadBeanl.getId(),
                        new Object[]{downloadBeanl.getLocalUri()});
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    private void addRefererColumn(SQLiteDatabase db) {
        addColumn(db, "referer_v2", "TEXT");
    }

    private void addSliceStatusColumn(SQLiteDatabase db) {
        addColumn(db, "slice_status", "TEXT");
    }

    private void addConnectionTypeColumn(SQLiteDatabase db) {
        addColumn(db, "connection_type", "INTEGER NOT NULL DEFAULT 0");
    }

    /**
     * Adds a row for the request with status 191 and lastmod set to now, then reads back the new
     * rowid and stores it on the request. Returns that id, -1 when the insert fails or no id is
     * read, or -2 when SQLite reports the disk is full.
     */
    public synchronized int insertRequest(DownloadRequest request) {
        int id = -1;
        try {
            final SQLiteDatabase writableDatabase = getWritableDatabase();
            StringBuilder sb = new StringBuilder();
            sb.append("INSERT INTO downloads(");
            sb.append("title");
            sb.append(',');
            sb.append("description");
            sb.append(',');
            sb.append("lastmod");
            sb.append(',');
            sb.append("mimetype");
            sb.append(',');
            sb.append("uri");
            sb.append(',');
            sb.append("referer_v2");
            sb.append(',');
            sb.append("status");
            sb.append(',');
            sb.append("cookie_v2");
            sb.append(',');
            sb.append("local_uri");
            sb.append(',');
            sb.append("connection_type");
            // The statement names ten columns but uses only seven placeholders, because lastmod,
            // status and connection_type are written as literals. The bind array below must
            // therefore hold exactly seven values in column order, skipping those three.
            sb.append(") VALUES (?,?,");

            sb.append(System.currentTimeMillis());
            sb.append(",?,?,?,");

            sb.append(191);
            sb.append(",?,?,");

            // Connection type is 2 when Wi-Fi is connected, 1 when only some other network is
            // available, and 0 otherwise; resetDownloads applies the same rule.
            sb.append(DownloadHelpers.isWifiConnected() ? 2 : DownloadHelpers.isNetworkAvailable() ? 1 : 0);
            sb.append("); ");
            // The file path is turned into a file: URI for local_uri. A null path makes the File
            // constructor throw, and the method then returns -1.
            writableDatabase.execSQL(sb.toString(), new Object[]{
                    nullToEmpty(request.getTitle()),
                    nullToEmpty(request.getDescription()),
                    nullToEmpty(request.getMimeType()),
                    nullToEmpty(request.getUri()),
                    nullToEmpty(request.getReferer()),
                    nullToEmpty(request.getCookie()),
                    nullToEmpty(Uri.fromFile(new File(request.getFilePath())).toString())});

            // LAST_INSERT_ROWID is kept per connection, and the synchronized method stops another
            // insert on this helper from running in between. The query returns one identical row
            // per table row, so reading the first is enough.
            final Cursor cursor = writableDatabase.rawQuery("SELECT LAST_INSERT_ROWID() FROM downloads", null);
            if (cursor.moveToFirst()) {
                id = cursor.getInt(0);
                request.setId(id);
            }
            cursor.close();
        } catch (Exception e) {
            Log.e(logTag, "add request error", e);
            // A full disk is reported as -2 so callers can tell it apart from the -1 returned for
            // other failures.
            if (e instanceof SQLiteFullException) {
                return -2;
            }
        }
        return id;
    }

    /**
     * Runs the query object's cursor against this helper and maps each row into a DownloadBean,
     * reading every column by name. Integer flags such as deleted, has_notify_complete and
     * can_resume become true when positive. If a read fails partway, the rows mapped so far are
     * still returned.
     */
    public synchronized List<DownloadBean> queryDownloads(DownloadQuery query, boolean isOnlyInfo) {
        List<DownloadBean> downloads = new ArrayList<DownloadBean>();
        try {
            Cursor cursor = query.runQuery(this, isOnlyInfo);
            DownloadBean downloadBean;
            while (cursor.moveToNext()) {
                downloadBean = new DownloadBean();
                downloadBean.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                downloadBean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                downloadBean.setDescription(cursor.getString(cursor.getColumnIndex("description")));
                downloadBean.setCurrentBytes(cursor.getLong(cursor.getColumnIndex("current_bytes")));
                downloadBean.setTotalBytes(cursor.getLong(cursor.getColumnIndex("total_bytes")));
                downloadBean.setDeleted(cursor.getInt(cursor.getColumnIndex("deleted")) > 0);
                downloadBean.setHasNotifyComplete(cursor.getInt(cursor.getColumnIndex("has_notify_complete")) > 0);
                downloadBean.setErrorCode(cursor.getInt(cursor.getColumnIndex("error_code")));
                downloadBean.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                downloadBean.setEtag(cursor.getString(cursor.getColumnIndex("etag")));
                downloadBean.setReferer(cursor.getString(cursor.getColumnIndex("referer_v2")));
                downloadBean.setUri(cursor.getString(cursor.getColumnIndex("uri")));
                downloadBean.setLocalUri(cursor.getString(cursor.getColumnIndex("local_uri")));
                downloadBean.setLastModified(cursor.getLong(cursor.getColumnIndex("lastmod")));
                downloadBean.setNumFailed(cursor.getInt(cursor.getColumnIndex("numfailed")));
                downloadBean.setMimeType(cursor.getString(cursor.getColumnIndex("mimetype")));
                downloadBean.setConnectionType(cursor.getInt(cursor.getColumnIndex("connection_type")));
                downloadBean.setCanResume(cursor.getInt(cursor.getColumnIndex("can_resume")) > 0);
                downloadBean.setCookie(cursor.getString(cursor.getColumnIndex("cookie_v2")));
                downloadBean.setSliceStatus(cursor.getString(cursor.getColumnIndex("slice_status")));
                downloadBean.setM3u8Status(cursor.getString(cursor.getColumnIndex("m3u8_status")));
                downloadBean.setM3u8Info(cursor.getString(cursor.getColumnIndex("m3u8_info")));
                downloads.add(downloadBean);
            }
            cursor.close();
        } catch (Exception e) {
            Log.e(logTag, "query error", e);
        }
        return downloads;
    }

    /**
     * Physically removes every row that deleteDownloads or trimDatabase flagged as deleted.
     */
    public synchronized boolean clearDeleted() {
        try {
            getWritableDatabase().execSQL(
                    "DELETE FROM " + "downloads"
                            + " WHERE " + "deleted" + ">0; ");
            return true;
        } catch (Exception e) {
            Log.e(logTag, "clear delete download error", e);
            return false;
        }
    }

    public synchronized boolean updateConnectionType(int id, int type) {
        try {
            getWritableDatabase().execSQL(
                    "UPDATE " + "downloads" + " SET " + "connection_type" + "=" + type + " WHERE " + "_id" + "=" + id);
            return true;
        } catch (Exception e) {
            Log.e(logTag, "clear delete download error", e);
            return false;
        }
    }

    /**
     * String.valueOf turns a null title or localUri into the text "null", and that text is what
     * gets stored.
     */
    public synchronized boolean updateTitleAndLocalUri(int id, String title, String localUri) {
        try {
            getWritableDatabase().execSQL(
                    "UPDATE " + "downloads" + " SET "
                            + "title" + "=?, " + "local_uri" + "=? "
                            + " WHERE " + "_id" + "=" + id + "; ",
                    new Object[]{String.valueOf(title), String.valueOf(localUri)});
            return true;
        } catch (Exception e) {
            Log.e(logTag, "delete download error", e);
            return false;
        }
    }

    /**
     * Writes total_bytes and can_resume, and writes etag only when it is non-empty, so an empty
     * etag leaves the stored one in place. The bind array holds one value exactly when the etag
     * placeholder is present.
     */
    public synchronized boolean updateHeader(DownloadBean updater) {
        try {
            getWritableDatabase().execSQL(
                    "UPDATE " + "downloads"
                            + " SET " + "total_bytes" + "=" + updater.getTotalBytes()
                            + (TextUtils.isEmpty(updater.getEtag()) ? "" : (", " + "etag" + "=?"))
                            + ", " + "can_resume" + "=" + (updater.canResume() ? 1 : 0)
                            + " WHERE " + "_id" + "=" + updater.getId(),
                    TextUtils.isEmpty(updater.getEtag()) ? new Object[0] : new Object[]{updater.getEtag()});
            return true;
        } catch (Exception e) {
            Log.e(logTag, "update download header error", e);
            return false;
        }
    }

    /**
     * Matches the given string against local_uri, not uri, among rows not flagged deleted, and
     * reports whether any such row exists. A query failure reads as false.
     */
    public synchronized boolean isUrlDownloaded(String url) {
        Cursor cursor = null;
        try {
            StringBuilder s = new StringBuilder();
            s.append("SELECT * FROM ");
            s.append("downloads");
            s.append(" WHERE ");
            s.append("deleted");
            s.append("=0");
            s.append(" AND ");
            s.append("local_uri");
            s.append("=");
            s.append("?");
            cursor = getReadableDatabase().rawQuery(s.toString(), new String[]{String.valueOf(url)});
            int count = cursor.getCount();
            return count > 0;
        } catch (Exception e) {
            Log.e(logTag, "check url downloaded failed");
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Soft delete: the rows stay in the table with deleted=1 until clearDeleted runs, and
     * isUrlDownloaded already skips them.
     */
    public synchronized boolean deleteDownloads(int[] ids) {
        try {
            final SQLiteDatabase writableDatabase = getWritableDatabase();
            writableDatabase.execSQL(
                    "UPDATE " + "downloads"
                            + " SET " + "deleted" + "=1"
                            + " WHERE (" + buildIdWhereClause(ids) + "); ");
            return true;
        } catch (Exception e) {
            Log.e(logTag, "delete download error", e);
            return false;
        }
    }

    /**
     * Sets the listed rows to status 400 with the given error code; no other column changes.
     */
    public synchronized boolean restartDownloads(int[] ids, int errorCode) {
        try {
            final SQLiteDatabase writableDatabase = getWritableDatabase();
            writableDatabase.execSQL(
                    "UPDATE " + "downloads"
                            + " SET " + "status" + "=" + 400 + ", "
                            + "error_code" + "=" + errorCode
                            + " WHERE (" + buildIdWhereClause(ids) + "); ");
            return true;
        } catch (Exception e) {
            Log.e(logTag, "restart download error", e);
            return false;
        }
    }

    /**
     * Joins the ids into an OR chain; for example, {3, 7} gives "_id=3 OR _id=7". Callers wrap the
     * result in parentheses so a following AND applies to the whole chain. A null or empty array
     * gives "", which leaves the caller with WHERE (). SQLite rejects that, so the update changes
     * nothing and reports false.
     */
    String buildIdWhereClause(int[] ids) {
        if (ids == null || ids.length == 0) {
            return "";
        }
        String ret = "_id" + "=" + ids[0];
        for (int index = 1; index < ids.length; ++index) {
            ret = ret + " OR " + "_id" + "=" + ids[index];
        }
        return ret;
    }

    /**
     * Moves every row in status 196 back to 191, whatever its id.
     */
    public synchronized boolean resetStalledDownloads() {
        try {
            final SQLiteDatabase writableDatabase = getWritableDatabase();
            writableDatabase.execSQL(
                    "UPDATE " + "downloads"
                            + " SET " + "status" + "=" + 191
                            + " WHERE " + "status" + " = " + 196);
            return true;
        } catch (Exception e) {
            Log.e(logTag, "restart download error", e);
            return false;
        }
    }

    /**
     * Saves current_bytes and slice_status and resets numfailed to 0 on every call. m3u8_info and
     * m3u8_status are written only when DownloadHelpers.isM3u8Url accepts the row's uri. Null text
     * values are stored as "null" because of String.valueOf.
     */
    public synchronized boolean updateProgress(DownloadBean updater) {
        try {
            final SQLiteDatabase writableDatabase = getWritableDatabase();
            StringBuilder updateString = new StringBuilder();
            List<Object> bindArgs = new ArrayList<Object>();
            updateString.append("UPDATE ");
            updateString.append("downloads");
            updateString.append(" SET ");
            updateString.append("current_bytes");
            updateString.append('=');
            updateString.append(updater.getCurrentBytes());
            updateString.append(",");
            updateString.append("numfailed");
            updateString.append('=');
            updateString.append("0");

            boolean isM3u8Url = DownloadHelpers.isM3u8Url(updater.getUri());

            // Placeholders are appended in the same order as bindArgs, so any new bound column
            // must add both together.
            if (isM3u8Url) {
                updateString.append(",");
                updateString.append("m3u8_info");
                updateString.append('=');
                updateString.append('?');
                bindArgs.add(String.valueOf(updater.getM3u8Info()));
                updateString.append(",");
                updateString.append("m3u8_status");
                updateString.append('=');
                updateString.append('?');
                bindArgs.add(String.valueOf(updater.getM3u8Status()));
            }

            updateString.append(",");
            updateString.append("slice_status");
            updateString.append('=');
            updateString.append('?');
            bindArgs.add(String.valueOf(updater.getSliceStatus()));

            updateString.append(" WHERE ");
            updateString.append("_id");
            updateString.append('=');
            updateString.append(updater.getId());

            writableDatabase.execSQL(updateString.toString(), bindArgs.toArray());
            return true;
        } catch (Exception e) {
            Log.e(logTag, "update download header error", e);
            return false;
        }
    }

    /**
     * Sets any status on the listed rows without checking their current status; failures are
     * logged at info level rather than error.
     */
    public synchronized boolean updateStatus(int[] ids, int status) {
        try {
            final SQLiteDatabase writableDatabase = getWritableDatabase();
            writableDatabase.execSQL(
                    "UPDATE " + "downloads"
                            + " SET " + "status" + "=" + status
                            + " WHERE (" + buildIdWhereClause(ids) + "); ");
            return true;
        } catch (Exception e) {
            Log.i(logTag, "update status error", e);
            return false;
        }
    }

    /**
     * For example, {193, 400} gives "status=193 OR status=400"; null or empty input gives "".
     */
    String buildStatusWhereClause(int[] status) {
        if (status == null || status.length == 0) {
            return "";
        }
        String ret = "status" + "=" + status[0];
        for (int index = 1; index < status.length; ++index) {
            ret = ret + " OR " + "status" + "=" + status[index];
        }
        return ret;
    }

    /**
     * Flags the oldest status-200 rows, ordered by lastmod, as deleted until 1000 remain, counting
     * rows already flagged. With 1003 such rows, numDelete starts at 3 and the loop flags the
     * first three before stopping. With 1000 or fewer rows, nothing changes.
     */
    public synchronized void trimDatabase() {
        try {
            Log.i(logTag, "trim database");
            final SQLiteDatabase readableDatabase = getReadableDatabase();
            StringBuilder selectString = new StringBuilder();
            selectString.append("SELECT * FROM ");
            selectString.append("downloads");
            selectString.append(" WHERE ");
            selectString.append("status");
            selectString.append("=");
            selectString.append(200);
            selectString.append(" ORDER BY ");
            selectString.append("lastmod");
            selectString.append(" asc");
            final Cursor cursor = readableDatabase.rawQuery(selectString.toString(), null);
            if (cursor == null) {
                Log.e(logTag, "null cursor in trimdatabase");
            }
            if (cursor.moveToFirst()) {
                int numDelete = cursor.getCount() - 1000;
                final int idColumn = cursor.getColumnIndex("_id");
                while (numDelete > 0) {
                    // Calling the synchronized deleteDownloads from inside this synchronized
                    // method works because Java monitors are reentrant. Each row is flagged by its
                    // own UPDATE.
                    this.deleteDownloads(new int[]{cursor.getInt(idColumn)});
                    if (!cursor.moveToNext()) {
                        break;
                    }
                    numDelete--;
                }
            }
            cursor.close();
        } catch (Exception e) {
            Log.e(logTag, "trim database error", e);
        }
    }

    /**
     * Stores only the bean's has_notify_complete flag, as 1 or 0, for its id.
     */
    public synchronized boolean updateNotifyComplete(DownloadBean updater) {
        try {
            final SQLiteDatabase writableDatabase = getWritableDatabase();
            StringBuilder updateString = new StringBuilder();
            updateString.append("UPDATE ");
            updateString.append("downloads");
            updateString.append(" SET ");
            updateString.append("has_notify_complete");
            updateString.append('=');
            updateString.append(updater.hasNotifyComplete() ? 1 : 0);

            updateString.append(" WHERE ");
            updateString.append("_id");
            updateString.append('=');
            updateString.append(updater.getId());

            writableDatabase.execSQL(updateString.toString());
            return true;
        } catch (Exception e) {
            Log.e(logTag, "update download header error", e);
            return false;
        }
    }

    /**
     * Sets status 193 and refreshes lastmod for the listed ids, but leaves rows already in status
     * 200 untouched.
     */
    public synchronized boolean pauseDownloads(int[] ids) {
        try {
            final SQLiteDatabase writableDatabase = getWritableDatabase();
            // The status <> 200 test sits outside the id parentheses, so it applies to every
            // listed id.
            writableDatabase.execSQL(
                    "UPDATE " + "downloads"
                            + " SET " + "status" + "=" + 193
                            + ", " + "lastmod" + "=" + System.currentTimeMillis()
                            + " WHERE (" + buildIdWhereClause(ids) + ")"
                            + " AND " + "status" + " <> " + 200 + "; ");
            return true;
        } catch (Exception e) {
            Log.e(logTag, "pause download error", e);
            return false;
        }
    }

    /**
     * Restarts the listed downloads from zero. Status goes back to 191; byte counts, failure
     * count, etag, slice state, m3u8 state and the notify flag are cleared; lastmod is set to now;
     * and the connection type is taken again. Only rows in status 193 or at 200 and above qualify.
     */
    public synchronized boolean resetDownloads(int[] ids) {
        StringBuilder query = new StringBuilder();
        try {
            final SQLiteDatabase writableDatabase = getWritableDatabase();
            query.append("UPDATE ");
            query.append("downloads");
            query.append(" SET ");
            query.append("status");
            query.append('=');
            query.append(191);
            query.append(", ");
            query.append("current_bytes");
            query.append("=0");
            query.append(", ");
            query.append("total_bytes");
            query.append("=0");
            query.append(", ");

            query.append("etag");
            query.append("= ");
            query.append("NULL");
            query.append(", ");

            query.append("numfailed");
            query.append("=0");
            query.append(", ");

            query.append("slice_status");
            query.append("= ");
            query.append("NULL");
            query.append(", ");

            query.append("m3u8_status");
            query.append("= ");
            query.append("NULL");
            query.append(", ");

            query.append("m3u8_info");
            query.append("= ");
            query.append("NULL");
            query.append(", ");

            query.append("has_notify_complete");
            query.append("=0");
            query.append(", ");
            query.append("lastmod");
            query.append("=");
            query.append(System.currentTimeMillis());
            query.append(", ");
            query.append("connection_type");
            query.append("=");
            query.append(DownloadHelpers.isWifiConnected() ? 2 : DownloadHelpers.isNetworkAvailable() ? 1 : 0);
            query.append(' ');
            query.append(" WHERE (");
            query.append(buildIdWhereClause(ids));
            // The parentheses keep the id OR chain and the status OR chain as separate groups
            // joined by AND.
            query.append(") AND (");

            query.append("status");
            query.append("=");
            query.append(193);
            query.append(" OR ");

            query.append("status");
            query.append(">=");
            query.append(200);
            query.append("); ");
            writableDatabase.execSQL(query.toString());
            return true;
        } catch (Exception e) {
            Log.e(logTag, "resume download error", e);
            return false;
        }
    }

    /**
     * Puts the given downloads back to pending (191) if their status
     * is 193 (paused), 195 or 400 (failed).
     * @param ids The download ids.
     * @return The success code.
     */
    public synchronized boolean resumeDownloads(int[] ids) {
        StringBuilder query = new StringBuilder();
        try {
            final SQLiteDatabase writableDatabase = getWritableDatabase();
            query.append("UPDATE ");
            query.append("downloads");
            query.append(" SET ");
            query.append("status");
            query.append('=');
            query.append(191);

            // Unlike resetDownloads, byte counts, etag, slice state and m3u8 state are left as
            // stored. Besides the status, only the notify flag and lastmod change.
            query.append(", ");
            query.append("has_notify_complete");
            query.append("=0");

            query.append(", ");
            query.append("lastmod");
            query.append("=");
            query.append(System.currentTimeMillis());
            query.append(' ');
            query.append(" WHERE (");
            query.append(buildIdWhereClause(ids));
            query.append(") AND (");

            query.append("status");
            query.append("=");
            query.append(193);
            query.append(" OR ");

            query.append("status");
            query.append("=");
            query.append(195);
            query.append(" OR ");

            query.append("status");
            query.append("=");
            query.append(400);
            query.append("); ");
            writableDatabase.execSQL(query.toString());
            return true;
        } catch (Exception e) {
            Log.e(logTag, "resume download error", e);
            return false;
        }
    }

    /**
     * A fresh database goes through onUpgrade from version 0. That branch builds the full current
     * schema and stops without running any migration.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        onUpgrade(db, 0, 206);
    }

    /**
     * Stored versions other than 0, 106 and 200 through 205 match no case and leave the table
     * unchanged. For example, an upgrade from 203 adds cookie_v2, can_resume, slice_status,
     * m3u8_info and m3u8_status.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // each older version falls through all later migrations
        switch (oldVersion) {
            case 0:
                //fresh install.
                try {
                    // Dropping the table first lets this branch rebuild it even if one already
                    // exists.
                    db.execSQL("DROP TABLE IF EXISTS " + "downloads");

                    // This schema must already contain every column the migration cases add,
                    // because a fresh install never runs them. A new column therefore belongs both
                    // here and in a new case.
                    final StringBuilder createTableString = new StringBuilder();
                    createTableString.append("CREATE TABLE ");
                    createTableString.append("downloads");
                    createTableString.append('(');
                    createTableString.append("_id");
                    createTableString.append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
                    createTableString.append("title").append(" TEXT, ");
                    createTableString.append("description").append(" TEXT, ");
                    createTableString.append("mimetype").append(" TEXT, ");
                    createTableString.append("total_bytes").append(" INTEGER NOT NULL DEFAULT 0, ");
                    createTableString.append("current_bytes").append(" INTEGER NOT NULL DEFAULT 0, ");

                    createTableString.append("numfailed").append(" INTEGER NOT NULL DEFAULT 0, ");
                    createTableString.append("error_code").append(" INTEGER NOT NULL DEFAULT 0, ");

                    createTableString.append("lastmod").append(" BIGINT NOT NULL DEFAULT 0, ");
                    createTableString.append("referer_v2").append(" TEXT, ");
                    createTableString.append("cookie_v2").append(" TEXT, ");
                    createTableString.append("can_resume").append(" BOOLEAN NOT NULL DEFAULT 0, ");

                    createTableString.append("has_notify_complete").append(" BOOLEAN NOT NULL DEFAULT 0, ");
                    createTableString.append("etag").append(" TEXT, ");
                    createTableString.append("uri").append(" TEXT NOT NULL, ");
                    createTableString.append("status").append(" INTEGER NOT NULL DEFAULT 0, ");
                    createTableString.append("deleted").append(" BOOLEAN NOT NULL DEFAULT 0, ");

                    createTableString.append("local_uri").append(" TEXT, ");

                    createTableString.append("connection_type").append(" INTEGER NOT NULL DEFAULT 0");

                    createTableString.append(",");
                    createTableString.append("m3u8_info").append(" TEXT, ");

                    createTableString.append("m3u8_status").append(" TEXT, ");

                    createTableString.append("slice_status").append(" TEXT");

                    createTableString.append("); ");
                    db.execSQL(createTableString.toString());
                } catch (Exception ex) {
                    Log.e(logTag, "couldn't create table in downloads database", ex);
                    // The exception is rethrown so a failed creation surfaces from the database
                    // open call instead of leaving a database without the table.
                    throw ex;
                }
                break;
            case 106:
                addNotifyCompleteColumn(db);
            case 200:
                // migrateStatusAndLocalUri reads the hint column of older schemas. The fresh
                // schema has no such column and never reaches this case.
                migrateStatusAndLocalUri(db);
            case 201:
                addConnectionTypeColumn(db);
            case 202:
                addRefererColumn(db);
            case 203:
                addCookieColumn(db);
                addCanResumeColumn(db);
            case 204:
                addSliceStatusColumn(db);
            case 205:
                addM3u8Columns(db);
        }
    }
}
