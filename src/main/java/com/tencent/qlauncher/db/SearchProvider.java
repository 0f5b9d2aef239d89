/*
 * Serves two tables of search.db through a content provider. The URI matcher maps the apps path to
 * table apps and the history path to table search_history, and each operation gets its table from
 * the URI. Writes notify the URI's observers, and cursors from query are registered on the same
 * URI, so an open query learns when its table changes.
 */
package com.tencent.qlauncher.db;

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

/**
 * The search box's own data: the launchable apps it matches typed text against (CONTENT_URI) and
 * what the user searched for before (HISTORY_CONTENT_URI).
 */
public class SearchProvider extends ContentProvider {
    public static final String AUTHORITY = AppConstants.PACKAGE_NAME + ".db.SearchProvider";

    /** Table apps: _id, title, packageName, className. */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/apps");

    /** Table search_history: _id, content, type, intent, date, times. */
    public static final Uri HISTORY_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/history");

    private static final int CODE_APPS = 1;
    private static final int CODE_HISTORY = 2;
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URI_MATCHER.addURI(AUTHORITY, "apps", CODE_APPS);
        URI_MATCHER.addURI(AUTHORITY, "history", CODE_HISTORY);
    }

    /**
     * This is made in onCreate, so every operation relies on onCreate having run first.
     */
    private DatabaseHelper dbHelper;

    @Override
    public boolean onCreate() {
        dbHelper = new DatabaseHelper(getContext());
        return true;
    }

    private static String getTable(Uri uri) {
        switch (URI_MATCHER.match(uri)) {
            case CODE_APPS:
                return "apps";
            case CODE_HISTORY:
                return "search_history";
            default:
                // Any other URI, including one with a row id appended, throws
                // IllegalArgumentException.
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = dbHelper.getReadableDatabase().query(getTable(uri), projection, selection, selectionArgs,
                null, null, sortOrder);
        // Watching the request URI lets notifyChange from insert, delete or update refresh this
        // cursor.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for either table.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = dbHelper.getWritableDatabase().insert(getTable(uri), null, values);
        // SQLite returns -1 when the row could not be inserted; the caller then gets null and no
        // change is announced.
        if (id < 0) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = dbHelper.getWritableDatabase().delete(getTable(uri), selection, selectionArgs);
        // Observers are told even when no row matched and count is 0.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = dbHelper.getWritableDatabase().update(getTable(uri), values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    private static final class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            // search.db is at version 1; raising the version runs onUpgrade below.
            super(context, "search.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS apps (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "title TEXT,packageName TEXT,className TEXT);");
            db.execSQL("CREATE TABLE IF NOT EXISTS search_history (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "content TEXT,type INTEGER,intent TEXT,date INTEGER,times INTEGER NOT NULL DEFAULT 1);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // A version change drops both tables, clearing the app list and the search history.
            db.execSQL("DROP TABLE IF EXISTS apps");
            db.execSQL("DROP TABLE IF EXISTS search_history");
            onCreate(db);
        }
    }
}
