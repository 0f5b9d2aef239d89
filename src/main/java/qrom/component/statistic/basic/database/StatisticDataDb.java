/*
 * Stores statistic, special-statistic, crash and version records in four SQLite tables through a
 * StatDatabaseHelper, and reads them back as report payloads. saveCachesToDb takes in-memory
 * caches, looks up existing rows for each package, version and statistic time, and splits the
 * items into updates and inserts, each batch run in a transaction. queryStatData,
 * querySpecialStatData and queryCrashStatData group sorted rows into one ModuleData per package,
 * each holding StatSrcData entries whose bytes come from the key-value appenders. Each of those
 * three read methods records the packages it returned in an exclusion list read by
 * buildPackageFilter or buildSpecialPackageFilter, so later calls skip those packages until the
 * matching clear method empties the list. When a read hits its row limit, an append helper
 * rebuilds the last package's trailing entries from a query with no limit.
 */
package qrom.component.statistic.basic.database;

import TRom.APPInfo;
import TRom.ModuleData;
import TRom.StatSrcData;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import qrom.component.statistic.basic.aidl.QCrashItemData;
import qrom.component.statistic.basic.aidl.QStatisticItemData;
import qrom.component.statistic.basic.cache.AppDataCache;
import qrom.component.statistic.basic.logging.StatLogger;
import qrom.component.statistic.basic.report2.StatRequestBuilder;
import qrom.component.statistic.basic.store.DeviceInfoUtil;
import qrom.component.statistic.basic.version.StatRecord;

public final class StatisticDataDb
{
	/**
	 * Columns of statis_crash_rqd read by queryCrashItems, queryCrashStatData and appendCrashData.
	 */
	private static final String[] crashColumns = {
		"_id",
		"app_package",
		"app_version",
		"crash_data",
		"update_time" };

	/**
	 * One column set serves both statis_common and statis_special, because the two tables are read
	 * and mapped into QStatisticItemData the same way.
	 */
	private static final String[] commonColumns = {
		"_id",
		"key",
		"data",
		"type",
		"base_type",
		"extra_data",
		"report_type",
		"update_time",
		"statis_time",
		"app_package",
		"app_version" };

	/**
	 * Columns of tms_version read by queryTmsVersions.
	 */
	private static final String[] tmsColumns = {
		"_id",
		"app_package",
		"tms_version",
		"extra_data" };
	
	/**
	 * Packages already returned by queryCrashStatData. buildPackageFilter(false, ...) turns them
	 * into a NOT IN clause, and the list only shrinks through clearCrashPackages.
	 */
	private ArrayList<String> crashPackages;
	/**
	 * Packages already returned by queryStatData, kept across calls and excluded by
	 * buildPackageFilter(true, ...) until clearCommonPackages runs.
	 */
	private ArrayList<String> commonPackages;
	/**
	 * Packages already returned by querySpecialStatData, excluded by buildSpecialPackageFilter
	 * until clearSpecialPackages runs.
	 */
	private ArrayList<String> specialPackages;
	/**
	 * Packages of the latest queryStatData call that found rows. It is replaced on each such call,
	 * so unlike commonPackages it never accumulates, and it stays null before the first one.
	 */
	private ArrayList<String> statPackages;
	/**
	 * Packages of the latest queryCrashStatData call that found rows, returned by
	 * getCrashPackages.
	 */
	private ArrayList<String> crashStatPackages;
	/**
	 * Packages of the latest querySpecialStatData call that found rows, returned by
	 * getSpecialDataPackages.
	 */
	private ArrayList<String> specialDataPackages;
	/**
	 * The three count statements are run by queryCount. Each reads the first column of the single
	 * result row.
	 */
	private String crashCountSql = "select count(*) from statis_crash_rqd";
	private String commonCountSql = "select count(*) from statis_common";
	private String specialCountSql = "select count(*) from statis_special";
	/**
	 * close sets this to null, so no other method may be called after close.
	 */
	protected StatDatabaseHelper dbHelper;
	/**
	 * The last base_type 1 key written by appendKeyValueTracked, used to join repeated keys with
	 * ";". buildBytes(sb, true) resets it between entries. Otherwise a stale key from the previous
	 * entry could make a base_type 1 row whose key matches it be joined with ";" instead of
	 * starting "&key=".
	 */
	private String lastKey = null;

	/**
	 * Only the three exclusion lists are created here. statPackages, crashStatPackages and
	 * specialDataPackages stay null until the matching query finds rows.
	 */
	public StatisticDataDb(Context context, String dbName)
	{
		dbHelper = new StatDatabaseHelper(context, dbName);
		commonPackages = new ArrayList<String>();
		crashPackages = new ArrayList<String>();
		specialPackages = new ArrayList<String>();
		// Opens the database at construction rather than at the first read or write.
		openDatabase();
	}

	private void openDatabase()
	{
		dbHelper.getWritableDatabase();
	}

	/**
	 * Closes the writable database and drops the helper. A second call does nothing because
	 * dbHelper is then null.
	 */
	public final void close()
	{
		if (dbHelper != null)
		{
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			if (db != null)
			{
				db.close();
			}
			dbHelper = null;
		}
	}

