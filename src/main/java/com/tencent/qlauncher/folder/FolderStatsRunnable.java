package com.tencent.qlauncher.folder;

import com.tencent.qube.device.DeviceScreenInfo;

/**
 * When run, switches the launcher to full-screen mode. The getInstance() result is not used.
 */
final class FolderStatsRunnable implements Runnable {
    final Folder folder;

    FolderStatsRunnable(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void run() {
        DeviceScreenInfo.getInstance();
        DeviceScreenInfo.setFullScreen(folder.launcher, true);
    }
}
