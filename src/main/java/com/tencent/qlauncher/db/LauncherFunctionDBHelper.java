/*
 * Creates, seeds, upgrades and downgrades a SQLite database named "launcher_function.db", which
 * holds survey, wallpaper, repeat-wallpaper, weather, feedback and memory white-list tables.
 * SQLiteOpenHelper calls onCreate for a fresh install, and onUpgrade or onDowngrade when the
 * stored version differs from 12. onCreate builds every table and then copies rows from the older
 * store behind LauncherDataHelper. onUpgrade applies per-table steps keyed on oldVersion; the
 * wallpaper steps run in a set order, so the columns are added before the repeat-wallpaper step
 * rebuilds wall_paper_info. The survey and weather tables are not migrated: they are dropped and
 * rebuilt empty on every upgrade and downgrade.
 */
package com.tencent.qlauncher.db;

import com.tencent.qube.memory.CacheableDrawableWorker;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.LauncherDataHelper;
import com.tencent.qlauncher.widget.WeatherInfo;
import com.tencent.qlauncher.wallpaper.v2.data.WallpaperEntry;
import com.tencent.qube.memory.MemoryCache;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import qrom.component.log.QRomLog;

public class LauncherFunctionDBHelper extends SQLiteOpenHelper {

	/**
	 * The version passed here (12) is what SQLiteOpenHelper compares with the stored version to
	 * pick onCreate, onUpgrade or onDowngrade, so raising it requires matching steps in onUpgrade.
	 */
	public LauncherFunctionDBHelper(Context context) {
		super(context, "launcher_function.db", null, 12);
	}

	/**
	 * Runs only when the database file has no tables yet; every CREATE uses IF NOT EXISTS, so
	 * running it again would not fail on existing tables.
	 */
	@Override
	public void onCreate(SQLiteDatabase db){
		String qCeSurvyTabSql = "CREATE TABLE IF NOT EXISTS user_ce_survy ("
				+"_id INTEGER PRIMARY KEY,"
				+"survyId INTEGER,"
				+"survyType INTEGER,"
				+"survyVersion TEXT,"
				+"question  TEXT,"
				+"picUrl  TEXT,"
				+"options  TEXT,"
				+"optionType INTEGER,"
				+"adviceTips TEXT,"
				+"adviceMsg TEXT,"
				+"tailSuccTips  TEXT,"
				+"tailSuccPicurl TEXT,"
				+"tailSuccUrl TEXT,"				
				+"tailFailTips  TEXT,"
				+"tailFailPicurl TEXT,"
				+"tailFailUrl TEXT,"
				+"hasChecked INTEGER NOT NULL DEFAULT 0,"
				+"picReady INTEGER NOT NULL DEFAULT 0);";
		db.execSQL(qCeSurvyTabSql);
		String wallPaperSql = "CREATE TABLE IF NOT EXISTS wall_paper_info ("
				+"_id INTEGER PRIMARY KEY,"
				+"iId INTEGER,"
				+"theme_id INTEGER NOT NULL DEFAULT 0,"
				+"sName TEXT,"
				+"iSize INTEGER,"
				+"sAuthor  TEXT,"
				+"sThumbnailsUrl  TEXT,"
				+"sPreviewUrl  TEXT,"
				+"sProtoUrl  TEXT,"
				+"eAdaptedColor INTEGER,"
				+"isLockScreen INTEGER,"
				+"isProcessed  INTEGER);";
		db.execSQL(wallPaperSql);
		String weatherInfoSql = "CREATE TABLE IF NOT EXISTS weather_info ("
				+"_id INTEGER PRIMARY KEY,"
				+"query_time INTEGER,"
				+"day_index INTEGER,"
				+"city_name TEXT,"
				+"max_t TEXT,"
				+"min_t TEXT,"
				+"weather_index INTEGER NOT NULL DEFAULT 0,"
				+"weather_text TEXT,"
				+"day TEXT,"
				+"week TEXT,"
				+"lunar_year TEXT,"
				+"AQIDes TEXT,"
				+"AQI TEXT,"
				+"current_t TEXT,"
				+"clothes TEXT,"				
				+"day_weather_index INTEGER,"
				+"night_weather_index INTEGER);";
		db.execSQL(weatherInfoSql);
		
		// file_source defaults to 1, and insertRepeatWallpapers never sets it, so every row it
		// migrates carries 1.
		String repeatWallpaperSql = "CREATE TABLE IF NOT EXISTS repeat_wall_paper_info ("
						+"_id INTEGER PRIMARY KEY,"
						+"file_path TEXT, "
						+"file_source INTEGER DEFAULT 1);";
		db.execSQL(repeatWallpaperSql);
		String userProblemFeedSql = "CREATE TABLE IF NOT EXISTS user_problem_feed("
						+"_id INTEGER PRIMARY KEY,"
						+"content TEXT,"
						+"datetime LONG,"
						+"qqnum TEXT,"
						+"sendby INTEGER,"
						+"infostatus INTEGER,"
						+"remark1 TEXT,"
						+"remark2 TEXT);";
		db.execSQL(userProblemFeedSql);
		//从老的db中转移数据
		seedLegacyData(db);
		// Creates the white list and seeds it with seven packages marked iscankill=1, then one
		// with iscankill=0.
		createWhiteListTable(db);
	}
	