	/**
	 * 内存数据写入到数据库
	 * @param lstCaches         内存数据
	 * @param isCommonQuery     是否是普通数据上报
	 */
	public final void saveCachesToDb(List<AppDataCache> lstCaches, boolean isCommonQuery)
	{
		// The start time is kept so the cost of the lookup phase can be logged before the writes.
		long beginTime = System.currentTimeMillis();
		StatLogger.info("QStatisticDataDBProcesser","saveCaches2DB beginTime:" + beginTime);
		if (lstCaches != null && !lstCaches.isEmpty())
		{
			List<QStatisticItemData> lstQueryDatas = null;
			List<QStatisticItemData> dbSaveDatas = new ArrayList<QStatisticItemData>();
			List<QStatisticItemData> dbUpdateDatas = new ArrayList<QStatisticItemData>();
			// One argument array is reused for every cache. All three slots are overwritten before
			// each query, so nothing carries over between packages.
			String[] selectionArgs = new String[3];
			for (int i = 0; i < lstCaches.size(); i++)
			{
				AppDataCache appCacheData = lstCaches.get(i);
				if (appCacheData == null)
				{//缓存数据为空，不处理
					continue;
				}
				String pkgName = appCacheData.getAppPkg();
				long miStatisticTime = appCacheData.getStatisTime();
				List<QStatisticItemData> lstCacheDatas = appCacheData.getAllData();
				// A cache with no package, a non-positive statistic time or no items is skipped
				// without touching the database.
				if (TextUtils.isEmpty(pkgName) || miStatisticTime <= 0 || lstCacheDatas == null || lstCacheDatas.isEmpty())
				{
					StatLogger.warn("QStatisticDataDBProcesser","saveCaches2DB -> cache info or time is err");
					continue;
				}
				selectionArgs[0] = pkgName;
				selectionArgs[1] = lstCacheDatas.get(0).getAppVer();//无碰撞，直接取第一个就可以
				selectionArgs[2] = String.valueOf(miStatisticTime);
				if (isCommonQuery)
				{
					// Only base_type 0 and 2 rows are fetched, because items of base_type 1 and 3
					// are always inserted and never matched against existing rows.
					lstQueryDatas = queryCommonItems("app_package=? AND app_version=? AND statis_time= ? AND (base_type=0 OR base_type=2)", selectionArgs, null);
				}
				else
				{
					lstQueryDatas = querySpecialItems("app_package=? AND app_version=? AND statis_time= ? AND (base_type=0 OR base_type=2)", selectionArgs, null);
				}
				// With no matching rows, every item of this cache is queued for insert, whatever
				// its base type.
				if( lstQueryDatas == null || lstQueryDatas.isEmpty())
				{//该包下无数据，认为都是新加统计
					dbSaveDatas.addAll(lstCacheDatas);
					StatLogger.debug("QStatisticDataDBProcesser","add DB Data to list");
					continue;
				}
				for( int j = 0 ; j < lstCacheDatas.size() ; j++ )
				{
					QStatisticItemData cacheItemData = lstCacheDatas.get(j);
					int curBaseType = cacheItemData.getBaseType();
					if (curBaseType == 1
							|| curBaseType == 3) 
					{//流水数据必须保存
						dbSaveDatas.add(cacheItemData);
						StatLogger.debug("QStatisticDataDBProcesser","add DB flow Data to list");
						continue;
					}
					boolean isDbEntryExist = false;
					// The first row with the same key and statistic time decides the outcome, and
					// the break stops the search there.
					for (int k=0; k<lstQueryDatas.size(); k++) 
					{//统计条目可以完全匹配(key和时间)
						QStatisticItemData dbData = lstQueryDatas.get(k);
						if (TextUtils.equals(cacheItemData.getKey(), dbData.getKey()) && cacheItemData.getStatisTime() == dbData.getStatisTime())
						{
							// A data-type conflict drops the cache item: isDbEntryExist is set so
							// it is not inserted, and the row stays unchanged.
							if (cacheItemData.getDataType() != dbData.getDataType()) 
							{
								isDbEntryExist = true;
								StatLogger.error("QStatisticDataDBProcesser","!! save db error --> cache Item type Confict with db Item, discrad Item:" 
										+ cacheItemData.getKey() + ",cacheType:" + cacheItemData.getDataType() + ",dbType:" + dbData.getDataType()
										+ ",pkgName:" + pkgName);
							}
							else if (curBaseType == 0) 
							{//如果是统计类，直接相加
								try 
								{
									// The counts are summed into the database row's own object, so
									// the later update targets that row's id. Example: the row
									// holds "5" and the cache "3", so the row is rewritten with
									// "8". If either value fails to parse, the cache item is
									// dropped and the row is left alone. Two cache items that
									// match the same row add onto the same object and queue it
									// twice, and both updates write the final sum.
									int count = Integer.parseInt(dbData.getData()) + Integer.parseInt(cacheItemData.getData());
									dbData.setData(String.valueOf(count));
									dbUpdateDatas.add(dbData);
									isDbEntryExist = true;
									StatLogger.debug("QStatisticDataDBProcesser","update DB countData to list:" + cacheItemData.getData());
								} 
								catch (NumberFormatException e) 
								{
									isDbEntryExist = true;
									StatLogger.warnException("QStatisticDataDBProcesser",e);
								}
							} 
							else 
							{//如果是状态类，直接替换
								// For other base types the cache item takes the row's id, so the
								// update overwrites the stored values with the cached ones.
								cacheItemData.setId(dbData.getId());
								dbUpdateDatas.add(cacheItemData);
								isDbEntryExist = true;
								StatLogger.debug("QStatisticDataDBProcesser","update DB stateData to list");
							}
							break;
						}
					}
					// Items with no matching key and time become new rows.
					if( !isDbEntryExist )
					{//在数据库中没有找到，direct insert
						dbSaveDatas.add(cacheItemData);
						StatLogger.debug("QStatisticDataDBProcesser","add DB Data to list：");
					}
				}
				
			}
			long afterQueryTime = System.currentTimeMillis();
			StatLogger.info("QStatisticDataDBProcesser","saveCaches2DB query end cost Time:" + (afterQueryTime - beginTime));
			StatLogger.info("QStatisticDataDBProcesser","isCommonData:" + isCommonQuery);
			// Updates are written before inserts, each list in its own transaction. A failure in
			// one batch does not stop the other.
			if( !dbUpdateDatas.isEmpty() )
			{
				if(isCommonQuery)
				{
					updateCommonItems(dbUpdateDatas);
				}
				else
				{
					updateSpecialItems(dbUpdateDatas);
				}
			}
			if( !dbSaveDatas.isEmpty() )
			{
				if(isCommonQuery)
				{
					insertCommonItems(dbSaveDatas);
				}
				else
				{
					insertSpecialItems(dbSaveDatas);
				}
			}
		}
		else
		{
			StatLogger.warn("QStatisticDataDBProcesser","stat data in cache is null, no need 2 db");
		}
	}
	
	/**
	 * All rows of the batch share one update time, and each item receives the row id returned by
	 * insert. An exception rolls back the whole batch, but ids already set on earlier items are
	 * not reset.
	 */
	private void insertCommonItems(List<QStatisticItemData> itemDatas) {
		if (itemDatas != null && !itemDatas.isEmpty()) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			try {
				long currentTime = System.currentTimeMillis();
				for (QStatisticItemData item : itemDatas) {
					ContentValues values = new ContentValues();
					item.setUpdateTime(currentTime);
					item.onAddToDatabase(values);
					long id = db.insert("statis_common", null, values);
					item.setId(id);
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				StatLogger.warnException("QStatisticDataDBProcesser",e);
			} finally {
				try {
					// endTransaction has its own try so that a failure there is logged rather than
					// thrown to the caller.
					db.endTransaction();
				} catch (Exception e2) {
					StatLogger.warnException("QStatisticDataDBProcesser",e2);
				}
			}
		}
	}
	
	/**
	 * Single insert outside any transaction. The new row id is written back into the item.
	 */
	public final void insertCommonItem(QStatisticItemData itemData) {
		if (itemData == null) return ;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		itemData.setUpdateTime(System.currentTimeMillis());
		ContentValues values = new ContentValues();
		itemData.onAddToDatabase(values);
		long id = db.insert("statis_common", null, values);
		itemData.setId(id);
	}

