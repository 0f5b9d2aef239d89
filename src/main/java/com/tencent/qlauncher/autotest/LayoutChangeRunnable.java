/*
 * Runnable that wipes the launcher's stored items and sets the new workspace size. It then refills
 * the store from AutoTestWorkspaceConfig and reloads the workspace. Deletion runs first so the new
 * items do not mix with old ones, and reloadWorkspace runs last, after all inserts.
 */
package com.tencent.qlauncher.autotest;

import com.tencent.qlauncher.LauncherDataHelper;
import com.tencent.qlauncher.home.LauncherManagerRefined;

final class LayoutChangeRunnable implements Runnable {
    final AutoTestManager manager;
    final int columns;
    final int rows;
    final LauncherManagerRefined launcherManager;

    LayoutChangeRunnable(AutoTestManager manager, int columns, int rows, LauncherManagerRefined launcherManager) {
        this.manager = manager;
        this.columns = columns;
        this.rows = rows;
        this.launcherManager = launcherManager;
    }

    @Override
    public final void run() {
        LauncherDataHelper dataHelper = new LauncherDataHelper();
        dataHelper.deleteAll();
        // Dockbar counts are read back and passed unchanged, so only the workspace grid changes.
        LauncherManagerRefined.setWorkspaceCounts(columns, rows, LauncherManagerRefined.getDockbarXCount(),
                LauncherManagerRefined.getDockbarYCount());
        // The config uses the context the receiver stored on the manager in onReceive.
        AutoTestWorkspaceConfig workspaceConfig = new AutoTestWorkspaceConfig(manager.context);
        dataHelper.insertItems(workspaceConfig.loadDefaultItems());
        dataHelper.saveFoldersAndContents(workspaceConfig.createEmptyList());
        launcherManager.reloadWorkspace();
    }
}
