/*
 * Opens common_info.db at version 1 and creates the smtt_crash table. It wraps query, insert,
 * delete, update and the transaction calls so that the provider reaches the database only through
 * this helper. Each wrapper asks SQLiteOpenHelper for the database, which opens it on first use
 * and reuses it after that.
 */
package com.tencent.qlauncher.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database behind {@link CommonInfoProvider}: table smtt_crash keeps one row per kind of
 * crash (module, type, message, state, version) with how often it happened.
 */
final class CommonInfoDBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "common_info.db";
    private static final int DATABASE_VERSION = 1;

    CommonInfoDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS smtt_crash (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "datetime TEXT,type TEXT,message TEXT,model_type INTEGER,count INTEGER,"
                + "state TEXT,version_info TEXT,extra TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, so stored crash rows do not survive an upgrade.
        db.execSQL("DROP TABLE IF EXISTS smtt_crash");
        onCreate(db);
    }

    final Cursor query(String table, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        return getReadableDatabase().query(table, projection, selection, selectionArgs, null, null, sortOrder);
    }

    /**
     * Returns the new row id, or -1 when SQLite could not insert the row.
     */
    final long insert(String table, ContentValues values) {
        return getWritableDatabase().insert(table, null, values);
    }

    final int delete(String table, String selection, String[] selectionArgs) {
        return getWritableDatabase().delete(table, selection, selectionArgs);
    }

    final int update(String table, ContentValues values, String selection, String[] selectionArgs) {
        return getWritableDatabase().update(table, values, selection, selectionArgs);
    }

    /**
     * Callers pair beginTransaction with endTransaction; the changes are committed only if
     * setTransactionSuccessful was called in between, and are rolled back otherwise.
     */
    final void beginTransaction() {
        getWritableDatabase().beginTransaction();
    }

    final void setTransactionSuccessful() {
        getWritableDatabase().setTransactionSuccessful();
    }

    final void endTransaction() {
        getWritableDatabase().endTransaction();
    }
}