	/**
	 * Each item's row is matched by _id. An item with a negative id throws, which rolls back every
	 * update already made in this batch. An id of 0 passes this check.
	 */
	private void updateCommonItems(List<QStatisticItemData> itemDatas) {
		if (itemDatas != null && !itemDatas.isEmpty()) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			try {
				String[] selectionArgs = new String[1];
				long currentTime = System.currentTimeMillis();
				for (int i = 0; i < itemDatas.size(); i++) {
					QStatisticItemData itemData = itemDatas.get(i);
					if (itemData.getId() < 0) {
						throw new Exception();
					}
					itemData.setUpdateTime(currentTime);
					ContentValues values = new ContentValues();
					itemData.onAddToDatabase(values);
					selectionArgs[0] = String.valueOf(itemData.getId());
					// The number of affected rows is only logged. An id with no row updates
					// nothing and does not fail the batch.
					int rets = db.update("statis_common", values, "_id = ?", selectionArgs);
					StatLogger.info("QStatisticDataDBProcesser","updateStatisItemDatas:" + rets);
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				StatLogger.warnException("QStatisticDataDBProcesser",e);
			}
			finally {
				try {
					db.endTransaction();
				} catch (Exception e2) {
					StatLogger.warnException("QStatisticDataDBProcesser",e2);
				}
			}
		}
	}

	/**
	 * Items with an id of 0 or less are skipped silently. The update runs outside a transaction.
	 */
	public final void updateCommonItem(QStatisticItemData itemData) {
		if (itemData == null || itemData.getId() <= 0) return ;			
		itemData.setUpdateTime(System.currentTimeMillis());
		ContentValues values = new ContentValues();
		itemData.onAddToDatabase(values);
		String[] args = new String[1];
		args[0] = String.valueOf(itemData.getId());
		dbHelper.getWritableDatabase().update("statis_common", values, "_id = ?", args);
	}

	/**
	 * The selection and its arguments are passed to the delete as given.
	 */
	public final void deleteCommon(String selections, String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.delete("statis_common", selections, selectionArgs);
	}

	/**
	 * Issues one delete per package. When isCommon is false, the clause becomes "report_type not
	 * in (1) AND app_package  =? ", so rows with report_type 1 survive. Example: isCommon false
	 * and packages [a, b] give two deletes, each sparing that package's report_type 1 rows.
	 */
	public final void deleteByPackages(String tableName, ArrayList<String> delPackages, boolean isCommon) {
		if (delPackages == null || delPackages.size() == 0)
			return;
		String[] selectionArgs = new String[1];
		StringBuffer sb = new StringBuffer();
		if (!isCommon) {
			sb.append("report_type");
			sb.append(" not in (");
			sb.append(1);
			sb.append(") AND ");
		}
		sb.append("app_package");
		sb.append("  =? ");
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		for (String pkg : delPackages) {
			selectionArgs[0] = pkg;
			db.delete(tableName, sb.toString(), selectionArgs);
		}
	}

	private void deleteOldRecords(long duration, long curTime, String tableName) {
		// Example: curTime 1000000 gives a cutoff of 568000, so rows with statis_time below 568000
		// are deleted.
		long time = curTime - 432000L;
		String selection = "statis_time < ?";
		String[] selectionArgs = new String[1];
		selectionArgs[0] = String.valueOf(time);
		StatLogger.debug("QStatisticDataDBProcesser","time=" + time);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		db.delete(tableName, selection, selectionArgs);
	}

	/**
	 * Common and special rows expire by statis_time against DeviceInfoUtil.getStatisTime(). Crash
	 * rows expire by update_time in deleteExpiredCrash.
	 */
	public final void deleteExpired(int expiredDays, String tableName) {
		deleteOldRecords(432000L, DeviceInfoUtil.getStatisTime(), tableName);
	}

	/**
	 * Keeps only rows of appVersion for appPkg in statis_common. An empty package or version
	 * returns without deleting anything.
	 */
	public final void deleteOtherVersions(String appPkg, String appVersion) {
		if (TextUtils.isEmpty(appPkg) || TextUtils.isEmpty(appVersion)) return ;
		String[] args = { appPkg, appVersion };
		dbHelper.getWritableDatabase().delete(
			"statis_common",
			"app_package =? AND app_version <>?", args);
	}

	/**
	 * Returns null, not an empty list, when the cursor is null or has no rows. saveCachesToDb
	 * checks for both. If reading fails partway, the error is logged and the rows read so far are
	 * returned.
	 */
	public final ArrayList<QStatisticItemData> queryCommonItems(String selection, String[] args, String orderBy) {
		ArrayList<QStatisticItemData> items = null;
		Cursor c = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		c = db.query("statis_common", commonColumns, selection, args, null, null, orderBy);
		if (c != null) {
			try {
				if (c.getCount() > 0) {
					items = new ArrayList<QStatisticItemData>();
					while (c.moveToNext()) {
						QStatisticItemData itemData = new QStatisticItemData();
						itemData.setId(c.getLong(c.getColumnIndex("_id")));
						itemData.setDataType(c.getInt(c.getColumnIndex("type")));
						itemData.setReportType(c.getInt(c.getColumnIndex("report_type")));
						itemData.setAppPkg(c.getString(c.getColumnIndex("app_package")));
						itemData.setAppVer(c.getString(c.getColumnIndex("app_version")));
						itemData.setUpdateTime(c.getLong(c.getColumnIndex("update_time")));
						itemData.setStatisTime(c.getLong(c.getColumnIndex("statis_time")));
						itemData.setKey(c.getString(c.getColumnIndex("key")));
						itemData.setData(c.getString(c.getColumnIndex("data")));
						itemData.setExtra(c.getString(c.getColumnIndex("extra_data")));
						itemData.setBaseType(c.getInt(c.getColumnIndex("base_type")));
						// Source type 1 marks rows from statis_common. querySpecialItems marks its
						// rows with 2.
						itemData.setSourceType(1);
						items.add(itemData);
					}
				}
			} catch (Exception e) {
				StatLogger.warnException("QStatisticDataDBProcesser",e);
			} finally {
				if (c != null) {
					c.close();
				}
			}
		}
		StatLogger.debug("QStatisticDataDBProcesser","DB query getStatisItemDatas size = " + (items == null ? 0 : items.size()));
		return items;
	}

