/*
 * Reads and writes launcher data through the app's content provider: desktop items such as apps,
 * shortcuts, folders and widgets, plus tag rows, wallpaper rows, weather rows and a system app
 * whitelist. Most item reads go through queryItems, which projects one fixed column list and
 * builds a model object per row of the type the caller asks for. Writes go either through
 * updateById for a single row or through ContentProviderOperation batches applied to the provider
 * authority. Batch inserts write the generated ids back into the caller's objects by matching
 * result positions to operation positions, so the passed lists must not change until the call
 * returns. The only state is the application context taken at construction.
 */
package com.tencent.qlauncher;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.tencent.qlauncher.db.LauncherProvider;
import com.tencent.qlauncher.defaultapp.DefaultAppManager;
import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qlauncher.model.FolderInfo;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.model.PendingWidgetInfo;
import com.tencent.qlauncher.model.UriWidgetInfo;
import com.tencent.qlauncher.preference.classify.TagCodec;
import com.tencent.qlauncher.preference.classify.TitleTagEntry;
import com.tencent.qlauncher.widget.WeatherInfo;
import com.tencent.qlauncher.wallpaper.v2.data.WallpaperEntry;
import com.tencent.qube.memory.MemoryEngine;
import com.tencent.yiya.event.TextUtil;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qrom.component.log.QRomLog;

public class LauncherDataHelper {
	/**
	 * Application context used for every content resolver call in this class; it is assigned once
	 * in the constructor and never replaced.
	 */
	private Context context = null;

	public LauncherDataHelper() {
		context = LauncherApp.getInstance();
	}

	/**
	 * The IN subquery collects the _id of every itemType 4 row, so shortcuts from all such folders
	 * come back in one list, ordered by screen, then cellY, then cellX.
	 */
	public final List<AppShortcut> getShortcutsInFolders() {
		return queryItems(AppShortcut.class,
				"container IN (SELECT _id FROM items WHERE itemType = ?)",
				new String[] { String.valueOf(4) }, "screen ASC,cellY ASC,cellX ASC");
	}

	/**
	 * The "=" comparison takes a single value from the subquery, so only shortcuts in the
	 * container of the first itemType 8 row SQLite returns are matched; with no itemType 8 row the
	 * comparison is null and the list is empty.
	 */
	public final List<AppShortcut> getShortcutsInSpecialFolder() {
		return queryItems(AppShortcut.class,
				"container = (SELECT _id FROM items WHERE itemType = ?)",
				new String[] { String.valueOf(8) }, "screen ASC,cellY ASC,cellX ASC");
	}

	/**
	 * Looks up by package first and falls back to a title lookup only when the package query gives
	 * no row. It returns null when either argument is empty, when neither query matches, or when a
	 * query throws, because the catch below drops the exception.
	 */
	public final String loadTags(String pkgName, String appName) {
		String tags = null;
		long startTime = System.currentTimeMillis();
		if (!TextUtils.isEmpty(pkgName) && !TextUtils.isEmpty(appName)) {
			String[] cols = { "tags" };
			Cursor cursor = context.getContentResolver().query(LauncherProvider.tagUri,
					cols, "package = ? limit 1",
					new String[] { pkgName }, null);
			// Declared outside the try so that the finally block can close whichever of the two
			// cursors was actually opened.
			Cursor titleCursor = null;
			try {
				if (cursor != null && cursor.moveToFirst()) {
					int[] indexes = new int[cols.length];
					fillColumnIndexes(cursor, cols, indexes);
					tags = cursor.getString(indexes[0]);
				} else {
					titleCursor = context.getContentResolver().query(LauncherProvider.tagUri,
							cols, "title = ? limit 1",
							new String[] { appName }, null);
					if (titleCursor != null && titleCursor.moveToFirst()) {
						int[] indexes = new int[cols.length];
						fillColumnIndexes(titleCursor, cols, indexes);
						tags = titleCursor.getString(indexes[0]);
					}
				}
			} catch (Exception e) {
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				if (titleCursor != null) {
					titleCursor.close();
				}
			}
			// The elapsed time covers one or both queries and is logged only when both arguments
			// were non-empty.
			long endTime = System.currentTimeMillis();
			QRomLog.d("XXX", "load tag time:" + (endTime - startTime) + "ms");
		}
		return tags;
	}

