/*
 * Adapts the feedback library's CrashHandleListener callbacks. At handler start and end it updates
 * crash counters in ReportPrefs and the shared static state in CrashReporter. When a crash is
 * saved it logs and reports a formatted message. The start callback stores the library's record
 * count in CrashReporter.storedRecordCount, which the end callback later writes into the
 * change-flow entry, so that entry reflects this crash only when start runs before end. Each
 * callback forwards to CrashReporter.crashListener in its own try block, so a failure in the
 * bookkeeping doesn't stop the listener from being called.
 */
package qrom.component.statistic.basic.crash;

import android.text.TextUtils;

import com.tencent.feedback.eup.CrashHandleListener;
import com.tencent.feedback.eup.CrashReport;

import qrom.component.statistic.basic.common.ContextChecker;
import qrom.component.statistic.basic.logging.StatLogger;
import qrom.component.statistic.basic.store.ReportPrefs;
import qrom.component.statistic.impl.QStatisticImpl;

final class CrashHandleAdapter implements CrashHandleListener {

    CrashHandleAdapter() {

    }

    /**
     * Attaches no extra binary payload to a crash report, returning null on every call.
     */
    @Override
    public final byte[] getCrashExtraData(boolean isNativeCrashed, String msg, String exMsg,
            String recentMsg, int eventID, long exTime) {
        return null;
    }

    /**
     * Adds no extra message text to a crash report.
     */
    @Override
    public final String getCrashExtraMessage(boolean isNativeCrashed, String msg, String exMsg,
            String recentMsg, int eventID, long exTime) {
        return null;
    }

    @Override
    public final void onCrashHandleStart(boolean isNativeCrashed) {
        try {
            // Stays -100 in the log line when appContext is null, because the prefs are then never
            // read.
            int sdkStartCrashCount = -100;
            if (CrashReporter.appContext != null) {
                int crashStartSdkSelf = ReportPrefs.getCrashHandlerStartSdkSelf(CrashReporter.appContext);
                // The start-up counter grows by one per call, while the crash count accumulates
                // stored records; for example, a previous count of 5 plus 3 stored records saves
                // 8.
                crashStartSdkSelf++;
                sdkStartCrashCount = ReportPrefs.getCrashHandlerStartCrashCount( CrashReporter.appContext);
                // Kept in shared static state so that onCrashHandleEnd can put it into the
                // change-flow entry.
                CrashReporter.storedRecordCount = CrashReport.countStoredRecord(CrashReporter.appContext);
                ReportPrefs.setCrashHandlerStartSdkSelf(CrashReporter.appContext, crashStartSdkSelf);
                ReportPrefs.setCrashHandlerStartCrashCount(CrashReporter.appContext,
                        CrashReporter.storedRecordCount + sdkStartCrashCount);
            }
            StatLogger.logInfo(CrashReporter.TAG, (isNativeCrashed ? "Native" : "Java") + " handle start, mCrashStartRQDDBCount:"
                    + CrashReporter.storedRecordCount
                    + ", startCrashCount: "
                    + sdkStartCrashCount);
        } catch (Exception e) {
            StatLogger.warnException(CrashReporter.TAG, e);
        }

        // Runs in a separate try block so the listener is still told even if the pref bookkeeping
        // threw.
        try {
            if (CrashReporter.crashListener != null) {
                CrashReporter.crashListener.onCrashHandleStart();
            }
        } catch (Exception e) {
            StatLogger.warnException(CrashReporter.TAG, e);
        }
    }

