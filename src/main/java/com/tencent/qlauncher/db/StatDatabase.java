package com.tencent.qlauncher.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.engine.statistics.StatRecord;

/**
 * The store of engine/statistics (StatManager and its tasks), database stat.db: stat_value keeps
 * plain values by flag and key, opera_record the operation events by type, stat_record the saved
 * day counters (one row per type and day) and the use durations.
 */
public final class StatDatabase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "stat.db";
    private static final int DATABASE_VERSION = 1;
    private static StatDatabase instance;

    private StatDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    private static synchronized SQLiteDatabase open(Context context) {
        if (instance == null) {
            instance = new StatDatabase(context.getApplicationContext());
        }
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS stat_value (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "flag INTEGER,key TEXT,value TEXT,time INTEGER);");
        db.execSQL("CREATE TABLE IF NOT EXISTS opera_record (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "type INTEGER,key TEXT,value TEXT,time INTEGER);");
        db.execSQL("CREATE TABLE IF NOT EXISTS stat_record (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "type INTEGER,key TEXT,timestamp INTEGER,content TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS stat_value");
        db.execSQL("DROP TABLE IF EXISTS opera_record");
        db.execSQL("DROP TABLE IF EXISTS stat_record");
        onCreate(db);
    }

    public static void insertStatValue(int flag, String key, String value) {
        ContentValues values = new ContentValues();
        values.put("flag", flag);
        values.put("key", key);
        values.put("value", value);
        insert("stat_value", values);
    }

    public static void insertOperaRecord(int type, String key, String value) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("key", key);
        values.put("value", value);
        insert("opera_record", values);
    }

    /** Adds the record as a new row (durations: several per type and key). */
    public static void insertRecord(Context context, StatRecord record) {
        open(context).insert("stat_record", null, toValues(record));
    }

    /** Replaces the row of the record's type and key (one per day), adding it when there is none. */
    public static void updateRecord(Context context, StatRecord record) {
        SQLiteDatabase db = open(context);
        ContentValues values = toValues(record);
        int rows = db.update("stat_record", values, "type = ? AND key = ?",
                new String[] { String.valueOf(record.type), values.getAsString("key") });
        if (rows == 0) {
            db.insert("stat_record", null, values);
        }
    }

    private static void insert(String table, ContentValues values) {
        values.put("time", System.currentTimeMillis());
        open(LauncherApp.getInstance()).insert(table, null, values);
    }

    private static ContentValues toValues(StatRecord record) {
        ContentValues values = new ContentValues();
        values.put("type", record.type);
        values.put("key", record.key == null ? "" : record.key);
        values.put("timestamp", record.timestamp);
        values.put("content", record.content);
        return values;
    }
}
