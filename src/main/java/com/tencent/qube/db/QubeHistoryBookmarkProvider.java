/*
 * Serves the history and bookmark tables created by QubeDBHelper through two content URIs. A
 * static UriMatcher maps the history path to code 1 and the bookmark path to code 2. Query,
 * insert, delete and update each switch on that code to pick the table and throw
 * UnsupportedOperationException for anything else, including a URI with an id appended.
 * Projection, selection, arguments and sort order go to SQLiteDatabase unchanged. The helper is
 * built in onCreate, and every operation opens the database through it for writing.
 */
package com.tencent.qube.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class QubeHistoryBookmarkProvider extends ContentProvider {   

    private static final Uri AUTHORITY_URI = Uri
            .parse("content://com.tencent.qube.db.QubeHistoryBookmarkProvider");

    public static final Uri HISTORY_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI,
            "history");

    public static final Uri BOOKMARK_CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI,
        "bookmark");
    
  //UriMatcher常量UriMatcher.NO_MATCH表示不匹配任何路径的返回码。
    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);// -1表示不匹配任何路径的返回码
    static{
    //如果match()方法匹配 com.tencent.qube.db.QubeHistoryBookmarkProvider/history 路径，返回匹配码为1
    //如果match()方法匹配 com.tencent.qube.db.QubeHistoryBookmarkProvider/bookmark 路径，返回匹配码为2
        sUriMatcher.addURI("com.tencent.qube.db.QubeHistoryBookmarkProvider", "history", 1);
        sUriMatcher.addURI("com.tencent.qube.db.QubeHistoryBookmarkProvider", "bookmark", 2);
    }
    
    /**
     * Created in onCreate; every operation opens the database through it.
     */
    private QubeDBHelper mDbHelper = null;

    @Override
    public boolean onCreate() {
        mDbHelper = new QubeDBHelper(getContext());
        return true;
    }    

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        int type = sUriMatcher.match(uri);

        // The database is opened before the switch, so even a URI that is then rejected first
        // creates or upgrades the file.
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        switch (type) {
            case 1:
                cursor =  db.query("history", projection, selection, selectionArgs, null, null,
                        sortOrder);
                break;
            case 2:
                cursor =  db.query("bookmark", projection, selection, selectionArgs, null, null,
                    sortOrder);
                break;
            default:
                throw new UnsupportedOperationException("Unknown URI " + uri.toString());

        }
        // The cursor passes to the caller, who must close it.
        return cursor;        
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int type = sUriMatcher.match(uri);

        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        long rowId;
        switch (type) {
            case 1:
                // Returns -1 when the row can't be written, for example a history row without url,
                // which that table declares NOT NULL.
                rowId = db.insert("history", null, values);
                break;
            case 2:
                rowId = db.insert("bookmark", null, values);
                break;
            default:
                throw new UnsupportedOperationException("Unknown URI " + uri.toString());

        }
        // The new row id is appended: a history insert that got row 7 returns .../history/7, and a
        // failed one returns .../history/-1.
        return ContentUris.withAppendedId(uri, rowId);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int type = sUriMatcher.match(uri);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        int res;
        switch (type) {
            case 1:
                // Returns the rows removed; a null selection clears the whole table.
                res = db.delete("history", selection, selectionArgs);
                break;
            case 2:
                res = db.delete("bookmark", selection, selectionArgs);
                break;
            default:
                throw new UnsupportedOperationException("Unknown URI " + uri.toString());

        }
        return res;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        int type = sUriMatcher.match(uri);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        int res;
        switch (type) {
            case 1:
                // Returns the number of rows changed in the chosen table.
                res = db.update("history", values, selection, selectionArgs);
                break;
            case 2:
                res = db.update("bookmark", values, selection, selectionArgs);
                break;
            default:
                throw new UnsupportedOperationException("Unknown URI " + uri.toString());

        }
        return res;
    }
}
