/*
 * Serves bookmarks, history, page images and downloads through content URIs under its own
 * authority. onCreate probes once for the platform browser's bookmarks provider. When that
 * provider exists, useSystemProvider makes bookmark, history and image calls forward to the
 * platform browser URIs; otherwise they go to local tables in a SQLite database reached through
 * DbHelper. Download URIs always use the local download table. Each operation maps the incoming
 * URI with the shared uriMatcher; query, insert, update and delete throw
 * UnsupportedOperationException for a code they have no case for, while getType returns null.
 */
package com.tencent.qube.db;

import android.content.ContentProvider;
import android.content.ContentProviderClient;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.provider.Browser;
import android.text.TextUtils;

import com.tencent.qube.utils.QubeLog;

public class QubeBrowserProvider extends ContentProvider {
	 
    /**
     * Chosen once in onCreate and read by every later call; false means the local tables are used.
     */
    private boolean useSystemProvider = false;
    /**
     * Created in onCreate, which the platform calls before any query, insert, update or delete
     * reaches the provider.
     */
    private DbHelper dbHelper = null;
    
    /**
     * Shared by all operations; a URI that matches no pattern gives NO_MATCH (-1) and falls to the
     * default case.
     */
    static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Each table has a collection code and an item code one higher; the item code is for the path
     * ending in a numeric id.
     */
    private static final int BOOKMARKS = 1000;
    private static final int BOOKMARKSID = 1001;
    private static final int HISTORY = 2000;
    private static final int HISTORYID = 2001;
    private static final int IMAGES = 3000;
    private static final int IMAGESID = 3001;
    private static final int DOWNLOAD = 4000;
    private static final int DOWNLOADID = 4001;
    /**
     * Every forwarding branch targets one of these collection URIs, whichever of the provider's
     * own URIs came in.
     */
    private static final Uri bookmarksUri = Uri
            .parse("content://com.android.browser/bookmarks");
    private static final Uri historyUri = Uri
            .parse("content://com.android.browser/history");
    private static final Uri imagesUri = Uri
            .parse("content://com.android.browser/images");

    static {
        // The '#' wildcard matches one all-digit path segment, so bookmarks/12 gives BOOKMARKSID
        // while bookmarks/abc matches nothing.
        uriMatcher.addURI("com.tencent.qube.db.QubeBrowserProvider", "bookmarks",
                BOOKMARKS);
        uriMatcher.addURI("com.tencent.qube.db.QubeBrowserProvider", "bookmarks/#",
                BOOKMARKSID);
        uriMatcher
                .addURI("com.tencent.qube.db.QubeBrowserProvider", "history", HISTORY);
        uriMatcher.addURI("com.tencent.qube.db.QubeBrowserProvider", "history/#",
                HISTORYID);
        uriMatcher.addURI("com.tencent.qube.db.QubeBrowserProvider", "images", IMAGES);
        uriMatcher.addURI("com.tencent.qube.db.QubeBrowserProvider", "images/#",
                IMAGESID);
        uriMatcher.addURI("com.tencent.qube.db.QubeBrowserProvider", "downloads",
                DOWNLOAD);
        uriMatcher.addURI("com.tencent.qube.db.QubeBrowserProvider", "downloads/#",
                DOWNLOADID);
    }

