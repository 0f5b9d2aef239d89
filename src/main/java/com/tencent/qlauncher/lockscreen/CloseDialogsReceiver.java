package com.tencent.qlauncher.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The system closes its dialogs (home key, recent apps, a call): the lock panel stays and shows
 * the time afresh.
 */
final class CloseDialogsReceiver extends BroadcastReceiver {

    final LockService service;

    CloseDialogsReceiver(LockService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        service.updateClock(null);
    }
}