	/**
	 * Must run after the wall_paper_info, repeat_wall_paper_info and weather_info tables above
	 * exist, because it inserts into them.
	 */
	private static void seedLegacyData(SQLiteDatabase db) {
		LauncherDataHelper helper = new LauncherDataHelper();
		List<WallpaperEntry> wallpaperInfoList = helper.getWallpapers();
    	// Repeat wallpapers are migrated only inside this branch, so an empty or null legacy
    	// wallpaper list also skips them.
    	if(wallpaperInfoList != null && wallpaperInfoList.size() > 0){
			File thumbnailPath = CacheableDrawableWorker.getDiskCacheDir(LauncherApp
					.getInstance(), "wallpaper/thumbnail", true);
			File protoPath = CacheableDrawableWorker.getDiskCacheDir(LauncherApp
					.getInstance(), "wallpaper/proto", true);
		    // Walks the list from its end, so the last legacy entry is inserted first and gets the
		    // lowest _id. For a list [A, B, C], C is written first, then B, then A.
		    for(int i = wallpaperInfoList.size() - 1; i >= 0; i--){
		    	WallpaperEntry wallPaper = wallpaperInfoList.get(i);
				ContentValues wallPaperCV = new ContentValues();
				wallPaperCV.put("iId", wallPaper.wallpaperId);
				wallPaperCV.put("sName", wallPaper.name);
				wallPaperCV.put("iSize", wallPaper.size);
				wallPaperCV.put("sAuthor", wallPaper.author);
				
				// The thumbnail and proto columns store absolute local paths under the disk cache
				// directories, with the file name taken from MemoryCache.toCacheFileName of the
				// URL.
				String name = MemoryCache.toCacheFileName(wallPaper.thumbnailUrl);
				// Stores the absolute local path under the thumbnail directory, named by
				// MemoryCache.toCacheFileName of the URL, not the URL itself.
				wallPaperCV.put("sThumbnailsUrl", new File(thumbnailPath, name).getAbsolutePath());
				
				String hashName = MemoryCache.toCacheFileName(wallPaper.protoUrl);
				File file = new File(protoPath, hashName);
				wallPaperCV.put("sProtoUrl", file.getAbsolutePath());
				wallPaperCV.put("eAdaptedColor", wallPaper.adaptedColor);
				// Migrated wallpapers always start as not lock-screen and not processed, whatever
				// the legacy entry held.
				wallPaperCV.put("isLockScreen", 0);
				wallPaperCV.put("isProcessed", 0);
				db.insert("wall_paper_info", null, wallPaperCV);
				
		    }
		    
		    List<WallpaperEntry> wallpapers = helper.getRepeatWallpaperUrls();
		    
		    insertRepeatWallpapers(wallpapers, db);
		}
		// Runs whether or not any wallpapers were copied, so the legacy table is cleared even when
		// it was empty.
		helper.deleteTable("wall_paper_info");		
		
		List<WeatherInfo> weatherInfoList = helper.getWeatherInfos();  
		if(weatherInfoList != null && weatherInfoList.size() > 0){
		    for(int i = 0; i < weatherInfoList.size(); i++){
		    	WeatherInfo wWeatherInfo = weatherInfoList.get(i);
		    	ContentValues cv = new ContentValues();
				// WeatherInfo fills the ContentValues itself, so its keys must match the
				// weather_info columns created in onCreate.
				wWeatherInfo.onAddToDatabase(cv);
				db.insert("weather_info", null, cv);
		    }
		}
		// Survey rows are never copied; the legacy survey table is only deleted.
		helper.deleteTable("weather_info");
		helper.deleteTable("user_ce_survy");
	}	
	
	
	/**
	 * The rebuild and upgrade steps run in this order on every upgrade, whatever the gap between
	 * oldVersion and newVersion.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
		
		// Drops and recreates the survey table on every upgrade, so all survey rows are lost;
		// oldVersion is not consulted.
		rebuildSurveyTable(db, oldVersion, newVersion);	
		// Must run before upgradeRepeatWallpaperTable. rebuildWallpaperTable reads the columns
		// added here, and the isProcessed update for versions below 9 acts on the old table before
		// it is rebuilt.
		upgradeWallpaperColumns(db, oldVersion, newVersion);
		// Like the survey table, weather_info is dropped and recreated empty on every upgrade.
		rebuildWeatherTable(db, oldVersion, newVersion);
		upgradeRepeatWallpaperTable(db, oldVersion, newVersion);
		upgradeWhiteListTable(db,oldVersion, newVersion);
		// CREATE IF NOT EXISTS keeps any existing feedback rows, and adds the table for databases
		// from versions that lacked it.
		String userProblemFeedSql = "CREATE TABLE IF NOT EXISTS user_problem_feed("
				+"_id INTEGER PRIMARY KEY,"
				+"content TEXT,"
				+"datetime LONG,"
				+"qqnum TEXT,"
				+"sendby INTEGER,"
				+"infostatus INTEGER,"
				+"remark1 TEXT,"
				+"remark2 TEXT);";
		db.execSQL(userProblemFeedSql);
	}
	  
	/**
	 * Rebuilds the survey, weather, repeat-wallpaper and feedback tables empty. wall_paper_info
	 * and memory_white_list keep their rows and schema.
	 */
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		recreateSurveyTable(db);
		recreateWeatherTable(db);
		recreateRepeatWallpaperTable(db);
		db.execSQL("DROP TABLE IF EXISTS user_problem_feed");
		String userProblemFeedSql = "CREATE TABLE IF NOT EXISTS user_problem_feed("
				+"_id INTEGER PRIMARY KEY,"
				+"content TEXT,"
				+"datetime LONG,"
				+"qqnum TEXT,"
				+"sendby INTEGER,"
				+"infostatus INTEGER,"
				+"remark1 TEXT,"
				+"remark2 TEXT);";
		db.execSQL(userProblemFeedSql);
	}
	  
	/**
	 * oldVersion and newVersion are accepted but unused; the table is always dropped and
	 * recreated.
	 */
	private static void rebuildSurveyTable (SQLiteDatabase db, final int oldVersion, final int newVersion){	
		db.execSQL("DROP TABLE IF EXISTS user_ce_survy");
		String qCeSurvyTabSql = "CREATE TABLE IF NOT EXISTS user_ce_survy ("
				+"_id INTEGER PRIMARY KEY,"
				+"survyId INTEGER,"
				+"survyType INTEGER,"
				+"survyVersion TEXT,"
				+"question  TEXT,"
				+"picUrl  TEXT,"
				+"options  TEXT,"
				+"optionType INTEGER,"
				+"adviceTips TEXT,"
				+"adviceMsg TEXT,"
				+"tailSuccTips  TEXT,"
				+"tailSuccPicurl TEXT,"
				+"tailSuccUrl TEXT,"
				+"tailFailTips  TEXT,"
				+"tailFailPicurl TEXT,"
				+"tailFailUrl TEXT,"
				+"hasChecked INTEGER NOT NULL DEFAULT 0,"
				+"picReady INTEGER NOT NULL DEFAULT 0);";
		db.execSQL(qCeSurvyTabSql);
	}
	
	/**
	 * Each step is cumulative and keyed on oldVersion. Coming from version 5, for example, the
	 * steps for versions below 7, 8 and 9 run (theme_id, sPreviewUrl and marking all rows
	 * processed), while the isLockScreen and isProcessed column additions are skipped.
	 */
	private static void upgradeWallpaperColumns (SQLiteDatabase db,final int oldVersion,	final int newVersion) {
		
        if (oldVersion < 2) {
        	String sql = "ALTER TABLE wall_paper_info ADD isLockScreen INTEGER NOT NULL DEFAULT 0"; 
        	LauncherDBHelper.execSqlIgnoringDuplicate(db, sql);
        }
        if (oldVersion < 3) {
        	String sql = "ALTER TABLE wall_paper_info ADD isProcessed INTEGER NOT NULL DEFAULT 0";
        	LauncherDBHelper.execSqlIgnoringDuplicate(db, sql);
        }
        if (oldVersion < 7) {
        	String sql = "ALTER TABLE wall_paper_info ADD theme_id INTEGER NOT NULL DEFAULT 0;";
        	LauncherDBHelper.execSqlIgnoringDuplicate(db, sql);
        }
        if (oldVersion < 8) {
			String sql = "ALTER TABLE wall_paper_info ADD sPreviewUrl TEXT;";
			LauncherDBHelper.execSqlIgnoringDuplicate(db, sql);
		}
        // Marks every existing wallpaper row processed for databases older than 9, so rows
        // migrated here are never treated as unprocessed.
        if(oldVersion  < 9){
        	String sql = "UPDATE wall_paper_info SET isProcessed = 1;";
        	LauncherDBHelper.execSqlIgnoringDuplicate(db, sql);
  
        }
	}	

	/**
	 * Versions below 4 get the table created and filled. Exactly version 4 already has the table,
	 * so it only gains file_source. Versions 5 and above are left as they are.
	 */
	private void upgradeRepeatWallpaperTable(SQLiteDatabase db,
			final int oldVersion, final int newVersion) {
		final String REPEAT_WALLPAPER = "repeat_wall_paper_info";
        if (oldVersion < 4) {
			String repeatWallpaperSql = "CREATE TABLE IF NOT EXISTS "+REPEAT_WALLPAPER+" ("
					+"_id INTEGER PRIMARY KEY,"
					+"file_path TEXT, "
					+"file_source INTEGER DEFAULT 1);";
			db.execSQL(repeatWallpaperSql);
			
        	// Must read the isRepeat rows before rebuildWallpaperTable drops wall_paper_info,
        	// because the new schema has no isRepeat column.
        	List<WallpaperEntry> repeatList = getRepeatWallpapers(db);
        	insertRepeatWallpapers(repeatList,db);
        	// Rebuilds wall_paper_info with the current column set, keeping its rows but dropping
        	// columns such as isRepeat.
        	rebuildWallpaperTable(db);
        }
        if(oldVersion ==4){
        	//创建file_source列
        	String addSourceSql = "ALTER TABLE "+REPEAT_WALLPAPER+ " ADD file_source INTEGER DEFAULT 1;";
			LauncherDBHelper.execSqlIgnoringDuplicate(db, addSourceSql);
        }
	}
	
	/**
	 * Below 10 the whole table is created and seeded. At exactly 10 the table exists without
	 * iscankill, so only that column and the lock-screen entry are added. Versions 11 and up are
	 * untouched.
	 */
	private static void upgradeWhiteListTable(SQLiteDatabase db,
			final int oldVersion, final int newVersion) {
		final String WHITE_LIST_TABLE_NAME = "memory_white_list";
		if (oldVersion < 10) {
			createWhiteListTable(db);
		}
		
		if (oldVersion == 10) {
			String addColumnSql = "ALTER TABLE " + WHITE_LIST_TABLE_NAME
					+ " ADD iscankill INTEGER;";
			LauncherDBHelper.execSqlIgnoringDuplicate(db, addColumnSql);

			insertLockScreenWhiteList(db);
		}
	}
	
    /**
     * Returns null when wall_paper_info has no isRepeat column, an empty list when the table has
     * no rows or the read fails, and otherwise the rows whose isRepeat is 1, newest _id first,
     * each carrying only protoUrl.
     */
    private static List<WallpaperEntry> getRepeatWallpapers(SQLiteDatabase db) {
        List<WallpaperEntry> wallPaperInfoList = new ArrayList<WallpaperEntry>();  
        String orderBy = "_id desc";
        Cursor cursor = db.query("wall_paper_info", null, null, null, null, null, orderBy);
        if(cursor != null){ 
        	try{
	            if (cursor.moveToFirst()){
	                int indexOfRepeat = cursor.getColumnIndex("isRepeat");
	                // getColumnIndex returns -1 for a missing column, which marks a schema that
	                // never had repeat flags.
	                if (indexOfRepeat != -1) {					
	                    int indexOfProtoUrl = cursor.getColumnIndex("sProtoUrl");
	                    do{
	                    	int isRepeat = cursor.getInt(indexOfRepeat);
	                    	if (isRepeat == 1) {
	                    		WallpaperEntry wallPaperInfo = new WallpaperEntry();  
	                    		wallPaperInfo.protoUrl = cursor.getString(indexOfProtoUrl);
	                    		wallPaperInfoList.add(wallPaperInfo);
	                        }
	                    }while(cursor.moveToNext());
	                } else {
	                	// no isRepeat column: nothing to migrate
	                	return null;
	                }
	            } 
        	}catch (Exception e) {
            	QRomLog.e("LauncherFunctionDBHelper", "get wallPaper info happen error, cause by: "+e.getMessage());
            }finally{
            	if (cursor != null) {
            		cursor.close();
                }
            }  
        }      
        // Rows come back ordered "_id desc". insertRepeatWallpapers walks them from the end, so
        // ids 3, 2, 1 are re-inserted as 1, 2, 3, keeping their original relative order.
        return wallPaperInfoList;
	}
    
	/**
	 * A null or empty list inserts nothing. Each entry's proto cache file name is recomputed from
	 * protoUrl, and only files present on disk are recorded.
	 */
	private static void insertRepeatWallpapers(List<WallpaperEntry> list,SQLiteDatabase db) {
		if(list != null && !list.isEmpty()){
			File protoPath = CacheableDrawableWorker.getDiskCacheDir(LauncherApp.getInstance()
					, "wallpaper/proto", true);
		    for(int i = list.size() - 1; i >= 0; i--){
		    	WallpaperEntry wallPaper = list.get(i);
				ContentValues wallPaperCV = new ContentValues();
				String hashName = MemoryCache.toCacheFileName(wallPaper.protoUrl);
				File file = new File(protoPath, hashName);
				//存在文件才保存到db中
				if(file.exists()){
					wallPaperCV.put("file_path", file.getAbsolutePath());
					db.insert("repeat_wall_paper_info", null, wallPaperCV);			
				}
		    }
		}
	}
	
	/**
	 * Returns an empty set for a null or empty array, so the contains checks that use it simply
	 * fail instead of throwing.
	 */
	private static HashSet<String> toStringSet(String[] in) {
		HashSet<String> out = new HashSet<String>();
		if (in != null && in.length > 0) {
			for (String s : in) {
				out.add(s);
			}
		}
		return out;
	}
	
	/**
	 * Reads whatever columns the current wall_paper_info has, so it works on any older schema. A
	 * missing column leaves that WallpaperEntry field at its default. Rows come back newest _id
	 * first; an empty or failing read returns an empty list.
	 */
	private List<WallpaperEntry> readWallpapers(SQLiteDatabase db) {
        String orderBy = "_id desc";
        List<WallpaperEntry> wallPaperInfoList = new ArrayList<WallpaperEntry>();
        Cursor cursor = db.query("wall_paper_info", null, null, null, null, null, orderBy);
        if(cursor != null){ 
        	try{
	            if (cursor.moveToFirst()){
	            	// Builds the column set once per cursor; each field below is read only when
	            	// its column exists.
	            	HashSet<String> columnSet = toStringSet(cursor.getColumnNames());
	                do{
	                    WallpaperEntry wallPaperInfo = new WallpaperEntry();  
	                    if (columnSet.contains("_id")) wallPaperInfo.dbRowId = cursor.getInt(cursor.getColumnIndex("_id"));
	                    if (columnSet.contains("iId")) wallPaperInfo.wallpaperId = cursor.getInt(cursor.getColumnIndex("iId"));
	                    if (columnSet.contains("sName")) wallPaperInfo.name = cursor.getString(cursor.getColumnIndex("sName"));
	                    if (columnSet.contains("sAuthor")) wallPaperInfo.author = cursor.getString(cursor.getColumnIndex("sAuthor"));
	                    if (columnSet.contains("sThumbnailsUrl")) wallPaperInfo.thumbnailUrl = cursor.getString(cursor.getColumnIndex("sThumbnailsUrl"));
	                    if (columnSet.contains("sProtoUrl")) wallPaperInfo.protoUrl = cursor.getString(cursor.getColumnIndex("sProtoUrl"));
	                    if (columnSet.contains("eAdaptedColor")) wallPaperInfo.adaptedColor = cursor.getInt(cursor.getColumnIndex("eAdaptedColor"));
	                    // isLockScreen == 1 is stored in the entry's deletable field, and
	                    // rebuildWallpaperTable writes deletable back into isLockScreen, so the
	                    // flag survives the rebuild.
	                    if (columnSet.contains("isLockScreen")) wallPaperInfo.deletable = cursor.getInt(cursor.getColumnIndex("isLockScreen")) == 1;
	                    if (columnSet.contains("isProcessed")) wallPaperInfo.processed = cursor.getInt(cursor.getColumnIndex("isProcessed")) == 1;
	                    wallPaperInfoList.add(wallPaperInfo);
	                }while(cursor.moveToNext());
	            } 
        	}catch (Exception e) {
            	QRomLog.e(getClass().getName(), "get wallPaper info happen error, cause by: "+e.getMessage());
            }finally{
            	if (cursor != null) {
            		cursor.close();
                }
            }  
        }      
        return wallPaperInfoList;
	}

	/**
	 * The read, drop, create and re-insert steps must stay in this order; dropping first would
	 * lose every wallpaper row.
	 */
	private void rebuildWallpaperTable(SQLiteDatabase db) {
		List<WallpaperEntry> wallpapers = readWallpapers(db);

		db.execSQL("DROP TABLE IF EXISTS wall_paper_info");

		String wallPaperSql = "CREATE TABLE IF NOT EXISTS wall_paper_info ("
				+ "_id INTEGER PRIMARY KEY,"
				+ "iId INTEGER,"
				+ "theme_id INTEGER NOT NULL DEFAULT 0,"
				+ "sName TEXT,"
				+ "iSize INTEGER,"
				+ "sAuthor  TEXT,"
				+ "sThumbnailsUrl  TEXT,"
				+ "sPreviewUrl  TEXT,"
				+ "sProtoUrl  TEXT,"
				+ "eAdaptedColor INTEGER,"
				+ "isLockScreen INTEGER," 
				+ "isProcessed  INTEGER);";
		db.execSQL(wallPaperSql);
		
		if (wallpapers != null && !wallpapers.isEmpty()) {
			File protoPath = CacheableDrawableWorker.getDiskCacheDir(LauncherApp
					.getInstance(), "wallpaper/proto", true);
			File thumbPath = CacheableDrawableWorker.getDiskCacheDir(LauncherApp
					.getInstance(), "wallpaper/thumbnail", true);
			
			// Reverse iteration over the "_id desc" list re-inserts the oldest row first, so the
			// relative _id order is preserved. theme_id, iSize and sPreviewUrl are not copied and
			// take their column defaults or null.
			for (int i = wallpapers.size() - 1; i >= 0; i--) {
				WallpaperEntry wallPaper = wallpapers.get(i);
				ContentValues wallPaperCV = new ContentValues();
				wallPaperCV.put("iId", wallPaper.wallpaperId);
				wallPaperCV.put("sName", wallPaper.name);
				wallPaperCV.put("sAuthor", wallPaper.author);

				// The stored thumbnail and proto values are passed through
				// MemoryCache.toCacheFileName, and the result is placed under the current cache
				// directories.
				String thumbNameOld = MemoryCache.toCacheFileName(wallPaper.thumbnailUrl);
				File fileThumbNew = new File(thumbPath, thumbNameOld);
				wallPaperCV.put("sThumbnailsUrl", fileThumbNew.getAbsolutePath());

				String protoNameOld = MemoryCache.toCacheFileName(wallPaper.protoUrl);
				File fileProtoNew = new File(protoPath, protoNameOld);
				wallPaperCV.put("sProtoUrl", fileProtoNew.getAbsolutePath());

				wallPaperCV.put("eAdaptedColor", wallPaper.adaptedColor);
				wallPaperCV.put("isLockScreen", wallPaper.deletable ? 1 : 0);
				wallPaperCV.put("isProcessed", wallPaper.processed ? 1 : 0);
				db.insert("wall_paper_info", null, wallPaperCV);
			}
		}
	}
	
	/**
	 * oldVersion and newVersion are unused here; weather data is always discarded on upgrade.
	 */
	private static void rebuildWeatherTable (SQLiteDatabase db, final int oldVersion,  final int newVersion) {	
		db.execSQL("DROP TABLE IF EXISTS weather_info");
		String weatherInfoSql = "CREATE TABLE IF NOT EXISTS weather_info ("
					+"_id INTEGER PRIMARY KEY,"
					+"query_time INTEGER,"
					+"day_index INTEGER,"
					+"city_name TEXT,"
					+"max_t TEXT,"
					+"min_t TEXT,"
					+"weather_index INTEGER NOT NULL DEFAULT 0,"
					+"weather_text TEXT,"
					+"day TEXT,"
					+"week TEXT,"
					+"lunar_year TEXT,"
					+"AQIDes TEXT,"
					+"AQI TEXT,"
					+"current_t TEXT,"
					+"clothes TEXT,"				
					+"day_weather_index INTEGER,"
					+"night_weather_index INTEGER);";
		db.execSQL(weatherInfoSql);
	}
	
	/**
	 * Used only by onDowngrade; it has the same schema as rebuildSurveyTable.
	 */
	private static void recreateSurveyTable (SQLiteDatabase db){	
		db.execSQL("DROP TABLE IF EXISTS user_ce_survy");
		String qCeSurvyTabSql = "CREATE TABLE IF NOT EXISTS user_ce_survy ("
				+"_id INTEGER PRIMARY KEY,"
				+"survyId INTEGER,"
				+"survyType INTEGER,"
				+"survyVersion TEXT,"
				+"question  TEXT,"
				+"picUrl  TEXT,"
				+"options  TEXT,"
				+"optionType INTEGER,"
				+"adviceTips TEXT,"
				+"adviceMsg TEXT,"
				+"tailSuccTips  TEXT,"
				+"tailSuccPicurl TEXT,"
				+"tailSuccUrl TEXT,"
				+"tailFailTips  TEXT,"
				+"tailFailPicurl TEXT,"
				+"tailFailUrl TEXT,"
				+"hasChecked INTEGER NOT NULL DEFAULT 0,"
				+"picReady INTEGER NOT NULL DEFAULT 0);";
		db.execSQL(qCeSurvyTabSql);
	}
	
	/**
	 * Recreated empty on downgrade, so repeat-wallpaper file paths must be recorded again
	 * afterwards.
	 */
	private static void recreateRepeatWallpaperTable( SQLiteDatabase db){
		db.execSQL("DROP TABLE IF EXISTS repeat_wall_paper_info");
		String repeatWallpaperSql = "CREATE TABLE IF NOT EXISTS repeat_wall_paper_info ("
				+"_id INTEGER PRIMARY KEY,"
				+"file_path TEXT, "
				+"file_source INTEGER DEFAULT 1);";
		db.execSQL(repeatWallpaperSql);
	}
	
	private static void recreateWeatherTable (SQLiteDatabase db){	
		db.execSQL("DROP TABLE IF EXISTS weather_info");
		String weatherInfoSql = "CREATE TABLE IF NOT EXISTS weather_info ("
					+"_id INTEGER PRIMARY KEY,"
					+"query_time INTEGER,"
					+"day_index INTEGER,"
					+"city_name TEXT,"
					+"max_t TEXT,"
					+"min_t TEXT,"
					+"weather_index INTEGER NOT NULL DEFAULT 0,"
					+"weather_text TEXT,"
					+"day TEXT,"
					+"week TEXT,"
					+"lunar_year TEXT,"
					+"AQIDes TEXT,"
					+"AQI TEXT,"
					+"current_t TEXT,"
					+"clothes TEXT,"				
					+"day_weather_index INTEGER,"
					+"night_weather_index INTEGER);";
		db.execSQL(weatherInfoSql);
	}

	/**
	 * Called from onCreate and from upgrades below version 10. It has no duplicate check, so
	 * calling it on a table that already holds rows would add second copies of every entry.
	 */
	private static void createWhiteListTable(SQLiteDatabase db) {
		final String WHITE_LIST_TABLE_NAME = "memory_white_list";
		String whiteListSql = "CREATE TABLE IF NOT EXISTS "
				+ WHITE_LIST_TABLE_NAME + "(" + "_id INTEGER PRIMARY KEY,"
				+ "packagename TEXT," + "iscankill INTEGER);";
		db.execSQL(whiteListSql);

		// Each of these seven packages is inserted with iscankill=1.
		final String[] SYSTEM_PACKAGE = { "com.tencent.mm",
				"com.tencent.mobileqq", "com.tencent.pb",
				"com.tencent.qqphonebook", "com.google.android.apps.maps",
				"com.google.android.gms", "com.google.android.partnersetup" };
		for (String packagename : SYSTEM_PACKAGE) {
			ContentValues systemApp = new ContentValues();
			systemApp.put("packagename", packagename);
			systemApp.put("iscankill", 1);
			db.insert(WHITE_LIST_TABLE_NAME, null, systemApp);
		}

		// Adds the lock-screen package with iscankill=0 after the system packages.
		insertLockScreenWhiteList(db);
	}

	/**
	 * Shared by table creation and the version-10 upgrade. There is no uniqueness constraint on
	 * packagename, so each call inserts another row.
	 */
	private static void insertLockScreenWhiteList(SQLiteDatabase db) {
		String WHITE_LIST_TABLE_NAME = "memory_white_list";
		final String[] LOCK_PAKAGE_NAME = { "com.tencent.qlock" };

		for (String packagename : LOCK_PAKAGE_NAME) {
			ContentValues lockApp = new ContentValues();
			lockApp.put("packagename", packagename);
			lockApp.put("iscankill", 0);
			db.insert(WHITE_LIST_TABLE_NAME, null, lockApp);
		}
	}
}
