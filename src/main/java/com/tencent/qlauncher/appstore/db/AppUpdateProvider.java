/*
 * Exposes one SQLite table, appupdate, through a single content URI. Each operation matches the
 * URI against code 0; any other URI does nothing and returns null or 0. Query, insert, delete and
 * update map straight onto the table through the AppUpdateDbHelper created in onCreate, while
 * bulkInsert wraps all its rows in one transaction.
 */
package com.tencent.qlauncher.appstore.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDiskIOException;
import android.net.Uri;

import com.tencent.qlauncher.common.AppConstants;

import qrom.component.log.QRomLog;

public class AppUpdateProvider extends ContentProvider {
	private static final String AUTHORITY = AppConstants.PACKAGE_NAME + ".appstore.db.AppUpdateProvider";
	
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/appupdate");
	
	private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		uriMatcher.addURI(AUTHORITY, "appupdate", 0);
	}
	
	private AppUpdateDbHelper dbHelper;
	
	@Override
	public boolean onCreate() {
		dbHelper = new AppUpdateDbHelper(this, getContext());
		return true;
	}
	
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		Cursor cursor = null;
		int match = uriMatcher.match(uri);
		// The database is opened before the match, so even an unmatched URI creates or opens it.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		switch (match) {
		case 0:
			// Projection and sort order are not passed on, so every column comes back in table
			// order.
			cursor = db.query("appupdate", null, selection, selectionArgs, null, null, null);
			break;
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
	
	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		long rowId = 0;
		Uri rowUri = null;
		int match = uriMatcher.match(uri);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		switch (match) {
		case 0:
			rowId = db.insert("appupdate", null, initialValues);
			break;
		}
		// SQLiteDatabase.insert returns -1 on failure, so a failed insert gives a null URI.
		if (rowId > 0) {
			rowUri = ContentUris.withAppendedId(uri, rowId);
		}
		return rowUri;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = 0;
		int match = uriMatcher.match(uri);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		switch (match) {
		case 0:
			count = db.delete("appupdate", selection, selectionArgs);
			break;
		}
		return count;
	}
	
	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		int count = 0;
		int match = uriMatcher.match(uri);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		switch (match) {
		case 0:
			count = db.update("appupdate", values, selection, selectionArgs);
			break;
		}
		return count;
	}
	
	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		int numInserted = 0;
		switch (uriMatcher.match(uri)) {
		case 0:
			SQLiteDatabase sqlDB = dbHelper.getWritableDatabase();
			sqlDB.beginTransaction();
			
			try {
				// The counter starts at 0 and is checked before it is incremented, so the first
				// yield comes before the 21st insert and then after every 20 more.
				int yield = 0;
				for (ContentValues cv : values) {
					sqlDB.insert("appupdate", null, cv);
					// let other threads use the database every 20 inserts
					if (yield >= 20) {
						sqlDB.yieldIfContendedSafely();
						yield = 0;
					}
					++yield;
				}
				// Reports the array length, not the number of rows that insert accepted.
				numInserted = values.length;
				sqlDB.setTransactionSuccessful();
			} catch (SQLiteDiskIOException e) {
				QRomLog.e("UpadateProvider", e);
			} finally { 
				// Without setTransactionSuccessful, endTransaction rolls back every insert. A disk
				// I/O error therefore returns 0 with no rows added, and other exceptions propagate
				// after the rollback.
				sqlDB.endTransaction();
			}
			break;			
		}
		return numInserted;
	}
	
}
