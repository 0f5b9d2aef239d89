/*
 * Keeps a content-provider table of launchable activities (title, package, class) and searches it
 * by title. initAndInsertApps rebuilds the whole table from the package manager.
 * insertSearchAppInfo and deleteSearchAppInfo change it one package at a time. searchApps turns
 * search words into an OR of LIKE clauses and reads the matches back through queryAppInfos as
 * AppSearchItem objects. Each instance also owns a SearchMatchManager, returned by
 * getMatchManager.
 */
package com.tencent.qlauncher.search;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.db.SearchProvider;
import com.tencent.qlauncher.search.model.AppSearchItem;
import com.tencent.qlauncher.search.util.SearchPrefs;
import com.tencent.qlauncher.search.util.SearchUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import qrom.component.log.QRomLog;

public class LauncherSearchManager {
	
	private Context context;
	private SearchMatchManager matchManager;
	
	/**
	 * This column order fixes the indexes read in queryAppInfos: 0 is title, 1 is packageName, 2
	 * is className.
	 */
	private static final String[] projection = new String[] {
		"title",
		"packageName",
		"className"
	};
	
	
	public LauncherSearchManager(Context context){
		this.context = context;
		this.matchManager = new SearchMatchManager();
	}
	
	public final SearchMatchManager getMatchManager(){
		return this.matchManager;
	}

    /**
     * Writes each name's column index into indexes at the same position. getColumnIndexOrThrow
     * throws if a name is missing from the cursor.
     */
    private static void resolveColumnIndexes(Cursor cursor, String[] names, int[] indexes) {
    	if(cursor == null || names == null || names.length <= 0) return;
        
        int[] columnIndexes = indexes;
        if(columnIndexes == null || columnIndexes.length < names.length) columnIndexes = new int[names.length];
        for(int i = 0; i < names.length; i++)
            columnIndexes[i] = cursor.getColumnIndexOrThrow(names[i]);
    }
	
	public final List searchApps(final String[] words, final int limit)
    {
		// With no context or no words it returns an empty list instead of querying, so callers
		// never get null here.
		if(context == null || words == null || words.length == 0) return new ArrayList();
        String searchColumns[] = {
                "title"
        };
        String name = "title";
        String selection = buildSelection(searchColumns, words);
        String selectionArgs[] = buildSelectionArgs(searchColumns, words);
        // Results sort by title ascending. The LIMIT is Integer.MAX_VALUE, so every match comes
        // back.
        StringBuffer sb = new StringBuffer();
        sb.append(name);
        sb.append(" ASC LIMIT ");
        sb.append(0x7fffffff);
        QRomLog.i("LauncherSearchManager", "getSearchAppInfosContainsWords, selection=" + selection);
        if(selectionArgs != null && selectionArgs.length > 0)
            QRomLog.i("LauncherSearchManager", "getSearchAppInfosContainsWords, selectionArgs=" + Arrays.toString(selectionArgs));
        return queryAppInfos(context, selection, selectionArgs, sb.toString());
    }
	
    /**
     * Writes one LIKE clause per key and value pair, key-major, all joined by OR inside one pair
     * of parentheses. Example: keys {title} and values {a, b} give (title LIKE ? ESCAPE '!' OR
     * title LIKE ? ESCAPE '!'). The first clause is written before the loops, so the first loop
     * starts at value 1 and the second at key 1.
     */
    private static String buildSelection(String[] keys, String[] values) {
        String selection = null;
        if(keys == null || keys.length == 0 || values == null || values.length == 0) return null;
        
        StringBuffer sb = new StringBuffer();
        sb.append("(");
        sb.append(keys[0] + " LIKE ? ESCAPE '!'");
        for(int j = 1; j < values.length; j++) {
            sb.append(" OR " + keys[0] + " LIKE ? ESCAPE '!'");
        }
        
        for(int i = 1; i < keys.length; i++) {
        	for(int j = 0; j < values.length; j++) {
                sb.append(" OR " + keys[i] + " LIKE ? ESCAPE '!'");
            }
        }
        
        sb.append(")");
        selection = sb.toString();
        return selection;
    }
    
    /**
     * The argument order must match buildSelection's clause order. Index j + values.length*i
     * groups all values under each key; with 3 values, key 1 value 2 lands at 2 + 3*1 = 5. Each
     * value is escaped and then wrapped in %, so it matches anywhere in the column.
     */
    private static String[] buildSelectionArgs(String[] keys, String[] values) {
        String[] selectionArgs = null;
        if(keys == null || keys.length == 0 || values == null || values.length == 0) return null;
        
        selectionArgs = new String[keys.length*values.length];
        
        for(int i = 0; i < keys.length; i++){
        	for(int j = 0; j < values.length; j++){
                selectionArgs[j+values.length*i] = "%" + SearchUtils.escapeSearchKeyword(values[j]) + "%";
            }
        }
        
        return selectionArgs;
    }
    
