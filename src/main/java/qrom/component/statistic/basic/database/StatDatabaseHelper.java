/*
 * Creates and migrates the SQLite database that holds statistics records, at schema version 3 with
 * four tables: statis_common, statis_special with the same columns, statis_crash_rqd for crash
 * blobs, and tms_version. A new database gets all four tables from onCreate. An older one is
 * brought forward by onUpgrade, which runs the version steps in order, each guarded by the old
 * version. A downgrade discards every stored row by dropping and recreating all the tables.
 */
package qrom.component.statistic.basic.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class StatDatabaseHelper extends SQLiteOpenHelper {
    public StatDatabaseHelper(Context context, String name) {
        // Version 3 is the target for the upgrade steps below; a database opened at a lower
        // version goes through onUpgrade.
        super(context, name, null, 3);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // update_time and statis_time default to -1 when an insert leaves them out.
        db.execSQL("CREATE TABLE IF NOT EXISTS statis_common (_id INTEGER PRIMARY KEY,key TEXT,data TEXT,type INTEGER,extra_data TEXT,report_type INTEGER,update_time LONG DEFAULT -1,statis_time LONG DEFAULT -1,app_package TEXT,app_version  TEXT,base_type INTEGER);");
        db.execSQL("CREATE TABLE IF NOT EXISTS statis_crash_rqd (_id INTEGER PRIMARY KEY,app_package TEXT,app_version TEXT,crash_data BLOB,update_time LONG DEFAULT -1);");
        db.execSQL("CREATE TABLE IF NOT EXISTS statis_special (_id INTEGER PRIMARY KEY,key TEXT,data TEXT,type INTEGER,extra_data TEXT,report_type INTEGER,update_time LONG DEFAULT -1,statis_time LONG DEFAULT -1,app_package TEXT,app_version  TEXT,base_type INTEGER);");
        db.execSQL("CREATE TABLE IF NOT EXISTS tms_version (_id INTEGER PRIMARY KEY,app_package TEXT,tms_version TEXT,extra_data TEXT);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The order matters: from version 1 both steps run, with V2 creating statis_special and
        // statis_crash_rqd and adding base_type before V3 adds tms_version; from version 2 only V3
        // runs.
        upgradeToV2(db, oldVersion, newVersion);
        upgradeToV3(db, oldVersion, newVersion);
    }

    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every table is dropped, losing all stored records, and then rebuilt with the current
        // schema.
        db.execSQL("DROP TABLE IF EXISTS statis_special");
        db.execSQL("DROP TABLE IF EXISTS statis_common");
        db.execSQL("DROP TABLE IF EXISTS statis_crash_rqd");
        db.execSQL("DROP TABLE IF EXISTS tms_version");
        db.execSQL("CREATE TABLE IF NOT EXISTS statis_common (_id INTEGER PRIMARY KEY,key TEXT,data TEXT,type INTEGER,extra_data TEXT,report_type INTEGER,update_time LONG DEFAULT -1,statis_time LONG DEFAULT -1,app_package TEXT,app_version  TEXT,base_type INTEGER);");
        db.execSQL("CREATE TABLE IF NOT EXISTS statis_crash_rqd (_id INTEGER PRIMARY KEY,app_package TEXT,app_version TEXT,crash_data BLOB,update_time LONG DEFAULT -1);");
        db.execSQL("CREATE TABLE IF NOT EXISTS statis_special (_id INTEGER PRIMARY KEY,key TEXT,data TEXT,type INTEGER,extra_data TEXT,report_type INTEGER,update_time LONG DEFAULT -1,statis_time LONG DEFAULT -1,app_package TEXT,app_version  TEXT,base_type INTEGER);");
        db.execSQL("CREATE TABLE IF NOT EXISTS tms_version (_id INTEGER PRIMARY KEY,app_package TEXT,tms_version TEXT,extra_data TEXT);");
    }

    private static void upgradeToV2(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 2) {
            db.execSQL("CREATE TABLE IF NOT EXISTS statis_special (_id INTEGER PRIMARY KEY,key TEXT,data TEXT,type INTEGER,extra_data TEXT,report_type INTEGER,update_time LONG DEFAULT -1,statis_time LONG DEFAULT -1,app_package TEXT,app_version  TEXT,base_type INTEGER);");
            db.execSQL("CREATE TABLE IF NOT EXISTS statis_crash_rqd (_id INTEGER PRIMARY KEY,app_package TEXT,app_version TEXT,crash_data BLOB,update_time LONG DEFAULT -1);");
            // Only the column is added, so existing statis_common rows hold NULL in base_type.
            db.execSQL("ALTER TABLE statis_common ADD base_type INTEGER;");
        }
    }

    private static void upgradeToV3(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 3) {
            db.execSQL("CREATE TABLE IF NOT EXISTS tms_version (_id INTEGER PRIMARY KEY,app_package TEXT,tms_version TEXT,extra_data TEXT);");
        }
    }
}
