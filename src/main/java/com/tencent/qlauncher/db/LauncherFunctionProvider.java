/*
 * Exposes six tables of the launcher's function database through one content authority. A static
 * UriMatcher maps each fixed path to a code, and each operation turns that code into a table name
 * before calling the SQLiteDatabase that LauncherFunctionDBHelper returns. onCreate must run
 * before any other call, because every method reads dbHelper. insert and bulkInsert share
 * insertRecord. bulkInsert and applyBatch each run in one transaction that yields to other threads
 * every 20 steps. Paths carry no row id, so a URI such as .../weather/7 matches nothing and is
 * ignored.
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

public class LauncherFunctionProvider extends ContentProvider {
    /**
     * Starting from NO_MATCH means any unregistered path returns -1 and reaches the default
     * branches below.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    public static final String authority = AppConstants.PACKAGE_NAME + ".LauncherFunctionProvider";
    public static final Uri survyUri = Uri.parse("content://" + authority + "/survy");
    public static final Uri wallpaperUri = Uri.parse("content://" + authority + "/wallpaper");
    public static final Uri weatherUri = Uri.parse("content://" + authority + "/weather");
    public static final Uri repeatWallpaperUri = Uri.parse("content://" + authority + "/repeat_wallpaper");
    public static final Uri userFeedUri = Uri.parse("content://" + authority + "/user_feed");
    public static final Uri whiteListUri = Uri.parse("content://" + authority + "/white_list");

    // Define CODE
    private static final int CODE_SURVY = 30;
    /**
     * The codes only need to differ from one another; the switches below compare against them.
     */
    private static final int CODE_WEATHER = 40;
    private static final int CODE_WALLPAPER = 50;
    private static final int CODE_REPEAT_WALLPAPER = 60;
    private static final int CODE_USER_FEED = 70;
    private static final int CODE_WHITE_LIST = 80;


    static {
        // The paths are exact, with no # or * segments, so a URI with an appended id does not
        // match.
        uriMatcher.addURI(authority, "survy", CODE_SURVY);
        uriMatcher.addURI(authority, "wallpaper", CODE_WALLPAPER);
        uriMatcher.addURI(authority, "weather", CODE_WEATHER);
        uriMatcher.addURI(authority, "repeat_wallpaper", CODE_REPEAT_WALLPAPER);
        uriMatcher.addURI(authority, "user_feed", CODE_USER_FEED);
        uriMatcher.addURI(authority, "white_list", CODE_WHITE_LIST);
    }

    /**
     * Set once in onCreate and shared by every operation.
     */
    private LauncherFunctionDBHelper dbHelper;

    @Override
    public boolean onCreate() {
        dbHelper = new LauncherFunctionDBHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        String table = null;
        // The writable database is requested even for reads, and before matching, so an unmatched
        // URI still opens it.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        switch (uriMatcher.match(uri)) {
            case CODE_SURVY:
                table = "user_ce_survy";
                break;
            case CODE_WEATHER:
                table = "weather_info";
                break;
            case CODE_WALLPAPER:
                table = "wall_paper_info";
                break;
            case CODE_REPEAT_WALLPAPER:
                table = "repeat_wall_paper_info";
                break;
            case CODE_USER_FEED:
                table = "user_problem_feed";
                break;
            // This case falls through into default, which only breaks, so the table name set here
            // is kept.
            case CODE_WHITE_LIST:
                table = "memory_white_list";
            default:
                break;
        }

        // An unmatched URI returns a null cursor rather than throwing, so callers must check for
        // null.
        if (table != null) {
            cursor = db.query(table,
                    projection, selection, selectionArgs, null, null, sortOrder);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri result = null;
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Returns null when the path is unmatched or the insert fails.
        result = insertRecord(db, uri, values);
        return result;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int result = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Each branch catches any exception and logs it, so a failed delete returns 0 instead of
        // propagating; an unmatched URI also returns 0.
        switch (uriMatcher.match(uri)) {
            case CODE_SURVY:
                try {
                    result = db.delete("user_ce_survy", selection, selectionArgs);
                } catch (Exception e) {
                    QRomLog.e("LauncherProvider", e);
                }
                break;
            case CODE_WEATHER:
                try {
                    result = db.delete("weather_info", selection, selectionArgs);
                } catch (Exception e) {
                    QRomLog.e("LauncherProvider", e);
                }
                break;
            case CODE_WALLPAPER:
                try {
                    result = db.delete("wall_paper_info", selection, selectionArgs);
                } catch (Exception e) {
                    QRomLog.e("LauncherProvider", e);
                }
                break;
            case CODE_REPEAT_WALLPAPER:
                try {
                    result = db.delete("repeat_wall_paper_info", selection, selectionArgs);
                } catch (Exception e) {
                    QRomLog.e("LauncherProvider", e);
                }
                break;
            case CODE_USER_FEED:
                try {
                    result = db.delete("user_problem_feed", selection, selectionArgs);
                } catch (Exception e) {
                    QRomLog.e("LauncherProvider", e);
                }
                break;
            case CODE_WHITE_LIST:
                try {
                    result = db.delete("memory_white_list", selection, selectionArgs);
                } catch (Exception e) {
                    QRomLog.e("LauncherProvider", e);
                }
            default:
                break;
        }

        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int result = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Same mapping as delete: the count of changed rows, or 0 on an unmatched URI or any
        // caught failure.
        switch (uriMatcher.match(uri)) {
            case CODE_SURVY:
                try {
                    result = db.update("user_ce_survy", values, selection, selectionArgs);
                } catch (Exception e) {
                    QRomLog.e("LauncherProvider", e);
                }
                break;
            case CODE_WEATHER:
                try {
                    result = db.update("weather_info", values, selection, selectionArgs);
                } catch (Exception e) {
                    QRomLog.e("LauncherProvider", e);
                }
                break;
            case CODE_WALLPAPER:
                try {
                    result = db.update("wall_paper_info", values, selection, selectionArgs);
                } catch (Exception e) {
                    QRomLog.e("LauncherProvider", e);
                }
                break;
            case CODE_REPEAT_WALLPAPER:
                try {
                    result = db.update("repeat_wall_paper_info", values, selection, selectionArgs);
                } catch (Exception e) {
                    QRomLog.e("LauncherProvider", e);
                }
                break;
            case CODE_USER_FEED:
                try {
                    result = db.update("user_problem_feed", values, selection, selectionArgs);
                } catch (Exception e) {
                    QRomLog.e("LauncherProvider", e);
                }
                break;
            case CODE_WHITE_LIST:
                try {
                    result = db.update("memory_white_list", values, selection, selectionArgs);
                } catch (Exception e) {
                    QRomLog.e("LauncherProvider", e);
                }
            default:
                break;
        }

        return result;
    }


    /**
     * With the check placed before the increment, the first yield comes after the 21st row and
     * later ones after rows 41, 61 and so on.
     */
    private static final int YIELD_COUNT = 20;
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        int result = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // One transaction for the whole array, so the rows commit together instead of one commit
        // per row.
        db.beginTransaction();
        try {
            int performed = 0;
            for (ContentValues val : values) {
                // The Uri returned here is ignored, so a row that fails to insert does not stop
                // the loop.
                insertRecord(db, uri, val);
                // let other threads use the database now and then
                if (performed >= YIELD_COUNT) {
                    performed = 0;
                    // A yield commits the work done so far when another thread is waiting, so a
                    // later failure rolls back only the rows after the last yield.
                    db.yieldIfContendedSafely();
                }
                performed++;
            }
            // Counts every element of values, including rows for which insertRecord returned null.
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
                // apply calls back into this provider's own methods, and passing results lets an
                // operation use an earlier operation's result through a back-reference.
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
     * Static, so its only shared state is uriMatcher; insert and bulkInsert pass in the database
     * they already hold.
     */
    private static Uri insertRecord(SQLiteDatabase db, Uri uri, ContentValues values) {
        Uri result = null;
        long id = 0;
        switch (uriMatcher.match(uri)) {
            case CODE_SURVY:
                id = db.insert("user_ce_survy", null, values);
                break;
            case CODE_WEATHER:
                id = db.insert("weather_info", null, values);
                break;
            case CODE_WALLPAPER:
                id = db.insert("wall_paper_info", null, values);
                break;
            case CODE_REPEAT_WALLPAPER:
                id = db.insert("repeat_wall_paper_info", null, values);
                break;
            case CODE_USER_FEED:
                id = db.insert("user_problem_feed", null, values);
                break;
            case CODE_WHITE_LIST:
                id = db.insert("memory_white_list", null, values);
            default:
                break;
        }

        if (id > 0) {
            result = ContentUris.withAppendedId(uri, id);
        }
        return result;
    }
}
