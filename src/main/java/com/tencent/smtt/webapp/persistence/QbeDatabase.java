/*
 * Persists installed qbes in two tables of the shared database. InstalledQbes keeps one row per
 * qbe id with name, version, home, type and format version, and ExtensionStates keeps an enabled
 * flag per extension id. The constructor opens the database and creates whichever table is
 * missing. addQbe and updateExtensionState upsert by id, loadAllQbes rebuilds the qbe objects and
 * restores extension flags, and removeQbe deletes a qbe's rows from both tables. Rows are read
 * back by column index, so the column order in the CREATE statements must stay as it is.
 */
package com.tencent.smtt.webapp.persistence;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.tencent.smtt.webapp.po.QbeBase;
import com.tencent.smtt.webapp.po.QbeExtension;
import com.tencent.smtt.webapp.util.QbeManifestParser;
import com.tencent.smtt.webapp.util.QbeObjectFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class QbeDatabase {
	private static final String TAG = "QbeDatabase";

	public final static String COL_QBE_ID = "qbe_id";
	public final static String COL_QBE_NAME = "qbe_name";
	public final static String COL_QBE_VERSION = "qbe_version";
	public final static String COL_QBE_HOME = "qbe_home";
	public final static String COL_QBE_TYPE = "qbe_type";
	public final static String COL_QBE_FORMAT_VERSION = "qbe_format_version";
	private static final String COL_EXTENSION_ID = "extension_id";
	/**
	 * Tables are created only when missing, so renaming a column here would not reach databases
	 * created earlier.
	 */
	private static final String COL_EXTENSION_ENABLED = "extenstion_enabled";

	private static final String QBES_TABLE = "InstalledQbes";

	/**
	 * Column order matters: loadAllQbes reads indexes 0 to 5 in this order, and removeQbe reads
	 * the type at index 4.
	 */
	private static final String SQL_CREATE_QBE_TABLE_STATEMENT = "CREATE TABLE " + QBES_TABLE
			+ "(" + COL_QBE_ID + " TEXT PRIMARY KEY, " + COL_QBE_NAME + " TEXT, "
			+ COL_QBE_VERSION + " TEXT, " + COL_QBE_HOME + " TEXT, " + COL_QBE_TYPE
			+ " INTEGER, " + COL_QBE_FORMAT_VERSION + " INTEGER);";

	private static final String EXTENSIONS_STATE_TABLE = "ExtensionStates";

	/**
	 * isExtensionEnabled reads the flag at index 1.
	 */
	private static final String SQL_CREATE_EXTENSION_STATE_TABLE = "CREATE TABLE "
			+ EXTENSIONS_STATE_TABLE + "(" + COL_EXTENSION_ID + " TEXT PRIMARY KEY, "
			+ COL_EXTENSION_ENABLED + " INTEGER);";

	DBOperationBase mCachedDbOperationBase;
	private String mDbPath;

	/**
	 * If opening fails, the constructor logs and returns without checking the tables.
	 */
	public QbeDatabase(String dbPath) {
		mDbPath = dbPath;
		mCachedDbOperationBase = DBOperationBase.getInstance();
		if (!mCachedDbOperationBase.openDB(mDbPath)) {
			Log.e(TAG, "failed to open database " + mDbPath);
			return;
		}

		if (!mCachedDbOperationBase.existTable(QBES_TABLE)) {
			if (!mCachedDbOperationBase.execSQL(SQL_CREATE_QBE_TABLE_STATEMENT))
				Log.e(TAG, "failed to create table " + QBES_TABLE
						+ " in database " + mDbPath);
		}

		if (!mCachedDbOperationBase.existTable(EXTENSIONS_STATE_TABLE)) {
			if (!mCachedDbOperationBase.execSQL(SQL_CREATE_EXTENSION_STATE_TABLE))
				Log.e(TAG, "failed to create table " + EXTENSIONS_STATE_TABLE
						+ " in database " + mDbPath);
		}
	}

	/**
	 * An id with no stored row counts as disabled, and any non-zero stored value counts as
	 * enabled.
	 */
	private boolean isExtensionEnabled(String extensionId) {
		boolean enabled = false;
		Cursor c = null;
		try {
			c = mCachedDbOperationBase.query(EXTENSIONS_STATE_TABLE, null,
					COL_EXTENSION_ID + "=?", new String[] { extensionId }, null,
					null, null);
			if (c.getCount() > 0) {
				c.moveToFirst();
				int enable = c.getInt(1);
				enabled = (enable != 0);
			}
		} finally {
			if (c != null)
				c.close();
		}
		return enabled;
	}

	/**
	 * Upserts by id: an existing row is updated, otherwise a new one is inserted. Success means a
	 * non-negative result, so an update that matched the row (count 1) and an insert (row id) both
	 * pass, while -1 from a failed write fails. For an extension the final answer comes from
	 * writing its enabled flag, so a stored row followed by a failed flag write returns false.
	 */
	public boolean addQbe(QbeBase newQbe) {
		ContentValues cv = new ContentValues();
		cv.put(COL_QBE_ID, newQbe.getId());
		cv.put(COL_QBE_NAME, newQbe.getName());
		cv.put(COL_QBE_VERSION, newQbe.getVersion());
		cv.put(COL_QBE_HOME, newQbe.getHome());
		cv.put(COL_QBE_TYPE, newQbe.getType());
		cv.put(COL_QBE_FORMAT_VERSION, newQbe.getFormatVersion());

		long newRowId;
		Cursor c = null;
		try {
			c = mCachedDbOperationBase.query(QBES_TABLE, null,
					COL_QBE_ID + "=?", new String[] { newQbe.getId() }, null,
					null, null);
			if (c.getCount() > 0) {
				newRowId = mCachedDbOperationBase.update(QBES_TABLE, cv,
						COL_QBE_ID + "=?", new String[] { newQbe.getId() });
			} else {
				newRowId = mCachedDbOperationBase.insert(QBES_TABLE, null, cv);
			}
		} finally {
			if (c != null)
				c.close();
		}

		// type 2 is an extension
		if (newRowId >= 0 && newQbe.getType() == 2) {
			QbeExtension qbeExtension = QbeObjectFactory
					.castToQbeExtension(newQbe);
			if (qbeExtension != null) {
				newRowId = updateExtensionState(qbeExtension.getId(),
						qbeExtension.isEnabled());
			}
		}

		return newRowId >= 0;
	}

	public List<QbeBase> loadAllQbes() {
		Cursor c = null;
		try {
			c = mCachedDbOperationBase.query(QBES_TABLE, null, null, null,
					null, null, null);
			int rowNumbers = c.getCount();
			// A table with no rows gives a fresh empty list.
			if (rowNumbers <= 0)
				return new ArrayList<QbeBase>();

			List<QbeBase> loadedQbes = new ArrayList<QbeBase>();

			// remove the qbe record if QbeManifestParser.ManifestException occurs
			Set<String> cleanupSet = new HashSet<String>();
			c.moveToFirst();
			// Rows whose qbe object cannot be built are skipped and their ids collected. The set
			// keeps each id once, and those records are deleted after the walk so later loads do
			// not meet them again.
			for (int i = 0; i < rowNumbers; ++i) {
				try {
					QbeBase newQbe = QbeObjectFactory.createQbeObject(
							c.getString(0), c.getString(1), c.getString(2),
							c.getString(3), c.getInt(4), c.getInt(5));
					
					// Type 2 rows are extensions, so their flag is restored from ExtensionStates.
					if(newQbe.getType() == 2) {
						QbeExtension extension = QbeObjectFactory.castToQbeExtension(newQbe);
						if(extension != null) {
							extension.setEnable(isExtensionEnabled(extension.getId()));
						}						
					}

					loadedQbes.add(newQbe);
				} catch (QbeManifestParser.ManifestException e) {
					String faultyQbeId = c.getString(0);
					Log.e(TAG,
							"failed to create a qbe object for " + faultyQbeId
									+ ", error: " + e.getMessage());
					cleanupSet.add(faultyQbeId);
				}
				c.moveToNext();
			}

			Iterator<String> iter = cleanupSet.iterator();
			while (iter.hasNext()) {
				String faultyQbeId = iter.next();
				removeQbe(faultyQbeId);
			}
			return loadedQbes;
		} finally {
			if (c != null)
				c.close();
		}
	}

	/**
	 * Returns false when no row has the id. The type is read before the delete because the row is
	 * gone afterwards. For an extension, the state row is deleted only if present, and the result
	 * then reflects that second delete.
	 */
	public boolean removeQbe(String qbeId) {
		long rowAffected = -1;
		Cursor cursor = null;
		Cursor c = null;
		try {
			// first delete the record in InstalledQbes table
			c = mCachedDbOperationBase.query(QBES_TABLE, null, COL_QBE_ID
					+ "=?", new String[] { qbeId }, null, null, null);
			if (c.getCount() <= 0)
				return false;
			c.moveToFirst();
			int qbeType = c.getInt(4);

			rowAffected = mCachedDbOperationBase.delete(QBES_TABLE, COL_QBE_ID
					+ "=?", new String[] { qbeId });

			if (rowAffected >= 0 && qbeType == 2) {
				// then clean up the record in extension states table
				try {
					cursor = mCachedDbOperationBase.query(EXTENSIONS_STATE_TABLE,
							null, COL_EXTENSION_ID + "=?",
							new String[] { qbeId }, null, null, null);
					if (cursor.getCount() > 0) {
						rowAffected = mCachedDbOperationBase.delete(
								EXTENSIONS_STATE_TABLE, COL_EXTENSION_ID + "=?",
								new String[] { qbeId });
					}
				} finally {
					if (cursor != null)
						cursor.close();
				}
			}
		} finally {
			if (c != null)
				c.close();
		}
		return rowAffected >= 0;
	}

	/**
	 * Writes 1 or 0 for the flag, updating an existing row or inserting a new one. Returns the
	 * update's row count or the insert's row id, and -1 when the write fails.
	 */
	public long updateExtensionState(String extensionId, boolean enabled) {
		ContentValues cv = new ContentValues();
		cv.put(COL_EXTENSION_ID, extensionId);
		cv.put(COL_EXTENSION_ENABLED, enabled?1:0);

		long newRowId = 0;

		Cursor c = null;
		try {
			c = mCachedDbOperationBase.query(EXTENSIONS_STATE_TABLE, null,
					COL_EXTENSION_ID + "=?", new String[] { extensionId },
					null, null, null);

			if (c.getCount() > 0) {
				newRowId = mCachedDbOperationBase.update(
						EXTENSIONS_STATE_TABLE, cv, COL_EXTENSION_ID + "=?",
						new String[] { extensionId });
			} else {
				newRowId = mCachedDbOperationBase.insert(
						EXTENSIONS_STATE_TABLE, null, cv);
			}
		} finally {
			if (c != null)
				c.close();
		}
		return newRowId;

	}
}
