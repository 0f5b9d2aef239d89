package com.tencent.qlauncher.engine.stat;

import android.content.Context;

import qrom.component.push.core.TCMBroadcastProtocol;
import qrom.component.statistic.QStatExecutor;

/**
 * The launcher's statistics front: counts (QLAUNCHER_WIFI_COUNT_*), records (flow values) and
 * states, and the resume/daily timings, all kept through StatManager.
 */
public final class StatisticsReporter {

    private static volatile StatisticsReporter instance;

    /** Null until init. */
    public static StatisticsReporter getInstance() {
        return instance;
    }

    /**
     * Starts both counters: the QStat one (StatManager) and the per-day slot counters
     * (statistics.StatManager). usedType -1 lets the process choose the slot set: the main process
     * counts as "launcher" (1), ":wallpaper" as 3, ":theme" as 6; other processes choose later
     * (LockService inits type 4 in ":lockscreen").
     */
    public static void init(Context context, int usedType) {
        StatManager.init(context, usedType);
        int slotType = usedType != -1 ? usedType : slotTypeOf(TCMBroadcastProtocol.getCurrentProcessName(context),
                context.getPackageName());
        if (slotType != -1) {
            com.tencent.qlauncher.engine.statistics.StatManager.init(context, slotType);
        }
        instance = new StatisticsReporter();
    }

    private static int slotTypeOf(String processName, String mainProcess) {
        if (processName == null || processName.equals(mainProcess)) {
            return 1;
        } else if (processName.equals(mainProcess + ":wallpaper")) {
            return 3;
        } else if (processName.equals(mainProcess + ":browser")) {
            return 2;
        } else if (processName.equals(mainProcess + ":theme")) {
            return 6;
        }
        return -1;
    }

    public static void shutdown() {
        QStatExecutor.saveStatCacheImmediately();
        StatManager.destroy();
        instance = null;
    }

    public final void setActivityId(int activityId) {
        StatManager statManager = StatManager.getInstance();
        if (statManager != null) {
            statManager.setSessionState(activityId);
        }
    }

    /** The session state that setActivityId set, -1 when none. */
    public final int getWifiTimeStatus() {
        StatManager statManager = StatManager.getInstance();
        return statManager == null ? -1 : statManager.getSessionState();
    }

    /* counts */

    public static void report(String key) {
        StatManager.recordCount(key);
    }

    /* records */

    public static void report(String key, String value) {
        StatManager.recordFlow(key, value);
    }

    /* states */

    public static void reportState(String key, String value) {
        StatManager.recordState(key, value);
    }

    /* timings */

    /** The key counted for screen effect index 0 to 7, else null. */
    public static String getStatKeyAt(int index) {
        return StatManager.getStartupKey(index);
    }

    public static void onActivityResume() {
        StatManager.startResumeTimer();
    }

    public static void onActivityPause() {
        StatManager.saveResumeTime();
    }

    public static void onLauncherResume() {
        StatManager.recordHourlyCount();
    }

    public static void reportDaily() {
        StatManager.reportDailyActive();
    }

    /** Time of the first app classification. */
    public static void reportFirstRun(long totalTime) {
        StatManager.saveSmartClassifyTime(totalTime);
    }

    /** Keeps what was counted so far before the process dies. */
    public static void onCrash() {
        QStatExecutor.saveStatCacheImmediately();
    }
}
