package com.tencent.qlauncher.theme.hdicons;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handles HDIconUpdateService's intents one at a time on its worker looper. The service stops
 * itself (with the intent's start id) once no query is waiting for its result.
 */
final class HDIconUpdateHandler extends Handler {
    private final HDIconUpdateService service;

    HDIconUpdateHandler(HDIconUpdateService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        service.handleIntent((Intent) msg.obj);
        if (service.pendingQueries <= 0) {
            service.stopSelf(msg.arg1);
        }
    }
}
