package com.tencent.qube.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * QubeBrowserProvider's local store. The provider makes its tables itself (see its onCreate), so
 * this helper only opens the database and runs the provider's statements on it.
 */
class DbHelper extends SQLiteOpenHelper {
    DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The same file holds QubeDBHelper's tables at a higher version: nothing is changed. */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    boolean tableExists(String table) {
        return QubeDBHelper.tableExists(getWritableDatabase(), table);
    }

    void execSQL(String sql) {
        getWritableDatabase().execSQL(sql);
    }

    void clearTable(String table) {
        getWritableDatabase().delete(table, null, null);
    }

    /** The new row's id, or -1. */
    int insert(String table, ContentValues values) {
        return (int) getWritableDatabase().insert(table, null, values);
    }

    int delete(String table, String where, String[] whereArgs) {
        return getWritableDatabase().delete(table, where, whereArgs);
    }

    int update(String table, ContentValues values, String where, String[] whereArgs) {
        return getWritableDatabase().update(table, values, where, whereArgs);
    }

    Cursor query(String table, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return getWritableDatabase().query(table, projection, selection, selectionArgs, null, null, sortOrder);
    }
}
