/*
 * Reports a first-launch load time under QLAUNCHER_WIFI_COUNT_57. The value is sent only when it
 * passes StatManager.isValidDuration, meaning it is above zero and under one hour.
 */
package com.tencent.qlauncher.engine.stat;

import qrom.component.log.QRomLog;

final class SaveFirstLoadTimeTask implements Runnable {
    final long startTime;

    SaveFirstLoadTimeTask(long aLoadTime) {
        startTime = aLoadTime;
    }

    @Override
    public final void run() {
        long curTime = System.currentTimeMillis();
        QRomLog.d("StatManager", "saveFirstLoadTime() mStartLoadTime = " + startTime
                + ", curTime = " + curTime);

        if (StatManager.isValidDuration(startTime)) {
            // The formatted date is used only in the log line; the reported value is startTime
            // itself.
            String date = TimeFormatUtil.formatDate(System.currentTimeMillis());
            QRomLog.d("StatManager", "更新首次启动时间,time = " + startTime + ", date = " + date);
            StatManager.recordFlow("QLAUNCHER_WIFI_COUNT_57", String.valueOf(startTime));
        }
    }
}
