package com.tencent.qlauncher.home;

/** Packs an auto-arranged page after an item left it, storing the new cells. */
final class RefreshLayoutRunnable implements Runnable {
    final Workspace workspace;
    final CellLayout layout;

    RefreshLayoutRunnable(Workspace workspace, CellLayout layout) {
        this.workspace = workspace;
        this.layout = layout;
    }

    @Override
    public final void run() {
        this.layout.arrangeItems(false, false);
    }
}
