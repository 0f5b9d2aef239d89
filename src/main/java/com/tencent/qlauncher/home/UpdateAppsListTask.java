/*
 * Runs with the manager's recommended-apps folder: when it exists, the task empties it and then
 * fills it with the given list; when it is null, nothing happens.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.FolderInfo;

import java.util.List;

/** Shows a new list of recommended apps in their folder. */
final class UpdateAppsListTask implements Runnable {
    final LauncherManagerRefined manager;
    final List list;

    UpdateAppsListTask(LauncherManagerRefined lm, List list) {
        this.manager = lm;
        this.list = list;
    }

    @Override
    public final void run() {
        final FolderInfo folder = this.manager.recommendApps;
        if (folder != null) {
            // The folder is cleared first, so the new list replaces the old contents rather than
            // being added to them.
            folder.clear();
            folder.addItems(this.list);
        }
    }
}
