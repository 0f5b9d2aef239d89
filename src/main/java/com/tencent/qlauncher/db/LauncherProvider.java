/*
 * Serves the launcher's main database through one authority, mapping paths to tables for ordinary
 * query, insert, update and delete. query also acts as a command channel: it backs up or restores
 * the items table, counts items, finds the highest screen, or checks whether a table exists.
 * delete on drop_table drops a table named by the caller. query resolves a table name in one
 * switch and then, in a second switch on the same code, either handles a special path or falls
 * back to a normal table query. insertRecord picks the table for insert and bulkInsert, and the
 * batch methods run in one transaction that yields every 20 steps.
 */
package com.tencent.qlauncher.db;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDiskIOException;
import android.net.Uri;

import com.tencent.qlauncher.common.AppConstants;

import java.util.ArrayList;

import qrom.component.log.QRomLog;

public class LauncherProvider extends ContentProvider {
    /**
     * Unregistered paths, warm_up among them, match as -1 and reach the default branches.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    public static final String authority = AppConstants.PACKAGE_NAME + ".LauncherProvider";
    public static final Uri baseUri = Uri.parse("content://" + authority);
    public static final Uri itemUri = Uri.parse("content://" + authority + "/item");
    public static final Uri itemBackupUri = Uri.parse("content://" + authority + "/item/backup");
    public static final Uri itemRestoreUri = Uri.parse("content://" + authority + "/item/restore");
    public static final Uri itemCountUri = Uri.parse("content://" + authority + "/item/count");
    public static final Uri itemMaxScreenUri = Uri.parse("content://" + authority + "/item/max_screen");
    public static final Uri checkTableExistsUri = Uri.parse("content://" + authority + "/check_table_exists");
    public static final Uri dropTableUri = Uri.parse("content://" + authority + "/drop_table");
    public static final Uri tagUri = Uri.parse("content://" + authority + "/tag");

    /**
     * The survy, wallpaper and weather paths are read only by query; insert, update and delete
     * ignore them and return null or 0.
     */
    @Deprecated
    public static final Uri survyUri = Uri.parse("content://" + authority + "/survy");

    @Deprecated
    public static final Uri wallpaperUri = Uri.parse("content://" + authority + "/wallpaper");

    @Deprecated
    public static final Uri weatherUri = Uri.parse("content://" + authority + "/weather");

    public static final Uri sysAppWhiteListUri = Uri.parse("content://" + authority + "/sys_app_white_list");

    /** Matches no path: a query only starts the provider and opens the database. */
    public static final Uri warmUpUri = Uri.parse("content://" + authority + "/warm_up");


    // Define CODE
    private static final int CODE_ITEM = 0;
    private static final int CODE_ITEM_BACKUP = 1;
    private static final int CODE_ITEM_RESTORE = 2;
    private static final int CODE_ITEM_COUNT = 3;
    private static final int CODE_ITEM_MAX_SCREEN = 4;
    private static final int CODE_TABLE_EXISTS = 5;
    private static final int CODE_DROP_TABLE = 6;
    private static final int CODE_TAG = 10;
    /**
     * The bmp path has a code but no public Uri constant, so callers build .../bmp themselves.
     */
    private static final int CODE_BMP_RESULT = 20;
    private static final int CODE_SURVY = 30;
    private static final int CODE_WEATHER = 40;
    private static final int CODE_WALLPAPER = 50;
    private static final int CODE_SYS_APP_WHITE_LIST = 60;


    static {
        // Each sub-path is its own exact pattern, so item/backup never matches CODE_ITEM.
        uriMatcher.addURI(authority, "item", CODE_ITEM);
        uriMatcher.addURI(authority, "item/backup", CODE_ITEM_BACKUP);
        uriMatcher.addURI(authority, "item/restore", CODE_ITEM_RESTORE);
        uriMatcher.addURI(authority, "item/count", CODE_ITEM_COUNT);
        uriMatcher.addURI(authority, "item/max_screen", CODE_ITEM_MAX_SCREEN);
        uriMatcher.addURI(authority, "check_table_exists", CODE_TABLE_EXISTS);
        uriMatcher.addURI(authority, "drop_table", CODE_DROP_TABLE);

        uriMatcher.addURI(authority, "tag", CODE_TAG);
        uriMatcher.addURI(authority, "bmp", CODE_BMP_RESULT);

        uriMatcher.addURI(authority, "survy", CODE_SURVY);
        uriMatcher.addURI(authority, "wallpaper", CODE_WALLPAPER);
        uriMatcher.addURI(authority, "weather", CODE_WEATHER);
        uriMatcher.addURI(authority, "sys_app_white_list", CODE_SYS_APP_WHITE_LIST);
    }

