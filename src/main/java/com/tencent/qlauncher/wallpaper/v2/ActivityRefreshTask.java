/*
 * Runs the activity's refresh from doInBackground, on the task's background thread, and returns
 * null; this class overrides no post-execute step, so nothing follows it.
 */
package com.tencent.qlauncher.wallpaper.v2;

import com.tencent.qlauncher.compatibility.CompatAsyncTask;

final class ActivityRefreshTask extends CompatAsyncTask {
    final WallpaperActivity activity;

    ActivityRefreshTask(WallpaperActivity activity) {
        this.activity = activity;
    }

    private Void runRefresh(Void... params) {
        activity.refresh();
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return runRefresh((Void[])params);
    }
}
