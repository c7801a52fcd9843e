/*
 * Content provider over one SQLite table in ssl_exceptions.db holding per-host SSL choices. Every
 * operation ignores its Uri argument and passes projection, selection, arguments and values
 * straight to SQLiteDatabase.
 */
package com.campus.browser.providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The per-host SSL choices of SslExceptionHelper: one row per authority with the error flags
 * (reason) and whether the user let the page through (allow 1) or not (allow 0).
 */
public class SslExceptionsProvider extends ContentProvider {
    public static final String AUTHORITY = "com.campus.base.sslexceptions";
    public static final Uri SSL_EXCEPTIONS_URI = Uri.parse("content://" + AUTHORITY + "/sslexceptions");
    static final String TABLE = "sslexceptions";

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // Only builds the helper; the database file is opened or created on the first read or
        // write.
        helper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        // The same directory type for every Uri, as no single-row Uri is told apart.
        return "vnd.android.cursor.dir/vnd.campus.sslexception";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(TABLE, null, values);
        return id < 0 ? null : ContentUris.withAppendedId(SSL_EXCEPTIONS_URI, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
    }

    static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, "ssl_exceptions.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the file does not exist yet: an autoincrement _id plus authority
            // text, reason flags and allow 0 or 1.
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " authority TEXT, reason INTEGER, allow INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
