/*
 * Measures the time elapsed since StatManager.resumeTime and reports it under
 * QLAUNCHER_WIFI_COUNT_189.
 */
package com.tencent.qlauncher.engine.stat;

import com.tencent.qlauncher.LauncherApp;

import qrom.component.log.QRomLog;

final class SaveResumeTimeTask implements Runnable {
    @Override
    public final void run() {
        LauncherApp.getInstance();
        long curTime = System.currentTimeMillis();
        QRomLog.d("StatManager", "saveTime() mResumeTime = " + StatManager.resumeTime
                + ", curTime = " + curTime);

        long frontRunningTime = curTime - StatManager.resumeTime;
        // Spans that are zero, negative, or an hour or more are dropped, and resumeTime is then
        // left unchanged. For example, a mark at 10:00:00 and a call at 10:05:00 give 300000 ms,
        // which is reported.
        if (StatManager.isValidDuration(frontRunningTime)) {
            String date = TimeFormatUtil.formatDate(curTime);
            StatManager.recordFlow("QLAUNCHER_WIFI_COUNT_189",
                    String.valueOf(frontRunningTime));
            // Resetting the mark starts a new span, so a later call does not count the same time
            // twice.
            StatManager.resumeTime = System.currentTimeMillis();

            QRomLog.d("StatManager", "save time date:" + date + ", frontRunningTime:"
                    + frontRunningTime);
        }

    }
}
