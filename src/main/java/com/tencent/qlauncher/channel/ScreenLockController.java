package com.tencent.qlauncher.channel;

import android.app.KeyguardManager;
import android.content.Context;

import com.tencent.settings.SettingsManager;

/**
 * While the launcher's own lock screen is in use and the launcher is in front, the system keyguard
 * is held off so that the two locks do not stack (setEnabled), and the launcher's state is kept for
 * the screen-off handling of the other process (setMode: 1 in front, 0 not).
 */
public final class ScreenLockController {

    /** Where the mode is kept; the screen-off receiver runs in the remote process. */
    private static final String KEY_MODE = "lock_screen_mode";

    private static KeyguardManager.KeyguardLock keyguardLock;

    private ScreenLockController() {
    }

    /** enabled: the own lock screen takes over, the system keyguard is held off. */
    public static synchronized void setEnabled(Context context, boolean enabled) {
        try {
            if (keyguardLock == null) {
                KeyguardManager km = (KeyguardManager) context.getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
                keyguardLock = km.newKeyguardLock("qlauncher_lock_screen");
            }
            if (enabled) {
                keyguardLock.disableKeyguard();
            } else {
                keyguardLock.reenableKeyguard();
            }
        } catch (SecurityException e) {
            // no DISABLE_KEYGUARD permission: the system keyguard stays as it is
        }
    }

    public static void setMode(Context context, int mode) {
        SettingsManager.getInstance().launcherModule.putInt(KEY_MODE, mode);
    }

    static int getMode() {
        return SettingsManager.getInstance().launcherModule.getInt(KEY_MODE, 0);
    }
}
