package com.tencent.qlauncher.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Keeps the lock clock right (each minute, on time or zone changes, when the screen comes on) and
 * steps the lock aside when an alarm goes off, so the alarm can be answered.
 */
final class TimeTickReceiver extends BroadcastReceiver {

    final LockService service;

    TimeTickReceiver(LockService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_TIME_TICK.equals(action) || Intent.ACTION_TIME_CHANGED.equals(action)
                || Intent.ACTION_SCREEN_ON.equals(action)) {
            service.updateClock(null);
        } else if (Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {
            service.updateClock(intent.getStringExtra("time-zone"));
        } else {
            // one of the alarm broadcasts
            service.stopService();
        }
    }
}
