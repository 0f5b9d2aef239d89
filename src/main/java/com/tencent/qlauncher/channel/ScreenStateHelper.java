package com.tencent.qlauncher.channel;

import android.content.Context;
import android.content.Intent;

import com.tencent.qlauncher.lockscreen.LockService;
import com.tencent.settings.SettingsManager;

/**
 * Whether the launcher's own lock screen is switched on ("lock_screen_switch"), and what to do
 * when the screen goes off: with the lock on and the launcher in front (ScreenLockController
 * mode 1), the lock panel is put up for the next time the screen comes on.
 */
public final class ScreenStateHelper {

    private static boolean active;

    private ScreenStateHelper() {
    }

    /** Reads the lock screen switch again. */
    public static void refresh() {
        active = SettingsManager.getInstance().launcherModule.getBoolean("lock_screen_switch", false);
    }

    public static boolean isActive() {
        return active;
    }

    public static void onScreenOff(Context context) {
        refresh();
        if (active && ScreenLockController.getMode() == 1) {
            context.startService(new Intent(context, LockService.class));
        }
    }
}