	/**
	 * Groups rows into one ModuleData per package. Within a package, a new StatSrcData starts when
	 * the type or statistic time changes, or for every base_type 3 row. Example: rows
	 * (A,1,100,base 0,a,2), (A,1,100,0,b,3), (A,1,100,1,c,x), (A,1,100,1,c,y) and
	 * (A,2,100,3,k,raw) give one module holding entry (1,100) with bytes "a=2&b=3&c=x;y" and entry
	 * (2,100) with bytes "raw".
	 */
	public final ArrayList<ModuleData> queryStatData(String selection)
	{
		Cursor cursor = null;
		ArrayList<ModuleData> rqdData = null;
		// A null selection raises the row limit from 4000 to 8000. It also tells appendStatSrcData
		// not to filter by report_type.
		int queryCount = 4000;
		if( selection == null )
		{
			queryCount = 8000;
		}
		// LIMIT rides on the ORDER BY text. The sort order by package, type, time, base_type and
		// key is what lets the loop detect group boundaries by comparing each row with the
		// previous one.
		String QUERY_LIMITED = "app_package ASC , type ASC , statis_time ASC , base_type ASC , key ASC LIMIT " + queryCount; 
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// The filter combines the caller's selection with a NOT IN list of packages already
		// returned. When both are absent the filter is an empty string and no WHERE clause is
		// applied.
		cursor = db.query("statis_common", commonColumns, buildPackageFilter(true, selection), null, null, null, QUERY_LIMITED);
		if (cursor != null)
		{
			try {
				int count = cursor.getCount();
				StatLogger.info("QStatisticDataDBProcesser","stat data count=" + count);
				if (count > 0)
				{
					rqdData = new ArrayList<ModuleData>();
					statPackages = new ArrayList<String>();
					
					String lastPkg = null;
					int lastType = -1;
					StringBuffer sb = null;
					long lastTime = -1;
					StatSrcData statData = null;
					ModuleData moduleData = null;
					ArrayList<StatSrcData> statDatas = null;
					while (cursor.moveToNext()) 
					{
						String pkgName = cursor.getString(cursor.getColumnIndex("app_package"));
						int type = cursor.getInt(cursor.getColumnIndex("type"));
						int baseType = cursor.getInt(cursor.getColumnIndex("base_type"));
						String key = cursor.getString(cursor.getColumnIndex("key"));
						String extra = cursor.getString(cursor.getColumnIndex("data"));
						long statisTime=cursor.getLong(cursor.getColumnIndex("statis_time"));
						if (!(pkgName.equals(lastPkg)))
						{
							// Each new package is added to the shared exclusion list and to this
							// call's list, so the next call skips it.
							commonPackages.add(pkgName);
							statPackages.add(pkgName);
							// Flushes the previous package's last entry before its variables are
							// reused.
							if (sb != null && sb.length() != 0) 
							{//添加统计条目到统计项
								byte[] data = buildBytes(sb, true);
								statData.setVData(data);
							}
							sb = new StringBuffer();
							
							//添加统计项,首先添加一个统计项
							statData = StatRequestBuilder.buildStatSrcData(type,statisTime,null);
							//添加统计数组（添加一个统计项基础上）
							statDatas = new ArrayList<StatSrcData>();
							statDatas.add(statData);
							
							//添加统计应用信息和统计数组
							APPInfo app = StatRequestBuilder.buildAppInfo(cursor.getString(cursor.getColumnIndex("app_version")),pkgName);
							// The module takes its app version from the first row of the package.
							moduleData = StatRequestBuilder.buildModuleData(app,statDatas);
							rqdData.add(moduleData);
						} 
						else 
						{//该包名下
							// The empty branch means the row joins the current entry. Any other
							// row closes the current entry and opens a new one.
							if(( (type == lastType) && statisTime == lastTime) && baseType != 3 )
							{
								
							}
							else
							{
								StatLogger.debug("QStatisticDataDBProcesser","stat type=" + type);
								StatLogger.debug("QStatisticDataDBProcesser","stat time=" + statisTime);
								byte[] data = buildBytes(sb, true);
								statData.setVData(data);
								sb = new StringBuffer();
								//添加统计项
								statData = StatRequestBuilder.buildStatSrcData(type,statisTime,null);
								statDatas.add(statData);
							}
						}
						
						// The row is appended after the boundary decision, so the first row of a
						// new entry starts an empty buffer with "key=value".
						appendKeyValueTracked(baseType,key,extra,sb);
						lastType = type;
						lastPkg = pkgName;
						lastTime = statisTime;
					}
					//添加统计条目到统计项
					byte[] data = buildBytes(sb, true);
					statData.setVData(data);
				
					// A full page means the last package may be cut off. appendStatSrcData
					// rebuilds its entries from the last row's type onward.
					if (count >= queryCount) 
					{//说明可能有同包名统计项被查在缓存外
						rqdData = appendStatSrcData(lastPkg, lastType, rqdData,selection==null);
					}
				}
			} catch (Exception e)
			{
				StatLogger.warnException("QStatisticDataDBProcesser",e);
			} 
			finally
			{
				if (cursor != null)
				{
					cursor.close();
				}
			}
		}
		return rqdData;
	}

	/**
	 * Called only after at least one module exists. It drops from the last module every entry
	 * whose EStatFunc equals type, re-reads that package's rows with type >= type and no limit,
	 * and adds the rebuilt entries. Example: if the limit cut package Z inside type 4, Z's type 1
	 * to 3 entries stay, type 4 entries are rebuilt whole, and any higher types are added.
	 */
	private ArrayList<ModuleData> appendStatSrcData(String selectionArg, int type,ArrayList<ModuleData> rqdData,boolean isInstantlyReport)
	{
		Cursor cursor = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		String selection = null;
		String[] selectionArgs = null;
		// The caller's selection is not reused here. When that selection was given, rows are
		// narrowed to report_type 2 instead.
		if(!isInstantlyReport)
		{
			selection = "report_type =? AND app_package =? AND type >=? ";
			selectionArgs = new String[] {String.valueOf(2),selectionArg, String.valueOf(type) };
		}
		else
		{
			selection = "app_package =? AND type >=? ";
			selectionArgs = new String[] {selectionArg, String.valueOf(type) };
		}
		String orderBy = "type ASC , statis_time ASC , base_type ASC , key ASC";
		cursor = db.query("statis_common", commonColumns, selection, selectionArgs, null, null, orderBy);
		if (cursor != null) 
		{
			try
			{
				// If the re-query finds nothing, the module is left exactly as queryStatData built
				// it.
				if (cursor.getCount() > 0)
				{
					//移除刚加的部分数据
					ArrayList<StatSrcData> statSrcDatas = new ArrayList<StatSrcData>();
					ArrayList<StatSrcData> rqdDatas = rqdData.get(rqdData.size() - 1).vcStatSrcData;
					for(StatSrcData statData : rqdDatas)
					{
						if(statData.getEStatFunc() == type)
						{
							statSrcDatas.add(statData);
						}
					}
					rqdDatas.removeAll(statSrcDatas);
					
					int lastType = -1;
					StringBuffer sb = null;
					long lastTime = -1;
					StatSrcData statData = null;
					while (cursor.moveToNext())
					{
						int tmpType = cursor.getInt((cursor.getColumnIndex("type")));
						int baseType = cursor.getInt((cursor.getColumnIndex("base_type")));
						String key = cursor.getString(cursor.getColumnIndex("key"));
						String data=cursor.getString(cursor.getColumnIndex("data"));
						long statisTime=cursor.getLong(cursor.getColumnIndex("statis_time"));
						//因为第一个统计条目在查询缓存后已经存在而且在缓存中，所以没有加入commonPackages
						if (tmpType != lastType || statisTime != lastTime || baseType == 3) 
						{
							StatLogger.debug("QStatisticDataDBProcesser","sencond stat2 type=" + tmpType);
							StatLogger.debug("QStatisticDataDBProcesser","sencond stat2 time=" + statisTime);
							if (sb != null && sb.length() != 0) 
							{
								//添加统计条目到统计项
								byte[] dataData = buildBytes(sb, true);
								statData.setVData(dataData);
							}
							sb = new StringBuffer();
							
							//添加统计项
							statData = StatRequestBuilder.buildStatSrcData(tmpType,statisTime,null);
							rqdDatas.add(statData);
						}
						appendKeyValueTracked(baseType,key,data,sb);
						lastType = tmpType;
						lastTime = statisTime;
					}
					//添加统计条目到统计项
					byte[] dataData = buildBytes(sb, true);
					statData.setVData(dataData);
				}
			} 
			catch (Exception e)
			{
				StatLogger.warnException("QStatisticDataDBProcesser",e);
			} 
			finally 
			{
				if (cursor != null)
				{
					cursor.close();
				}
			}
		}
		return rqdData;
	}
	
