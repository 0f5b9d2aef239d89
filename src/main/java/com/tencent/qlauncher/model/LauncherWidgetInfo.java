/*
 * Describes a system app widget placed by the launcher; it takes the provider and minimum size
 * from the given AppWidgetProviderInfo.
 */
package com.tencent.qlauncher.model;

import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.os.Parcelable;

public final class LauncherWidgetInfo extends ItemInfo {
    public ComponentName provider;
    public int minWidth;
    public int minHeight;
    public String label;
    public Parcelable extras;

    public LauncherWidgetInfo(AppWidgetProviderInfo appwidgetproviderinfo, String layoutId,
            Parcelable extras) {
        // Uses the same item type, 5, as PendingWidgetInfo.
        itemType = 5;
        provider = appwidgetproviderinfo.provider;
        minWidth = appwidgetproviderinfo.minWidth;
        minHeight = appwidgetproviderinfo.minHeight;
        this.extras = extras;
    }
}
