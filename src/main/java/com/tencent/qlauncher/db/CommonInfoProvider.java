/*
 * Exposes one SQLite-backed table, smtt_crash, as a content provider. Each call maps its Uri to a
 * table name through the static UriMatcher, then hands the work to the CommonInfoDBHelper built in
 * onCreate. Unknown Uris get no table, so query and insert return null and delete and update
 * return 0. Write errors are logged and swallowed rather than thrown, and applyBatch runs the
 * ordinary per-operation calls inside one helper transaction.
 */
package com.tencent.qlauncher.db;

import android.content.ContentProvider;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.qlauncher.common.AppConstants;

import java.util.ArrayList;

import qrom.component.log.QRomLog;

public class CommonInfoProvider extends ContentProvider {
    public static final String AUTHORITY = AppConstants.PACKAGE_NAME + ".db.CommonInfoProvider";

    public static final Uri CRASH_URI = Uri.parse("content://" + AUTHORITY + "/smtt_crash");

    /**
     * Maps provider Uris to the integer codes used by getTableName; a Uri that matches nothing
     * yields NO_MATCH.
     */
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    private static final int CRASH = 2;

    static {
        URI_MATCHER.addURI(AUTHORITY, "smtt_crash", CRASH);
    }

    /**
     * Created in onCreate; every operation checks it for null and does nothing until it exists.
     */
    private CommonInfoDBHelper dbHelper;

    @Override
    public boolean onCreate() {
        dbHelper = new CommonInfoDBHelper(getContext());
        return true;
    }

    /**
     * Returns the table for a matched Uri, or null for a null or unmatched Uri; callers test the
     * result with TextUtils.isEmpty before touching the database.
     */
    private static String getTableName(Uri uri) {
        String table = null;
        if (uri != null) {
            final int tempType = URI_MATCHER.match(uri);
            switch (tempType) {
                case CRASH:
                    table = "smtt_crash";
                    break;
                default:
                    break;
            }
        }
        return table;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor c = null;
        if (dbHelper != null) {
            String table = CommonInfoProvider.getTableName(uri);

            // Unlike the write methods, query is not wrapped in a try, so helper exceptions reach
            // the caller.
            if (!TextUtils.isEmpty(table)) {
                c = dbHelper.query(table, projection, selection, selectionArgs, sortOrder);
            }
        }
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri resultUri = null;
        if (dbHelper != null) {
            long rowId = 0;
            String table = CommonInfoProvider.getTableName(uri);
            if (!TextUtils.isEmpty(table)) {
                try {
                    rowId = dbHelper.insert(table, values);
                } catch (Exception e) {
                    QRomLog.e("CommonInfoProvider", "insert exception:" + e);
                }
            }

            if (rowId > 0) {
                resultUri = ContentUris.withAppendedId(uri, rowId);
            }
        }
        return resultUri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        if (dbHelper != null) {
            String table = CommonInfoProvider.getTableName(uri);
            if (!TextUtils.isEmpty(table)) {
                try {
                    // A caught exception leaves count at 0, so callers cannot tell a failure from
                    // no matching rows.
                    count = dbHelper.delete(table, selection, selectionArgs);
                } catch (Exception e) {
                    QRomLog.e("CommonInfoProvider", "delete exception:" + e);
                }
            }
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = 0;
        if (dbHelper != null) {
            String table = CommonInfoProvider.getTableName(uri);
            if (!TextUtils.isEmpty(table)) {
                try {
                    count = dbHelper.update(table, values, selection, selectionArgs);
                } catch (Exception e) {
                    QRomLog.e("CommonInfoProvider", "update exception" + e);
                }
            }
        }
        return count;
    }

    /**
     * super.applyBatch applies each operation through this provider's own insert, update and
     * delete, so wrapping it here puts the whole batch in one helper transaction.
     */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList operations) throws OperationApplicationException {

        QRomLog.d("====", "applyBatch() operations size = " + operations.size());

        ContentProviderResult[] result = null;
        if (dbHelper != null) {
            dbHelper.beginTransaction();
            try {
                result = super.applyBatch(operations);
                // Reached only if no operation threw; when one does, finally still ends the
                // transaction without this mark.
                dbHelper.setTransactionSuccessful();
            } finally {
                dbHelper.endTransaction();
            }
        }

        // Null when the helper was never created.
        return result;
    }
}
