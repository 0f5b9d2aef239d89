/*
 * Background launcher work that runs in doInBackground. It cleans up uninstall data and then
 * reports one statistics event, returning null. The generic Object array is cast to Void array for
 * the typed helper.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.compatibility.CompatAsyncTask;
import com.tencent.qlauncher.engine.stat.StatisticsReporter;

final class LauncherStartupTask extends CompatAsyncTask {
    final Launcher launcher;

    LauncherStartupTask(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        return this.prepareLauncher((Void[]) objects);
    }

    private Void prepareLauncher(Void... ps) {
        this.launcher.cleanUninstallData();

        StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_316");
        return null;
    }
}
