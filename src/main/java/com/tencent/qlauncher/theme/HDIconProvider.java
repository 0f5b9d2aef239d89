/*
 * Exposes one SQLite table, "icons" in hd_icon.db, through a ContentProvider whose query, insert,
 * update and delete ignore the URI path and act on that table directly. applyBatch and bulkInsert
 * each run inside a single transaction that yields every 20 operations when another thread is
 * waiting. The nested helper creates the schema, migrates older versions and, on downgrade, does
 * nothing. For versions below 3, migration also wipes the icon files kept in external storage.
 */
package com.tencent.qlauncher.theme;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.tencent.qlauncher.common.AppConstants;
import com.tencent.qlauncher.db.LauncherDBHelper;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qube.asset.QubeFileUtil;

import java.util.ArrayList;

public class HDIconProvider extends ContentProvider {

    /**
     * Built from the app package name; the authority declared in the manifest must equal this
     * string for CONTENT_URI to resolve here.
     */
    public static final String AUTHORITY = AppConstants.PACKAGE_NAME + ".theme.HDIconProvider";

    public final static Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
            + "/icons");
    private HDIconSQLiteOpenHelper dbHelper;

    @Override
    public boolean onCreate() {
        // Only the helper is made here; the database file is opened lazily on the first
        // getWritableDatabase call.
        dbHelper = new HDIconSQLiteOpenHelper(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection,
            final String selection, final String[] selectionArgs,
            final String sortOrder) {
        // No URI matching is done, so any URI sent to this provider reads the icons table. Null
        // projection or selection mean all columns or all rows, as in SQLiteDatabase.query.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        return db.query("icons", projection, selection,
                selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // SQLiteDatabase.insert returns -1 when the row cannot be inserted, in which case the
        // returned URI ends in /-1.
        final long rowId = db.insert("icons", null,
                values);
        return ContentUris.withAppendedId(uri, rowId);
    }

    @Override
    public int delete(final Uri uri, final String selection,
            final String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // A null selection deletes every row and returns the count removed.
        return db.delete("icons", selection,
                selectionArgs);
    }

    @Override
    public int update(final Uri uri, final ContentValues values,
            final String selection, final String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        return db.update("icons", values, selection,
                selectionArgs);
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList operations)
            throws OperationApplicationException {
        // The shared results array is passed to each operation so back-references can read results
        // of earlier operations in the same batch.
        final int numOperations = operations.size();
        final ContentProviderResult[] results = new ContentProviderResult[numOperations];
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            int i = 0;
            int yieldCounter = 0;
            while (i < numOperations) {
                results[i] = ((ContentProviderOperation) operations.get(i))
                        .apply(this, results, i);
                // The check runs before the increment, so the first yield comes after the
                // operation at index 20, then after indexes 40, 60 and so on. A yield commits the
                // work done so far and opens a new transaction.
                if (yieldCounter >= 20) {
                    yieldCounter = 0;
                    db.yieldIfContendedSafely();
                }
                yieldCounter++;
                i++;
            }
            // If any operation throws, this line is skipped and endTransaction rolls back the work
            // done since the last yield.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return results;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            int yieldCounter = 0;
            for (ContentValues value : values) {
                // The insert's return value is not checked: insert returns -1 instead of throwing
                // on a failed row, so the count returned below is always values.length.
                db.insert("icons", null, value);
                if (yieldCounter >= 20) {
                    yieldCounter = 0;
                    db.yieldIfContendedSafely();
                }
                yieldCounter++;
            }
            int numValues = values.length;
            db.setTransactionSuccessful();
            return numValues;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * SQLiteOpenHelper calls onCreate for a new file and onUpgrade when the stored version is
     * lower than DATABASE_VERSION.
     */
    public static class HDIconSQLiteOpenHelper extends SQLiteOpenHelper {

        static final String DATABASE_NAME = "hd_icon.db";
        static final int DATABASE_VERSION = 4;

        public HDIconSQLiteOpenHelper(final Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(final SQLiteDatabase db) {
            // The same schema string is repeated in migrateIconsTable; any column change has to be
            // made in all three places to keep fresh and migrated databases alike.
            db.execSQL("CREATE TABLE IF NOT EXISTS icons (id INTEGER PRIMARY KEY,theme_id INTEGER DEFAULT 0,package_name TEXT,class_name TEXT,version_code INTEGER,date INTEGER,new_version_code INTEGER,new_version_url TEXT,new_version_file_size INTEGER,icon_file TEXT,used INTEGER DEFAULT 1);");
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        @Override
        public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
            migrateIconsTable(db, oldVersion, newVersion);
        }

        private static void migrateIconsTable(final SQLiteDatabase db,
                                                     final int oldVersion,
                                                     final int newVersion) {
            try {
                // Before version 3 the table is dropped and rebuilt. The external themes/hd_icons
                // folder is emptied too, since no row would point to those files any more.
                if(oldVersion<3) {
                    db.execSQL("DROP TABLE IF EXISTS icons");

                    QubeFileUtil.deleteDirectoryContents(QubeFileUtil.getExternalDir(LauncherApp.getInstance(), "themes/hd_icons"));
                    db.execSQL("CREATE TABLE IF NOT EXISTS icons (id INTEGER PRIMARY KEY,theme_id INTEGER DEFAULT 0,package_name TEXT,class_name TEXT,version_code INTEGER,date INTEGER,new_version_code INTEGER,new_version_url TEXT,new_version_file_size INTEGER,icon_file TEXT,used INTEGER DEFAULT 1);");
                }else if(oldVersion==3){
                    LauncherDBHelper.execSqlIgnoringDuplicate(db, "ALTER TABLE icons ADD COLUMN used INTEGER NOT NULL DEFAULT 1;");
                }
            } catch (Exception e) {
                // Any failure during migration falls back to an empty table with the current
                // schema; files on disk are left as they are.
                db.execSQL("DROP TABLE IF EXISTS icons");
                db.execSQL("CREATE TABLE IF NOT EXISTS icons (id INTEGER PRIMARY KEY,theme_id INTEGER DEFAULT 0,package_name TEXT,class_name TEXT,version_code INTEGER,date INTEGER,new_version_code INTEGER,new_version_url TEXT,new_version_file_size INTEGER,icon_file TEXT,used INTEGER DEFAULT 1);");
            }
        }
    }
}