	/**
	 * Writes one row into the entry buffer. Base_type 3 data goes in raw with no key or separator,
	 * and under the queries' ordering each such row sits alone in its entry. The first row of an
	 * empty buffer becomes "key=value". Later base_type 0 and 2 rows add "&key=value". Repeated
	 * base_type 1 keys are joined with ";", for example c=x, c=y gives "c=x;y". Any other base
	 * type is dropped unless the buffer is empty.
	 */
	private StringBuffer appendKeyValueTracked(int baseType, String key, String extra, StringBuffer sb)
	{
		if (baseType == 3) 
		{//自定义类型，直接添加
			sb.append(extra);
		} 
		else
		{
			if (sb.length() == 0) 
			{
				sb.append(key).append("=").append(extra);
				if (baseType == 1) 
				{
					lastKey = key;
				}
				return sb;
			}
			switch (baseType)
			{
				case 0:
				case 2://统计次数类型后续都为&板式key=value拼接
					sb.append("&").append(key).append("=").append(extra);
					break;
				case 1://相同key时以;拼接
					if (!(key.equals(lastKey))) 
					{
						sb.append("&").append(key).append("=");
					}
					else
					{
						sb.append(";");
					}
					sb.append(extra);
					lastKey = key;
					break;
			}
		}
		return sb;
	}

	/**
	 * Untracked variant used for special data. Base_type 1 rows get no ";" joining, so c=x and c=y
	 * give "c=x&c=y". Base types outside 0 to 3 are dropped unless the buffer is empty.
	 */
	private static StringBuffer appendKeyValue(int baseType, String key, String extra, StringBuffer sb)
	{
		if (baseType == 3) 
		{//自定义类型，直接添加
			sb.append(extra);
		} 
		else
		{
			if (sb.length() == 0) 
			{
				sb.append(key).append("=").append(extra);
				return sb;
			}
			switch (baseType)
			{
				case 0:
				case 1:
				case 2:
					sb.append("&").append(key).append("=").append(extra);
					break;
			}
		}
		return sb;
	}
	
	/**
	 * Returns null for a null or empty buffer, so setVData may receive null. Otherwise it returns
	 * the text encoded with the platform default charset. The tracked flag resets lastKey so the
	 * next entry starts fresh.
	 */
	private byte[] buildBytes(StringBuffer sb, boolean isTracked) {
		byte[] data = null;
		if (sb != null && sb.length() != 0) {
			if (isTracked) {
				lastKey = null;
			}
			data = sb.toString().getBytes();
		}
		return data;
	}
	
	/**
	 * The row id is not written back into the item. update_time is set from the wall clock here,
	 * and deleteExpiredCrash ages rows against that value.
	 */
	public final void insertCrashItem(QCrashItemData itemData) {
		if (itemData == null) return ;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		itemData.setUpdateTime(System.currentTimeMillis());
		ContentValues values = new ContentValues();
		itemData.onAddToDatabase(values);
		db.insert("statis_crash_rqd", null, values);
	}

	/**
	 * Returns 0 when the result has no row or reading fails.
	 */
	private int queryCount(String sql)
	{
		int count = 0;
		Cursor c = null;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		c = db.rawQuery(sql, null);
		if (c != null) 
		{
			try
			{
				if (c.moveToFirst()) 
				{
					if (c.getCount() > 0) 
					{
						count = c.getInt(0);
					}
				}
			} 
			catch (Exception e)
			{
				StatLogger.warnException("QStatisticDataDBProcesser",e);
			} 
			finally 
			{
				if (c != null)
				{
					c.close();
				}
			}
		}
		return count;
	}

	public final int getCrashCount()
	{
		return queryCount(this.crashCountSql);
	}

	public final int getCommonCount()
	{
		return queryCount(this.commonCountSql);
	}
	
	public final int getSpecialCount()
	{
		return queryCount(this.specialCountSql);
	}
	
	public final void deleteCrash(String selection, String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.delete("statis_crash_rqd", selection, selectionArgs);
	}

	/**
	 * Issues one delete per package through deleteCrash.
	 */
	public final void deleteCrashByPackages(ArrayList<String> delPackages) {
		if (delPackages == null || delPackages.size() == 0) return ;
		for (String pkg : delPackages)
			deleteCrash("app_package =? ",new String[] { pkg });
	}

	private void deleteOldCrashRecords(long duration, long curTime)
	{
		// Example: curTime 1000000000000 and duration 432000000 give a cutoff of 999568000000, so
		// crash rows updated before it are deleted.
		long time = curTime - duration;
		String selection = "update_time < ?";
		String[] selectionArgs = new String[1];
		selectionArgs[0] = String.valueOf(time);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		db.delete("statis_crash_rqd", selection,selectionArgs);
	}

	public final void deleteExpiredCrash(int days)
	{
		// Measured against the wall clock, the same source insertCrashItem uses for update_time.
		deleteOldCrashRecords(432000000L,System.currentTimeMillis());
	}

	public final void deleteOtherCrashVersions(String appPkg, String appVersion)
	{
		if (TextUtils.isEmpty(appPkg)) {
		}
		if (TextUtils.isEmpty(appVersion)) {
		}
		String[] args = new String[2];
		args[0] = appPkg;
		args[1] = appVersion;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Deletes crash rows of appPkg whose version differs from appVersion.
		db.delete("statis_crash_rqd","app_package =? AND app_version <>?",args);
	}

	/**
	 * Returns null when no rows match. crash_data is read as a blob.
	 */
	public final ArrayList<QCrashItemData> queryCrashItems(String selection,String[] selectionArgs, String orderBy)
	{
		ArrayList<QCrashItemData> items = null;
		Cursor c = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		c = db.query("statis_crash_rqd", crashColumns,selection,selectionArgs, null, null, orderBy);
		if (c != null) 
		{
			try
			{
				if (c.getCount() > 0) 
				{
					items = new ArrayList<QCrashItemData>();
					while (c.moveToNext()) 
					{
						QCrashItemData itemData = new QCrashItemData();
						itemData.setId(c.getLong(c.getColumnIndex("_id")));
						itemData.setAppFlg(c.getString(c.getColumnIndex("app_package")));
						itemData.setAppVer(c.getString(c.getColumnIndex("app_version")));
						itemData.setData(c.getBlob(c.getColumnIndex("crash_data")));
						itemData.setUpdateTime(c.getLong(c.getColumnIndex("update_time")));
						items.add(itemData);
					}
				}
			}
			catch (Exception e)
			{
				StatLogger.warnException("QStatisticDataDBProcesser",e);
			} 
			finally 
			{
				if (c != null)
				{
					c.close();
				}
			}
		}
		StatLogger.debug("QStatisticDataDBProcesser","DB getCrashItemDatas size = " + (items == null ? 0 : items.size()));
		return items;
	}
	
