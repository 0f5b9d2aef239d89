/*
 * Describes an app widget of item type 5, identified by its widget id and its provider's package
 * and class. It can look up a title from installed launcher activities and persists its fields on
 * top of the base columns.
 */
package com.tencent.qlauncher.model;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.defaultapp.DefaultAppManager;

import java.util.List;

public class PendingWidgetInfo extends ItemInfo {
    public int appWidgetId = -1;

    public String packageName;

    public String className;

    /**
     * Neither cell count is written by toContentValues or copied by copyFrom.
     */
    public int widthCells = -1;

    public int heightCells = -1;

    public PendingWidgetInfo(int appWidgetId) {
        itemType = 5;
        this.appWidgetId = appWidgetId;
    }

    /**
     * Queries the MAIN/LAUNCHER activities. Only when no title is set yet, it takes the label of
     * the first activity whose application package equals packageName and returns true. A title
     * already set, a null or empty query result, or no match returns false.
     */
    public final boolean resolveTitle() {
        LauncherApp launcherApp = LauncherApp.getInstance();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> resolvepackages = DefaultAppManager.queryActivities(launcherApp, intent, 0);
        if (resolvepackages != null && !resolvepackages.isEmpty() && TextUtils.isEmpty(title)) {
            for (ResolveInfo r : resolvepackages) {
                if (TextUtils.equals(r.activityInfo.applicationInfo.packageName, packageName)) {
                    title = r.loadLabel(LauncherApp.getInstance().getPackageManager());
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final void toContentValues(ContentValues values) {
        super.toContentValues(values);
        values.put("appWidgetId", appWidgetId);
        values.put("packageName", packageName);
        values.put("className", className);
    }

    @Override
    public final void copyFrom(ItemInfo obj) {
        super.copyFrom(obj);
        // Widget fields are copied only from another PendingWidgetInfo; any other source copies
        // the base fields alone.
        if (obj instanceof PendingWidgetInfo) {
            PendingWidgetInfo other = (PendingWidgetInfo) obj;
            appWidgetId = other.appWidgetId;
            packageName = other.packageName;
            className = other.className;
        }
    }
}
