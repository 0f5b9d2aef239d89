/*
 * Exposes one table, browserdata, through a single content URI and serves query, insert, delete
 * and update on it. Each operation compares the incoming URI with CONTENT_URI and throws
 * UnsupportedOperationException on any other. The database is reached through the helper built in
 * onCreate, and every operation calls getWritableDatabase on it. Two static methods write rows
 * straight into a database they are handed. One adds a fixed help entry with id -100. The other
 * copies id, title and url from each non-null item of a list.
 */
package com.tencent.qube.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.tencent.qlauncher.webhub.ThumbnailItem;

import java.util.List;

public class QubeBrowserDataProvider extends ContentProvider {
    
    /**
     * The operations compare the full URI with equals, so only the exact root plus "browserdata"
     * is accepted; a URI with an id or any extra segment appended is rejected.
     */
    private static final Uri AUTHORITY_URI = Uri
            .parse("content://com.tencent.qube.db.QubeBrowserDataProvider");

    public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI,
            "browserdata");

    private BrowserDataHelper mOpenHelper = null;

    @Override
    public boolean onCreate() {
        // The file name and version 2 here are separate from QubeDBHelper's browser_database at
        // version 5, so these rows live in a different database file.
        mOpenHelper = new BrowserDataHelper(this, getContext(),
                "browser_hub_database", null, 2);
        return true;
    }
    
    public static void insertHelpData(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        // The id is written explicitly as the fixed value -100 rather than left for the table to
        // assign.
        values.put("id", -100L);
        values.put("title", "如何使用");
        values.put("url",
                "http://help.portal.example/mobile/help/browser/index.html");
        
        // The row id returned by insert, -1 on failure, is discarded.
        db.insert("browserdata", null, values);
    }
    
    static void insertBrowserData(SQLiteDatabase db, List<ThumbnailItem> itemList) {
        // A null or empty list writes nothing, and null entries are skipped one by one; a list of
        // three items with one null adds two rows.
        if (null != itemList && itemList.size() > 0) {
            for (int i = 0; i < itemList.size(); i++) {
                ThumbnailItem item = itemList.get(i);
                if (null != item) {
                    ContentValues values = new ContentValues();
                    values.put("id", item.getId());
                    values.put("title", item.getTitle());
                    values.put("url", item.getUrl());
                    
                    db.insert("browserdata", null, values);
                }
            }
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        if (CONTENT_URI.equals(uri)) {
            // Reads also go through getWritableDatabase, the same call the write paths use.
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();          
            return db.query("browserdata", projection, selection, selectionArgs,
                    null, null, sortOrder);
        } else {
            throw new UnsupportedOperationException("Unknown URI "
                    + uri.toString());
        }
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (CONTENT_URI.equals(uri)) {
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            db.insert("browserdata", null, values);
            return ContentUris.withAppendedId(uri, 0);
        } else {
            throw new UnsupportedOperationException("Unknown URI "
                    + uri.toString());
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (CONTENT_URI.equals(uri)) {
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();         
            // Selection and arguments pass straight through; a null selection deletes every row,
            // and the count of removed rows is returned.
            return db.delete("browserdata", selection, selectionArgs);
        } else {
            throw new UnsupportedOperationException("Unknown URI "
                    + uri.toString());
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        if (CONTENT_URI.equals(uri)) {
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            // Returns the number of rows changed; a null selection applies the values to every
            // row.
            return db.update("browserdata", values, selection, selectionArgs);
        } else {
            throw new UnsupportedOperationException("Unknown URI "
                    + uri.toString());
        }
    }
}
