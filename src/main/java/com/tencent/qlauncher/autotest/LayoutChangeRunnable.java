package com.tencent.qlauncher.autotest;

import com.tencent.qlauncher.ItemRegistry;
import com.tencent.qlauncher.home.LauncherManagerRefined;

/**
 * Rebuilds the workspace for a new grid. It clears the items, applies the grid size, adds the test
 * items and folder, then reloads.
 */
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
        ItemRegistry cr = new ItemRegistry();
        cr.clearItems();
        LauncherManagerRefined.applyGridSize(columns, rows, LauncherManagerRefined.getWorkspaceWidth(),
                LauncherManagerRefined.getWorkspaceHeight());
        AutoTestWorkspaceConfig dwc = new AutoTestWorkspaceConfig(manager.context);
        cr.addItems(dwc.loadDefaultItems());
        cr.addFolders(dwc.createEmptyList());
        // Reload comes last so the workspace picks up the items just added.
        launcherManager.reloadWorkspace();
    }
}
