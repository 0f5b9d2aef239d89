/*
 * Creates settings.db at schema version 1 with the four module tables. Each table is keyed by
 * name, so it holds at most one value per setting.
 */
package com.tencent.settings;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The settings database: one name/value table per module, the four that SettingsProvider's dump
 * reads.
 */
final class SettingsDBHelper extends SQLiteOpenHelper {

    static final String[] COLUMNS = {"name", "value"};

    private static final String[] TABLES = {"launcher", "browser", "yiya", "misc"};

    SettingsDBHelper(Context context) {
        super(context, "settings.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : TABLES) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (name TEXT PRIMARY KEY, value TEXT)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Reruns the IF NOT EXISTS creation, which adds any missing table and leaves existing rows
        // untouched.
        onCreate(db);
    }
}
