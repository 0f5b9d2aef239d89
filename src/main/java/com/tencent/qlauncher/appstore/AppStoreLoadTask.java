/*
 * Builds an app list from the given list off the UI thread through the activity, then on the UI
 * thread publishes it into AppDownloadController's shared pending list and count, broadcasts the
 * count to the launcher when allowed, and tells the activity the list is ready.
 */
package com.tencent.qlauncher.appstore;

import android.content.Intent;

import com.tencent.qlauncher.appstore.download.AppDownloadController;
import com.tencent.qlauncher.compatibility.CompatAsyncTask;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.settings.SettingsManager;

import java.util.List;

final class AppStoreLoadTask extends CompatAsyncTask
{
    final AppStoreActivity activity;
    final List appList;

    AppStoreLoadTask(AppStoreActivity activity, List list)
    {
        this.activity = activity;
        this.appList = list;
    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
        return loadAppList((Void[]) params);
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        applyAppList((List) result);
    }

    private List loadAppList(Void... params)
    {
        return this.activity.buildAppList(this.appList);
    }

    private void applyAppList(List appList)
    {
        // A null result leaves the shared list and count untouched, and onAppListLoaded is not
        // called.
        if (appList != null)
        {
            // Clearing before addAll replaces the old entries instead of appending, and sCount is
            // read from the list afterwards so the two always agree.
            AppDownloadController.sPendingTasks.clear();
            AppDownloadController.sPendingTasks.addAll(appList);
            AppDownloadController.sCount = AppDownloadController.sPendingTasks.size();

            // The launcher broadcast needs both the setting, which defaults to on, and a positive
            // count; for example, 3 pending items send the tag "3".
            if (SettingsManager.getInstance().launcherModule.getBoolean("appstore_desktop_update_alarm", true) && AppDownloadController.sCount > 0)
            {
                // 通知桌面
                Intent i = new Intent(Launcher.ACTION_MARKET_UPDATE_PUSH_MSG);
                i.putExtra("Launcher.EXTRA_IS_SHOW_PUSH", true);
                i.putExtra("Launcher.EXTRA_KEY_TAG", String.valueOf(AppDownloadController.sCount));
                activity.sendBroadcast(i);
            }

            this.activity.onAppListLoaded();
        }
    }
}
