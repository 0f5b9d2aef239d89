package com.tencent.qlauncher.home;

import com.tencent.settings.SettingsManager;

final class UnreadCountRunnable implements Runnable {
    final HomeScreenController owner;

    UnreadCountRunnable(HomeScreenController owner) {
        this.owner = owner;
    }

    public final void run() {
        if (SettingsManager.getInstance().launcherModule.getBoolean("key_has_click_message")) {
            int messageCount = this.owner.countUnreadMessages();
            if (this.owner.lastMessageCount != messageCount) {
                this.owner.lastMessageCount = messageCount;
                this.owner.launcherManager.dispatchFastlink("qlauncher://launcher_app_message", String.valueOf(messageCount));
            }
        }
        if (SettingsManager.getInstance().launcherModule.getBoolean("key_has_click_call")) {
            int callCount = this.owner.countNewCalls();
            if (this.owner.lastCallCount != callCount) {
                this.owner.lastCallCount = callCount;
                this.owner.launcherManager.dispatchFastlink("qlauncher://launcher_app_phone", String.valueOf(callCount));
            }
        }
    }
}
