/*
 * Parcelable filter that picks rows of the downloads table and can be sent across the binder. Its
 * setters return this so they can be chained. runQuery turns the filters into one SELECT with a
 * placeholder for each id and status value, then runs it on the readable database.
 */
package com.transsion.downloader;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Which rows of the downloads table to read: by id, by status, in an order. No filter reads every
 * row.
 */
public class DownloadQuery implements Parcelable {

    public static final Parcelable.Creator<DownloadQuery> CREATOR = new DownloadQueryCreator();

    /**
     * A null or empty array means no filter on that column.
     */
    private int[] ids;
    private int[] statuses;
    private String orderColumn;
    private int orderDirection;

    public DownloadQuery() {
    }

    /**
     * The fields are read in the order writeToParcel writes them, so changing one side means
     * changing the other.
     */
    public DownloadQuery(Parcel in) {
        ids = in.createIntArray();
        statuses = in.createIntArray();
        orderColumn = in.readString();
        orderDirection = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeIntArray(ids);
        dest.writeIntArray(statuses);
        dest.writeString(orderColumn);
        dest.writeInt(orderDirection);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public DownloadQuery setFilterById(int... ids) {
        this.ids = ids;
        return this;
    }

    /**
     * Same as setFilterById.
     */
    public DownloadQuery idsIn(int... ids) {
        return setFilterById(ids);
    }

    public DownloadQuery setFilterByStatus(int... statuses) {
        this.statuses = statuses;
        return this;
    }

    /**
     * Direction 1 is ascending (oldest first for "lastmod"), any other value descending.
     */
    public DownloadQuery orderBy(String column, int direction) {
        this.orderColumn = column;
        this.orderDirection = direction;
        return this;
    }

    /**
     * Rows marked deleted are left out unless withDeleted is set (deletes and renames look them up
     * too).
     */
    public Cursor runQuery(DownloadDBHelper dbHelper, boolean withDeleted) {
        // The "1=1" lets every filter that follows start with " AND".
        StringBuilder sql = new StringBuilder("SELECT * FROM downloads WHERE 1=1");
        List<String> args = new ArrayList<>();
        if (!withDeleted) {
            sql.append(" AND deleted=0");
        }
        appendIn(sql, args, "_id", ids);
        appendIn(sql, args, "status", statuses);
        // Only values can be bound as arguments, so the column name goes into the SQL text.
        if (orderColumn != null) {
            sql.append(" ORDER BY ").append(orderColumn).append(orderDirection == 1 ? " ASC" : " DESC");
        }
        return dbHelper.getReadableDatabase().rawQuery(sql.toString(), args.toArray(new String[0]));
    }

    private static void appendIn(StringBuilder sql, List<String> args, String column, int[] values) {
        // For example, ids {4, 9} append " AND _id IN (?,?)" and add the args "4" and "9".
        if (values == null || values.length == 0) {
            return;
        }
        sql.append(" AND ").append(column).append(" IN (");
        for (int i = 0; i < values.length; i++) {
            sql.append(i == 0 ? "?" : ",?");
            args.add(String.valueOf(values[i]));
        }
        sql.append(")");
    }
}
