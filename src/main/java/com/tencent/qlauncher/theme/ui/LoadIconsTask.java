/*
 * Builds the rows of the icon comparison list off the UI thread and shows them on it. The
 * background step starts the first HD icon download if needed, syncs app data and queries the
 * theme's stored HD icons. It keeps only the icons whose activity resolves and puts each HD bitmap
 * into the loader's memory cache ahead of time. The finished list is handed over through the
 * volatile pendingItems field.
 */
package com.tencent.qlauncher.theme.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.text.format.DateFormat;
import android.view.View;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.PackageManagerUtils;
import com.tencent.qlauncher.compatibility.CompatAsyncTask;
import com.tencent.qlauncher.theme.hdicons.HDIconHelper;
import com.tencent.qlauncher.theme.hdicons.HdIconInfo2;
import com.tencent.qube.memory.ImageRequest;
import com.tencent.qube.memory.MemoryCache;
import com.tencent.qube.memory.RecyclingBitmapDrawable;

import java.util.ArrayList;
import java.util.List;

final class LoadIconsTask extends CompatAsyncTask
{
    final IconCompareActivity activity;
    /**
     * Volatile because it is written in loadInstalledIcons on the background thread and read in
     * showResult on the UI thread.
     */
    private volatile ArrayList pendingItems;
    
    LoadIconsTask(final IconCompareActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    protected final Object doInBackground(final Object[] params) {
        return this.loadInstalledIcons((Void[])params);
    }
    
    @Override
    protected final void onPostExecute(final Object result) {
        this.showResult((Void)result);
    }
    
    private Void loadInstalledIcons(final Void... array) {
        // On first load this blocks for up to 2.5 s in loadHdIcons while HD icons download, then
        // calls setLoaded with true.
        if (!this.activity.loaded) {
            this.activity.adapter.loadHdIcons(this.activity, this.activity.theme.themeId);
            // setLoaded runs even when the wait for the download timed out, so later runs skip the
            // download step.
            IconCompareActivity.setLoaded(this.activity, true);
        }
        final ArrayList adapterData = new ArrayList();
        // Runs before the query on every execution of the task.
        HDIconHelper.getInstance().syncAppData(this.activity.theme.themeId);
        HDIconHelper.getInstance();
        List<HdIconInfo2> queryIconsWithVersion = HDIconHelper.queryIconsWithVersion(this.activity.theme.themeId);
        List<HdIconInfo2> list;
        // A null query result is treated as no icons, which ends in the empty view.
        if (queryIconsWithVersion == null) {
            list = new ArrayList<HdIconInfo2>();
        }
        else {
            list = queryIconsWithVersion;
        }
        for (final HdIconInfo2 next : list) {
            final IconCompareItem iconCompareItem = new IconCompareItem(this.activity.adapter);
            iconCompareItem.themeId = this.activity.theme.themeId;
            iconCompareItem.packageName = next.packageName;
            iconCompareItem.className = next.className;
            iconCompareItem.date = this.formatDate(next.date);
            // hdSelected starts from the stored used flag, so each row opens with the saved
            // choice.
            iconCompareItem.hdSelected = next.used;
            final Intent intent = new Intent("android.intent.action.MAIN", null);
            intent.addCategory("android.intent.category.LAUNCHER");
            final ComponentName component = new ComponentName(next.packageName, next.className);
            intent.setComponent(component);
            ActivityInfo activityInfo = null;
            try {
                final ActivityInfo activityInfo2 = activityInfo = PackageManagerUtils.getActivityInfo2(component, 0);
                activityInfo = activityInfo2;
            }
            catch (PackageManager.NameNotFoundException ex) {
                ex.printStackTrace();
            }
            // Only apps whose launcher activity still exists are listed
            if (activityInfo != null) {
                // The label is loaded from the package manager on this background thread.
                iconCompareItem.label = activityInfo.loadLabel(LauncherApp.getInstance().getPackageManager()).toString();
                // The HD bitmap is decoded here under the same key getView will use, so the HD
                // image can come from the memory cache. A null decode leaves the cache as it was,
                // and the item is still listed.
                final ImageRequest cacheItem = this.activity.adapter.createCacheItem(iconCompareItem, true);
                final android.graphics.Bitmap hdBitmap = this.activity.iconLoader.loadBitmap(cacheItem);
                if (hdBitmap != null) {
                    this.activity.iconLoader.getMemoryCache().put(MemoryCache.createKey(cacheItem.getCacheKey()),
                            new RecyclingBitmapDrawable(this.activity.getResources(), hdBitmap));
                }
                adapterData.add(iconCompareItem);
            }
        }
        // The new list is handed to showResult, which replaces the adapter's items as a whole on
        // the UI thread and then sets the adapter again.
        this.pendingItems = adapterData;
        return null;
    }
    
    private String formatDate(final long time) {
        // The activity's prefix is followed by the date as four-digit year, two-digit month and
        // two-digit day, separated by dots.
        return this.activity.datePrefix + DateFormat.format("yyyy.MM.dd", time).toString();
    }
    
    private void showResult(final Void result) {
        super.onPostExecute(result);
        this.activity.adapter.setItems(this.pendingItems);
        this.activity.listView.setAdapter(this.activity.adapter);
        // The HD count is updated only when there is at least one row.
        if (this.activity.adapter.getCount() > 0) {
            this.activity.listView.setVisibility(View.VISIBLE);
            this.activity.emptyView.setVisibility(View.GONE);
            this.activity.setHdCount(this.activity.adapter.getCount());
            return;
        }
        // With no rows, the list is hidden and the empty view is shown in its place.
        this.activity.listView.setVisibility(View.GONE);
        this.activity.emptyView.setVisibility(View.VISIBLE);
    }
}
