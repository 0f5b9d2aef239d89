/*
 * Exposes one SQLite table, appupdate, to other components through a content URI, answering query,
 * insert, delete, update and bulk insert against it. Each operation first matches the incoming URI
 * against the single registered pattern, and an unmatched URI leaves the result at its default of
 * null or 0. The database comes from a helper built in onCreate, so onCreate must run before any
 * other call.
 */
package com.tencent.qlauncher.appstore;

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

/**
 *  应用更新的ContentProvider
 *
 */
public class AppUpdateProvider extends ContentProvider {

    // appupdate TABLE
    private static final int APP_UPDATE = 0;

    private AppUpdateDbHelper dbHelper;

    private static final String authority = AppConstants.PACKAGE_NAME + ".appstore.AppUpdateProvider";

    /**
     * Public URI for clients; it equals the one pattern registered below, so only this exact path
     * matches APP_UPDATE.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + authority + "/appupdate");

    private static UriMatcher uriMatcher = null;

    static {
        // NO_MATCH is what match() returns for any other URI, which sends every operation to its
        // default branch.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(authority, "appupdate", APP_UPDATE);
    }

    @Override
    public boolean onCreate() {
        this.dbHelper = new AppUpdateDbHelper(this, getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor ret = null;
        int match = uriMatcher.match(uri);
        SQLiteDatabase database = dbHelper.getWritableDatabase();

        switch (match) {
            case APP_UPDATE:
                ret = database.query("appupdate", null, selection, selectionArgs, null, null, null);
                break;
            default:

                break;
        }

        return ret;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri uri_ret = null;
        int match = uriMatcher.match(uri);
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        long ret = 0;

        switch (match) {
            case APP_UPDATE:
                ret = database.insert("appupdate", null, values);

                // SQLiteDatabase.insert returns the new row id, or -1 on failure, so only a stored
                // row yields a result URI; row id 5 gives the passed URI with /5 appended.
                if (ret > 0) {
                    uri_ret = ContentUris.withAppendedId(uri, ret);
                }

                break;
            default:

                break;
        }

        return uri_ret;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = uriMatcher.match(uri);
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        int ret = 0;

        switch (match) {
            case APP_UPDATE:
                // Returns the number of rows removed; a null selection removes every row in the
                // table.
                ret = database.delete("appupdate", selection, selectionArgs);

                break;
            default:

                break;
        }

        return ret;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = uriMatcher.match(uri);
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        int ret = 0;

        switch (match) {
            case APP_UPDATE:
                ret = database.update("appupdate", values, selection, selectionArgs);

                break;
            default:

                break;
        }

        return ret;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        int match = uriMatcher.match(uri);
        int ret = 0;

        switch (match) {
            case APP_UPDATE:
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // One transaction wraps the whole batch, so there is not one commit per row.
                db.beginTransaction();
                try {
                    int counter = 0;
                    for (ContentValues value : values) {
                        db.insert("appupdate", null, value);
                        // Counter trace: it is 0 at the first check and rises by one per row, so
                        // the first check that can yield follows the 21st insert and later ones
                        // follow every 20th. When another thread is waiting, yielding commits the
                        // rows inserted so far and lets that thread use the database before the
                        // transaction resumes.
                        if (counter >= 20) {
                            counter = 0;
                            db.yieldIfContendedSafely();
                        }
                        counter++;
                    }
                    // Counts every supplied row, including any for which insert returned -1
                    // without throwing.
                    ret = values.length;
                    db.setTransactionSuccessful();
                } catch (SQLiteDiskIOException e) {
                    QRomLog.b("UpadateProvider", e);
                } finally {
                    db.endTransaction();
                }

                break;
            default:

                break;
        }

        return ret;
    }
}
