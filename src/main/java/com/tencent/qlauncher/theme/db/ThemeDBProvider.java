/*
 * Routes content-resolver calls to one SQLite file, "theme.db". Each of the three URIs maps
 * through the UriMatcher to a table name, and query, insert, delete and update pass their
 * arguments straight to SQLiteDatabase for that table. The helper is made in onCreate, but the
 * database is opened by the first getReadableDatabase or getWritableDatabase call. When the file
 * is first created, the helper builds all three tables and seeds the theme table through
 * ThemeDataWorker before any row is read. The shown methods send no change notifications and
 * report no MIME type.
 */
package com.tencent.qlauncher.theme.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.tencent.qlauncher.common.AppConstants;
import com.tencent.qlauncher.theme.controller.ThemeDataWorker;

/**
 * The theme database: the themes known on the device (table theme2, the name ThemeDataWorker
 * writes it under while the database is created), the theme and icon downloads (ThemeDataWorker's download records) and the ids of the themes announced by the
 * server (ThemeDao). Each URI names one table; selection arguments go to SQLite unchanged.
 */
public class ThemeDBProvider extends ContentProvider {

    public static final String AUTHORITY = AppConstants.PACKAGE_NAME + ".theme.ThemeDBProvider";
    /**
     * These path segments are the ones registered with MATCHER below; the theme URI's path is
     * "theme" although its table is theme2.
     */
    public static final Uri THEME_URI = Uri.parse("content://" + AUTHORITY + "/theme");
    public static final Uri DOWNLOAD_URI = Uri.parse("content://" + AUTHORITY + "/download");
    public static final Uri THEME_ID_URI = Uri.parse("content://" + AUTHORITY + "/theme_id");

    /**
     * With NO_MATCH as the root code, an unregistered URI makes match() return -1, which table()
     * turns into an exception.
     */
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Indexed by the match codes registered below, so this order and those codes must stay in
     * step: code 1 from ".../download" picks "download".
     */
    private static final String[] TABLES = {"theme2", "download", "theme_id"};

    static {
        MATCHER.addURI(AUTHORITY, "theme", 0);
        MATCHER.addURI(AUTHORITY, "download", 1);
        MATCHER.addURI(AUTHORITY, "theme_id", 2);
    }

    private ThemeDBHelper dbHelper;

    @Override
    public boolean onCreate() {
        dbHelper = new ThemeDBHelper(getContext());
        return true;
    }

    /**
     * Only the bare paths are registered, so a URI with an appended id such as ".../theme/5" (what
     * insert returns) matches nothing and throws here.
     */
    private static String table(Uri uri) {
        int code = MATCHER.match(uri);
        if (code < 0) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return TABLES[code];
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // No grouping or having clause; the selection and its arguments go to SQLite as given.
        return dbHelper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    /**
     * Returns the table URI with the new row id appended, or null when the row was not stored.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns -1 on failure, for example a second row with the same
        // theme_id in theme2 or theme_id. That gives null here, which ThemeDao.insertThemeId
        // reports as false.
        long rowId = dbHelper.getWritableDatabase().insert(table(uri), null, values);
        return rowId < 0 ? null : ContentUris.withAppendedId(uri, rowId);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Returns the number of rows SQLite removed; 0 when the selection matches nothing.
        return dbHelper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return dbHelper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
    }

    static final class ThemeDBHelper extends SQLiteOpenHelper {
        private final Context context;

        ThemeDBHelper(Context context) {
            // onUpgrade is only called when this version number grows past the one stored in an
            // existing database file.
            super(context, "theme.db", null, 1);
            // Kept because creating the database also seeds theme rows, and that needs a Context.
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // theme_id is UNIQUE, so a theme is stored at most once.
            db.execSQL("CREATE TABLE IF NOT EXISTS theme2 (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "theme_id INTEGER UNIQUE,theme_package_name TEXT,theme_used INTEGER DEFAULT 0,"
                    + "theme_status INTEGER DEFAULT 0,theme_name TEXT,theme_author TEXT,theme_version INTEGER DEFAULT 0,"
                    + "theme_size INTEGER DEFAULT 0,theme_summary TEXT,theme_info_version INTEGER DEFAULT 0,"
                    + "theme_mode INTEGER DEFAULT 0,theme_update_time TEXT,theme_md5 TEXT,theme_local_path TEXT,"
                    + "theme_thumbnail_url TEXT,theme_preview_urls TEXT,theme_patch_url TEXT,"
                    + "theme_patch_size INTEGER DEFAULT 0,theme_source_url TEXT,theme_source_md5 TEXT,"
                    + "theme_platform_max INTEGER DEFAULT 0,theme_platform_min INTEGER DEFAULT 0);");
            db.execSQL("CREATE TABLE IF NOT EXISTS download (download_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "download_url TEXT,download_title TEXT,download_file_folder TEXT,download_file_name TEXT,"
                    + "download_size INTEGER DEFAULT 0,download_total_size INTEGER DEFAULT 0,"
                    + "download_status INTEGER DEFAULT 0,download_type INTEGER DEFAULT 0,"
                    + "download_theme_id INTEGER DEFAULT 0,download_md5 TEXT,download_package_name TEXT,"
                    + "download_class_name TEXT,download_version INTEGER DEFAULT 0);");
            // theme_id is the primary key, so an id already recorded is refused by insert rather
            // than duplicated.
            db.execSQL("CREATE TABLE IF NOT EXISTS theme_id (theme_id INTEGER PRIMARY KEY);");
            // the default theme (used until another is chosen), then the installed theme packages
            ThemeDataWorker.insertThemeRecord(db, context, ThemeDataWorker.createDefaultTheme(context, true));
            // The open db handle is passed in because the helper is still inside its own creation;
            // calling getWritableDatabase on this helper at this point throws as a recursive call.
            ThemeDataWorker.syncInstalledThemes(context, true, db, null);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