	/**
	 * Returns a two-element list: index 0 maps title to tags and index 1 maps package to tags.
	 * Rows with empty tags are skipped, and when two rows share a title or package the row read
	 * later overwrites the earlier one. Both maps are empty when the cursor is null or has no
	 * rows.
	 */
	public final List<Map<String, String>> loadAllTags() {
		Map<String, String> titleMap = new HashMap<String, String>();
		Map<String, String> pkgNameMap = new HashMap<String, String>();
		String[] cols = { "_id", "title", "package", "tags" };
		Cursor cursor = context.getContentResolver().query(LauncherProvider.tagUri,
				cols, null, null, null);
		try {
			if (cursor != null && cursor.moveToFirst()) {
				int[] indexes = new int[cols.length];
				fillColumnIndexes(cursor, cols, indexes);
				do {
					String title = cursor.getString(indexes[1]);
					String pkgName = cursor.getString(indexes[2]);
					String tags = cursor.getString(indexes[3]);
					if (!TextUtils.isEmpty(tags)) {
						titleMap.put(title, tags);
						pkgNameMap.put(pkgName, tags);
					}
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Callers rely on this fixed order, title map first and package map second.
		List<Map<String, String>> tagMaps = new ArrayList<Map<String, String>>();
		tagMaps.add(titleMap);
		tagMaps.add(pkgNameMap);
		return tagMaps;
	}

	/**
	 * Renames every row whose uri equals the fixed recommended-app uri and whose itemType is 7; if
	 * no row matches, nothing changes and no error is raised.
	 */
	public final void updateRecommendedAppTitle(String title) {
		ContentValues cv = new ContentValues();
		cv.put("title", title);
		context.getContentResolver().update(LauncherProvider.itemUri, cv,
				"uri=? and itemType=?",
				new String[] {
						"qlauncher://launcher_app_recommended",
						String.valueOf(7) });
	}

	/**
	 * Like the other single-item lookups here, this takes the first element of the sorted list, so
	 * among duplicates the item on the lowest screen, then lowest cellY, then lowest cellX wins;
	 * null when nothing matches.
	 */
	public final AppShortcut getShortcutByUri(String uri) {
		List<AppShortcut> apps = queryItems(AppShortcut.class,
				"itemType = ? AND uri = ?",
				new String[] { String.valueOf(3), uri },
				"screen ASC,cellY ASC,cellX ASC");
		return apps != null && !apps.isEmpty() ? apps.get(0) : null;
	}

	/**
	 * A null or empty id throws before any query. The selection has no itemType filter, so an item
	 * of any type carrying this webappId can be returned.
	 */
	public final AppShortcut getShortcutByWebAppId(String appId) {
		if (TextUtils.isEmpty(appId)) {
			throw new IllegalArgumentException(
					"LauncherDataHelper: webAppId is empty");
		}
		List<AppShortcut> apps = queryItems(AppShortcut.class,
				"webappId = ?", new String[] { appId },
				"screen ASC,cellY ASC,cellX ASC");
		return apps != null && !apps.isEmpty() ? apps.get(0) : null;
	}

	public final AppShortcut getShortcutByTitleAndIntent(String title,
			String intent) {
		// The intent argument must be in exactly the string form stored in the intent column, such
		// as the Intent.toUri(0) form used by getIconBitmapForApp; a differently serialized intent
		// matches no row.
		List<AppShortcut> apps = queryItems(AppShortcut.class,
				"itemType = ? AND title = ? AND intent = ?",
				new String[] { String.valueOf(1), title,
						intent }, "screen ASC,cellY ASC,cellX ASC");
		return apps != null && !apps.isEmpty() ? apps.get(0) : null;
	}

	public final AppShortcut getShortcutByTitleAndPackage(String title,
			String packageName) {
		List<AppShortcut> apps = queryItems(AppShortcut.class,
				"itemType = ? AND title = ? AND packageName = ?",
				new String[] { String.valueOf(1), title,
						packageName }, "screen ASC,cellY ASC,cellX ASC");
		return apps != null && !apps.isEmpty() ? apps.get(0) : null;
	}

	public final AppShortcut getShortcutByPushItem(String source, String itemId,
			String ownerId) {
		// All three push keys plus itemType 1 must match; the first match in grid order is
		// returned, or null.
		List<AppShortcut> apps = queryItems(AppShortcut.class,
				"itemType = ? AND pushItemSource = ? AND pushItemId = ? AND pushItemOwnerId = ?",
				new String[] { String.valueOf(1), source,
						itemId, ownerId }, "screen ASC,cellY ASC,cellX ASC");
		return apps != null && !apps.isEmpty() ? apps.get(0) : null;
	}

	public final void updatePushMessage(AppShortcut item) {
		// itemId must be positive because updateById rejects zero and negative ids; only the
		// pushMessage column is written.
		if (item == null || item.itemId <= 0) {
			throw new IllegalArgumentException(
					"LauncherDataHelper: item is null or item.id is 0");
		}
		ContentValues cv = new ContentValues();
		cv.put("pushMessage", item.pushMessage);
		updateById(item.itemId, cv);
	}

	public final void updateIsNewInstall(AppShortcut item) {
		// Writes only the isNewInstall column for this row; the same positive-id precondition
		// applies.
		if (item == null || item.itemId <= 0) {
			throw new IllegalArgumentException(
					"LauncherDataHelper: item is null or item.id is 0: " + item);
		}
		ContentValues cv = new ContentValues();
		cv.put("isNewInstall", item.isNewInstall);
		updateById(item.itemId, cv);
	}

	public final void updateDefaultFlags(List<ItemInfo> items) {
		// A null or empty list returns at once. Otherwise one update per item sets only isDefault,
		// selected by _id, and all of them go to the provider in a single applyBatch call.
		if (items == null || items.isEmpty()) {
			return;
		}

		ContentValues cv = new ContentValues();
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>(
				items.size());
		for (ItemInfo item : items) {
			cv.clear();
			ops.add(ContentProviderOperation.newUpdate(LauncherProvider.itemUri)
					.withValue("isDefault", item.isDefault)
					.withSelection("_id = ?", new String[] { String.valueOf(item.itemId) }).build());
		}
		// RemoteException and OperationApplicationException are caught and dropped, so the method
		// returns normally whether or not the batch was applied.
		try {
			context.getContentResolver().applyBatch(
					LauncherProvider.authority, ops);
		} catch (RemoteException e) {
		} catch (OperationApplicationException e) {
		}
	}

	/**
	 * Returns the icon blob of the first row with this webappId, or null when no row matches or
	 * the stored icon is null.
	 */
	public final byte[] getIconByWebAppId(String appId) {
		byte[] data = null;
		String[] cols = { "icon" };
		Cursor cursor = context.getContentResolver().query(LauncherProvider.itemUri,
				cols, "webappId = ?",
				new String[] { appId }, null);
		try {
			if (cursor != null && cursor.moveToFirst()) {
				data = cursor.getBlob(0);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return data;
	}

	public final Bitmap getIconBitmap(AppShortcut item) {
		// The icon bytes come from queryIconBlob, which reads the database only for iconType 1;
		// for any other icon type the decode call receives null data.
		if (item == null || item.itemId <= 0) {
			throw new IllegalArgumentException(
					"LauncherDataHelper: item is null or item.id is 0");
		}
		byte[] data = queryIconBlob(item);
		return MemoryEngine.getInstance().decodeByteArrayWithConfig(data, Bitmap.Config.ARGB_8888, false);
	}

	public final Bitmap getIconBitmapForApp(AppShortcut item) {
		// A null intent is matched as the empty string, so for such items only rows whose intent
		// column is exactly "" are found.
		if (item == null || item.title == null) {
			throw new IllegalArgumentException(
					"LauncherDataHelper: item is null or item.title is null");
		}
		String intent = "";
		if (item.intent != null) {
			intent = item.intent.toUri(0);
		}
		byte[] data = queryIconBlobByTitle(intent, item.packageName, item.title.toString());
		return MemoryEngine.getInstance().decodeByteArrayWithConfig(data, Bitmap.Config.ARGB_8888, false);
	}

	private byte[] queryIconBlob(AppShortcut item) {
		if (item == null || item.itemId <= 0) {
			throw new IllegalArgumentException(
					"LauncherDataHelper: item is null or item.id is 0");
		}

		byte[] data = null;
		// Only iconType 1 rows have their icon read here; any other icon type returns null without
		// querying.
		if (item.iconType == 1) {
			String[] cols = new String[] { "icon" };
			Cursor cursor = context.getContentResolver().query(LauncherProvider.itemUri,
					cols, "_id = ?",
					new String[] { String.valueOf(item.itemId) }, null);
			try {
				if (cursor != null && cursor.moveToFirst()) {
					data = cursor.getBlob(0);
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return data;
	}

	private byte[] queryIconBlobByTitle(String intent, String pkgName, String title) {
		// A null title throws; the query matches itemType 1 rows on title, package and serialized
		// intent together, and the first matching row's icon is returned.
		if (title == null) {
			throw new IllegalArgumentException(
					"LauncherDataHelper: getIconData title null");
		}
		byte[] data = null;
		String[] cols = new String[] { "icon" };
		Cursor cursor = context.getContentResolver().query(LauncherProvider.itemUri,
				cols, "itemType = ? AND title = ? AND packageName = ? AND intent = ?",
				new String[] { String.valueOf(1), title,
						pkgName, intent }, null);
		try {
			if (cursor != null && cursor.moveToFirst()) {
				data = cursor.getBlob(0);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return data;
	}

	public final int getVersion() {
		// Returns the first column of the first row that itemMaxScreenUri yields, or 0 when the
		// cursor is null or empty.
		int version = 0;
		Cursor cursor = context.getContentResolver().query(
				LauncherProvider.itemMaxScreenUri, null, null, null, null);
		try {
			if (cursor != null && cursor.moveToFirst()) {
				version = cursor.getInt(0);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return version;
	}

	public final List<ItemInfo> getDesktopItemsAtRow(long container, int screen,
			int row) {
		// screen and row must be non-negative. The query matches container -100 on that screen and
		// cellY, so the result is one grid row ordered by cellX.
		if (screen < 0 || row < 0) {
			throw new IllegalArgumentException(
					"LauncherDataHelper: screen < 0 or cellY < 0");
		}
		return queryItems(ItemInfo.class, "container = ? AND screen = ? AND cellY = ?",
				new String[] { String.valueOf(-100L),
						String.valueOf(screen), String.valueOf(row) },
				"screen ASC,cellY ASC,cellX ASC");
	}

	public final List<ItemInfo> getDesktopItemsAtColumn(long container, int screen,
			int column) {
		// Same as the row query but fixes cellX, so the result is one grid column ordered by
		// cellY.
		if (screen < 0 || column < 0) {
			throw new IllegalArgumentException(
					"LauncherDataHelper: screen < 0 or cellX < 0");
		}
		return queryItems(ItemInfo.class, "container = ? AND screen = ? AND cellX = ?",
				new String[] { String.valueOf(-100L),
						String.valueOf(screen), String.valueOf(column) },
				"screen ASC,cellY ASC,cellX ASC");
	}

	public List<ItemInfo> getDesktopItemsInScreen(int screen) {
		// Returns every container -100 item on one screen, in row-major order.
		if (screen < 0) {
			throw new IllegalArgumentException(
					"LauncherDataHelper: screen < 0");
		}
		return queryItems(ItemInfo.class, "container = ? AND screen = ?",
				new String[] { String.valueOf(-100L),
						String.valueOf(screen) }, "screen ASC,cellY ASC,cellX ASC");
	}

	private List<ItemInfo> getDesktopItems(long container) {
		// Returns all container -100 items across screens; remapScreens uses it to find the items
		// to renumber.
		return queryItems(ItemInfo.class, "container = ?",
				new String[] { String.valueOf(-100L) },
				"screen ASC,cellY ASC,cellX ASC");
	}

	public final List<AppShortcut> getShortcutsInContainer(int container) {
		// The int container is bound as its decimal string, which the provider compares against
		// the stored container value.
		return queryItems(AppShortcut.class, "container = ?",
				new String[] { String.valueOf(container) },
				"screen ASC,cellY ASC,cellX ASC");
	}

	public AppShortcut getAppShortcut(String pkgName, String className) {
		// Returns the first itemType 0 row for this package and class in grid order, or null.
		List<AppShortcut> shortcuts = queryItems(AppShortcut.class,
				"itemType = ? AND packageName = ? AND className = ?",
				new String[] { String.valueOf(0),
						pkgName, className }, "screen ASC,cellY ASC,cellX ASC");
		return shortcuts != null && !shortcuts.isEmpty() ? shortcuts.get(0) : null;
	}

	public final String getAppTitle(String pkgName, String className) {
		// Reads only the title of the first matching itemType 0 row. It returns null when the
		// cursor is null, when no row matches, or when reading throws, in which case the stack
		// trace is printed.
		String value = null;
		String[] selectionArgs = new String[] {
				String.valueOf(0), pkgName,
				className };
		String[] cols = { "title" };
		Cursor cursor = context.getContentResolver().query(LauncherProvider.itemUri,
				cols, "itemType = ? AND packageName = ? AND className = ?", selectionArgs, null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					value = cursor.getString(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return value;
	}

	/**
	 * 取得用户桌面所有应用列表dump信息
	 * 
	 * @param hasFolderApp
	 *            : 是否包含itemType为8的文件夹中的应用程序
	 * @return "标题|包名,类名"，出错时返回空串
	 */
	public final String getAppsDump(boolean hasFolderApp) {
		// Without the folder filter every itemType 0 row is listed, wherever it sits.
		String selection = "itemType = ?";
		String[] selectionArgs = new String[] { String.valueOf(0)};
		
		// 过滤掉itemType为8的文件夹中的应用程序
		if (!hasFolderApp) {
			// Rows whose container equals the _id of an itemType 8 row are dropped. If no itemType
			// 8 row exists, "container <> NULL" is null for every row, so the dump comes back
			// empty rather than unfiltered.
			selection = "itemType = ? AND container <> (SELECT _id FROM items WHERE itemType = ?)";
			selectionArgs = new String[] { String.valueOf(0),
					String.valueOf(8) };
		}
		String[] cols = { "title", "packageName", "className" };
		Cursor cursor = context.getContentResolver().query(LauncherProvider.itemUri,
				cols, selection, selectionArgs, null);
		if (cursor != null) {
			try {
				// A starting capacity of about 20 characters per row; the builder grows beyond
				// that as needed.
				StringBuilder sb = new StringBuilder(cursor.getCount() * 20);
				while (cursor.moveToNext()) {
					String title = TextUtil.clean(cursor.getString(0));
					String pkgName = cursor.getString(1);
					String className = cursor.getString(2);
					// An empty title falls back to the package name. Example: a row with empty
					// title, package "com.example.app" and class "com.example.app.Main" produces
					// the line "com.example.app|com.example.app,com.example.app.Main" followed by
					// a newline.
					if (TextUtils.isEmpty(title)) {
						title = pkgName;
					}
					sb.append(title).append('|').append(pkgName).append(',')
							.append(className).append('\n');
				}
				// Returned from inside the try, so the finally still closes the cursor. Any
				// exception is logged and control falls through to return the empty string.
				return sb.toString();
			} catch (Exception e) {
				QRomLog.e("LauncherDataHelper", "get apps error, cause by: " + e.getMessage());
			} finally {
				cursor.close();
			}
		}
		return "";
	}
	
	/**
	 * 取得用户桌面所有网页应用列表dump信息
	 * 
	 * @param hasContainerApp
	 *            : 是否包含itemType为8的文件夹中的网页应用
	 * @return "标题|webappId"，出错时返回空串
	 */
	public final String getWebAppsDump(boolean hasContainerApp) {
		// Mirrors getAppsDump for itemType 2 rows; each line is "title|webappId" with a newline,
		// and a null webappId is appended as the text "null" by StringBuilder.
		String selection = "itemType = ?";
		String[] selectionArgs = new String[] { String.valueOf(2) };
		
		// 过滤掉itemType为8的文件夹中的网页应用
		if (!hasContainerApp) {
			// Same itemType 8 container filter as getAppsDump, with the same empty result when no
			// itemType 8 row exists.
			selection = "itemType = ? AND container <> (SELECT _id FROM items WHERE itemType = ?)";
			selectionArgs = new String[] { String.valueOf(2), 
					String.valueOf(8) };
		}
		String[] cols = { "title", "webappId" };
		Cursor cursor = context.getContentResolver().query(LauncherProvider.itemUri,
				cols, selection, selectionArgs, null);
		if (cursor != null) {
			try {
				StringBuilder sb = new StringBuilder(cursor.getCount() * 10);
				while (cursor.moveToNext()) {
					String title = TextUtil.clean(cursor.getString(0));
					String webAppId = cursor.getString(1);

					sb.append(title).append('|').append(webAppId).append('\n');
				}
				return sb.toString();
			} catch (Exception e) {
				QRomLog.e("LauncherDataHelper", "get webapps error, cause by: " + e.getMessage());
			} finally {
				cursor.close();
			}
		}
		return "";
	}

	public final List<AppShortcut> getShortcutsSortedByTitle() {
		// Ordered by title rather than by grid position; rows inside the itemType 8 container are
		// excluded, and the list is empty when no itemType 8 row exists.
		return queryItems(
				AppShortcut.class,
				"itemType = ? AND container <> (SELECT _id FROM items WHERE itemType = ?)",
				new String[] { String.valueOf(0),
						String.valueOf(8) },
				"title ASC");
	}

	/**
	 * 查询所有应用程序
	 */
	public List<AppShortcut> getAppShortcuts() {
		return queryItems(AppShortcut.class, "itemType = ?",
				new String[] { String.valueOf(0) },
				"screen ASC,cellY ASC,cellX ASC");
	}

	/**
	 * 查询推荐应用
	 */
	public List<AppShortcut> getRecommendedApps() {
		return queryItems(AppShortcut.class, "itemType = ?",
				new String[] { String.valueOf(7) },
				"screen ASC,cellY ASC,cellX ASC");
	}

	/**
	 * 查询快捷应用
	 */
	public List<AppShortcut> getShortcutItems() {
		return queryItems(AppShortcut.class, "itemType = ?",
				new String[] { String.valueOf(1) },
				"screen ASC,cellY ASC,cellX ASC");
	}

	public final List<AppShortcut> getPromotionItems() {
		// The "10" argument as the first selection arg is what makes queryItems add the
		// build_in_file_name column for these rows.
		return queryItems(AppShortcut.class, "itemType = ?",
				new String[] { String.valueOf(10) },
				"screen ASC,cellY ASC,cellX ASC");
	}

	/**
	 * 查询网页应用
	 */
	public List<AppShortcut> getWebAppItems() {
		return queryItems(AppShortcut.class, "itemType = ?",
				new String[] { String.valueOf(2) },
				"screen ASC,cellY ASC,cellX ASC");
	}

	public List<AppShortcut> getPushItems() {
		// Returns the itemType 3 rows as AppShortcut objects in grid order.
		return queryItems(AppShortcut.class, "itemType = ?",
				new String[] { String.valueOf(3) },
				"screen ASC,cellY ASC,cellX ASC");
	}

	public FolderInfo getWorkspaceFolder() {
		// Returns the first itemType 8 row as a FolderInfo, or null. queryItems fills only the
		// common ItemInfo fields for folders, so its items list is not loaded here.
		List<FolderInfo> items = queryItems(FolderInfo.class,
				"itemType = ?", new String[] { String.valueOf(8) },
				"screen ASC,cellY ASC,cellX ASC");
		return items != null && !items.isEmpty() ? items.get(0) : null;
	}

	public List<FolderInfo> getFolders() {
		// Folders come back with only their own row data; their contents are read separately, for
		// example through getShortcutsInFolders.
		return queryItems(FolderInfo.class, "itemType = ?",
				new String[] { String.valueOf(4) },
				"screen ASC,cellY ASC,cellX ASC");
	}

	public FolderInfo getSpecialFolder() {
		// Same as getWorkspaceFolder but for itemType 9.
		List<FolderInfo> items = queryItems(FolderInfo.class,
				"itemType = ?", new String[] { String.valueOf(9) },
				"screen ASC,cellY ASC,cellX ASC");
		return items != null && !items.isEmpty() ? items.get(0) : null;
	}

	/**
	 * 小工具及直播应用
	 */
	public final List<ItemInfo> getWidgetsAndLiveItems() {
		// Type 5 rows are added first, then type 6 rows. Each group keeps its own grid order, so
		// the combined list is not sorted by position across the two groups.
		List<ItemInfo> items = new ArrayList<ItemInfo>();
		items.addAll(queryItems(PendingWidgetInfo.class,
				"itemType = ? ",
				new String[] { String.valueOf(5) },
				"screen ASC,cellY ASC,cellX ASC"));

		items.addAll(queryItems(UriWidgetInfo.class, "itemType = ? ",
				new String[] { String.valueOf(6) },
				"screen ASC,cellY ASC,cellX ASC"));
		return items;
	}

	/**
	 * 查询小工具
	 */
	public List<PendingWidgetInfo> getAppWidgetItems() {
		// Each row becomes a PendingWidgetInfo built from its appWidgetId column, with package and
		// class filled in.
		return queryItems(PendingWidgetInfo.class, "itemType = ?",
				new String[] { String.valueOf(5) },
				"screen ASC,cellY ASC,cellX ASC");
	}

	public List<UriWidgetInfo> getLiveItems() {
		// Each row becomes a UriWidgetInfo with package, class and uri filled in.
		return queryItems(UriWidgetInfo.class, "itemType = ?",
				new String[] { String.valueOf(6) },
				"screen ASC,cellY ASC,cellX ASC");
	}

	/**
	 * 重新映射屏幕位置，映射到负数的item的container置为0
	 */
	public final void remapScreens(SparseIntArray remap) {
		// A null or empty map returns without touching the database.
		if (remap == null || remap.size() == 0) {
			return;
		}
		List<ItemInfo> items = getDesktopItems(-100L);
		if (items != null && !items.isEmpty()) {
			for (int i = 0; i < items.size(); i++) {
				final ItemInfo item = items.get(i);
				// indexOfKey is checked first because SparseIntArray.get returns 0 for a missing
				// key, which would move unmapped items to screen 0. Example with map {2→1, 3→-1}:
				// an item on screen 2 moves to screen 1, an item on screen 3 keeps screen 3 but
				// gets container 0, and an item on screen 0 stays as is.
				if (remap.indexOfKey(item.screen) >= 0) {
					int newScreen = remap.get(item.screen);
					if (newScreen < 0) {
						item.container = 0L;
					} else {
						item.screen = newScreen;
					}
				}
			}
		}
		// Every desktop item is written back, changed or not, in one batch; updateCellsBatch
		// returns at once when the list is null or empty.
		updateCellsBatch(items);
	}

	public void updatePosition(ItemInfo item) {
		// Writes container, screen, cellX and cellY for one row; spans and other columns stay as
		// stored.
		if (item == null || item.itemId <= 0) {
			throw new IllegalArgumentException(
					"LauncherDataHelper: item is null or item.id is 0" + item);
		}
		ContentValues cv = new ContentValues();
		cv.put("container", item.container);
		cv.put("screen", item.screen);
		cv.put("cellX", item.cellX);
		cv.put("cellY", item.cellY);
		updateById(item.itemId, cv);
	}

	public final void updatePositionAndExclude(ItemInfo item) {
		// Same as updatePosition, with the excludeClassification flag written in the same update.
		if (item == null || item.itemId <= 0) {
			throw new IllegalArgumentException(
					"LauncherDataHelper: item is null or item.id is 0");
		}
		ContentValues cv = new ContentValues();
		cv.put("container", item.container);
		cv.put("screen", item.screen);
		cv.put("cellX", item.cellX);
		cv.put("cellY", item.cellY);
		cv.put("excludeClassification", item.excludeClassification);
		updateById(item.itemId, cv);
	}

	public final void updatePositionsBatch(List<ItemInfo> items) {
		// Batch form of updatePositionAndExclude: one update per item selected by _id, all sent in
		// one applyBatch call in list order, with provider failures caught and dropped.
		if (items == null || items.isEmpty()) {
			return;
		}

		ContentValues cv = new ContentValues();
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>(
				items.size());
		for (ItemInfo item : items) {
			cv.clear();
			ops.add(ContentProviderOperation.newUpdate(LauncherProvider.itemUri)
					.withValue("container",
							item.container)
					.withValue("screen", item.screen)
					.withValue("cellX", item.cellX)
					.withValue("cellY", item.cellY)
					.withValue("excludeClassification",
							item.excludeClassification)
					.withSelection("_id = ?", new String[] { String.valueOf(item.itemId) }).build());
		}
		try {
			context.getContentResolver().applyBatch(
					LauncherProvider.authority, ops);
		} catch (RemoteException e) {
		} catch (OperationApplicationException e) {
		}
	}

	public void updateSpan(ItemInfo item) {
		// Writes cellX, cellY, spanX and spanY together, so a resize that also shifts the item's
		// origin is stored in one update; container and screen are left alone.
		if (item == null || item.itemId <= 0) {
			throw new IllegalArgumentException(
					"LauncherDataHelper: item is null or item.id is 0");
		}
		ContentValues cv = new ContentValues();
		cv.put("cellX", item.cellX);
		cv.put("cellY", item.cellY);
		cv.put("spanX", item.spanX);
		cv.put("spanY", item.spanY);
		updateById(item.itemId, cv);
	}

	public final void updateSpanSizes(ItemInfo item) {
		// Writes only spanX and spanY, leaving the item's position unchanged.
		if (item == null || item.itemId <= 0) {
			throw new IllegalArgumentException(
					"LauncherDataHelper: item is null or item.id is 0");
		}
		ContentValues cv = new ContentValues();
		cv.put("spanX", item.spanX);
		cv.put("spanY", item.spanY);
		updateById(item.itemId, cv);
	}

	/**
	 * 更新推荐应用标题
	 */
	public final void updateTitlesBatch(List<AppShortcut> apps) {
		// Each update must match uri, itemType 7 and _id together, so a row whose uri or type no
		// longer matches is left alone. String.valueOf turns a null uri into the text "null",
		// which then matches only a row storing that text.
		if (apps == null || apps.isEmpty()) {
			return;
		}

		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>(
				apps.size());
		for (AppShortcut item : apps) {
			ContentProviderOperation operation = ContentProviderOperation.newUpdate(
					LauncherProvider.itemUri)
					.withValue(
							"title",
							item.title != null ? item.title.toString() : null)
					.withSelection(
							"uri = ? AND itemType = ? AND _id = ?",
							new String[] { String.valueOf(item.uri), String.valueOf(7),
									String.valueOf(item.itemId) }).build();
			ops.add(operation);
		}
		try {
			context.getContentResolver().applyBatch(
					LauncherProvider.authority, ops);
		} catch (RemoteException e) {
		} catch (OperationApplicationException e) {
		}
	}
	
	/*
	 * 更新title
	 */
	public final void updateTitle(ItemInfo item) {
	    // item must be non-null. Unlike updateById, a zero or negative itemId is not rejected
	    // here; it simply matches no row, and provider failures are caught and dropped.
	    ContentValues cv = new ContentValues();
	    ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>(1);
	    cv.clear();
        ContentProviderOperation operation = ContentProviderOperation
                .newUpdate(LauncherProvider.itemUri)
                .withValue(
                        "title",
                        item.title != null ? item.title.toString() : null)
                .withSelection(
                        "_id = ?",
                        new String[] { String.valueOf(item.itemId) })
                .build();
        ops.add(operation);
        try {
            context.getContentResolver().applyBatch(
                    LauncherProvider.authority, ops);
        } catch (RemoteException e) {
        } catch (OperationApplicationException e) {
        }
    }

	/**
	 * Update the title of all the application items which have the same
	 * package name and class name.
	 */
	public final void updateTitlesByPackage(List<AppShortcut> items) {
		// Selects by package, class and itemType 0 instead of _id, so one operation renames every
		// entry of the same activity. A null package or class is bound as the text "null".
		if (items == null || items.isEmpty()) {
			return;
		}

		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>(
				items.size());
		for (AppShortcut item : items) {
			ContentProviderOperation operation = ContentProviderOperation.newUpdate(
					LauncherProvider.itemUri)
					.withValue(
							"title",
							item.title != null ? item.title.toString() : null)
					.withSelection(
							"packageName = ? AND className = ? AND itemType = ?",
							new String[] { String.valueOf(item.packageName),
									String.valueOf(item.className),
									String.valueOf(0) })
					.build();
			ops.add(operation);
		}
		try {
			context.getContentResolver().applyBatch(
					LauncherProvider.authority, ops);
		} catch (RemoteException e) {
		} catch (OperationApplicationException e) {
		}
	}

	public final void updateCellsBatch(List<ItemInfo> items) {
		// Writes container, screen, cellX and cellY only; remapScreens depends on container being
		// included so that items mapped to a negative screen get their container changed.
		if (items == null || items.isEmpty()) {
			return;
		}

		ContentValues cv = new ContentValues();
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>(
				items.size());
		for (ItemInfo item : items) {
			cv.clear();
			ops.add(ContentProviderOperation.newUpdate(LauncherProvider.itemUri)
					.withValue("container",
							item.container)
					.withValue("screen", item.screen)
					.withValue("cellX", item.cellX)
					.withValue("cellY", item.cellY)
					.withSelection("_id = ?", new String[] { String.valueOf(item.itemId) })
					.build());
		}
		try {
			context.getContentResolver().applyBatch(
					LauncherProvider.authority, ops);
		} catch (RemoteException e) {
		} catch (OperationApplicationException e) {
		}
	}

	public void updateItemValues(ItemInfo item) {
		// toContentValues decides which columns are written; columns it does not put into the
		// values keep their stored contents, since an update changes only the columns it is given.
		if (item == null || item.itemId <= 0) {
			throw new IllegalArgumentException(
					"LauncherDataHelper: item is null or item.id is 0");
		}
		ContentValues cv = new ContentValues();
		item.toContentValues(cv);
		updateById(item.itemId, cv);
	}

	public final void updateShortcutValues(AppShortcut item) {
		// Same as updateItemValues, but accepts an AppShortcut and writes whatever its
		// toContentValues puts into the values.
		if (item == null || item.itemId <= 0) {
			throw new IllegalArgumentException(
					"LauncherDataHelper: item is null or item.id is 0");
		}
		ContentValues cv = new ContentValues();
		item.toContentValues(cv);
		updateById(item.itemId, cv);
	}

	/**
	 * 批量更新itemValues
	 */
	public final void updateItemValuesBatch(List<ItemInfo> items) {
		if (items == null || items.isEmpty()) {
			return;
		}

		// Each item's values are rebuilt into the shared ContentValues after clear(), so no column
		// from an earlier item leaks into the next operation's values before they are handed to
		// the builder.
		ContentValues cv = new ContentValues();
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>(
				items.size());
		for (ItemInfo item : items) {
			cv.clear();
			item.toContentValues(cv);
			ops.add(ContentProviderOperation.newUpdate(LauncherProvider.itemUri)
					.withValues(cv)
					.withSelection("_id = ?", new String[] { String.valueOf(item.itemId) })
					.build());
		}
		try {
			context.getContentResolver().applyBatch(
					LauncherProvider.authority, ops);
		} catch (RemoteException e) {
		} catch (OperationApplicationException e) {
		}
	}

	/**
	 * 更新指定itemId的ItemInfo
	 */
	private void updateById(long itemId, ContentValues values) {
		// Every single-row update here goes through this method: a non-positive id throws, while
		// null values return silently without a provider call.
		if (itemId <= 0) {
			throw new IllegalArgumentException(
					"LauncherDataHelper: item.id is 0");
		}
		if (values == null) {
			return;
		}
		context.getContentResolver().update(LauncherProvider.itemUri, values,
				"_id = ?",
				new String[] { String.valueOf(itemId) });
	}

	/**
	 * 插入文件夹及其中的item，并回写生成的id
	 */
	public void insertFolder(FolderInfo folder) {
		// Operation 0 inserts the folder. Each later operation handles one child and takes its
		// container from the back reference to result 0, which is the new folder's _id. Children
		// with a positive itemId are moved by an update; the others are inserted as new rows.
		if (folder == null) {
			throw new IllegalArgumentException(
					"LauncherDataHelper: folder is null");
		}

		ContentValues cv = new ContentValues();
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>(
				32);
		folder.toContentValues(cv);
		ops.add(ContentProviderOperation
				.newInsert(LauncherProvider.itemUri).withValues(cv)
				.build());
		if (folder.items != null) {
			for (AppShortcut item : folder.items) {
				cv.clear();
				if (item != null) {
					ContentProviderOperation operation = null;
					if (item.itemId > 0) {
						operation = ContentProviderOperation
								.newUpdate(LauncherProvider.itemUri)
								.withValue(
										"screen",
										item.screen)
								.withValue(
										"cellX",
										item.cellX)
								.withValue("cellY",
										item.cellY)
								.withValueBackReference(
										"container", 0)
								.withSelection(
										"_id = ?",
										new String[] { String.valueOf(item.itemId) })
								.build();
					} else {
						item.toContentValues(cv);
						// container is removed so that the back reference alone supplies it;
						// otherwise the model's stale container would compete with the new folder
						// id.
						cv.remove("container");
						operation = ContentProviderOperation
								.newInsert(LauncherProvider.itemUri)
								.withValues(cv)
								.withValueBackReference(
										"container", 0)
								.build();
					}
					ops.add(operation);
				}
			}
		}

		try {
			ContentProviderResult[] results = context.getContentResolver()
					.applyBatch(LauncherProvider.authority, ops);
			// Result 0 is the folder's insert URI; result i+1 belongs to folder.items[i]. Example:
			// items [A with id 5, new B] give ops [insert folder, update A, insert B]; results[1]
			// is an update with no URI so A keeps id 5, and results[2].uri gives B its new id.
			final int length = results.length;
			if (length > 0) {
				if (results[0].uri != null) {
					long folderId = ContentUris.parseId(results[0].uri);
					folder.itemId = folderId;
				}
				// Ids are copied back only when there is exactly one result per child; a null
				// child adds no operation, so a list holding a null entry gets no child ids
				// written back.
				if (folder.items != null && (length - 1 == folder.items.size())) {
					for (int i = 0; i < length - 1; i++) {
						if (results[i + 1].uri != null) {
							AppShortcut info = folder.items.get(i);
							if (info != null && results[i + 1].uri != null) {
								long infoId = ContentUris
										.parseId(results[i + 1].uri);
								info.itemId = infoId;
							}
						}
					}
				}
			}
		} catch (RemoteException e) {
		} catch (OperationApplicationException e) {
		} catch (Exception e) {
		}
	}

	public final void saveFoldersAndContents(List<FolderInfo> folderObjs) {
		// A null list throws, while an empty list returns before any provider call.
		if (folderObjs == null) {
			throw new IllegalArgumentException(
					"LauncherDataHelper: folders is null");
		}
		if (folderObjs.isEmpty()) {
			return;
		}
		ContentValues cv = new ContentValues();
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>(
				32);
		// folderPos counts the operations added so far, so at the top of each folder it is the
		// index of that folder's own operation. Example with two new folders holding 2 and 1
		// items: op 0 inserts folder 1, ops 1–2 back-reference 0, op 3 inserts folder 2, and op 4
		// back-references 3.
		int folderPos = 0;
		for (FolderInfo folder : folderObjs) {
			cv.clear();
			// 新插入文件夹的操作下标，供其中item的container反向引用
			int backRefPos = folderPos;
			ContentProviderOperation operation = null;
			// An existing folder only has its screen and cell updated, and its children get the
			// known folder.itemId directly as container, with no back reference needed.
			if (folder.itemId > 0) {
				operation = ContentProviderOperation
						.newUpdate(LauncherProvider.itemUri)
						.withValue("screen",
								folder.screen)
						.withValue("cellX",
								folder.cellX)
						.withValue("cellY",
								folder.cellY)
						.withSelection("_id = ?",
								new String[] { String.valueOf(folder.itemId) })
						.build();
				ops.add(operation);
				folderPos++;
				if (folder.items != null) {
					for (AppShortcut item : folder.items) {
						cv.clear();
						if (item != null) {
							if (item.itemId > 0) {
								operation = ContentProviderOperation
										.newUpdate(LauncherProvider.itemUri)
										.withValue(
												"screen",
												item.screen)
										.withValue(
												"cellX",
												item.cellX)
										.withValue(
												"cellY",
												item.cellY)
										.withValue(
												"tags",
												item.tags)
										.withValue(
												"container",
												folder.itemId)
										.withSelection(
												"_id = ?",
												new String[] { String.valueOf(item.itemId) })
										.build();
							} else {
								item.toContentValues(cv);
								cv.remove("container");
								operation = ContentProviderOperation
										.newInsert(LauncherProvider.itemUri)
										.withValues(cv)
										.withValue(
												"container",
												folder.itemId)
										.build();
							}
							ops.add(operation);
							folderPos++;
						}
					}
				}
			} else {
				// A new folder is inserted from its full values, and its children take their
				// container from backRefPos, the index of this insert.
				folder.toContentValues(cv);
				operation = ContentProviderOperation
						.newInsert(LauncherProvider.itemUri)
						.withValues(cv).build();
				ops.add(operation);
				folderPos++;
				if (folder.items != null) {
					for (AppShortcut item : folder.items) {
						cv.clear();
						if (item != null) {
							if (item.itemId > 0) {
								// Moving an existing child also writes its tags, which the
								// single-folder insertFolder path does not.
								operation = ContentProviderOperation
										.newUpdate(LauncherProvider.itemUri)
										.withValue(
												"screen",
												item.screen)
										.withValue(
												"cellX",
												item.cellX)
										.withValue(
												"cellY",
												item.cellY)
										.withValue(
												"tags",
												item.tags)
										.withValueBackReference(
												"container",
												backRefPos)
										.withSelection(
												"_id = ?",
												new String[] { String.valueOf(item.itemId) })
										.build();
							} else {
								item.toContentValues(cv);
								cv.remove("container");
								operation = ContentProviderOperation
										.newInsert(LauncherProvider.itemUri)
										.withValues(cv)
										.withValueBackReference(
												"container",
												backRefPos).build();
							}
							ops.add(operation);
							folderPos++;
						}
					}
				}
			}
		}

		StringBuffer valueToWrite = new StringBuffer();
		try {
			ContentProviderResult[] results = context.getContentResolver()
					.applyBatch(LauncherProvider.authority, ops);
			final int length = results.length;
			if (length > 0) {
				int resultPos = 0;
				// The walk mirrors how operations were built: one result per folder, then one per
				// listed child, so it stays aligned only while each folder's item list holds no
				// null entries.
				for (int i = 0; i < folderObjs.size(); i++) {
					FolderInfo folder = folderObjs.get(i);
					if (resultPos < length) {
						valueToWrite.append(resultPos).append("folder ")
								.append(folder.title).append(":");
						// A folder's id is written back only when its itemId is negative; update
						// results carry no URI and are skipped.
						if (folder.itemId < 0 && results[resultPos].uri != null) {
							long folderId = ContentUris
									.parseId(results[resultPos].uri);
							folder.itemId = folderId;
							valueToWrite.append(" uri:").append(results[resultPos].uri);
						}
						resultPos++;
						if (folder.items != null) {
							valueToWrite.append(" contents size = ")
									.append(folder.items.size())
									.append("\n");
						}
						// The size check stops the child loop from reading past the end of
						// results; if fewer results remain than listed children, none of that
						// folder's children are processed.
						if (folder.items != null
								&& (folder.items.size() + resultPos) <= length) {
							for (AppShortcut info : folder.items) {
								ContentProviderResult result = results[resultPos];
								// Only children that were new take an id, and their in-memory
								// container is set to the folder id so it agrees with what the
								// back reference stored.
								if (info.itemId <= 0) {
									if (result.uri != null) {
										valueToWrite.append(" uri:")
												.append(result.uri)
												.append("\n");
										long infoId = ContentUris
												.parseId(result.uri);
										info.container = folder.itemId;
										info.itemId = infoId;
									}
								}
								resultPos++;
							}
						}
					}
				}
			}
		} catch (RemoteException e) {
		} catch (OperationApplicationException e) {
		}
	}

	/**
	 * 批量插入文件夹
	 */
	public final void insertFolders(List<FolderInfo> folders) {
		// Each folder goes through insertFolder in its own batch, which keeps back reference index
		// 0 pointing at that folder's insert; a failure inside one batch is caught there and does
		// not stop the remaining folders.
		if (folders == null || folders.isEmpty()) {
			return;
		}
		for (FolderInfo folder : folders) {
			insertFolder(folder);
		}
	}

	/**
	 * 批量插入item
	 */
	public final void insertItems(List<ItemInfo> items) {
		if (items == null || items.isEmpty()) {
			return;
		}

		// One insert per item in a single batch. Ids are written back by position only when the
		// result count equals the list size; otherwise none are assigned.
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>(
				items.size());
		ContentValues cv = new ContentValues();
		for (ItemInfo item : items) {
			cv.clear();
			item.toContentValues(cv);
			ops.add(ContentProviderOperation.newInsert(LauncherProvider.itemUri)
					.withValues(cv).build());
		}
		try {
			ContentProviderResult[] results = context.getContentResolver()
					.applyBatch(LauncherProvider.authority, ops);
			int length = results.length;
			if (length == items.size()) {
				for (int i = 0; i < length; i++) {
					if (results[i].uri != null) {
						long itemId = ContentUris.parseId(results[i].uri);
						items.get(i).itemId = itemId;
					}
				}
			}
		} catch (RemoteException e) {
		} catch (OperationApplicationException e) {
		} catch (NullPointerException e) {
		}
	}

	/**
	 * 插入item
	 */
	public void insertItem(ItemInfo item) {
		if (item == null) {
			throw new IllegalArgumentException(
					"LauncherDataHelper: item is null");
		}
		ContentValues cv = new ContentValues();
		item.toContentValues(cv);
		// The new row's id is the last path segment of the returned URI; when the insert returns
		// null, item.itemId is left unchanged.
		Uri result = context.getContentResolver().insert(LauncherProvider.itemUri, cv);
		if (result != null) {
			long itemId = ContentUris.parseId(result);
			item.itemId = itemId;
		}
	}

	/**
	 * 删除所有item
	 */
	public final void deleteAll() {
		// No selection is passed, so every row behind the items URI is deleted.
		context.getContentResolver().delete(LauncherProvider.itemUri, null, null);
	}

	/**
	 * 删除itemType为6的默认item；删除失败时带上包、provider和已安装应用信息抛出异常
	 */
	public final void deleteDefaultItems() {
		try {
			// Only IllegalArgumentException is handled. The catch gathers whether the app package
			// is enabled, the providers registered under it for this uid, and the labels of
			// launcher activities, then throws a RuntimeException with that text so the crash
			// report carries the context.
			context.getContentResolver().delete(LauncherProvider.itemUri, "itemType == ? AND isDefault > ?",
					new String[] { String.valueOf(6), String.valueOf(0) });
		} catch (IllegalArgumentException e) {
			String debugInfo = "";
			try {
			    PackageInfo info = PackageManagerUtils.getPackageInfo2("com.tencent.qlauncher", PackageManager.GET_PROVIDERS);
			    if (info != null) {
			        debugInfo += "\n app enabled: " + info.applicationInfo.enabled;
			    } else {
			        debugInfo += "\nPackage is not found!!!";
			    }
                PackageManager pm = LauncherApp.getInstance().getPackageManager();
                List<ProviderInfo> providerList = pm.queryContentProviders("com.tencent.qlauncher", 
                        android.os.Process.myUid(), 0);
                if (providerList != null) {
                    for (ProviderInfo providerInfo : providerList) {
                        debugInfo += "\n[provider] " + providerInfo.name + ", [authority]: " + providerInfo.authority 
                                + ", [process]: " + providerInfo.processName + ", [enabled]: "
                                + providerInfo.enabled;
                    }
                } else {
                    debugInfo += "\nNO providers are found!!!";
                }
                Intent i = new Intent(Intent.ACTION_MAIN, null);
                i.addCategory(Intent.CATEGORY_LAUNCHER);
                List<ResolveInfo> list = DefaultAppManager.queryActivities(context, i, 0);
                if (list != null) {
                    debugInfo += "\nInstalled apps: ";
                    for (ResolveInfo resolveInfo : list) {
                        debugInfo += resolveInfo.activityInfo.loadLabel(pm) + ","; 
                    }
                } else {
                    debugInfo += "\nNO installed apps are found!!!";
                }
            } catch (Exception e1) {
                debugInfo += "\nPackage is not found!!!";
                debugInfo += QRomLog.getStackTraceString(e1);
            }
			throw new RuntimeException("IllegalArgumentException " + debugInfo);
		}
	}

	/**
	 * 删除itemType类型的数据
	 */
	public final void deleteItemTypes(int[] itemTypes) {
		// Builds a literal OR chain with no selection args, since the values are ints. Example:
		// {5, 6} becomes "itemType = 5 OR itemType = 6".
		StringBuilder selection = new StringBuilder(128);
		for (int i = 0; i < itemTypes.length; i++) {
			selection.append("itemType").append(" = ").append(itemTypes[i]);
			if (i < itemTypes.length - 1) {
				selection.append(" OR ");
			}
		}
		context.getContentResolver().delete(LauncherProvider.itemUri,
				selection.toString(), null);
	}

	/**
	 * 批量删除ItemInfo
	 */
	public void deleteItems(List<ItemInfo> items) {
		// One delete per item by _id in one batch. Items with a non-positive id are not rejected;
		// they just match no row, and provider failures are caught and dropped.
		if (items == null || items.isEmpty()) {
			return;
		}

		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>(
				items.size());
		for (ItemInfo item : items) {
			ops.add(ContentProviderOperation.newDelete(LauncherProvider.itemUri)
					.withSelection("_id = ?", new String[] { String.valueOf(item.itemId) })
					.build());
		}
		try {
			context.getContentResolver().applyBatch(
					LauncherProvider.authority, ops);
		} catch (RemoteException e) {
		} catch (OperationApplicationException e) {
		}
	}

	/**
	 * 删除ItemInfo
	 */
	public void deleteItem(ItemInfo item) {
		// Deletes one row by _id after the usual null and positive-id check.
		if (item == null || item.itemId <= 0) {
			throw new IllegalArgumentException(
					"LauncherDataHelper: item is null or item.id is 0");
		}
		context.getContentResolver().delete(LauncherProvider.itemUri,
				"_id = ?",
				new String[] { String.valueOf(item.itemId) });
	}

	/**
	 * 查询item，按type构造对应的对象
	 */
	@SuppressWarnings("unchecked")
	public final List queryItems(Class type, final String selection,
			final String[] selectionArgs, String orderBy) {
		// The indexes used below are positions in this projection, not column names. A new column
		// must be appended at the end, or every indexes[n] lookup below has to be renumbered;
		// index 33 exists only when build_in_file_name is appended.
		List result = new ArrayList(32);
		String[] cols = new String[] { "_id",
				"title",
				"itemType",
				"container",
				"screen",
				"cellX",
				"cellY",
				"spanX",
				"spanY", "tags",
				"intent",
				"packageName",
				"className",
				"appWidgetId",
				"isDefault",
				"iconType", "enabled",
				"webappId", "appType",
				"uri",
				"isPushPrompted",
				"pushMessage",
				"startTimes",
				"excludeClassification",
				"innerTitle",
				"isNewInstall",
				"unableRemove",
				"isOperating",
				"appVersion",
				"pushItemId",
				"pushItemOwnerId",
				"pushItemSource",
				"pushItemType"
				};

		// 查询itemType为10的item时，额外读取build_in_file_name
		boolean hasBuildInFileName = false;
		// The extra column is added only when the first selection argument is "10", as in
		// getPromotionItems; null selectionArgs skips the check.
		if (selectionArgs != null) {
			hasBuildInFileName = selectionArgs[0].equals(String.valueOf(10));
		}
		if (hasBuildInFileName) {
			int newArrayLength = cols.length + 1;
			QRomLog.d("devlog", "newArrayLength :" + newArrayLength);
			cols = Arrays.copyOf(cols, newArrayLength);
			cols[newArrayLength - 1] = "build_in_file_name";
		}

		Cursor cursor = context.getContentResolver().query(
				LauncherProvider.itemUri, cols, selection, selectionArgs,
				orderBy);
		try {
			if (cursor != null && cursor.moveToFirst()) {
				int[] indexes = new int[cols.length];
				fillColumnIndexes(cursor, cols, indexes);
				do {
					final ItemInfo item;
					// Classes are compared by identity, so a subclass of any listed type falls
					// through to a plain ItemInfo.
					if (type == AppShortcut.class) {
						// 应用程序
						AppShortcut appInfo = new AppShortcut();
						item = appInfo;
						String intent = cursor.getString(indexes[10]);
						if (intent != null) {
							try {
								// An unparsable intent string leaves intent null, and the row is
								// still returned.
								appInfo.intent = Intent.parseUri(intent, 0);
							} catch (URISyntaxException e) {
							}
						}
						appInfo.packageName = cursor.getString(indexes[11]);
						appInfo.className = cursor.getString(indexes[12]);
						appInfo.iconType = cursor.getInt(indexes[15]);
						appInfo.appType = cursor.getInt(indexes[18]);
						appInfo.webappId = cursor.getString(indexes[17]);
						appInfo.enabled = (cursor.getInt(indexes[16]) > 0);
						appInfo.uri = cursor.getString(indexes[19]);

						appInfo.isPushPrompted = cursor.getInt(indexes[20]) > 0;
						appInfo.pushMessage = cursor.getString(indexes[21]);
						appInfo.startTimes = cursor.getInt(indexes[22]);
						appInfo.isNewInstall = cursor.getInt(indexes[25]);
						appInfo.isOperating = cursor.getInt(indexes[27]) > 0;
						appInfo.appVersion = cursor.getInt(indexes[28]);
						appInfo.pushItemId = cursor.getString(indexes[29]);
						appInfo.pushItemOwnerId = cursor.getString(indexes[30]);
						appInfo.pushItemSource = cursor.getString(indexes[31]);
						appInfo.pushItemType = cursor.getInt(indexes[32]);

						if (hasBuildInFileName) {
							appInfo.buildInFileName = cursor.getString(indexes[33]);
						}

						// firstInstallTime is looked up through the package manager once per app
						// row, which adds a package query for each row read.
						appInfo.firstInstallTime = AppShortcut
								.getFirstInstallTime(LauncherApp.getInstance()
										.getPackageManager(),
										appInfo.packageName);

					} else if (type == FolderInfo.class) {
						// 文件夹
						item = new FolderInfo();

					} else if (type == PendingWidgetInfo.class) {
						// 小工具
						PendingWidgetInfo widgetInfo = new PendingWidgetInfo(
								cursor.getInt(indexes[13]));
						widgetInfo.packageName = cursor.getString(indexes[11]);
						widgetInfo.className = cursor.getString(indexes[12]);
						item = widgetInfo;

					} else if (type == UriWidgetInfo.class) {
						// 直播应用
						UriWidgetInfo liveItem = new UriWidgetInfo();
						liveItem.packageName = cursor.getString(indexes[11]);
						liveItem.className = cursor.getString(indexes[12]);
						liveItem.uri = cursor.getString(indexes[19]);
						item = liveItem;

					} else {
						item = new ItemInfo();
					}
					// These common fields are filled for every type, including folders and plain
					// items, after the type-specific fields above.
					item.itemId = cursor.getLong(indexes[0]);
					item.title = cursor.getString(indexes[1]);
					item.itemType = cursor.getInt(indexes[2]);
					item.container = cursor.getInt(indexes[3]);
					item.screen = cursor.getInt(indexes[4]);
					item.cellX = cursor.getInt(indexes[5]);
					item.cellY = cursor.getInt(indexes[6]);
					item.spanX = cursor.getInt(indexes[7]);
					item.spanY = cursor.getInt(indexes[8]);
					item.isDefault = cursor.getInt(indexes[14]) > 0;
					item.unableRemove = cursor.getInt(indexes[26]) > 0;
					item.tags = cursor.getString(indexes[9]);
					item.excludeClassification = cursor.getInt(indexes[23]) > 0;
					item.innerTitle = cursor.getString(indexes[24]);
					result.add(item);
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * Queries the provider and discards the result, so that the
	 * ContentProvider is started as early as possible.
	 */
	public final void warmUpProvider() {
		Cursor cursor = context.getContentResolver().query(
				LauncherProvider.warmUpUri, null, null, null, null);
		if (cursor != null) {
			cursor.close();
		}
	}
	
	/**
	 * Queries the item restore uri of the ContentProvider and discards the result.
	 */
	/**
	 * Copies the items table to items_backup before the cloud desk data is written, so a write
	 * that does not finish can be undone through warmUpItemRestore().
	 */
	public final void prepareCloudWrite() {
		// The cursor is not read; the query is made only for what the provider does when it
		// handles itemBackupUri, and the cursor is closed at once.
		Cursor cursor = context.getContentResolver().query(
				LauncherProvider.itemBackupUri, null, null, null, null);
		if (cursor != null) {
			cursor.close();
		}
	}

	public final void warmUpItemRestore() {

		// As with prepareCloudWrite, the query is made for the provider's handling of
		// itemRestoreUri and the cursor is closed unread.
		Cursor cursor = context.getContentResolver().query(
				LauncherProvider.itemRestoreUri, null, null, null, null);
		if (cursor != null) {
			cursor.close();
		}
	}

	/**
	 * check whether the table exists
	 * 
	 * @param table
	 * @return true if exist or false if not exist
	 */
	private boolean hasTable(String table) {
		// An empty or null name throws. The name is passed as the only selection arg with a null
		// selection; the table counts as present only when the first column of the first row is
		// positive, and a null or empty cursor gives false.
		if (TextUtils.isEmpty(table)) {
			throw new IllegalArgumentException(
					"LauncherDataHelper: table is null");
		}

		Cursor cursor = context.getContentResolver().query(
				LauncherProvider.checkTableExistsUri, null, null,
				new String[] { table }, null);
		try {
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getInt(0) > 0;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return false;
	}

	/**
	 * 删除表，慎用
	 */
	public final void deleteTable(String tableName) {
		// An empty or null name throws. The name goes to dropTableUri as the only selection arg,
		// with an empty selection string.
		if (TextUtils.isEmpty(tableName)) {
			throw new IllegalArgumentException(
					"LauncherDataHelper: table is null");
		}
		context.getContentResolver().delete(LauncherProvider.dropTableUri, "",
				new String[] { tableName });
	}

	/**
	 * 读取壁纸信息，无数据或出错时返回null
	 */
	public final List getWallpapers() {
		// Returns null when the table is missing, when it has no rows, or when reading throws;
		// otherwise it returns a non-empty list ordered by _id, newest first.
		if (hasTable("wall_paper_info")) {
			String[] cols = {
					"iId",
					"sName",
					"iSize",
					"sAuthor",
					"sThumbnailsUrl",
					"sProtoUrl",
					"eAdaptedColor",
					"_id" };

			List<WallpaperEntry> wallpaperAttrs = new ArrayList<WallpaperEntry>();
			Cursor cursor = context.getContentResolver().query(
					LauncherProvider.wallpaperUri, cols, null, null,
					"_id desc");
			try {
				if (cursor != null && cursor.moveToFirst()) {
					int[] indexes = new int[cols.length];
					fillColumnIndexes(cursor, cols, indexes);
					do {
						WallpaperEntry entry = new WallpaperEntry();
						entry.wallpaperId = cursor.getInt(indexes[0]);
						entry.name = cursor.getString(indexes[1]);
						entry.size = cursor.getInt(indexes[2]);
						entry.author = cursor.getString(indexes[3]);
						entry.thumbnailUrl = cursor.getString(indexes[4]);
						entry.protoUrl = cursor.getString(indexes[5]);
						entry.adaptedColor = cursor.getInt(indexes[6]);
						entry.dbRowId = cursor.getInt(indexes[7]);

						wallpaperAttrs.add(entry);
					} while (cursor.moveToNext());
					return wallpaperAttrs;
				}
			} catch (Exception e) {
				QRomLog.e(
						"LauncherDataHelper",
						"get wallPaper info happen error, cause by: "
								+ e.getMessage());
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return null;
	}

	/**
	 * 获取isRepeat为1的壁纸地址列表，无数据或出错时返回null
	 */
	public final List<WallpaperEntry> getRepeatWallpaperUrls() {
		// Reads only rows with isRepeat == 1 and fills only protoUrl in each entry; null is
		// returned for a missing table, no rows or an error.
		if (hasTable("wall_paper_info")) {
			String[] cols = {
					"sProtoUrl", };

			List<WallpaperEntry> repeateWallpaperAttrs = new ArrayList<WallpaperEntry>();
			Cursor cursor = context.getContentResolver().query(
					LauncherProvider.wallpaperUri, cols,
					"isRepeat == 1", null,
					"_id desc");
			try {
				if (cursor != null && cursor.moveToFirst()) {
					int[] indexes = new int[cols.length];
					fillColumnIndexes(cursor, cols, indexes);
					do {
						WallpaperEntry entry = new WallpaperEntry();
						entry.protoUrl = cursor.getString(indexes[0]);

						repeateWallpaperAttrs.add(entry);
					} while (cursor.moveToNext());
					return repeateWallpaperAttrs;
				}
			} catch (Exception e) {
				QRomLog.e(
						"LauncherDataHelper",
						"get wallPaper info happen error, cause by: "
								+ e.getMessage());
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return null;
	}

	/**
	 * 获取天气信息
	 */
	public final ArrayList<WeatherInfo> getWeatherInfos() {
		ArrayList<WeatherInfo> infos = null;
		if (hasTable("weather_info")) {
			Cursor cursor = null;
			try {
				cursor = context.getContentResolver().query(LauncherProvider.weatherUri,
						null, null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					// getColumnIndexOrThrow turns any missing column into an exception, which the
					// catch below turns into a null result.
					final int indexCityName = cursor
							.getColumnIndexOrThrow("city_name");
					final int indexQueryTime = cursor
							.getColumnIndexOrThrow("query_time");
					final int indexDayIndex = cursor
							.getColumnIndexOrThrow("day_index");
					final int indexMaxT = cursor
							.getColumnIndexOrThrow("max_t");
					final int indexMinT = cursor
							.getColumnIndexOrThrow("min_t");
					final int indexAQI = cursor
							.getColumnIndexOrThrow("AQI");
					final int indexAQIDes = cursor
							.getColumnIndexOrThrow("AQIDes");
					final int indexDay = cursor
							.getColumnIndexOrThrow("day");
					final int indexLunarYear = cursor
							.getColumnIndexOrThrow("lunar_year");
					final int indexWeatherIndex = cursor
							.getColumnIndexOrThrow("weather_index");
					final int indexWeatherText = cursor
							.getColumnIndexOrThrow("weather_text");
					final int indexWeek = cursor
							.getColumnIndexOrThrow("week");
					final int indexCurrentT = cursor
							.getColumnIndexOrThrow("current_t");
					final int indexClothes = cursor
							.getColumnIndexOrThrow("clothes");
					final int indexDayWeaIndex = cursor
							.getColumnIndexOrThrow("day_weather_index");
					final int indexNightWeaIndex = cursor
							.getColumnIndexOrThrow("night_weather_index");

					infos = new ArrayList<WeatherInfo>();
					do {
						WeatherInfo info = new WeatherInfo();
						final int dayIndex = cursor.getInt(indexDayIndex);
						info.mQueryTime = cursor.getLong(indexQueryTime);
						info.mCityName = cursor.getString(indexCityName);
						info.mMaxT = cursor.getString(indexMaxT);
						info.mMinT = cursor.getString(indexMinT);
						info.mWeatherIndex = cursor.getString(indexWeatherIndex);
						info.mWeather = cursor.getString(indexWeatherText);
						info.mDay = cursor.getString(indexDay);
						info.mWeek = cursor.getString(indexWeek);
						info.mLunarYear = cursor.getString(indexLunarYear);
						info.mAQIDes = cursor.getString(indexAQIDes);
						info.mAQI = cursor.getString(indexAQI);
						info.mCurrentT = cursor.getString(indexCurrentT);
						info.mClothes = cursor.getString(indexClothes);
						info.mDayWeaIndex = cursor.getInt(indexDayWeaIndex);
						info.mNightWeaIndex = cursor
								.getInt(indexNightWeaIndex);
						// add(index, element) requires each row's day_index to be no greater than
						// the number of rows already read. Rows 0, 1, 2 in that order give [day0,
						// day1, day2], while a first row with day_index 1 throws
						// IndexOutOfBoundsException and the whole result becomes null.
						infos.add(dayIndex, info);
					} while (cursor.moveToNext());
				}
			} catch (Exception e) {
				e.printStackTrace();
				infos = null;
			} finally {
				if (cursor != null) {
					try {
						cursor.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return infos;
	}

	/**
	 * 保存当前系统的出厂应用白名单信息
	 * @param sysAppWhiteList
	 */
	public final void saveSysAppWhiteList(List<TitleTagEntry> sysAppWhiteList) {
		// A null list throws and an empty list is a no-op. One insert per entry goes into a single
		// batch, and nothing is deleted first, so calling this again inserts the entries again.
		if (sysAppWhiteList == null) {
			throw new IllegalArgumentException(
					"LauncherDataHelper: sysAppWhiteList is null");
		}
		if (sysAppWhiteList.isEmpty()) {
			return;
		}
		ContentValues cv = new ContentValues();
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>(
				128);
		for (TitleTagEntry entry : sysAppWhiteList) {
			cv.clear();
			entry.toContentValues(cv);
			ContentProviderOperation operation = ContentProviderOperation
					.newInsert(LauncherProvider.sysAppWhiteListUri).withValues(cv)
					.build();
			ops.add(operation);
		}
		try {
			context.getContentResolver()
					.applyBatch(LauncherProvider.authority, ops);
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (OperationApplicationException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取原始应用白名单信息
	 * 会对标签信息进行一次解码，如果该表项存在的话
	 * @param titleTagMap 用来保存读取出来的对象
	 */
	public final void loadDecodedTags(Map<String, String> titleTagMap) {
		// The caller's map is cleared before reading; a null map means nothing is queried.
		if (titleTagMap != null) {
			titleTagMap.clear();
		} else {
			return;
		}
		Cursor cursor = context.getContentResolver().query(
				LauncherProvider.sysAppWhiteListUri, null, null, null, null);
		try {
			if (cursor != null && cursor.moveToFirst()) {
				// getColumnIndex gives -1 for a missing column, and getString(-1) then throws,
				// which the catch below prints and leaves the map empty or partly filled.
				int nameIndex = cursor.getColumnIndex("title");
				int tagIndex = cursor.getColumnIndex("tags");
				do {
					String name = cursor.getString(nameIndex);
					String tag = cursor.getString(tagIndex);
					// Rows with an empty title or tag are skipped. Each tag is passed through
					// TagCodec.decrypt, and a later row with the same title replaces the earlier
					// entry.
					if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(tag)) {
						// 解码
						titleTagMap.put(name, TagCodec.decrypt(tag));
					}
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	
	private static void fillColumnIndexes(Cursor cursor, String[] cols,
			int[] indexes) {
		// Writes into the caller's array the cursor position of each projected name, in projection
		// order; getColumnIndexOrThrow throws IllegalArgumentException if a name is absent from
		// the cursor. A null cursor or empty name list returns without writing anything.
		if (cursor == null || cols == null || cols.length <= 0) {
			return;
		}
		if ((indexes == null) || (indexes.length < cols.length)) {
			indexes = new int[cols.length];
		}
		for (int i = 0; i < cols.length; i++) {
			indexes[i] = cursor.getColumnIndexOrThrow(cols[i]);
		}
	}
}