    @Override
    public final boolean onCrashHandleEnd(boolean isNativeCrashed) {
        // Stays -101 in the log line when appContext is null.
        int sdkEndCrashCount = -101;
        int crashEndRQDDBCount = 0;
        try {
            if (CrashReporter.appContext != null) {
                sdkEndCrashCount = ReportPrefs.getCrashHandlerEndCrashCount(CrashReporter.appContext);
                crashEndRQDDBCount = CrashReport.countStoredRecord(CrashReporter.appContext);
                ReportPrefs.setCrashHandlerEndCrashCount(CrashReporter.appContext, sdkEndCrashCount + crashEndRQDDBCount);
                long startTime = ReportPrefs.getCrashStartTime(CrashReporter.appContext);
                long diffTime = System.currentTimeMillis() - startTime;
                // Takes the absolute gap, so a clock that was set backwards still yields a
                // positive difference.
                if (diffTime < 0L) {
                    diffTime = -diffTime;
                }
                // The start time is reset on every call, including the early return below, so the
                // 5-second window is measured from the most recent end.
                ReportPrefs.setCrashStartTime(CrashReporter.appContext, System.currentTimeMillis());
                // An end within 5000 ms of the previous one returns here, skipping the flow entry,
                // the log line and the listener; for example, a previous end at 10000 and now
                // 12000 gives 2000, so it returns.
                if (diffTime < 5000L) {
                    return true;
                }
                StringBuffer sb = new StringBuffer();
                String crashSdkDBChangeFlow = ReportPrefs.getSdkRqdDbChangeFlow(CrashReporter.appContext);
                if (!TextUtils.isEmpty(crashSdkDBChangeFlow)) {
                    sb.append(crashSdkDBChangeFlow);
                    sb.append(";");
                }
                // Entries take the form time_startCount_endCount and are joined by ';'; for
                // example, "9000_3_4" becomes "9000_3_4;20000_4_5".
                sb.append(System.currentTimeMillis()).append("_").append(CrashReporter.storedRecordCount).append("_")
                        .append(crashEndRQDDBCount);
                ReportPrefs.setSdkRqdDbChangeFlow(CrashReporter.appContext, sb.toString());
            }
            StatLogger.logInfo(CrashReporter.TAG, (isNativeCrashed ? "Native" : "Java") + " handle end, mCrashEndRQDDBCount:"
                    + crashEndRQDDBCount + ",  endCrashCount: " + sdkEndCrashCount);
        } catch (Exception e) {
            StatLogger.warnException(CrashReporter.TAG, e);
        }

        try {
            if (CrashReporter.crashListener != null) {
                CrashReporter.crashListener.onCrashHandleEnd();
            }
        } catch (Exception e) {
            StatLogger.warnException(CrashReporter.TAG, e);
        }

        // Returns true on every path, including the early return.
        return true;
    }

    @Override
    public final boolean onCrashSaving(boolean isNativeCrashed, String crashType,
            String crashAddress, String exMsg,
            int eventID, long exTime, String exMsg1, String exMsg2, String exMsg3) {
        try {
            // Gathers QUA, crash time, native flag, type, address and stack into one text, which
            // is then reported wrapped in a new Exception through QRomLog.crash.
            String crashMessage = "\n--> QUA:"
                    + (ContextChecker.getQua(QStatisticImpl.getInstance().getContext()))
                    + "\n--> crashTime: " + exTime + "." + "\n--> isNativeCrashed: "
                    + (isNativeCrashed) + "." + "\n--> crashtype: " + (crashType) + "."
                    + "\n--> crashAddress: " + (crashAddress) + "." + "\n--> crashStack: "
                    + exMsg + ("\n crash info end!\n all of above are the crash " +
                            "info of other apps, not crash by stat!");
            StatLogger.logInfo(CrashReporter.TAG, crashType + " \n  package :"
                    + ContextChecker.getAppPackage() + "\n " + crashMessage);
            StatLogger.reportCrash(CrashReporter.TAG, new Exception(crashMessage));
        } catch (Exception e) {
            StatLogger.warnException(CrashReporter.TAG, e);
        }

        try {
            if (CrashReporter.crashListener != null) {
                CrashReporter.crashListener.onCrashSaving(isNativeCrashed, crashType, crashAddress,
                        exMsg, eventID, exTime, exMsg1, exMsg2, exMsg3);
            }
        } catch (Exception e) {
            StatLogger.warnException(CrashReporter.TAG, e);
        }
        // Returns true whether or not the reporting or the listener threw.
        return true;
    }

}
