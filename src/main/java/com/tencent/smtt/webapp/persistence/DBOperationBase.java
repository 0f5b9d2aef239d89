/*
 * Wraps one SQLiteDatabase shared through a lazily created singleton. openDB and closeDB keep a
 * user count, so the database is opened once and closed when the last user releases it. The query
 * and write helpers act only while it is open and return null or -1 otherwise. They log and
 * swallow SQL exceptions, returning -1 or false.
 */
package com.tencent.smtt.webapp.persistence;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class DBOperationBase {
	public static final String TAG = "QQBrowserExtension.DBOperationBase";
	private SQLiteDatabase mDb = null;
	/**
	 * Number of openDB calls that opened or reused the database, minus the closeDB calls.
	 */
	private static int mCounter = 0;
	public static DBOperationBase gDBOperationBase = null;

	/**
	 * Example: two openDB calls then one closeDB leave the count at 1 and the database open, and
	 * the second closeDB closes it. The path argument is not consulted.
	 */
	public void closeDB(String path) {
		mCounter--;
		if (mDb != null && mCounter == 0) {
			mDb.close();
			mDb = null;
		}
	}

	public static DBOperationBase getInstance() {
		if (gDBOperationBase == null) {
			gDBOperationBase = new DBOperationBase();
		}

		return gDBOperationBase;
	}

	/* opens the shared database once and counts its users */
	public boolean openDB(String path) {
		boolean ret = true;
		// Once the database is open, a later call reuses it whatever path it is given and only
		// bumps the count.
		if (mDb != null) {
			mCounter++;
			return true;
		}

		try {
			mDb = SQLiteDatabase.openOrCreateDatabase(path, null);
			mCounter++;
		} catch (Exception e) {
			// A failed open leaves the count unchanged.
			ret = false;
			Log.e(TAG, "OpenDB  Error :" + e.getMessage());
		}
		return ret;
	}

	public Cursor query(String tableName, String[] colummns, String whereClause,
			String[] selectionArgs, String groupBy, String having,
			String orderBy) {
		if (mDb != null) {
			return mDb.query(tableName, colummns, whereClause, selectionArgs,
					groupBy, having, orderBy);
		}

		return null;
	}

	public Cursor rawQuery(String sql, String[] selectionArgs) {
		if (mDb != null && sql != null && sql.length() > 0) {
			return mDb.rawQuery(sql, selectionArgs);
		}

		return null;
	}

	/**
	 * With no open database or an empty statement, nothing runs and true is returned. False means
	 * SQLite threw.
	 */
	public boolean execSQL(String sql) {
		if (mDb == null || sql == null || sql.length() <= 0) {
			return true;
		}

		try {
			mDb.execSQL(sql);
		} catch (Exception e) {
			Log.e(TAG, "execSQL  Error :" + e.getMessage());
			return false;
		}
		return true;
	}

	public int update(String tableName, ContentValues values,
			String whereClause, String[] whereArgs) {
		int ret = -1;
		if (mDb != null) {
			try {
				ret = mDb.update(tableName, values, whereClause, whereArgs);
			} catch (Exception e) {
				Log.e(TAG, "update  Error :" + e.getMessage());
			}
		}

		return ret;
	}

	public long insert(String tableName, String nullColumnHack,
			ContentValues values) {
		long rowId = -1;
		if (mDb != null) {
			try {
				rowId = mDb.insert(tableName, nullColumnHack, values);
			} catch (Exception e) {
				Log.e(TAG, "insert  Error :" + e.getMessage());
			}
		}

		return rowId;
	}

	public long replace(String tableName, String nullColumnHack,
			ContentValues initialValues) {
		long rowId = -1;
		if (mDb != null) {
			try {
				rowId = mDb.replace(tableName, nullColumnHack, initialValues);
			} catch (Exception e) {
				Log.e(TAG, "replace  Error :" + e.getMessage());
			}
		}

		return rowId;
	}

	public int delete(String tableName, String whereClause, String[] whereArgs) {
		int rowId = -1;
		if (mDb != null) {
			try {
				rowId = mDb.delete(tableName, whereClause, whereArgs);
			} catch (Exception e) {
				Log.e(TAG, "delete  Error :" + e.getMessage());
			}
		}

		return rowId;
	}

	/**
	 * Looks the name up in sqlite_master as a bound argument and reports whether any row came
	 * back. The cursor is closed on every path.
	 */
	public boolean existTable(String tableName) {
		Cursor c = null;
		try {
			c = mDb.rawQuery(
					"select 1 from sqlite_master where type='table' and name=?;",
					new String[] { String.valueOf(tableName) });
			if (c.moveToNext()) {
				return true;
			}
			return false;
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	/**
	 * Does nothing for a closed database or an empty name. A failing DROP is logged and ignored.
	 */
	public void drop(String tableName) {
		if (mDb == null || tableName == null || tableName.length() <= 0) {
			return;
		}

		String sql = "DROP TABLE " + tableName;
		try {
			mDb.execSQL(sql);
		} catch (Exception e) {
			Log.e(TAG, "drop table Error :" + e.getMessage());
		}
	}
}
