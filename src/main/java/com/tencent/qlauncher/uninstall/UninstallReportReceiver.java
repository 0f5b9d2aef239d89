/*
 * Starts uninstall reporting once the device finishes booting. Every action received is logged,
 * but only boot completion starts a report.
 */
package com.tencent.qlauncher.uninstall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import qrom.component.log.QRomLog;

public class UninstallReportReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        QRomLog.trace(9, "UninstallReportReceiver", 
                "onReceive() action = " + action);
        if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            // 启动卸载上报
            UninstallReporter.startReport(context);
        }
    }
}
