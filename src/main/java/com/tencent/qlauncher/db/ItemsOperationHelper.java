/*
 * Keeps the "items_operation" table in step with a channel list held in memory. getChannelItems
 * reads the list stored under "10000" in channelMap and sets each entry's status from whether its
 * package is installed. saveChannelItems then inserts each entry as a row through OperationDBUtil.
 * The other public methods change or read rows by status and packageName, with status 0 treated as
 * pending. queryItems turns matching rows into AppDownloadInfo objects.
 */
package com.tencent.qlauncher.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.tencent.qlauncher.PackageManagerUtils;
import com.tencent.qlauncher.model.AppDownloadInfo;
import com.tencent.qube.asset.QubeFileUtil;
import com.tencent.remote.wup.request.WupHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ItemsOperationHelper {

    /**
     * Stays null until channel.ini is read successfully, so a failed read is tried again on the
     * next call.
     */
    private static String channelCache = null;

    private static final Map channelMap = new ChannelItemMap();

    private static String loadChannel() {
        if (channelCache == null) {
            try {
                channelCache = WupHelper.readChannelId(QubeFileUtil.openAsset("channel.ini"));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Callers get an empty string rather than null when the asset could not be read.
        return channelCache != null ? channelCache : "";
    }

    /**
     * 获取渠道信息
     */
    private static List getChannelItems() {
        // Called to fill channelCache; its return value is not used here.
        loadChannel();
        List list = null;
        if (channelMap != null && !channelMap.isEmpty()) {
            // Null when nothing is stored under "10000"; that null is passed on to the caller.
            list = (List) channelMap.get("10000");
            if (list != null && !list.isEmpty()) {
                Iterator i = list.iterator();
                while (i.hasNext()) {
                    AppDownloadInfo info = (AppDownloadInfo) i.next();
                    // Status 1 marks an installed package and 0 an uninstalled one; 0 is also the
                    // value getPendingItems and hasPendingItem select as pending.
                    if (PackageManagerUtils.isPackageInstalled(info.packageName)) {
                        info.status = 1;
                    } else {
                        info.status = 0;
                    }
                }
            }
        }
        return list;
    }

    /**
     * 保存渠道信息
     */
    public static void saveChannelItems(Context context) {
        List list = getChannelItems();

        // A missing or empty channel list writes nothing to the table.
        if (null == list || list.isEmpty()) {
            return;
        }

        ContentValues cv = new ContentValues();
        for (Iterator<AppDownloadInfo> it = list.iterator(); it.hasNext();) {
            AppDownloadInfo info = it.next();
            // The same ContentValues is reused for every item, so it is cleared to drop keys left
            // over from the previous item.
            cv.clear();
            info.toContentValues(cv);
            // Each item is inserted as its own row; saving the same list twice inserts every item
            // again.
            OperationDBUtil.insert2(context, "items_operation", cv);
        }
    }

    /**
     * 更新应用项的状态
     * 
     * @param status 状态
     */
    public static void updateItemStatus(Context context, String packageName, int status) {
        ContentValues cv = new ContentValues();
        cv.put("status", status);
        // Updates every row whose packageName matches, so duplicate rows for one package all get
        // the new status.
        OperationDBUtil.update2(context, "items_operation", cv, "packageName = ?", new String[] {
            packageName
        });
    }

    /**
     * 获得在等待状态中的应用项
     */
    public static List getPendingItems(Context context) {
        // Status 0 is the pending value, the same one getChannelItems gives to packages that are
        // not installed.
        List list = queryItems(context, "status = ?", new String[] {
            String.valueOf(0)
        }, null);
        return list;
    }

    /**
     * 判断是否存在状态为等待 且为参数条件的packageName 的应用项
     * 
     * @return boolean
     */
    public static boolean hasPendingItem(Context context, String packageName) {
        List appDownloadInfos = queryItems(context, "status = ? and packageName = ?", new String[] {
                String.valueOf(0), packageName
        }, null);
        // queryItems never returns null, so in practice this tests only whether at least one
        // matching row came back.
        return appDownloadInfos != null ? !appDownloadInfos.isEmpty() : false;
    }

    private static List queryItems(Context context, String where, String[] args, String mQsortOrder) {
        List l = new ArrayList();
        // A null projection returns all columns; the order of the rows is left to the provider.
        Cursor cursor = OperationDBUtil.query2(context, "items_operation", null, where, args, null);
        try {
            // A null cursor or zero rows yields an empty list. An exception stops the loop, is
            // swallowed, and leaves the rows read so far in the list, and the finally block still
            // closes the cursor.
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    AppDownloadInfo dI = new AppDownloadInfo();
                    dI.itemId = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));
                    dI.channel = cursor.getString(cursor.getColumnIndex("channel"));
                    dI.title = cursor.getString(cursor.getColumnIndex("title"));
                    dI.packageName = cursor.getString(cursor.getColumnIndex("packageName"));
                    dI.className = cursor.getString(cursor.getColumnIndex("className"));
                    dI.status = cursor.getInt(cursor.getColumnIndex("status"));
                    dI.downloadMessage = cursor.getString(cursor.getColumnIndex("download_msg"));
                    l.add(dI);
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return l;

    }

}
