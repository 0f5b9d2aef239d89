/*
 * Exposes one "report" table through the ContentProvider interface and passes each query, insert,
 * update and delete to a database helper once the URI has been mapped to a table name.
 * getTableName is the shared gate: a URI that does not match the report path gives null, and the
 * operation then does nothing and returns null, 0 or no URI. applyBatch wraps the framework's
 * per-operation dispatch in a single helper transaction. The helper is created in onCreate, and
 * until then every method returns its empty result.
 */
package com.tencent.remote.db;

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
import com.tencent.qube.asset.StringUtils;

import java.util.ArrayList;

public class RemoteProvider extends ContentProvider
{
    /**
     * REPORT_URI and the matcher are both built from this value, so changing it changes every
     * client URI.
     */
    public static final String AUTHORITY = AppConstants.PACKAGE_NAME + ".remote.db.RemoteProvider";

    public static final Uri REPORT_URI = Uri.parse("content://" + AUTHORITY + "/report");

    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static
    {
        // Code 0 is the only registered match, and getTableName maps it to the table name
        // "report".
        URI_MATCHER.addURI(AUTHORITY, "report", 0);
    }

    private QubeRemoteDBHelper dbHelper;

    @Override
    public boolean onCreate()
    {
        dbHelper = new QubeRemoteDBHelper(getContext());

        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        Cursor cursor = null;

        if (dbHelper != null)
        {
            String table = getTableName(uri);
            if (!StringUtils.isEmpty(table))
            {
                // For an unknown URI no query runs, and the caller gets a null cursor instead of
                // an empty one.
                cursor = dbHelper.query(table, projection, selection, selectionArgs, sortOrder);
            }
        }

        return cursor;
    }

    @Override
    public String getType(Uri uri)
    {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {

        if (dbHelper == null)
        {
            return null;
        }

        long id = 0;
        final String table = getTableName(uri);
        if (!TextUtils.isEmpty(table))
        {
            id = dbHelper.insert(table, values);
        }
        if (id > 0)
        {
            return ContentUris.withAppendedId(uri, id);
        }

        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        int deleteCount = 0;

        if (dbHelper != null)
        {
            String table = getTableName(uri);

            if (!TextUtils.isEmpty(table))
            {
                deleteCount = dbHelper.delete(table, selection, selectionArgs);
            }

        }

        return deleteCount;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        int updateCnt = 0;
        if (dbHelper == null)
        {
            return updateCnt;
        }

        String table = getTableName(uri);

        if (!TextUtils.isEmpty(table))
        {
            updateCnt = dbHelper.update(table, values, selection, selectionArgs);
        }

        return updateCnt;
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList operations) throws OperationApplicationException
    {

        // Returns null instead of throwing when the helper has not been created.
        if (dbHelper == null)
            return null;

        dbHelper.beginTransaction();
        try
        {
            // The base class runs each operation through this provider's own insert, update and
            // delete, so all of them run inside the transaction begun above.
            final ContentProviderResult[] results = super.applyBatch(operations);
            // If any operation throws, this is skipped and endTransaction runs without the success
            // mark.
            dbHelper.setTransactionSuccessful();
            return results;
        } finally
        {
            dbHelper.endTransaction();
        }

    }

    /**
     * Maps a URI to its table name, or returns null for a null or unmatched URI; every CRUD method
     * treats null as "do nothing".
     */
    private static String getTableName(Uri uri)
    {
        if (uri != null)
        {
            switch (URI_MATCHER.match(uri))
            {
            case 0:
                return "report";

            }

        }

        return null;
    }
}
