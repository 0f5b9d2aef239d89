/*
 * Opens appstore.db at schema version 1 for AppUpdateProvider and creates the appupdate table the
 * first time it opens.
 */
package com.tencent.qlauncher.appstore.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class AppUpdateDbHelper extends SQLiteOpenHelper {
	final AppUpdateProvider provider;
	private static final String DATABASE_NAME = "appstore.db";
	
	public AppUpdateDbHelper(AppUpdateProvider provider, Context context) {
		super(context, DATABASE_NAME, null, 1);
		this.provider = provider;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The column names here are the keys that AppUpdateDao writes and reads.
		db.execSQL("CREATE TABLE IF NOT EXISTS appupdate (_id INTEGER PRIMARY KEY,pkg TEXT,versionCode INTEGER DEFAULT 0,verionName TEXT,url TEXT,update_method INTEGER DEFAULT 0,apk_size INTEGER DEFAULT 0,patch_size INTEGER DEFAULT 0,file_md5 TEXT,sign_md5 TEXT );");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * This empty override replaces SQLiteOpenHelper's default downgrade, which throws, so a
	 * database stored with a higher version still opens unchanged.
	 */
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
