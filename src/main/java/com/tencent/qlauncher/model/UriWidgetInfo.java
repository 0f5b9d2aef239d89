/*
 * Describes a launcher widget of item type 6 that is addressed by a uri. Its built-in uris map to
 * localised titles, and it persists the uri, package and class on top of the base columns.
 */
package com.tencent.qlauncher.model;

import android.content.ContentValues;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.R;

public class UriWidgetInfo extends ItemInfo {
    public String packageName;
    public String className;
    public String uri;

    public UriWidgetInfo() {
        itemType = 6;
    }
    
    // Sets the title of the built-in launcher widgets from their uri.
    public final void updateTitleFromUri() {
        // The constant is compared first, so a null uri matches nothing; any uri other than these
        // four leaves the title unchanged.
        if ("qlauncher://launcher_widget_weather_clock".equals(uri)) {
            title = LauncherApp.getInstance().getResources().getString(
                    R.string.launcherwidgetinfo_weather_clock);
        } else if ("qlauncher://launcher_widget_search".equals(uri)) {
            title = LauncherApp.getInstance().getResources().getString(
                    R.string.launcherwidgetinfo_search_widget);
        } else if ("qlauncher://launcher_widget_analog_clock".equals(uri)) {
            title = LauncherApp.getInstance().getResources().getString(
                    R.string.launcherwidgetinfo_analog_clock);
        } else if ("qlauncher://launcher_widget_digital_clock".equals(uri)) {
            title = LauncherApp.getInstance().getResources().getString(
                    R.string.launcherwidgetinfo_digital_clock);
        }
    }

    @Override
    public final void toContentValues(ContentValues values) {
        super.toContentValues(values);
        // Refreshes the object's own title as a side effect of persisting.
        updateTitleFromUri();
        values.put("packageName", packageName);
        values.put("className", className);
        values.put("uri", uri);
    }

    @Override
    public final void copyFrom(ItemInfo obj) {
        super.copyFrom(obj);
        // The uri widget fields are copied only from another UriWidgetInfo, and the title is set
        // from it again after the base copy.
        if (obj instanceof UriWidgetInfo) {
            UriWidgetInfo other = (UriWidgetInfo) obj;
            title = other.title;
            packageName = other.packageName;
            className = other.className;
            uri = other.uri;
        }
    }
}
