package com.tencent.qlauncher.home;

import com.tencent.settings.SettingsManager;

final class MarkCallClickedRunnable implements Runnable {
    final HomeScreenController owner;

    MarkCallClickedRunnable(HomeScreenController owner) {
        this.owner = owner;
    }

    public final void run() {
        if (!SettingsManager.getInstance().launcherModule.getBoolean("key_has_click_call")) {
            this.owner.countNewCalls();
            SettingsManager.getInstance().launcherModule.putBoolean("key_has_click_call", true);
        }
    }
}
