package com.tencent.qlauncher.engine.stat;

import android.content.Context;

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

    /** Starts both counters: the QStat one (StatManager) and the per-day slot counters (statistics.StatManager). */
    public static void init(Context context, int usedType) {
        StatManager.init(context, usedType);
        com.tencent.qlauncher.engine.statistics.StatManager.init(context, usedType);
        instance = new StatisticsReporter();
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