	/**
	 * Turns rows into AppSearchItem objects and skips any item equal to one already in the list,
	 * which depends on AppSearchItem's equals. A failure while reading is logged, and the rows
	 * read so far are returned. The cursor is closed whenever one was opened. A null context
	 * yields an empty list.
	 */
	public static List queryAppInfos(Context context, String selection, String[] selectionArgs, String sortOrder) {
		ArrayList list = new ArrayList();
		if(context != null) {
			final ContentResolver resolver = context.getContentResolver();
			final Uri uri = SearchProvider.CONTENT_URI;
			Cursor c = resolver.query(uri, projection, selection, selectionArgs, sortOrder);
			try {
		        if(c != null && c.moveToFirst()){
		            QRomLog.i("LauncherSearchManager", "getSearchAppInfos, c != null && c.moveToFirst()");
		            final int indexes[] = new int[projection.length];
		            resolveColumnIndexes(c, projection, indexes);
		            do {
		                AppSearchItem cellInfo = new AppSearchItem();
		                cellInfo.title = c.getString(indexes[0]);
		                cellInfo.packageName = c.getString(indexes[1]);
		                cellInfo.className = c.getString(indexes[2]);
		                if(!list.contains(cellInfo))
		                    list.add(cellInfo);
		            } while(c.moveToNext());
		        } else {
		            QRomLog.i("LauncherSearchManager", "getSearchAppInfos, c == null || !c.moveToFirst()");
		        }
			} catch (Exception e) {
				QRomLog.e("LauncherSearchManager", e);
			} finally {
				if(c != null){
					try {
						c.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
					c = null;
				}
			}
		}
		return list;
	}
	
	public static void initAndInsertApps(Context context) { 
        final ContentResolver resolver = context.getContentResolver();
        final Uri uri = SearchProvider.CONTENT_URI;

        // This query only tests whether the table holds any row.
        Cursor cursor = resolver.query(uri, null, null, null, null);
        boolean hasData = cursor.moveToFirst();
        cursor.close();

        // The table is rebuilt when the preference reports no update needed or when the table is
        // empty. The flag is then set to true, so later calls on a filled table skip the rebuild.
        // Deleting first stops old rows from doubling up with the new ones.
        if(!SearchPrefs.isNeedUpdate(context) || !hasData) {
            resolver.delete(uri, null, null);
            List searchList = loadAllLaunchableApps(context);
            QRomLog.d("LauncherSearchManager","initAndInsertApps -> list.size() = " + (searchList == null ? 0 : searchList.size()));
            for(Iterator iterator = searchList.iterator(); iterator.hasNext();) {
                AppSearchItem cellInfo = (AppSearchItem) iterator.next();
                ContentValues values = new ContentValues();
                values.put("title", cellInfo.title);
                values.put("packageName", cellInfo.packageName);
                values.put("className", cellInfo.className);
                resolver.insert(uri, values);
                values.clear();
            }
            
            SearchPrefs.setNeedUpdate(context, true);
        }
    }
	
	/**
	 * Lists every activity answering MAIN with the LAUNCHER category, one item per activity. It
	 * uses the application-wide package manager, not the given context.
	 */
	private static List loadAllLaunchableApps(Context context) {
        final ArrayList list = new ArrayList();
        final Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        final LauncherApp app = LauncherApp.getInstance();
        final PackageManager packageManager = app.getPackageManager(); 
        List<ResolveInfo> apps = packageManager.queryIntentActivities(intent, 0);
        for (Iterator iterator = apps.iterator(); iterator.hasNext();){
        	ResolveInfo info = (ResolveInfo) iterator.next();
        	AppSearchItem cellInfo = new AppSearchItem();
        	cellInfo.title = info.loadLabel(packageManager).toString();
        	cellInfo.packageName = info.activityInfo.packageName;
        	cellInfo.className = info.activityInfo.name;
        	list.add(cellInfo);
        }
        return list;
    }
	
	/**
	 * Adds one row per activity the package's launch intent resolves to and leaves existing rows
	 * for the package in place. A package with no launch intent adds nothing.
	 */
	public static void insertSearchAppInfo(Context context, String packageName) {
		final LauncherApp app = LauncherApp.getInstance();
		final PackageManager packageManager = app.getPackageManager(); 
		Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName); 
        if(null != launchIntent) {
            List<ResolveInfo> apps = packageManager.queryIntentActivities(launchIntent, 0);
            if(apps != null && apps.size() != 0) {
                for(Iterator iterator = apps.iterator(); iterator.hasNext();) { 
                    ResolveInfo resolveInfo = (ResolveInfo)iterator.next();
                    ContentValues values = new ContentValues();
                    values.put("title", resolveInfo.loadLabel(packageManager).toString());
                    values.put("packageName", packageName);
                    values.put("className", resolveInfo.activityInfo.name);
                    ContentResolver resolver = context.getContentResolver();
                	resolver.insert(SearchProvider.CONTENT_URI, values);
                    values.clear();
                }
            }
        }
    }
	
    /**
     * Removes every row with this packageName, whatever its class, and logs how many were removed.
     */
    public static void deleteSearchAppInfo(Context context, String packageName) {
    	final ContentResolver resolver = context.getContentResolver();
    	final int count = resolver.delete(SearchProvider.CONTENT_URI, "packageName= ?", new String[] {packageName});
        Log.d("LauncherSearchManager","deleteSearchAppInfo -> delete " + packageName + ", count = " + count);
    }
}
