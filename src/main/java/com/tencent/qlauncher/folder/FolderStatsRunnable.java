/*
 * Runnable that turns on the launcher's translucent navigation bar; FolderOpenAnimationListener
 * turns it off after an open over a DragLayer.
 */
package com.tencent.qlauncher.folder;

import com.tencent.qube.display.DisplayHelper;

final class FolderStatsRunnable implements Runnable {
    final Folder folder;

    FolderStatsRunnable(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void run() {
        DisplayHelper.getInstance();
        DisplayHelper.setTranslucentNavigationBar(folder.launcher, true);
    }
}