    @Override
    public int delete(Uri uri, String where, String[] selectionArgs) {
        // Only BOOKMARKS, HISTORY, DOWNLOAD and DOWNLOADID are handled here; the item URIs for
        // bookmarks, history and images throw.
        int count = -1;

        switch (uriMatcher.match(uri)) {
        case BOOKMARKS:
            if (useSystemProvider) {
                count = getContext().getContentResolver().delete(
                        QubeBrowserProvider.bookmarksUri, where, selectionArgs);
            } else {
                count = dbHelper.delete("browser_bookmarks", where,
                        selectionArgs);
                // Once local rows are gone, image rows whose url_key no longer matches a
                // non-deleted bookmark URL or any history URL are removed. Nothing is cleaned when
                // no row was deleted, and the returned count covers only the bookmark rows.
                if (count > 0) {
                    where = "url_key NOT IN (SELECT url FROM browser_bookmarks WHERE url IS NOT NULL AND deleted==0) AND url_key NOT IN (SELECT url FROM browser_history WHERE url IS NOT NULL)";
                    dbHelper.delete("browser_images", where, null);
                }
            }
            break;
        case HISTORY:
            if (useSystemProvider) {
                count = getContext().getContentResolver().delete(
                        QubeBrowserProvider.historyUri, where, selectionArgs);
            } else {
                count = dbHelper
                        .delete("browser_history", where, selectionArgs);
                if (count > 0) {
                    where = "url_key NOT IN (SELECT url FROM browser_bookmarks WHERE url IS NOT NULL AND deleted==0) AND url_key NOT IN (SELECT url FROM browser_history WHERE url IS NOT NULL)";
                    dbHelper.delete("browser_images", where, null);
                }
            }
            break;
        case DOWNLOAD:
            // Download deletes always hit the local table, whatever useSystemProvider is.
            count = dbHelper.delete("download", where,
                    selectionArgs);
            break;
        case DOWNLOADID:
            // The '#' pattern rules out negative ids, so the refused case is downloads/0: it
            // parses to 0, -1 is returned and the URI is logged.
            long iId = ContentUris.parseId(uri);
            if (iId > 0) {
                count = dbHelper.delete("download", "id=?", new String[] {String.valueOf(iId)});
            } else {
                count = -1;
                QubeLog.e("QubeBrowserProvider", "delete download data error:" + uri);
            }
            break;
        default:
            throw new UnsupportedOperationException("Unknown URI "
                    + uri.toString());
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        // Download URIs have no case here and, like unmatched URIs, get null.
        switch (uriMatcher.match(uri)) {
        case QubeBrowserProvider.BOOKMARKS:
            return "vnd.android.cursor.dir/bookmarks";
        case QubeBrowserProvider.BOOKMARKSID:
            return "vnd.android.cursor.item/bookmarks";
        case QubeBrowserProvider.HISTORY:
            return "vnd.android.cursor.dir/history";
        case QubeBrowserProvider.HISTORYID:
            return "vnd.android.cursor.item/history";
        case QubeBrowserProvider.IMAGES:
            return "vnd.android.cursor.dir/images";
        case QubeBrowserProvider.IMAGESID:
            return "vnd.android.cursor.item/images";
        }
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentvalues) {
        // Stays null when the download insert reports a negative row id; the other local branches
        // always build a URI.
        Uri resultUri = null;

        switch (uriMatcher.match(uri)) {
        case BOOKMARKS:
            if (useSystemProvider) {
                resultUri = getContext().getContentResolver().insert(
                        QubeBrowserProvider.bookmarksUri, contentvalues);
            } else {
                resultUri = ContentUris.withAppendedId(uri,
                        dbHelper.insert("browser_bookmarks", contentvalues));
            }
            break;
        case HISTORY:
            if (useSystemProvider) {
                resultUri = getContext().getContentResolver().insert(
                        QubeBrowserProvider.historyUri, contentvalues);
            } else {
                resultUri = ContentUris.withAppendedId(uri,
                        dbHelper.insert("browser_history", contentvalues));
            }
            break;
        case IMAGES:
            if (useSystemProvider) {
                // Images on the platform provider are written with update and a null selection,
                // and the row count it returns is appended in place of a row id.
                int ret = getContext().getContentResolver().update(
                        QubeBrowserProvider.imagesUri, contentvalues, null,
                        null);
                resultUri = ContentUris.withAppendedId(uri, ret);
            } else {
                resultUri = ContentUris.withAppendedId(uri,
                        dbHelper.insert("browser_images", contentvalues));
            }
            break;
        case DOWNLOAD:
            // dbHelper.insert gives an int here; only a value of zero or above yields a result
            // URI.
            int rowId = dbHelper.insert("download", contentvalues);
            if (rowId >= 0) {
                resultUri = ContentUris.withAppendedId(uri,rowId);
            }
            break;
        default:
            throw new UnsupportedOperationException("Unknown URI "
                    + uri.toString());
        }
        return resultUri;
    }

    @Override
    public boolean onCreate() {

        boolean bSuccess = false;
        // The local database (version 1) is opened even when the platform provider is used,
        // because download rows always live here.
        dbHelper = new DbHelper(getContext(), "browser_database", null,
                1);
        
        //bookmarks表判断
        ContentProviderClient client = getContext().getContentResolver()
                .acquireContentProviderClient(Browser.BOOKMARKS_URI);
        if (client != null) {
            // rom内置browser数据库
            client.release();
            useSystemProvider = true;
            bSuccess = true;
        } else if (!dbHelper
                .tableExists("browser_history")) {
            dbHelper
                    .execSQL("CREATE TABLE browser_history(_id INTEGER PRIMARY KEY AUTOINCREMENT,title TEXT,url TEXT NOT NULL,created INTEGER,date INTEGER,visits INTEGER NOT NULL DEFAULT 0,user_entered INTEGER);");

            dbHelper
                    .execSQL("CREATE TABLE browser_bookmarks(_id INTEGER PRIMARY KEY AUTOINCREMENT,title TEXT,url TEXT, folder INTEGER NOT NULL DEFAULT 0,parent INTEGER, position INTEGER NOT NULL DEFAULT 0,insert_after INTEGER,deleted INTEGER NOT NULL DEFAULT 0,account_name TEXT,account_type TEXT,sourceid TEXT,version INTEGER NOT NULL DEFAULT 1,created INTEGER,modified INTEGER,dirty INTEGER NOT NULL DEFAULT 0,sync1 TEXT,sync2 TEXT,sync3 TEXT,sync4 TEXT,sync5 TEXT);");

            // url_key is matched against bookmark and history url values by delete's cleanup, and
            // it is the key for image item queries and upserts.
            dbHelper
                    .execSQL("CREATE TABLE browser_images (url_key TEXT UNIQUE NOT NULL,favicon BLOB,thumbnail BLOB,touch_icon BLOB);");
            dbHelper.execSQL("CREATE INDEX imagesUrlIndex ON browser_images(url_key);");
            bSuccess = true;
            
        } else {
            // Existing local bookmarks, history and images are kept across provider starts.
            bSuccess = true;
        }
        
        // The download table is handled whichever store is chosen above; when it already exists it
        // is kept, so download rows survive a provider start.
        if (!dbHelper.tableExists("download")) {
            dbHelper
                    .execSQL("CREATE TABLE download (id INTEGER PRIMARY KEY autoincrement, url TEXT, filename TEXT, filefolderpath TEXT, totalsize LONG, downloadsize LONG, status BYTE, createdate INTEGER, donedate INTEGER,  TEXT DEFAULT '', flag INTEGER DEFAULT 0,  BYTE, tasktype INTEGER);");
            
            dbHelper
            .execSQL("CREATE INDEX url_fileName_index on download (url, filename);");
        
            bSuccess = true;
        } else {
            bSuccess = true;
        }
    

        // Every branch above sets bSuccess to true, so the provider always reports a successful
        // start.
        return bSuccess;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {

        Cursor cursor = null;

        switch (uriMatcher.match(uri)) {
        case BOOKMARKS:
        case BOOKMARKSID:
            // Forwarded queries pass the caller's projection, selection and order unchanged to the
            // collection URI.
            if (useSystemProvider) {
                cursor = getContext().getContentResolver().query(
                        QubeBrowserProvider.bookmarksUri, projection,
                        selection, selectionArgs, sortOrder);
            } else {
                // Locally the id is ANDed into the caller's selection: bookmarks/7 with "folder=0"
                // becomes "(folder=0) AND (_id=?)", with "7" appended to the args.
                if (uriMatcher.match(uri) == BOOKMARKSID) {
                    selection = DatabaseUtils.concatenateWhere(selection,
                            "_id=?");
                    selectionArgs = DatabaseUtils.appendSelectionArgs(
                            selectionArgs, new String[] { Long
                                    .toString(ContentUris.parseId(uri)) });
                }
                cursor = dbHelper.query("browser_bookmarks", projection,
                        selection, selectionArgs, sortOrder);
            }
            break;
        case HISTORY:
        case HISTORYID:
            if (useSystemProvider) {
                cursor = getContext().getContentResolver().query(
                        QubeBrowserProvider.historyUri, projection, selection,
                        selectionArgs, sortOrder);
            } else {
                if (uriMatcher.match(uri) == HISTORYID) {
                    selection = DatabaseUtils.concatenateWhere(selection,
                            "_id=?");
                    selectionArgs = DatabaseUtils.appendSelectionArgs(
                            selectionArgs, new String[] { Long
                                    .toString(ContentUris.parseId(uri)) });
                }
                cursor = dbHelper.query("browser_history", projection,
                        selection, selectionArgs, sortOrder);
            }
            break;
        case IMAGES:
        case IMAGESID:
            if (useSystemProvider) {
                cursor = getContext().getContentResolver().query(
                        QubeBrowserProvider.imagesUri, projection, selection,
                        selectionArgs, sortOrder);
            } else {
                // Image items are keyed by url_key, not _id: the second path segment, such as "42"
                // from images/42, is the bound value.
                if (uriMatcher.match(uri) == IMAGESID) {
                    selection = DatabaseUtils.concatenateWhere(selection,
                            "url_key=?");
                    selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs,
                            new String[] { uri.getPathSegments().get(1)});
                }
                cursor = dbHelper.query("browser_images", projection,
                        selection, selectionArgs, sortOrder);
            }
            break;
        case DOWNLOAD:
        case DOWNLOADID:
            // Both download URIs apply the caller's projection and selection; the id segment of
            // downloads/# is ANDed in as well.
            if (uriMatcher.match(uri) == DOWNLOADID) {
                selection = DatabaseUtils.concatenateWhere(selection, "id=?");
                selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs,
                        new String[] { Long.toString(ContentUris.parseId(uri)) });
            }
            cursor = dbHelper.query("download", projection, selection, selectionArgs, sortOrder);
            break;
        default:
            throw new UnsupportedOperationException("Unknown URI "
                    + uri.toString());
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues cvUpdate, String selection,
            String[] selectionArgs) {

        // The initial 1 is never returned: every handled case overwrites it, and the rest throw.
        int i = 1;

        switch (uriMatcher.match(uri)) {
        case BOOKMARKS:
            if (useSystemProvider) {
                i = getContext().getContentResolver().update(
                        QubeBrowserProvider.bookmarksUri, cvUpdate, selection,
                        selectionArgs);
            } else {
                i = dbHelper.update("browser_bookmarks", cvUpdate,
                        selection, selectionArgs);
            }
            break;
        case HISTORY:

            if (useSystemProvider) {
                i = getContext().getContentResolver().update(
                        QubeBrowserProvider.historyUri, cvUpdate, selection,
                        selectionArgs);
            } else {
                i = dbHelper.update("browser_history", cvUpdate,
                        selection, selectionArgs);
            }
            break;
        case IMAGES:
            if (useSystemProvider) {
                i = getContext().getContentResolver().update(
                        QubeBrowserProvider.imagesUri, cvUpdate, selection,
                        selectionArgs);
            } else {
                // The local images update is an upsert keyed on url_key from the values; the
                // caller's selection and args are ignored, and an empty or missing key throws.
                String key = cvUpdate.getAsString("url_key");
                if (TextUtils.isEmpty(key)) {
                    throw new IllegalArgumentException("HistoryBookmarkColumns.URL_KEY is required");
                }
                i = dbHelper.update("browser_images", cvUpdate, "url_key=?", new String[] { key });
                // no row updated: insert it instead
                if (i <= 0) {
                    long id = dbHelper.insert("browser_images", cvUpdate);
                    // i becomes 1 only on a positive new row id; otherwise it keeps the update's
                    // result of zero or less.
                    if (id > 0) {
                        i = 1;
                    }
                }
            }
            break;
        case DOWNLOAD:
            // Downloads are updated in the local table whatever useSystemProvider is.
            i = dbHelper.update("download", cvUpdate, selection, selectionArgs);
            break;
        case DOWNLOADID:
            long iId = ContentUris.parseId(uri);
            // As in delete, downloads/0 returns -1 and logs the URI instead of updating.
            if (iId > 0) {
                i = dbHelper.update("download", cvUpdate, "id=?", new String[] {String.valueOf(iId)});
            } else {
                i = -1;
                QubeLog.e("QubeBrowserProvider", "update download data error:" + uri);
            }
            break;
        default:
            throw new UnsupportedOperationException("Unknown URI "
                    + uri.toString());
        }
        return i;
    }
}
