package com.tencent.qlauncher;

import android.content.Intent;
import android.os.Process;

import com.tencent.qlauncher.home.Launcher;

/**
 * Posted by ClearDataService after the wipe: starts the launcher again in a fresh process, so
 * nothing read before the wipe stays in memory.
 */
final class RestartLauncherTask implements Runnable {
    final ClearDataService service;

    RestartLauncherTask(ClearDataService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(service, Launcher.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            service.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Process.killProcess(Process.myPid());
    }
}
