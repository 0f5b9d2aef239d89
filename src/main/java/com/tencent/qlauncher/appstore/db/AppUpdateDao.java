/*
 * Reads and writes the app update table through AppUpdateProvider's content URI. toContentValues
 * maps each PackageUpdate to a row, and queryAll maps rows back. replaceAll clears the table and
 * then bulk-inserts a new list, while getVersionCode and deleteAndCount look up or remove rows by
 * the pkg column. Each method catches its exceptions and prints them, so callers get a default
 * value (null, -1 or 0) instead of an error.
 */
package com.tencent.qlauncher.appstore.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.tencent.apkupdate.logic.data.PackageUpdate;

import java.util.ArrayList;
import java.util.List;

public final class AppUpdateDao {
	public static void replaceAll(Context context, List<PackageUpdate> updates) {
		try {
			// The delete runs first and is not in a transaction with the insert. A null or empty
			// list therefore leaves the table empty, and so does a bulkInsert that fails.
			context.getContentResolver().delete(AppUpdateProvider.CONTENT_URI, null, null);
			
			if (updates != null && updates.size() > 0) {
				ContentValues values;
				ArrayList<ContentValues> conVals = new ArrayList<ContentValues>();
				for (PackageUpdate u : updates) {
					values = toContentValues(u);
					// Null entries give null values and are skipped, so a list of three updates
					// with one null inserts two rows.
					if (values != null) conVals.add(values);
				}
				
				ContentValues[] valsArray = new ContentValues[conVals.size()];
				for (int i = 0; i < conVals.size(); i++) {
					valsArray[i] = conVals.get(i);
				}
				context.getContentResolver().bulkInsert(AppUpdateProvider.CONTENT_URI, valsArray);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static List<PackageUpdate> queryAll(Context context) {
		List<PackageUpdate> updates = null;
		// The query sits outside the try, so an exception it throws reaches the caller.
		Cursor cursor = context.getContentResolver().query(AppUpdateProvider.CONTENT_URI, null, null, null, null);
		try {
			// A missing cursor or a cursor with no rows returns null rather than an empty list.
			if (cursor != null && cursor.moveToFirst()) {
				updates = new ArrayList<PackageUpdate>();
				// The list is created before these lookups, so a missing column is caught and an
				// empty list is returned.
				int colPkg = cursor.getColumnIndexOrThrow("pkg");
				int colVC = cursor.getColumnIndexOrThrow("versionCode");
				// These names must match the keys in toContentValues and the table schema,
				// including verionName.
				int colVN = cursor.getColumnIndexOrThrow("verionName");
				int colAS = cursor.getColumnIndexOrThrow("apk_size");
				int colPS = cursor.getColumnIndexOrThrow("patch_size");
				int colURL = cursor.getColumnIndexOrThrow("url");
				int colUM = cursor.getColumnIndexOrThrow("update_method");
				int colFM = cursor.getColumnIndexOrThrow("file_md5");
				int colSM = cursor.getColumnIndexOrThrow("sign_md5");
				PackageUpdate update;
				do {
					update = new PackageUpdate();
					update.packageName = cursor.getString(colPkg);
					update.versionCode = cursor.getInt(colVC);
					update.versionName = cursor.getString(colVN);
					update.apkSize = cursor.getInt(colAS);
					update.patchSize = cursor.getInt(colPS);
					update.url = cursor.getString(colURL);
					update.updateMethod = cursor.getInt(colUM);
					update.fileMd5 = cursor.getString(colFM);
					update.signMd5 = cursor.getString(colSM);
					updates.add(update);
				} while (cursor.moveToNext());				
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return updates;
	}
	
	public static int getVersionCode(Context context, String packageName) {
		int versionCode = -1;
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(
					AppUpdateProvider.CONTENT_URI, 
					new String[]{
					"versionCode"}, 
					"pkg=?", new String[]{packageName}, 
					null);
			// If several rows share the package, the first row's value is returned; no match or an
			// error returns -1.
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				versionCode = cursor.getInt(cursor.getColumnIndex("versionCode"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return versionCode;
	}
	
	/**
	 * Deletes the entries of the given package and returns how many entries remain.
	 */
	public static int deleteAndCount(Context context, String packageName) {
		int versionCode = 0;
		Cursor cursor = null;
		try {
			context.getContentResolver().delete(AppUpdateProvider.CONTENT_URI, "pkg=?", new String[]{packageName});
			// The count covers the remaining rows of all packages: with five rows of which two
			// match, the result is 3. An empty table or an error gives 0.
			cursor = context.getContentResolver().query(AppUpdateProvider.CONTENT_URI, new String[] { "_id" }, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				versionCode = cursor.getCount();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
		return versionCode;
	}
	
	private static ContentValues toContentValues(PackageUpdate update) {
		// Returning null lets replaceAll skip null entries.
		if (update == null) return null;
		
		ContentValues ret = new ContentValues();
		ret.put("pkg", update.packageName);
		ret.put("versionCode", update.versionCode);
		ret.put("verionName", update.versionName);
		ret.put("apk_size", update.apkSize);
		ret.put("patch_size", update.patchSize);
		ret.put("url", update.url);
		ret.put("update_method", update.updateMethod);
		ret.put("file_md5", update.fileMd5);
		ret.put("sign_md5", update.signMd5);
		
		return ret;
	}
}
