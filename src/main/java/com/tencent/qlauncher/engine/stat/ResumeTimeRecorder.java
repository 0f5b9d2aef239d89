/*
 * Stamps StatManager.resumeTime with the current time, marking the start of the span that
 * SaveResumeTimeTask later measures.
 */
package com.tencent.qlauncher.engine.stat;

import qrom.component.log.QRomLog;

final class ResumeTimeRecorder implements Runnable {
    @Override
    public final void run() {
        StatManager.resumeTime = System.currentTimeMillis();
        QRomLog.i("StatManager", "triggerFrontRunningStartRecord() mResumeTime = "
                + StatManager.resumeTime);
    }
}
