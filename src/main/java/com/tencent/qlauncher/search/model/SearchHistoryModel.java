/*
 * Keeps search history in the search provider's history table and loads the newest entries into
 * memory. saveHistory either bumps an existing row's date and use count or inserts a new row, then
 * trims the table by deleting the oldest row. loadHistory reads up to 15 rows, newest first, into
 * historyItems, and getHistory returns that list. clearHistory only empties the in-memory list,
 * while clearAllHistory deletes every stored row but leaves that list as it is.
 */
package com.tencent.qlauncher.search.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.settings.SettingsManager;

import java.util.ArrayList;

public class SearchHistoryModel {
    private final ArrayList historyItems = new ArrayList();
    private ArrayList pendingItems = new ArrayList();
    public SearchHistoryModel(Context context) {
    }
    
    /**
     * 加载搜索历史
     * @param context
     * @param limit
     */
	public final void loadHistory(Context context, int limit) {
        // Rows are appended to historyItems without clearing it first, so two loads without
        // clearHistory in between repeat the entries.
        int contentIndex;
        // The sort-order string also carries LIMIT 15, so at most the 15 most recent rows by date
        // are read.
        Cursor cursor = context.getContentResolver().query(com.tencent.qlauncher.db.SearchProvider.HISTORY_CONTENT_URI, null, null, null, "date DESC LIMIT 15");
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // 获取项目的索引
                    contentIndex = cursor.getColumnIndexOrThrow("content");
                    int actionIndex = cursor.getColumnIndexOrThrow("type");
                    int intentIndex = cursor.getColumnIndexOrThrow("intent");
                    do {
                        String searchStr = cursor.getString(contentIndex);
                        // 获取actionType
                        int actionType = cursor.getInt(actionIndex);
                        // 获取intent str
                        String intentStr = cursor.getString(intentIndex);
                        // Rows with empty content are skipped; every other row is kept whatever
                        // its type.
                        if (!TextUtils.isEmpty(searchStr)) {
	                        SearchHistoryItem item = new SearchHistoryItem();
	                        item.content = searchStr;
	                        item.type = actionType;
	                        item.intent = intentStr;
		                    if (1 == actionType) {
		                        historyItems.add(item);
		                    } else {
		                        historyItems.add(item);
		                    }
                        }
                    } while (cursor.moveToNext());
                    int i = historyItems.size();
                }
            }
            catch (Exception e) {
            	// A missing column or read error ends the loop but keeps the items already read;
            	// the cursor is still closed below.
            	e.printStackTrace();
            }
            finally {
                try {
                    cursor.close();
                } catch (Exception e) {
					e.printStackTrace();
				}
            }
        }
    }

	/**
	 * 将搜索项保存到搜索历史
	 * @param context
	 * @param item
	 */
	public static void saveHistory(Context context, SearchHistoryItem item) {
        // the search privacy switch (no-trace mode) stops recording
        if (SettingsManager.getInstance().launcherModule.getBoolean("searching_privacy_switch")) {
            return;
        }
        Cursor cursor = null;
        String intentStr = item.intent;
        String searchStr = item.content;
        int actionType = item.type;
        ContentResolver contentResolver = context.getContentResolver();
        try {
            // Types 1 and 2 match on content, type and intent, so the same text with different
            // intents makes separate rows. Other types ignore intent when matching.
            if (actionType != 1 && actionType != 2) {
                cursor = contentResolver.query(com.tencent.qlauncher.db.SearchProvider.HISTORY_CONTENT_URI, null, "content = ? AND type = ?", new String[] {searchStr, actionType+""}, null);
            } else {
                cursor = contentResolver.query(com.tencent.qlauncher.db.SearchProvider.HISTORY_CONTENT_URI, null,
                		"content = ? AND type = ? AND intent = ?", new String[] {searchStr, actionType+"", intentStr}, null);
            }
            
            if (cursor == null) {
                // A null cursor returns before trimming runs.
                return;
            }
        	// An existing row gets the current time, its times count plus one and the new intent,
        	// so a row with times 3 becomes 4.
        	if(cursor.moveToFirst()) {
                ContentValues values = new ContentValues();
                values.put("date", System.currentTimeMillis());
                values.put("times", cursor.getInt(cursor.getColumnIndexOrThrow("times")) + 1);
                values.put("intent", intentStr);
                String where = "_id = " + cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                contentResolver.update(com.tencent.qlauncher.db.SearchProvider.HISTORY_CONTENT_URI, values, where, null);
        	} else {
                ContentValues values = new ContentValues();
                values.put("content", searchStr);
                values.put("date", System.currentTimeMillis());
                values.put("times", 1);
                values.put("type", actionType);
                values.put("intent", intentStr);
                contentResolver.insert(com.tencent.qlauncher.db.SearchProvider.HISTORY_CONTENT_URI, values);
        	}
        } catch (Exception ex) {
            // A failed query, update or insert is only printed, and trimming still runs
            // afterwards.
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
					cursor.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
        }
        
        //check if trim history is needed
        trimHistory(context);
    }
	
	/**
	 * 清除多余的历史记录,保证历史记录为15
	 * @param context
	 */
	private static void trimHistory(Context context) {
        // Rows are sorted oldest first, and only that first row is deleted when more than 15
        // exist. So 16 rows become 15 but 18 become 17, and each save removes at most one row.
        Cursor cursor = context.getContentResolver().query(com.tencent.qlauncher.db.SearchProvider.HISTORY_CONTENT_URI, null, null, null, "date ASC");
        if (cursor != null) {
            try {
            	//当数据库中> 15条记录时,进行删除记录操作
                if (cursor.getCount() > 15 && cursor.moveToFirst()) {
                    int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                    context.getContentResolver().delete(com.tencent.qlauncher.db.SearchProvider.HISTORY_CONTENT_URI, "_id = " + id, null);
                }
            } finally {
                try {
					cursor.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
        }
    }
	
    public final ArrayList getHistory() {
        return historyItems;
    }
	
	public final void clearHistory() {
		historyItems.clear();
	}
    
	public static void clearAllHistory() {
        ContentResolver contentResolver = LauncherApp.getInstance().getContentResolver();
        // historyItems is not touched, so a loaded list still shows the deleted entries until
        // clearHistory runs.
        contentResolver.delete(com.tencent.qlauncher.db.SearchProvider.HISTORY_CONTENT_URI, null, null);
    }
}
