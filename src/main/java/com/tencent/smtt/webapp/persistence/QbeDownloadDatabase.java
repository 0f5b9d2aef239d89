/*
 * Keeps one row per package path in a downloading-sources table, in a database opened through the
 * shared DBOperationBase instance. The constructor opens the database and creates the table if it
 * is missing. If either step fails, the failure is only logged, and the object is still built.
 * addQbeSource inserts or overwrites a row by path, getAllDownloadingQbeSources reads every row
 * back as QbeSource objects, and removeQbeSource deletes a row by path.
 */
package com.tencent.smtt.webapp.persistence;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.tencent.smtt.webapp.po.QbeSource;

public class QbeDownloadDatabase {
	public static final String COL_QBE_URL = "qbe_source_url";
	public static final String COL_QBE_ID = "qbe_source_id";
	public static final String COL_QBE_VERSION = "qbe_source_version";

	private static  final String TAG = "QbeDownloadingDatabase";
	private static final String DOWNLOADINGQBES_TABLE = "DownloadingQbeSources";
	/**
	 * The package path is the primary key, so a path can have at most one row; addQbeSource relies
	 * on this when it chooses between update and insert.
	 */
	private static final String SQL_CREATE_DOWNLOADINGQBES_TABLE_STATEMENT = "CREATE TABLE " + DOWNLOADINGQBES_TABLE + "(" +
			COL_QBE_URL + " TEXT PRIMARY KEY, " +
			COL_QBE_ID + " TEXT, " +
			COL_QBE_VERSION + " TEXT" +
					");";

	private String mDbPath;
	DBOperationBase mCachedDbOperationBase;
	
	public QbeDownloadDatabase(String dbPath) {
		mDbPath = dbPath;
		
		mCachedDbOperationBase = DBOperationBase.getInstance();
        if(!mCachedDbOperationBase.openDB(mDbPath)) {
        	Log.e(TAG, "failed to open database " + mDbPath);
        } else {
        	if(! mCachedDbOperationBase.existTable(DOWNLOADINGQBES_TABLE)) {
        		if( ! mCachedDbOperationBase.execSQL(SQL_CREATE_DOWNLOADINGQBES_TABLE_STATEMENT)){
        			Log.e(TAG, "failed to create table " + DOWNLOADINGQBES_TABLE + " in database " + mDbPath);
        		}
        	}
        }
	}

	/**
	 * true on success, false on failure
	 */
	public boolean addQbeSource(QbeSource qbeSrc) {
		Cursor c = null;
		
		ContentValues cv = new ContentValues();
		cv.put(COL_QBE_URL, qbeSrc.getPackagePath());
		cv.put(COL_QBE_ID, qbeSrc.getId());
		cv.put(COL_QBE_VERSION, qbeSrc.getVersion());
		
		// Looks up the path first: an existing row is updated in place, so adding the same path
		// again replaces its id and version instead of failing on the key.
		c = mCachedDbOperationBase.query(DOWNLOADINGQBES_TABLE, null, COL_QBE_URL + "=?", new String[]{qbeSrc.getPackagePath()}, null, null, null);
		if(c.getCount() > 0) {
			long result = mCachedDbOperationBase.update(DOWNLOADINGQBES_TABLE, cv, COL_QBE_URL + "=?", new String[]{qbeSrc.getPackagePath()});
			c.close();
			// Any result of zero or more counts as success, so an update that changes no rows
			// still returns true.
			return (result >= 0);
		} else {
			long result = mCachedDbOperationBase.insert(DOWNLOADINGQBES_TABLE, null, cv);
			c.close();
			return (result >= 0);
		}
	}

	/**
	 * get a list of entries included in current database
	 */
	public QbeSource[] getAllDownloadingQbeSources() {
		Cursor c = mCachedDbOperationBase.query(DOWNLOADINGQBES_TABLE, null, null, null, null, null, null);

		int resultCount = c.getCount();
		if (resultCount <= 0) {

			c.close();

			return new QbeSource[0];
		}

		c.moveToFirst();
		QbeSource[] result = new QbeSource[resultCount];
		for (int i=0; i<resultCount; ++i)
		{
			// With a null column list, the columns come back in table order: 0 is url, 1 is id, 2
			// is version. QbeSource takes (id, version, path), so the indexes are passed as 1, 2,
			// 0.
			result[i] = new QbeSource(c.getString(1), c.getString(2), c.getString(0));
			c.moveToNext();
		}

		c.close();
		return result;
	}
	
	/**
	 * true on success, false on failure
	 * @param url the package path of the qbe to be removed
	 */
	public boolean removeQbeSource(String url) {
		Cursor c = mCachedDbOperationBase.query(DOWNLOADINGQBES_TABLE, null, COL_QBE_URL + "=?", new String[]{url}, null, null, null);
		
		// Stays -1 when no row matches, so removing an unknown path returns false rather than
		// true.
		long result = -1;
		if(c.getCount() > 0) {
			c.moveToFirst();
			result = mCachedDbOperationBase.delete(DOWNLOADINGQBES_TABLE, COL_QBE_URL + "=?", new String[]{url});
		}
		
		c.close();
		
		return (result >= 0);
	}
}
