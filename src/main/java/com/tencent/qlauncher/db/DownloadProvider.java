/*
 * Exposes one SQLite table, "download", through a single content URI made from the provider's
 * authority plus "download". Each query, insert, delete and update call matches the URI and then
 * opens the writable database from the DownloadDBHelper created in onCreate. The call's selection,
 * arguments and values are passed to SQLiteDatabase unchanged. Any URI other than the download URI
 * throws UnsupportedOperationException.
 */
package com.tencent.qlauncher.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class DownloadProvider extends ContentProvider {
    private DownloadDBHelper dbHelper = null;
    private static final Uri baseUri = Uri.parse("content://com.tencent.qlauncher.db.DownloadProvider");
    public static final Uri downloadUri = Uri.withAppendedPath(baseUri, "download");

    private static final int URI_DOWNLOAD = 1;

    /**
     * Only authority/download maps to URI_DOWNLOAD. Any other path matches NO_MATCH and falls into
     * the default branch of every method.
     */
    private static final UriMatcher uriMatcher;
    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.tencent.qlauncher.db.DownloadProvider", "download", URI_DOWNLOAD);
    }

    @Override
    public boolean onCreate() {
        dbHelper = new DownloadDBHelper(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = uriMatcher.match(uri);
        // The database is opened before the match is checked, so an unknown URI still opens it
        // before throwing. Queries also use the writable database.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        switch (match) {
            case URI_DOWNLOAD:
                return db.query("download", projection, selection, selectionArgs, null, null, sortOrder);
            default:
                throw new UnsupportedOperationException("Unknown URI " + uri.toString());
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = uriMatcher.match(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        switch (match) {
            case URI_DOWNLOAD:
                // SQLiteDatabase.insert returns -1 on failure, and that -1 is appended to the URI
                // instead of an exception being raised.
                long id = db.insert("download", null, values);
                return ContentUris.withAppendedId(uri, id);
            default:
                throw new UnsupportedOperationException("Unknown URI " + uri.toString());
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = uriMatcher.match(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        switch (match) {
            case URI_DOWNLOAD:
                // This returns the number of rows removed; a null selection deletes every row in
                // the table.
                return db.delete("download", selection, selectionArgs);
            default:
                throw new UnsupportedOperationException("Unknown URI " + uri.toString());
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = uriMatcher.match(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        switch (match) {
            case URI_DOWNLOAD:
                return db.update("download", values, selection, selectionArgs);
            default:
                throw new UnsupportedOperationException("Unknown URI " + uri.toString());
        }
    }
}
