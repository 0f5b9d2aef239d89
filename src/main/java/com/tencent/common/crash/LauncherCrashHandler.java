/*
 * Launcher-specific crash handling on top of BaseCrashHandler, using crash source 0 and the
 * Launcher class as the target. Before the base handler saves the crash, two counters kept in the
 * launcher settings are updated. One counts crashes each within 60 seconds of the previous crash,
 * and the other counts crashes within a 300-second window. When either count exceeds four, a
 * clear-data confirmation screen is started and the process is killed. An OutOfMemoryError
 * anywhere in the cause chain is reported and also kills the process before the base handling.
 */
package com.tencent.common.crash;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.LauncherClearDataConfirmActivity;
import com.tencent.qlauncher.engine.stat.StatisticsReporter;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qrom.customized.BuildInfo;
import com.tencent.settings.SettingsManager;

import qrom.component.log.QRomLog;

public class LauncherCrashHandler extends BaseCrashHandler {

    private static final String KEY_CONSTANT_TIME = "constant_crash_times";
    private static final String KEY_LAST_CONSTANT_TIME = "last_crash_time";
    private static final String KEY_START_FREQENT_TIME = "start_frequent_crash_time";
    private static final String KEY_FREQENT_TIMES = "constant_frequent_times";

    private static final int TIME_LIMIT = 60; //sec
    private static final int FREQ_LIMIT = 300;//sec
    private static final int CONST_TIMES = 4;

    private static final String TAG = "LauncherCrashHandler";

    /**
     * The stored count plus this crash is compared with CONST_TIMES. For example, a stored 4
     * becomes 5, which exceeds 4, so the method returns true, stores 0 and clears the frequent
     * counter. Otherwise, suppose a stored 2 with a previous crash 90 seconds ago: the count
     * becomes 3, the gap exceeds 60, and 0 is stored. The last crash time is always set to now.
     */
    private static boolean isConstantlyCrashing() {
        boolean mFlag = false;
        long mCurTime = System.currentTimeMillis();
        long mLastCrashTime = SettingsManager.getInstance().launcherModule.getLong(KEY_LAST_CONSTANT_TIME);
        int mCrashTimes = SettingsManager.getInstance().launcherModule.getInt(KEY_CONSTANT_TIME) + 1;
        QRomLog.w(TAG, "constant times" + mCrashTimes);
        if (mCrashTimes > CONST_TIMES) {//如果连续crash次数大于CONST_TIMES，则次数清零并返回true
            SettingsManager.getInstance().launcherModule.putInt(KEY_FREQENT_TIMES, 0);
            QRomLog.e(TAG, "isConstatntlyCrash, clear FrequentlyCrashTimes");
            mCrashTimes = 0;
            mFlag = true;
        } else {
            long mDValue = (mCurTime - mLastCrashTime) / 1000;
            QRomLog.w(TAG, "constant time dvalue" + mDValue);
            // A negative gap means the clock moved backwards and is treated like an expired gap. A
            // count of 1 keeps its value whatever the gap.
            if ((mDValue > TIME_LIMIT || mDValue < 0) && mLastCrashTime != 0 && mCrashTimes != 1) {//如果时间差超过了限制，且不是第一次crash，则次数清零
                mCrashTimes = 0;
            }
        }
        SettingsManager.getInstance().launcherModule.putLong(KEY_LAST_CONSTANT_TIME, mCurTime);
        SettingsManager.getInstance().launcherModule.putInt(KEY_CONSTANT_TIME, mCrashTimes);
        return mFlag;
    }

    /**
     * The window start is reset to now when the count exceeds four or when the window has aged
     * past 300 seconds. For example, with the window started 200 seconds ago and 3 stored, this
     * crash stores 4. A crash 50 seconds later makes 5 and returns true.
     */
    private static boolean isFrequentlyCrashing() {
        boolean mFlag = false;
        long mCurTime = System.currentTimeMillis();
        long mStartCrashTime = SettingsManager.getInstance().launcherModule.getLong(KEY_START_FREQENT_TIME);
        int mCrashTimes = SettingsManager.getInstance().launcherModule.getInt(KEY_FREQENT_TIMES) + 1;
        QRomLog.w(TAG, "freq times" + mCrashTimes);
        if (mCrashTimes > CONST_TIMES) {
            SettingsManager.getInstance().launcherModule.putLong(KEY_START_FREQENT_TIME, mCurTime);
            SettingsManager.getInstance().launcherModule.putInt(KEY_CONSTANT_TIME, 0);
            QRomLog.e(TAG, "FreqentnlyCrash, clear ConstantlyCrashTimes");
            mCrashTimes = 0;
            mFlag = true;
        } else {
            long mDValue = (mCurTime - mStartCrashTime) / 1000;
            QRomLog.w(TAG, "freq time dvalue" + mDValue);
            if (mDValue > FREQ_LIMIT || mDValue < 0) {
                if (mStartCrashTime != 0 && mCrashTimes != 1) {
                    mCrashTimes = 0;
                }
                SettingsManager.getInstance().launcherModule.putLong(KEY_START_FREQENT_TIME, mCurTime);
            }
        }
        SettingsManager.getInstance().launcherModule.putInt(KEY_FREQENT_TIMES, mCrashTimes);
        return mFlag;
    }

    /**
     * Walks the cause chain until it ends in null. It compares the exact class name, so only that
     * class itself matches.
     */
    private static boolean isOutOfMemoryError(Throwable e) {
        while (e != null) {
            if (TextUtils.equals("java.lang.OutOfMemoryError", e.getClass().getName())) {
                return true;
            }
            e = e.getCause();
        }
        return false;
    }

    /**
     * When the kill takes effect, the base handler never runs and no crash record is written.
     */
    private static void killOnOutOfMemory(Throwable aThrowable) {
        if (isOutOfMemoryError(aThrowable)) {
            StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_75");
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    public LauncherCrashHandler(Context aContext) {
        // Source 0 makes the base handler count the crash in statistics. The Launcher class name
        // drives the crash state.
        super(aContext, 0, Launcher.class.getName());

        setLogFileName("qube_launcher_log" + BuildInfo.getAppSnPublishType() + ".log");
    }

    @Override
    public void uncaughtException(Thread thread, Throwable aThrowable) {
        QRomLog.e(TAG, "uncaughtException crash");

        // The || short-circuits, so when the consecutive check fires, the frequent counter is not
        // advanced. That counter has already been cleared to 0 by the consecutive check.
        if (isConstantlyCrashing() || isFrequentlyCrashing()) {
            QRomLog.w(TAG, "show CrashClearDataActivity, clear saved crashTimes");
            StatisticsReporter.report("QLAUNCHER_WIFI_COUNT_73");
            Intent mClearDataIntent = new Intent(LauncherApp.getInstance(), LauncherClearDataConfirmActivity.class);
            mClearDataIntent.putExtra("key_from", 0);
            mClearDataIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            LauncherApp.getInstance().startActivitySafely(mClearDataIntent);
            // The lines below run only if this kill does not end the process.
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        killOnOutOfMemory(aThrowable);
        super.uncaughtException(thread, aThrowable);
    }
}
