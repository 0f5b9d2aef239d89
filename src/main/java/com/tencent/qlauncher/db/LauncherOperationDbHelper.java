/*
 * Opens the SQLite database "operation.db" at schema version 3, which holds the items_operation
 * and quality_app tables, and shares one lazily created helper across callers. A fresh install
 * builds both tables in onCreate. An upgrade always drops and rebuilds items_operation empty,
 * while quality_app is migrated step by step so its rows survive. Downgrades do nothing.
 */
package com.tencent.qlauncher.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class LauncherOperationDbHelper extends SQLiteOpenHelper {
    /**
     * Shared helper that every OperationDBUtil call reaches through getInstance.
     */
    private static LauncherOperationDbHelper instance = null;

    private LauncherOperationDbHelper(Context context) {
        // Raising this version number makes existing databases run onUpgrade on their next open.
        super(context, "operation.db", null, 3);
    }

    public static LauncherOperationDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LauncherOperationDbHelper(context);
        }
        return instance;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS items_operation (_id INTEGER PRIMARY KEY,channel TEXT,title TEXT,packageName TEXT,className TEXT,download_msg TEXT,download_title TEXT,status TEXT);");
        db.execSQL("CREATE TABLE IF NOT EXISTS quality_app (_id INTEGER PRIMARY KEY,title TEXT,packageName TEXT,className TEXT,download_msg TEXT,icon_url TEXT,app_url TEXT,app_version INTEGER NOT NULL DEFAULT 0,package_id INTEGER NOT NULL DEFAULT 0,is_default INTEGER NOT NULL DEFAULT 0);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // items_operation is dropped rather than altered, so its rows are lost on every upgrade.
        db.execSQL("DROP TABLE IF EXISTS items_operation");
        db.execSQL("CREATE TABLE IF NOT EXISTS items_operation (_id INTEGER PRIMARY KEY,channel TEXT,title TEXT,packageName TEXT,className TEXT,download_msg TEXT,download_title TEXT,status TEXT);");
        upgradeQualityAppTable(db, oldVersion, newVersion);
    }

    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static void upgradeQualityAppTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Before version 2 there is no quality_app table, so it is created with the full current
        // schema, is_default included.
        if (oldVersion < 2) {
            LauncherDBHelper.execSqlIgnoringDuplicate(db, "CREATE TABLE IF NOT EXISTS quality_app (_id INTEGER PRIMARY KEY,title TEXT,packageName TEXT,className TEXT,download_msg TEXT,icon_url TEXT,app_url TEXT,app_version INTEGER NOT NULL DEFAULT 0,package_id INTEGER NOT NULL DEFAULT 0,is_default INTEGER NOT NULL DEFAULT 0);");
        }
        // Only version 2 has quality_app without is_default; a version 1 database skips this,
        // because its table was just created with that column.
        if (oldVersion == 2) {
            LauncherDBHelper.execSqlIgnoringDuplicate(db, "ALTER TABLE quality_app ADD COLUMN is_default INTEGER NOT NULL DEFAULT 0;");
        }
    }
}
