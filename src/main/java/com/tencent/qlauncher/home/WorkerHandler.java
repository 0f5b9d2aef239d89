package com.tencent.qlauncher.home;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Runs each intent given to {@link BackgroundWorker} on its thread, then lets the service stop. */
final class WorkerHandler extends Handler {
    final BackgroundWorker worker;

    WorkerHandler(BackgroundWorker worker, Looper looper) {
        super(looper);
        this.worker = worker;
    }

    @Override
    public final void handleMessage(Message msg) {
        this.worker.dispatchAction((Intent) msg.obj);
        this.worker.stopSelf(msg.arg1);
    }
}