    /**
     * Set once in onCreate and used by every operation.
     */
    private LauncherDBHelper dbHelper;

    @Override
    public boolean onCreate() {
        dbHelper = new LauncherDBHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        String table = null;
        SQLiteDatabase db = null;
        // This switch only picks a table name; the special codes leave table null.
        switch (uriMatcher.match(uri)) {
            case CODE_ITEM:
                table = "items";
                break;
            case CODE_TAG:
                table = "app_classification";
                break;
            case CODE_BMP_RESULT:
                table = "bmp_analyzed_result";
                break;
            case CODE_SURVY:
                table = "user_ce_survy";
                break;
            case CODE_WEATHER:
                table = "weather_info";
                break;
            case CODE_WALLPAPER:
                table = "wall_paper_info";
                break;
            // Falls through into default, which only breaks, so the table name is kept.
            case CODE_SYS_APP_WHITE_LIST:
                table = "sys_app_white_list";
            default:
                break;
        }

        // Opened for every URI after the lookup, whether or not it matched.
        db = dbHelper.getWritableDatabase();
        // The special paths are handled here; any other code goes to default and uses the table
        // found above.
        switch (uriMatcher.match(uri)) {
            case CODE_ITEM_BACKUP: {
                db.beginTransaction();
                try {
                    // The drop comes first because CREATE TABLE AS fails when the table exists.
                    // The copy is a snapshot of the current rows; CREATE TABLE AS copies column
                    // names and data but no key or constraints.
                    db.execSQL("DROP TABLE IF EXISTS items_backup");
                    db.execSQL("CREATE TABLE items_backup AS SELECT * FROM items");
                    db.setTransactionSuccessful();
                } finally {
                    // A failing endTransaction is only printed. An exception from execSQL
                    // propagates after the rollback. Backup and restore both return a null cursor.
                    try {
                        db.endTransaction();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            break;
            case CODE_ITEM_RESTORE: {
                db.beginTransaction();
                try {
                    // With no backup present, one is made from items first, so the restore copies
                    // items onto itself and leaves the same rows.
                    db.execSQL("CREATE TABLE IF NOT EXISTS items_backup AS SELECT * FROM items");
                    // DELETE and INSERT share the transaction, so a failed copy leaves items
                    // untouched. INSERT ... SELECT * needs both tables to have the same number of
                    // columns in the same order.
                    db.execSQL("DELETE FROM items");
                    db.execSQL("INSERT INTO items SELECT * FROM items_backup");
                    db.setTransactionSuccessful();
                } finally {
                    try {
                        db.endTransaction();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            break;
            case CODE_ITEM_COUNT:
                // One row whose first column holds the count.
                cursor = db.rawQuery("SELECT COUNT(_id) FROM items", null);
                break;
            case CODE_ITEM_MAX_SCREEN:
                // MAX returns a single row holding null when no row has container -100.
                cursor = db.rawQuery("SELECT MAX(screen) FROM items WHERE container = ?", new String[] { String.valueOf(-100L)});
                break;
            case CODE_TABLE_EXISTS:
                // selectionArgs must hold the table name as its one value; the count is 1 if the
                // table exists and 0 if not.
                cursor = db.rawQuery("SELECT COUNT(name) FROM sqlite_master WHERE type = 'table' AND name = ?", selectionArgs);
                break;
            default:
                // db is always set by this point; an unmatched URI leaves table null and returns a
                // null cursor.
                if (db != null && table != null) {
                    cursor = db.query(table, projection, selection, selectionArgs, null, null, sortOrder);
                }
                break;
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri result = null;
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        result = insertRecord(db, uri, values);
        return result;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int result = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        switch (uriMatcher.match(uri)) {
            // Each branch logs any exception and returns 0; unmatched paths also return 0.
            case CODE_ITEM:
                try {
                    result = db.delete("items", selection, selectionArgs);
                } catch (Exception e) {
                    QRomLog.e("LauncherProvider", e);
                }
                break;
            case CODE_TAG:
                try {
                    result = db.delete("app_classification", selection, selectionArgs);
                } catch (Exception e) {
                    QRomLog.e("LauncherProvider", e);
                }
                break;
            case CODE_BMP_RESULT:
                try {
                    result = db.delete("bmp_analyzed_result", selection, selectionArgs);
                } catch (Exception e) {
                    QRomLog.e("LauncherProvider", e);
                }
                break;
            case CODE_SYS_APP_WHITE_LIST:
                try {
                    result = db.delete("sys_app_white_list", selection, selectionArgs);
                } catch (Exception e) {
                    QRomLog.e("LauncherProvider", e);
                }
                break;
            case CODE_DROP_TABLE:
                try {
                    // the first selection argument names the table to drop
                    if (selectionArgs != null && selectionArgs.length > 0) {
                        // The returned count stays 0 even after a drop, so callers cannot learn
                        // the outcome from it; check_table_exists can confirm it. A null first
                        // argument makes quoteIdentifier throw, and the catch below logs that.
                        db.execSQL("DROP TABLE IF EXISTS " + quoteIdentifier(selectionArgs[0]));
                    }
                } catch (Exception e) {
                    QRomLog.e("LauncherProvider", e);
                }
                break;
            default:
                break;
        }

        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int result = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Only these four tables are updatable; any other path, including the deprecated ones,
        // returns 0.
        switch (uriMatcher.match(uri)) {
            case CODE_ITEM:
                try {
                    result = db.update("items", values, selection, selectionArgs);
                } catch (Exception e) {
                    QRomLog.e("LauncherProvider", e);
                }
                break;
            case CODE_TAG:
                try {
                    result = db.update("app_classification", values, selection, selectionArgs);
                } catch (Exception e) {
                    QRomLog.e("LauncherProvider", e);
                }
                break;
            case CODE_BMP_RESULT:
                try {
                    result = db.update("bmp_analyzed_result", values, selection, selectionArgs);
                } catch (Exception e) {
                    QRomLog.e("LauncherProvider", e);
                }
                break;
            case CODE_SYS_APP_WHITE_LIST:
                try {
                    result = db.update("sys_app_white_list", values, selection, selectionArgs);
                } catch (Exception e) {
                    QRomLog.e("LauncherProvider", e);
                }
                break;
            default:
                break;
        }

        return result;
    }


    /**
     * Since the check comes before the increment, the first yield follows the 21st row and later
     * ones follow rows 41, 61 and so on.
     */
    private static final int YIELD_COUNT = 20;
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        int result = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            int performed = 0;
            for (ContentValues val : values) {
                // A failed or unmatched insert returns null, and the loop ignores it and
                // continues.
                insertRecord(db, uri, val);
                // let other threads use the database now and then
                if (performed >= YIELD_COUNT) {
                    performed = 0;
                    // A yield commits the rows done so far when another thread is waiting, so a
                    // later rollback undoes only the rows after it.
                    db.yieldIfContendedSafely();
                }
                performed++;
            }
            // Equals the number of inputs, including any rows insertRecord skipped.
            result = values.length;
            db.setTransactionSuccessful();
        } catch (SQLiteDiskIOException ex) {
            QRomLog.e("LauncherProvider", ex);
        } finally {
            db.endTransaction();
        }
        return result;
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        int numOperations = operations.size();
        ContentProviderResult[] results = new ContentProviderResult[numOperations];
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            int performed = 0;
            for (int i = 0; i < numOperations; i++) {
                // apply calls back into this provider, and the results array lets an operation
                // back-reference earlier results.
                results[i] = operations.get(i).apply(this, results, i);
                if (performed >= YIELD_COUNT) {
                    performed = 0;
                    db.yieldIfContendedSafely();
                }
                performed++;
            }
            db.setTransactionSuccessful();
        } catch (SQLiteDiskIOException e) {
            QRomLog.e("LauncherProvider", e);
        } finally {
            db.endTransaction();
        }
        return results;
    }

    /**
     * Only items, tag, bmp and sys_app_white_list accept inserts; every other path returns null.
     */
    private static Uri insertRecord(SQLiteDatabase db, Uri uri, ContentValues values) {
        Uri result = null;
        long id = 0;
        switch (uriMatcher.match(uri)) {
            case CODE_ITEM:
                id = db.insert("items", null, values);
                break;
            case CODE_TAG:
                id = db.insert("app_classification", null, values);
                break;
            case CODE_BMP_RESULT:
                id = db.insert("bmp_analyzed_result", null, values);
                break;
            case CODE_SYS_APP_WHITE_LIST:
                id = db.insert("sys_app_white_list", null, values);
            default:
                break;
        }

        // db.insert gives -1 on failure and an unmatched path leaves id at 0, so both return null;
        // id 12 on itemUri gives .../item/12.
        if (id > 0) {
            result = ContentUris.withAppendedId(uri, id);
        }
        return result;
    }

    /**
     * Double quotes make the name an identifier, and each inner quote is doubled: a"b becomes
     * "a""b".
     */
    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }
}
