/*
 * Runnable that starts a check for new HD icons. When the network type reported for the launcher
 * context is 1, it calls the app's silent check directly. For any other value, it starts
 * HDIconUpdateService with the query-update action and query source 1.
 */
package com.tencent.qlauncher.home;

import android.content.Intent;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.theme.hdicons.HDIconUpdateService;
import com.tencent.yiya.manager.NetworkManager;

import qrom.component.log.QRomLog;

final class HDIconUpdateCheckTask implements Runnable {
    final Launcher launcher;

    HDIconUpdateCheckTask(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        try {
            int networkType = NetworkManager.getNetworkType(launcher);

            if (networkType == 1) {
                LauncherApp.getInstance().checkNewHDIconsSilent();
            } else {
                Intent intent = new Intent(launcher, HDIconUpdateService.class);
                intent.setAction("HDIconUpdateService.ACTION.QUERY_UPDATE");
                intent.putExtra("HDIconUpdateService.KEY.QUERY_SOURCE", 1);
                launcher.startService(intent);
            }
        } catch (SecurityException e) {
            QRomLog.e("Launcher", e.getMessage());
        }
    }
}
