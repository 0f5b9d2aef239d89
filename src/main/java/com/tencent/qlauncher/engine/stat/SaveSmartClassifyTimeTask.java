/*
 * Reports the first smart-classification time under QLAUNCHER_WIFI_COUNT_56 when it passes
 * StatManager.isValidDuration; the formatted date appears only in the log.
 */
package com.tencent.qlauncher.engine.stat;

import qrom.component.log.QRomLog;

final class SaveSmartClassifyTimeTask implements Runnable {
    final long startTime;

    SaveSmartClassifyTimeTask(long aLoadTime) {
        startTime = aLoadTime;
    }

    @Override
    public final void run() {
        if (StatManager.isValidDuration(startTime)) {
            String date = TimeFormatUtil.formatDate(System.currentTimeMillis());
            QRomLog.d("StatManager", "更新首次智能分类时间,time = " + startTime + ", date = " + date);
            StatManager.recordFlow("QLAUNCHER_WIFI_COUNT_56", String.valueOf(startTime));
        }
    }
}
