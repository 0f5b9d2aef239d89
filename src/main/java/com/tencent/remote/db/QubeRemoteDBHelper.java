/*
 * Opens remote_database.db at schema version 3 and defines the report table. The insert, query,
 * delete, update and transaction methods each fetch the writable database on every call, so the
 * file is opened lazily on first use. onUpgrade drops the report table for versions below 3 and
 * recreates it if it is absent. onDowngrade does nothing, so a downgrade leaves the existing
 * schema untouched.
 */
package com.tencent.remote.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLite helper class. 
 */
public class QubeRemoteDBHelper extends SQLiteOpenHelper {

    private static QubeRemoteDBHelper instance = null;

    /**
     * Passes a null cursor factory and version 3 to the superclass, whatever factory and version
     * are given.
     */
    private QubeRemoteDBHelper(Context context, String name,
    		SQLiteDatabase.CursorFactory factory, int version) {
      super(context, name, null, 3);
    }

    public QubeRemoteDBHelper(Context context) {
       this(context, "remote_database.db", null, 3);
    }

    private int version = 3;

    protected final int insert(String table, ContentValues values) {
		// "Null" is the null-column hack, so an empty ContentValues still inserts a row. The
		// returned row id is cast to int, and SQLiteDatabase.insert returns -1 when the insert
		// fails.
		return (int) getWritableDatabase().insert(table, "Null", values);
	}

    /**
     * The returned cursor belongs to the caller, who must close it.
     */
    protected final synchronized Cursor query(String table, String[] columns,
			String selection, String[] selectionArgs, String sortOrder) {
		return getWritableDatabase().query(table, columns, selection,
				selectionArgs, null, null, sortOrder);
	}

    protected final int delete(String table,
			String whereClause, String[] whereArgs) {
		return getWritableDatabase().delete(table, whereClause, whereArgs);
	}

    protected final int update(String table, ContentValues values,
			String whereClause, String[] whereArgs) {
		return getWritableDatabase()
				.update(table, values, whereClause, whereArgs);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS report (_id INTEGER PRIMARY KEY,msg_type TEXT,cmd_type TEXT,req_seq TEXT,result TEXT,create_time TEXT,detailTEXT);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		version = oldVersion;
		// Databases older than version 3 lose their stored report rows. From version 3 on, the
		// table is kept and is only created when it is missing.
		if (oldVersion < 3) {
			db.execSQL("DROP TABLE IF EXISTS report");
		}
		db.execSQL("CREATE TABLE IF NOT EXISTS report (_id INTEGER PRIMARY KEY,msg_type TEXT,cmd_type TEXT,req_seq TEXT,result TEXT,create_time TEXT,detailTEXT);");
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 开启一个事务
	 */
	public final void beginTransaction() {
		// Calls must be paired on one thread: beginTransaction, then setTransactionSuccessful,
		// then endTransaction. endTransaction commits only if the transaction was marked
		// successful; otherwise it rolls back.
		getWritableDatabase().beginTransaction();
	}

	/**
	 * 标记一个事务成功
	 */
	public final void setTransactionSuccessful() {
		getWritableDatabase().setTransactionSuccessful();
	}

	/**
	 * 结束一个事务
	 */
	public final void endTransaction() {
		getWritableDatabase().endTransaction();
	}
}