	/**
	 * Reads up to 500 crash rows, ordered by package and _id, from packages not yet returned. Each
	 * row becomes one StatSrcData built with the constant 5, using update_time as its time and
	 * crash_data as its bytes. Each package gets one module, with the app version taken from its
	 * first row.
	 */
	public final ArrayList<ModuleData> queryCrashStatData()
	{
		Cursor cursor = null;
		ArrayList<ModuleData> rqdData = null;
		String QUERY_LIMITED = "app_package ASC , _id ASC LIMIT 500"; 
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		cursor = db.query("statis_crash_rqd", crashColumns, buildPackageFilter(false, null), null, null, null, QUERY_LIMITED);
		if (cursor != null)
		{
			try 
			{
				int count = cursor.getCount();
				StatLogger.debug("QStatisticDataDBProcesser","crash count= " + count);
				if (count > 0)
				{
					rqdData = new ArrayList<ModuleData>();
					crashStatPackages = new ArrayList<String>();

					String lastPkg = null;
					long lastId = 0;
					StatSrcData statData = null;
					ModuleData moduleData = null;
					ArrayList<StatSrcData> statDatas = null;
					while (cursor.moveToNext()) 
					{
						String pkgName = cursor.getString(cursor.getColumnIndex("app_package"));
					
						if (!(pkgName.equals(lastPkg))) 
						{
							crashPackages.add(pkgName);
							crashStatPackages.add(pkgName);
							APPInfo app = StatRequestBuilder.buildAppInfo(cursor.getString(cursor.getColumnIndex("app_version")),pkgName);
							statDatas = new ArrayList<StatSrcData>();
							//添加统计项
							statData= StatRequestBuilder.buildStatSrcData(5,cursor.getLong(cursor.getColumnIndex("update_time")),cursor.getBlob(cursor.getColumnIndex("crash_data")));
							
							//添加统计应用信息和统计数组
							moduleData = StatRequestBuilder.buildModuleData(app,statDatas);
							rqdData.add(moduleData);
						} 
						else
						{
							statData= StatRequestBuilder.buildStatSrcData(5,cursor.getLong(cursor.getColumnIndex("update_time")),cursor.getBlob(cursor.getColumnIndex("crash_data")));
						}
						statDatas.add(statData);
						// The last _id seen marks where the limit stopped. Because rows are
						// ordered by _id within a package, appendCrashData can resume after it.
						lastId = cursor.getLong(cursor.getColumnIndex("_id"));
						lastPkg = pkgName;
					}

					// Example: if the 500th row is package B at _id 812, appendCrashData adds B's
					// rows with _id > 812 to B's module.
					if (count >= 500) 
					{//说明可能有同包名崩溃在缓存外
						rqdData = appendCrashData(lastPkg, lastId, rqdData);
					}
				}
			}
			catch (Exception e) 
			{
				StatLogger.warnException("QStatisticDataDBProcesser",e);
			} 
			finally
			{
				if (cursor != null)
				{
					cursor.close();
				}
			}
		}
		return rqdData;
	}

	/**
	 * Adds to the last module every row of appPkg after the given _id. This query has no ORDER BY
	 * and no limit.
	 */
	private ArrayList<ModuleData> appendCrashData(String appPkg, long id,ArrayList<ModuleData> rqdData)
	{
		Cursor cursor = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String selection = "app_package =? AND _id >?";
		String[] selectionArgs = new String[2];
		selectionArgs[0] = appPkg;
		selectionArgs[1] = String.valueOf(id);
		cursor = db.query("statis_crash_rqd",crashColumns, selection, selectionArgs, null, null, null);
		if (cursor != null) 
		{
			try
			{
				if (cursor.getCount() > 0) 
				{
					StatSrcData statSrcData = null;
					ArrayList<StatSrcData> rqdDatas = rqdData.get(rqdData.size() - 1).vcStatSrcData;
					while (cursor.moveToNext()) 
					{
						statSrcData = StatRequestBuilder.buildStatSrcData(5,cursor.getLong(cursor.getColumnIndex("update_time")),cursor.getBlob(cursor.getColumnIndex("crash_data")));
						rqdDatas.add(statSrcData);
					}
				}
			} 
			catch (Exception e)
			{
				StatLogger.warnException("QStatisticDataDBProcesser",e);
			} 
			finally
			{
				if (cursor != null)
				{
					cursor.close();
				}
			}
		}
		return rqdData;
	}

	/**
	 * Example: selection "report_type=2" with commonPackages [a, o'b] gives "report_type=2 AND
	 * app_package NOT IN ('a','o''b')". Single quotes are doubled so each name stays a string
	 * literal. The selection is used only for the common table.
	 */
	private String buildPackageFilter(boolean isCommon, String selection) {
		ArrayList<String> packages = isCommon ? commonPackages : crashPackages;
		StringBuffer sb = new StringBuffer();
		if ((isCommon) && (selection != null)) 
		{
			sb.append(selection);
			if ((packages != null) && (packages.size() > 0))
			{
				sb.append(" AND ");
			}
		}
		if ((packages != null) && (packages.size() > 0)) 
		{
			sb.append("app_package");
			sb.append(" NOT IN (");
			for (String pkg : packages)
			{
				sb.append("'");
				sb.append(pkg.replace("'", "''"));
				sb.append("'");
				sb.append(",");
			}
			// Turns the trailing comma into the closing parenthesis.
			sb.replace(sb.length() - 1, sb.length(), ")");
		}
		return sb.toString();
	}
	
	/**
	 * Same NOT IN construction as buildPackageFilter, over specialPackages and with no extra
	 * selection.
	 */
	private String buildSpecialPackageFilter() {
		StringBuffer sb = new StringBuffer();
		if (specialPackages != null && specialPackages.size() > 0) {
			sb.append("app_package");
			sb.append(" NOT IN (");
			for (String pkg : specialPackages) {
				sb.append("'");
				sb.append(pkg.replace("'", "''"));
				sb.append("'");
				sb.append(",");
			}
			sb.replace(sb.length() - 1, sb.length(), ")");
		}
		return sb.toString();
	}
	
	/**
	 * Makes packages returned by earlier queryStatData calls eligible again.
	 */
	public final void clearCommonPackages() {
		commonPackages.clear();
	}
	
	public final void clearCrashPackages() {
		crashPackages.clear();
	}
	
	public final void clearSpecialPackages() {
		specialPackages.clear();
	}
	
	/**
	 * Reflects only the latest queryStatData call that found rows, and is null before any such
	 * call.
	 */
	public final ArrayList<String> getStatPackages() {
		return statPackages;
	}
	
	public final ArrayList<String> getCrashPackages() {
		return crashStatPackages;
	}
	
	public final ArrayList<String> getSpecialDataPackages() {
		return specialDataPackages;
	}
	
