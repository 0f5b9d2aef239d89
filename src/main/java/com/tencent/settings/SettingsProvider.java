/*
 * Serves name/value settings stored in one SQLite table per module, taking the module from the
 * single path segment of the URI. A per-module in-memory map caches values: queries check it first
 * and fill it from the database on a miss. A single insert updates the cache at once but only
 * queues the row. The writer thread is started in onCreate, and shutdown interrupts it and writes
 * any still-queued rows itself through writeRecord. Bulk inserts bypass the queue and write in one
 * transaction, and delete and update are not supported.
 */
package com.tencent.settings;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.qlauncher.common.AppConstants;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import qrom.component.log.QRomLog;

public class SettingsProvider extends ContentProvider {
	public static final Uri CONTENT_URI;
	public static final String AUTHORITY;
	/**
	 * Pending single inserts in arrival order; the queue is unbounded, so add never fails for lack
	 * of space.
	 */
	final BlockingQueue writeQueue;
	private final Thread writerThread;
	private SettingsDBHelper dbHelper;
	/**
	 * Maps a module name to a LinkedHashMap of setting name to value; every access locks this
	 * outer map.
	 */
	private final Map moduleCache;
	/**
	 * volatile, so the value set by shutdown is seen by other threads at once.
	 */
	volatile boolean shutdownRequested;

	static {
		 AUTHORITY = AppConstants.PACKAGE_NAME + ".settings.SettingsProvider";
		 CONTENT_URI = Uri.parse("content://" + AUTHORITY);
	}


	public SettingsProvider(){
		super();
		this.moduleCache = new HashMap<String,Map>(32);
		this.writeQueue = new LinkedBlockingQueue();
		this.writerThread = new SettingsWriterThread(this);
		this.shutdownRequested = false;
	}

	@Override  // android.content.ContentProvider
	public boolean onCreate() {
		// dbHelper is set before the writer thread starts, and writeRecord depends on it.
		SettingsProvider.this.dbHelper = new SettingsDBHelper(this.getContext());
		SettingsProvider.this.writerThread.start();
		return true;
	}

	@Override  // android.content.ContentProvider
	public void shutdown() {
		// The flag is set and the thread interrupted before draining; the rest of the queue is
		// then written on the calling thread so queued inserts are not lost.
		SettingsProvider.this.shutdownRequested = true;
		SettingsProvider.this.writerThread.interrupt();
		if(!SettingsProvider.this.writeQueue.isEmpty()) {
			while(SettingsProvider.this.writeQueue.peek() != null) {
				PendingWrite pending = (PendingWrite)SettingsProvider.this.writeQueue.poll();
				this.writeRecord(pending);
			}
		}

		super.shutdown();
	}

	@Override  // android.content.ContentProvider
	public String getType(Uri uri) {
		return null;
	}

	@Override  // android.content.ContentProvider
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		List<String> pathSegments = null;
		pathSegments = uri.getPathSegments();
		if(pathSegments != null) {
			// Exactly one path segment is accepted; it names either a module table or the dump
			// operation.
			if(pathSegments.size() != 1) {
				throw new IllegalArgumentException("uri is illegal");
			}
		}
		else {
			throw new IllegalArgumentException("uri is illegal");
		}

		Cursor cursor = null;
		final String moduleName = pathSegments.get(0);
		SQLiteDatabase db = SettingsProvider.this.dbHelper.getWritableDatabase();
		// The dump merges the four module tables into one result, binding each table's module name
		// as the first column.
		if(TextUtils.equals("operation_dump", moduleName)) {
			cursor = db.rawQuery("SELECT ? AS module, name , value FROM launcher UNION SELECT ? AS module, name , value FROM browser UNION SELECT ? AS module, name , value FROM yiya UNION SELECT ? AS module, name , value FROM misc", new String[]{"launcher", "browser", "yiya", "misc"});
		}
		else {
			if(TextUtils.isEmpty(selection)) {
				throw new IllegalArgumentException("selection is empty");
			}

			// Exactly one argument is accepted, and it doubles as the cache key, so a cache hit
			// ignores the selection text and sortOrder.
			if(selectionArgs != null && selectionArgs.length == 1) {
				cursor = this.queryCache(moduleName, selectionArgs[0]);
				if(cursor == null) {
					// The module name is quoted as an identifier before it is used as the table
					// name.
					cursor = db.query(SettingsProvider.quoteTableName(moduleName), SettingsDBHelper.COLUMNS, selection, selectionArgs, null, null, sortOrder);
					// Column 1 of the first row is cached as the value, the same position
					// queryCache fills; an empty result leaves the cache untouched.
					if(cursor != null && cursor.moveToFirst()) {
						this.putCache(moduleName, selectionArgs[0], cursor.getString(1));
					}
				}

			}
			else {
				throw new IllegalArgumentException("selectionArgs is illegal");
			}
		}

