package com.tencent.qlauncher.home;

/**
 * Ends the preview of a screen effect started by Workspace.scrollToPrevious: the workspace scrolls
 * back to its current screen, showing the effect the other way too.
 */
final class ScrollHideRunnable implements Runnable {
    final Workspace workspace;

    ScrollHideRunnable(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public final void run() {
        this.workspace.snapToPage(this.workspace.getCurrentScreen(), 750);
    }
}
