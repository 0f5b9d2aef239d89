package com.tencent.qlauncher.home;

import com.tencent.qlauncher.LauncherApp;

final class HardwareAccelRunnable implements Runnable {
    final HomeScreenController owner;

    HardwareAccelRunnable(HomeScreenController owner) {
        this.owner = owner;
    }

    public final void run() {
        if (this.owner.workspace != null && LauncherApp.isHardwareAccelerated(this.owner.workspace)) {
            this.owner.workspace.updateHardwareLayers(false);

        }
    }
}
