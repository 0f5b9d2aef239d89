/*
 * Opens the browser_database SQLite file at version 5 and creates its history and bookmark tables,
 * each with an index on url. createTables uses IF NOT EXISTS throughout, so running it on a
 * database that already has them changes nothing. An upgrade from below version 3 creates the
 * tables, and an upgrade from below version 5 drops any browserdata table; a downgrade leaves the
 * file as it is. tableExists is a standalone check against sqlite_master.
 */
package com.tencent.qube.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.qube.utils.QubeLog;

public class QubeDBHelper extends SQLiteOpenHelper {
    public QubeDBHelper(Context context) {
        super(context, "browser_database", null, 5);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Example: upgrading from version 2 runs both branches, creating the tables and then
        // dropping browserdata; from version 4 only the drop runs.
        if (oldVersion < 3) {
            createTables(db);
        }
        if (oldVersion < 5) {
            db.execSQL("DROP TABLE IF EXISTS browserdata");
        }
    }

    /**
     * Overriding with an empty body replaces SQLiteOpenHelper's default, which throws on a
     * downgrade, so an older build can open a newer file without error.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int currentVersion, int newVersion) {
    }

    private static void createTables(SQLiteDatabase db) {
        // AUTOINCREMENT keeps ids of deleted rows from being reused; url is NOT NULL in history
        // but optional in bookmark.
        String HISTORY_COLUMNS = "id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "title TEXT," + "url TEXT NOT NULL," + "date_created INTEGER,"
            + "date_last_visited INTEGER,"
            + "visits INTEGER NOT NULL DEFAULT 0," + "user_entered INTEGER,"
            + "favion BLOB," + "thumbnail BLOB," + "touch_icon BLOB";

        String BOOKMARK_COLUMNS = "id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "title TEXT,"
            + "url TEXT, "
            + "folder INTEGER NOT NULL DEFAULT 0,"
            + "parent INTEGER, "
            + "position INTEGER NOT NULL DEFAULT 0,"
            + "insert_after INTEGER,"
            + "deleted INTEGER NOT NULL DEFAULT 0,"
            + "account_name TEXT,"
            + "account_type TEXT,"
            + "sourceid TEXT,"
            + "version INTEGER NOT NULL DEFAULT 1,"
            + "date_created INTEGER,"
            + "date_modified INTEGER,"
            + "dirty INTEGER NOT NULL DEFAULT 0,"
            + "sync1 TEXT," + "sync2 TEXT," + "sync3 TEXT," + "sync4 TEXT," + "sync5 TEXT,"
            + "favion BLOB," + "thumbnail BLOB," + "touch_icon BLOB";
        
        db.execSQL("CREATE TABLE IF NOT EXISTS history(" + HISTORY_COLUMNS + ");");
        db.execSQL("CREATE INDEX IF NOT EXISTS history_url on history (url);");

        db.execSQL("CREATE TABLE IF NOT EXISTS bookmark(" + BOOKMARK_COLUMNS + ");");
        db.execSQL("CREATE INDEX IF NOT EXISTS bookmark_url on bookmark (url);");
    }

    /**
     * @param db
     *            database
     * @param table
     *            table name
     * @return true if the table exists in the database
     */
    public static boolean tableExists(SQLiteDatabase db, String table) {
        Cursor cursor = null;
        try {
            // the table name is bound as an argument, not concatenated into the SQL
            cursor = db.rawQuery(
                    "select count(name) from sqlite_master where type='table' and name=?;",
                    new String[] { table });
            // A count query always returns exactly one row, so moveToNext lands on it and column 0
            // holds the count.
            cursor.moveToNext();
            final int count = cursor.getInt(0);
            if (count > 0) {
                return true;
            }
        } catch (Exception e) {
            // Any failure, including a closed database, is logged and the method falls through to
            // return false.
            QubeLog.logException("QubeDBHelper", e);
        } finally {
            // Runs on every path, including the early return of true.
            if (null != cursor) {
                cursor.close();
            }
        }
        return false;
    }
}
