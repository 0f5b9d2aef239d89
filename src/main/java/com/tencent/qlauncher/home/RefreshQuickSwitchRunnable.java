/*
 * Runs on the controller's handler after a private-folder content change and calls
 * DesktopQuickSwitch.a with the launcher, reached through the observer's host.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.preference.DesktopQuickSwitch;

final class RefreshQuickSwitchRunnable implements Runnable {
    final PrivateFolderObserver host;

    RefreshQuickSwitchRunnable(PrivateFolderObserver privateFolderObserver) {
        this.host = privateFolderObserver;
    }

    public final void run() {
        DesktopQuickSwitch.a(this.host.host.launcher);
    }
}