		return cursor;
	}

	@Override  // android.content.ContentProvider
	public Uri insert(Uri uri, ContentValues values) {
		List<String> pathSegments = null;
		pathSegments = uri.getPathSegments();
		if(pathSegments != null) {
			if(pathSegments.size() != 1) {
				throw new IllegalArgumentException("uri is illegal");
			}

			Uri uri2 = null;
			if(values != null) {
				if(values.containsKey("name")) {
					if(values.containsKey("value")) {
						Boolean needNotify = null;
						final String module = pathSegments.get(0);
						final String name = values.getAsString("name");
						final String value = values.getAsString("value");
						// param_need_notify is optional; only an explicit true triggers the
						// broadcast.
						needNotify = values.getAsBoolean("param_need_notify");
						// The values object is queued as it is, control keys included, and
						// writeRecord strips them later. The cache is updated right away so that a
						// query made before the write lands already sees the new value.
						if(this.writeQueue.add(new PendingWrite(this, module, values))) {
						    this.putCache(module, name, value);
						    if(needNotify == null || !needNotify.booleanValue()) {
						    	return Uri.withAppendedPath(uri, name);
						    }

						    // The broadcast action is AUTHORITY, carrying module, name and value.
						    // Either path returns the uri with the name appended, so .../launcher
						    // becomes .../launcher/<name>.
						    Intent intent = new Intent(SettingsProvider.AUTHORITY);
						    intent.putExtra("param_module", module);
						    intent.putExtra("name", name);
						    intent.putExtra("value", value);
						    this.getContext().sendBroadcast(intent);
						    uri2 = Uri.withAppendedPath(uri, name);
						}

						return uri2;
					}
				}

				throw new IllegalArgumentException("values is illegal");
			}

			throw new IllegalArgumentException("values is illegal");
		}


		throw new IllegalArgumentException("uri is illegal");
	}

	@Override  // android.content.ContentProvider
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("Unsupported");
	}

	@Override  // android.content.ContentProvider
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("Unsupported");
	}

	@Override  // android.content.ContentProvider
	public int bulkInsert(Uri uri, ContentValues[] values) {
		// All rows go into one transaction. One row missing a key aborts the whole batch, and the
		// exception is logged and 0 returned. Rows go straight to the database, and the cache is
		// updated once the batch is marked successful.
		SQLiteDatabase db = this.dbHelper.getWritableDatabase();
		db.beginTransaction();
		int count = 0;
		try {
			int yieldCount = 0;
			ContentValues[] allValues = values;
			int length = allValues.length;
			String[] modules = new String[length];
			for(int i = 0; i < length; ++i) {
				ContentValues value = allValues[i];
				if(value.containsKey("param_module") && value.containsKey("name") && value.containsKey("value")) {
					String moduleName = value.getAsString("param_module");
					modules[i] = moduleName;
					value.remove("param_module");
					// param_module is removed first so it is not written as a column.
					db.insertWithOnConflict(SettingsProvider.quoteTableName(moduleName), null, value, 5);

					// The check runs before the increment, so the first yield comes at row 21 and
					// then every 20 rows after that (41, 61 and so on).
					if(yieldCount >= 20) {
						db.yieldIfContendedSafely();
						yieldCount = 0;
					}

					++yieldCount;
				}
				else {
					throw new IllegalArgumentException("values is illegal");
				}
			}

			// count is the number of rows given, and it is set only after every row was inserted
			// without an exception.
			count = values.length;
			db.setTransactionSuccessful();
			for(int i = 0; i < length; ++i) {
				this.putCache(modules[i], allValues[i].getAsString("name"), allValues[i].getAsString("value"));
			}
		}catch(Exception e) {
			QRomLog.e("SettingsProvider", e);
		} finally {
			db.endTransaction();
		}

		return count;
	}

	private Cursor queryCache(String module, String name) {
		synchronized(this.moduleCache) {
			Map cache = (Map)this.moduleCache.get(module);
			// containsKey is used rather than a null check, so a cached null value still counts as
			// a hit.
			if(cache != null && cache.containsKey(name)) {
				// Each hit returns a new one-row cursor holding the name and value, built while
				// the lock is held.
				Cursor mc = new MatrixCursor(SettingsDBHelper.COLUMNS);
				((MatrixCursor)mc).addRow(new Object[]{name, cache.get(name)});
				return mc;
			}
		}
		return null;
	}

	private void putCache(String module, String name, String value) {
		synchronized(this.moduleCache) {
			Map cache = (Map)this.moduleCache.get(module);
			if(cache == null) {
				// A module's map is created on its first write; later writes to the same name
				// replace the value.
				cache = new LinkedHashMap();
				this.moduleCache.put(module, cache);
			}

			cache.put(name, value);
		}
	}

	/**
	 * Control keys are stripped before the insert, and the conflict mode defaults to 5,
	 * CONFLICT_REPLACE. A null record is ignored. An exception from the insert is not rethrown;
	 * the record's name is taken out of the cache.
	 */
	final void writeRecord(PendingWrite pw) {
		if(pw != null) {
			SQLiteDatabase db = this.dbHelper.getWritableDatabase();
			// The control keys are read and removed before the insert so that they are not taken
			// as columns.
			Integer conflictMode = pw.values.getAsInteger("param_conflict_mode");
			pw.values.remove("param_conflict_mode");
			pw.values.remove("param_need_notify");
			try {
				Integer mode = null;
				if(conflictMode != null) {
					mode = conflictMode;
				}
				else {
					mode = Integer.valueOf(5);
				}
				db.insertWithOnConflict(SettingsProvider.quoteTableName(pw.module), null, pw.values, mode.intValue());
			}catch(Exception e) {
				// The value was never stored, so it leaves the cache and reads go to the database.
				synchronized(this.moduleCache) {
					Map cache = (Map)this.moduleCache.get(pw.module);
					if(cache != null) {
						cache.remove(pw.values.getAsString("name"));
					}
				}
			}

		}
	}

	/**
	 * Wraps the module name in double quotes and doubles any quote inside it, so my"mod becomes
	 * "my""mod"; null is rejected.
	 */
	private static String quoteTableName(String name) {
		if(name == null) {
			throw new IllegalArgumentException("module is illegal");
		}
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}
}
