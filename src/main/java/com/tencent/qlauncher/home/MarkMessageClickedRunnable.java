package com.tencent.qlauncher.home;

import com.tencent.settings.SettingsManager;

final class MarkMessageClickedRunnable implements Runnable {
    final HomeScreenController owner;

    MarkMessageClickedRunnable(HomeScreenController owner) {
        this.owner = owner;
    }

    public final void run() {
        if (!SettingsManager.getInstance().launcherModule.getBoolean("key_has_click_message")) {
            this.owner.countUnreadMessages();
            SettingsManager.getInstance().launcherModule.putBoolean("key_has_click_message", true);
        }
    }
}
