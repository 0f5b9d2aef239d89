/*
 * Static wrappers that run query, insert, delete and update on the operation database, each
 * through the writable database of the shared LauncherOperationDbHelper. A null or empty table
 * name short-circuits: query returns null and the others return 0. Insert, delete and update catch
 * any exception, log it and return 0, while query lets exceptions reach the caller.
 */
package com.tencent.qlauncher.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import qrom.component.log.QRomLog;

public final class OperationDBUtil {
    // The requested columns and sort order are applied to the query
    public static Cursor query2(Context context, String table, String[] columns, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        if (!TextUtils.isEmpty(table)) {
            // Grouping and having are always null, and the returned cursor is open, so the caller
            // must close it.
            cursor = LauncherOperationDbHelper.getInstance(context).getWritableDatabase().query(table, columns, selection, selectionArgs, null, null, sortOrder);
        }
        return cursor;
    }

    public static long insert2(Context context, String table, ContentValues contentValues) {
        if (!TextUtils.isEmpty(table)) {
            try {
                // Gives the new row id, or -1 if SQLiteDatabase.insert reports a failure itself,
                // so 0 comes only from an empty table name or a caught exception.
                return LauncherOperationDbHelper.getInstance(context).getWritableDatabase().insert(table, null, contentValues);
            } catch (Exception e) {
                QRomLog.e("OperationDBUtil", "insert exception:" + e);
            }
        }
        return 0;
    }

    public static int delete2(Context context, String table, String selection, String[] selectionArgs) {
        if (TextUtils.isEmpty(table)) {
            return 0;
        }
        try {
            // With a null selection every row in the table is deleted, and the count of removed
            // rows is returned.
            return LauncherOperationDbHelper.getInstance(context).getWritableDatabase().delete(table, selection, selectionArgs);
        } catch (Exception e) {
            QRomLog.e("OperationDBUtil", "delete exception:" + e);
            return 0;
        }
    }

    public static int update2(Context context, String table, ContentValues contentValues, String selection, String[] selectionArgs) {
        if (TextUtils.isEmpty(table)) {
            return 0;
        }
        try {
            return LauncherOperationDbHelper.getInstance(context).getWritableDatabase().update(table, contentValues, selection, selectionArgs);
        } catch (Exception e) {
            QRomLog.e("OperationDBUtil", "update exception" + e);
            return 0;
        }
    }
}
