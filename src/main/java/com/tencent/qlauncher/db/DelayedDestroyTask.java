package com.tencent.qlauncher.db;

import android.os.Process;

/** Ends this process once an export was asked to finish, so the exported state is not touched again. */
final class DelayedDestroyTask implements Runnable {
    final ExportDataProvider provider;

    DelayedDestroyTask(ExportDataProvider provider) {
        this.provider = provider;
    }

    @Override
    public final void run() {
        Process.killProcess(Process.myPid());
    }
}
