package com.tencent.qlauncher.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Screen off: the unlock ring a finger had opened goes away, so the panel is whole when the
 * screen comes back.
 */
final class ScreenOffReceiver extends BroadcastReceiver {

    final LockScreenLayout layout;

    ScreenOffReceiver(LockScreenLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            layout.hideUnlockRing();
        }
    }
}