	/**
	 * Each call takes its own update time, unlike insertCommonItems, which gives a whole batch one
	 * time. The new row id is written back into the item.
	 */
	private void insertSpecialItem(QStatisticItemData itemData) {
		if (itemData == null) return ;	
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		itemData.setUpdateTime(System.currentTimeMillis());
		ContentValues values = new ContentValues();
		itemData.onAddToDatabase(values);
		long id = db.insert("statis_special", null, values);
		itemData.setId(id);
	}
	
	/**
	 * An exception from any insert is logged and the transaction ends without being marked
	 * successful.
	 */
	private void insertSpecialItems(List<QStatisticItemData> itemDatas) {
		if (itemDatas != null && itemDatas.size() > 0) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			try {
				for (QStatisticItemData item : itemDatas) 
				{
					insertSpecialItem(item);
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				StatLogger.warnException("QStatisticDataDBProcesser",e);
			} finally {
				StatLogger.debug("QStatisticDataDBProcesser","spe db end");
				try {
					db.endTransaction();
				} catch (Exception e2) {
					StatLogger.warnException("QStatisticDataDBProcesser",e2);
				}
			}
		}
	}
	
	public final void deleteSpecial(String selection, String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.delete("statis_special", selection, selectionArgs);
	}
	
	public final void deleteOtherSpecialVersions(String appPkg, String appVersion) {
		if (TextUtils.isEmpty(appPkg)) {
		}
		if (TextUtils.isEmpty(appVersion)) {
		}
		// Deletes special rows of appPkg whose version differs from appVersion.
		String[] args = { appPkg, appVersion };
		dbHelper.getWritableDatabase().delete("statis_special",
				"app_package =? AND app_version <>?", args);
	}

	/**
	 * Items with an id of 0 or less are skipped silently, so a bad id does not abort the
	 * surrounding batch as it does in updateCommonItems.
	 */
	private void updateSpecialItem(QStatisticItemData itemData) {
		if (itemData == null || itemData.getId() <= 0) return ;			
		itemData.setUpdateTime(System.currentTimeMillis());
		ContentValues values = new ContentValues();
		itemData.onAddToDatabase(values);
		String[] args = new String[1];
		args[0] = String.valueOf(itemData.getId());
		dbHelper.getWritableDatabase().update("statis_special", values, "_id = ?", args);
	}
	
	private void updateSpecialItems(List<QStatisticItemData> itemDatas) {
		if (itemDatas != null && !itemDatas.isEmpty()) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			try {
				for (QStatisticItemData item : itemDatas) {
					updateSpecialItem(item);
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				StatLogger.warnException("QStatisticDataDBProcesser",e);
			}
			finally {
				try {
					db.endTransaction();
				} catch (Exception e2) {
					StatLogger.warnException("QStatisticDataDBProcesser",e2);
				}
			}
		}
	}
	
	/**
	 * Same mapping as queryCommonItems, reading statis_special and tagging each item with source
	 * type 2. Returns null when nothing matches.
	 */
	public final ArrayList<QStatisticItemData> querySpecialItems(String selection, String[] args, String orderBy) {
		ArrayList<QStatisticItemData> items = null;
		Cursor c = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		c = db.query("statis_special", commonColumns, selection, args, null, null, orderBy);
		if (c != null) {
			try {
				if (c.getCount() > 0) {
					items = new ArrayList<QStatisticItemData>();
					while (c.moveToNext()) {
						QStatisticItemData itemData = new QStatisticItemData();
						itemData.setId(c.getLong(c.getColumnIndex("_id")));
						itemData.setDataType(c.getInt(c.getColumnIndex("type")));
						itemData.setReportType(c.getInt(c.getColumnIndex("report_type")));
						itemData.setAppPkg(c.getString(c.getColumnIndex("app_package")));
						itemData.setAppVer(c.getString(c.getColumnIndex("app_version")));
						itemData.setUpdateTime(c.getLong(c.getColumnIndex("update_time")));
						itemData.setStatisTime(c.getLong(c.getColumnIndex("statis_time")));
						itemData.setKey(c.getString(c.getColumnIndex("key")));
						itemData.setData(c.getString(c.getColumnIndex("data")));
						itemData.setExtra(c.getString(c.getColumnIndex("extra_data")));
						itemData.setBaseType(c.getInt(c.getColumnIndex("base_type")));
						itemData.setSourceType(2);
						items.add(itemData);
					}
				}
			} catch (Exception e) {
				StatLogger.warnException("QStatisticDataDBProcesser",e);
			} finally {
				if (c != null) {
					c.close();
				}
			}
		}
		StatLogger.debug("QStatisticDataDBProcesser","DB getSpeStatisItemDatas size = " + (items == null ? 0 : items.size()));
		return items;
	}
	
	/**
	 * Same grouping as queryStatData, over statis_special, with a fixed limit of 8000 and no
	 * caller selection. Entries are written with the untracked appendKeyValue, so repeated
	 * base_type 1 keys are not joined.
	 */
	public final ArrayList<ModuleData> querySpecialStatData()
	{
		Cursor cursor = null;
		ArrayList<ModuleData> rqdData = null;
		String QUERY_LIMITED = "app_package ASC , type ASC , statis_time ASC , base_type ASC , key ASC LIMIT 8000"; 
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		cursor = db.query("statis_special", commonColumns, buildSpecialPackageFilter(), null, null, null, QUERY_LIMITED);
		if (cursor != null)
		{
			try {
				int count = cursor.getCount();
				StatLogger.info("QStatisticDataDBProcesser","spe data count=" + count);
				if (count > 0)
				{
					rqdData = new ArrayList<ModuleData>();
					specialDataPackages = new ArrayList<String>();					
					
					String lastPkg = null;
					int lastType = -1;
					StringBuffer sb = null;
					long lastTime = -1;
					StatSrcData statData = null;
					ModuleData moduleData = null;
					ArrayList<StatSrcData> statDatas = null;
					while (cursor.moveToNext()) 
					{
						String pkgName = cursor.getString(cursor.getColumnIndex("app_package"));
						int type = cursor.getInt(cursor.getColumnIndex("type"));
						int baseType = cursor.getInt(cursor.getColumnIndex("base_type"));
						String key = cursor.getString(cursor.getColumnIndex("key"));
						String extra = cursor.getString(cursor.getColumnIndex("data"));
						long statisTime=cursor.getLong(cursor.getColumnIndex("statis_time"));
						if (!(pkgName.equals(lastPkg)))
						{
							// Records the package in the shared special exclusion list and in this
							// call's list.
							specialPackages.add(pkgName);
							specialDataPackages.add(pkgName);
							
							if (sb != null && sb.length() != 0)
							{
								byte[] dataData = buildBytes(sb, false);
								statData.setVData(dataData);
							}
							sb = new StringBuffer();
							//添加统计项,首先添加一个统计项
							statData = StatRequestBuilder.buildStatSrcData(type,statisTime,null);
							//添加统计数组（添加一个统计项基础上）
							statDatas = new ArrayList<StatSrcData>();
							statDatas.add(statData);
							
							//添加统计应用信息和统计数组
							APPInfo app = StatRequestBuilder.buildAppInfo(cursor.getString(cursor.getColumnIndex("app_version")),pkgName);
							moduleData = StatRequestBuilder.buildModuleData(app,statDatas);
							rqdData.add(moduleData);
						} 
						else 
						{//该包名下
							if(( (type == lastType) && statisTime == lastTime) && baseType != 3 )
							{
								
							}
							else
							{	
								StatLogger.debug("QStatisticDataDBProcesser","spe stat type=" + type);
								StatLogger.debug("QStatisticDataDBProcesser","spe stat time=" + statisTime);
								byte[] dataData = buildBytes(sb, false);
								statData.setVData(dataData);
								sb = new StringBuffer();
								//添加统计项
								statData = StatRequestBuilder.buildStatSrcData(type,statisTime,null);
								statDatas.add(statData);
							}
						}
						
						appendKeyValue(baseType,key,extra,sb);
						lastType = type;
						lastPkg = pkgName;
						lastTime = statisTime;
					}
					byte[] dataData = buildBytes(sb, false);
					statData.setVData(dataData);
					
					// Hitting the limit may cut the last package off, so its entries are rebuilt
					// from the last row's type onward.
					if (count >= 8000) 
					{//说明可能有同包名统计项被查在缓存外
						rqdData = appendSpecialData(lastPkg, lastType, rqdData);
					}
				}
			} 
			catch (Exception e)
			{
				StatLogger.warnException("QStatisticDataDBProcesser",e);
			} 
			finally
			{
				if (cursor != null)
				{
					cursor.close();
				}
			}
		}
		return rqdData;
	}
	
