/*
 * Applies a new workspace grid size. When all four arguments are non-negative, the manager updates
 * widgets, clears cells and updates widget sizes from the current counts to the new x and y, then
 * stores the new counts. The layout is reloaded either way.
 */
package com.tencent.qlauncher.home;

final class LayoutSaveTask extends LauncherTask {
    private int spanX = 0;
    private int spanY = 0;
    private int cellX = 0;
    private int cellY = 0;

    public LayoutSaveTask(LauncherManagerRefined lm, LauncherManagerCallback callback, int x, int y,
            int spanX, int spanY) {
        super(lm, callback);
        this.spanX = spanX;
        this.spanY = spanY;
        this.cellX = x;
        this.cellY = y;
    }

    @Override
    public final void run() {
        if (hasValidArgs()) {
            // The current counts are read before setWorkspaceCounts overwrites them, so the three
            // updates receive both the old and the new sizes.
            int curCellX = LauncherManagerRefined.getWorkspaceXCount();
            int curCellY = LauncherManagerRefined.getWorkspaceYCount();
            this.manager.updateWidgetsForRows(this.cellX, this.cellY, curCellX, curCellY);
            this.manager.clearCellsOnResize(this.cellX, this.cellY, curCellX, curCellY);
            this.manager.updateWidgetSizes(this.cellX, this.cellY, curCellX, curCellY);
            // spanX and spanY go where InitLayoutTask passes the dock bar sizes.
            LauncherManagerRefined.setWorkspaceCounts(this.cellX, this.cellY, this.spanX, this.spanY);
        }
        this.manager.reloadLayout(false, true);
    }

    private boolean hasValidArgs() {
        return this.cellX >= 0 && this.cellY >= 0 && this.spanX >= 0 && this.spanY >= 0;
    }
}