	/**
	 * Mirrors appendStatSrcData for statis_special, always without a report_type filter: it
	 * removes the last module's entries of the given type, then rebuilds that type and any higher
	 * ones from an unlimited query on the package.
	 */
	private ArrayList<ModuleData> appendSpecialData(String pkgName, int type,ArrayList<ModuleData> rqdData)
	{
		Cursor cursor = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		String selection = null;
		String[] selectionArgs = null;
		
		selection = "app_package =? AND type >=? ";
		selectionArgs = new String[] { pkgName, String.valueOf(type) };
		String orderBy = "type ASC , statis_time ASC , base_type ASC , key ASC";
		cursor = db.query("statis_special", commonColumns, selection, selectionArgs, null, null, orderBy);
		StatLogger.debug("QStatisticDataDBProcesser","selection=" + selection + ", selectionArgs=" + selectionArgs + ", type=" + type);
		if (cursor != null) 
		{
			try
			{
				if (cursor.getCount() > 0)
				{
					//移除刚加的部分数据
					ArrayList<StatSrcData> statSrcDatas = new ArrayList<StatSrcData>();				
					ArrayList<StatSrcData> rqdDatas = rqdData.get(rqdData.size() - 1).vcStatSrcData;
					for(StatSrcData statData : rqdDatas)
					{
						if(statData.getEStatFunc() == type)
						{
							statSrcDatas.add(statData);
						}
					}
					rqdDatas.removeAll(statSrcDatas);
					
					ArrayList<StatSrcData> statDatas;//已经有条目
					int lastType = -1;
					StringBuffer sb = null;
					long lastTime = -1;
					StatSrcData statData = null;
					while (cursor.moveToNext()) 
					{
						int tmpType = cursor.getInt((cursor.getColumnIndex("type")));
						int baseType = cursor.getInt((cursor.getColumnIndex("base_type")));
						String key = cursor.getString(cursor.getColumnIndex("key"));
						String data = cursor.getString(cursor.getColumnIndex("data"));
						long statisTime=cursor.getLong(cursor.getColumnIndex("statis_time"));
						//因为第一个统计条目在查询缓存后已经存在而且在缓存中，所以没有加入commonPackages
						if (tmpType != lastType || statisTime != lastTime || baseType == 3) 
						{
							StatLogger.debug("QStatisticDataDBProcesser","sencond stat type=" + tmpType);
							StatLogger.debug("QStatisticDataDBProcesser","sencond stat2 time=" + statisTime);
							if (sb != null && sb.length() != 0) 
							{
								byte[] dataData = buildBytes(sb, false);
								statData.setVData(dataData);
							}
							sb = new StringBuffer();
							
							//添加统计项
							statData = StatRequestBuilder.buildStatSrcData(tmpType,statisTime,null);
							// This is the same list as rqdDatas, so the rebuilt entries go after
							// the ones kept from the first pass.
							statDatas = rqdData.get(rqdData.size() - 1).vcStatSrcData;
							statDatas.add(statData);
						}
						appendKeyValue(baseType,key,data,sb);
						lastType = tmpType;
						lastTime = statisTime;
					}
					byte[] dataData = buildBytes(sb, false);
					statData.setVData(dataData);
				}
			} 
			catch (Exception e)
			{
				StatLogger.warnException("QStatisticDataDBProcesser",e);
			} 
			finally
			{
				if (cursor != null)
				{
					cursor.close();
				}
			}
		}
		return rqdData;
	}
	
	/**
	 * Fields come from StatRecord.fillContentValues. The new row id is not written back into the
	 * record.
	 */
	public final void insertTmsVersion(StatRecord statRecord) {
		if (statRecord == null) return ;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		statRecord.fillContentValues(values);
		db.insert("tms_version", null, values);
	}
		
	public final void updateTmsVersion(StatRecord statRecord) {
		// Records with an id of 0 or less are ignored, and the row is matched by its _id.
		if (statRecord == null || statRecord.getRecordId() <= 0) return ;			
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		statRecord.fillContentValues(values);
		String[] selectionArgs = { String.valueOf(statRecord.getRecordId())	};
		db.update("tms_version", values, "_id = ? ", selectionArgs);
	}
	
	/**
	 * Returns null when nothing matches. If reading fails partway, the error is logged and the
	 * records read so far are returned.
	 */
	public final List<StatRecord> queryTmsVersions(String where, String[] selectionArgs) {
		List<StatRecord> statRecords = null;
		Cursor c = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		c = db.query("tms_version", tmsColumns, where, selectionArgs, null, null, null);
		if (c != null) {
			try {
				if (c.getCount() > 0) {
					statRecords = new ArrayList<StatRecord>();
					while (c.moveToNext()) {
						StatRecord statRecord = new StatRecord();
						statRecord.setRecordId(c.getLong(c.getColumnIndex("_id")));
						statRecord.setAppPackage(c.getString(c.getColumnIndex("app_package")));
						statRecord.setTmsVersion(c.getString(c.getColumnIndex("tms_version")));
						statRecord.setExtraData(c.getString(c.getColumnIndex("extra_data")));
						statRecords.add(statRecord);
					}
				}
			} catch (Exception e) {
				StatLogger.warnException("QStatisticDataDBProcesser",e);
			} finally {
				if (c != null) {
					c.close();
				}
			}
		}
		return statRecords;
	}
}
