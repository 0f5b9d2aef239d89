/*
 * Gives one front end to the QStatExecutor statistics library: static methods report counts, flows
 * and states through its ByWifi triggers, plus a daily-active report. getInstance returns null
 * until init has run, and destroy shuts down the executor and clears the instance. The timing
 * tasks share the static resumeTime and go through postToWorker, which queues each on the main
 * thread's Handler wrapped so that a WorkerTask runs it. recordNonFirstStart instead reports in
 * the caller's thread and also sends contact and root states.
 */
package com.tencent.qlauncher.engine.stat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.qlauncher.db.CommonInfoDbUtil;
import com.tencent.qlauncher.model.AppShortcut;
import com.tencent.qlauncher.model.FolderInfo;
import com.tencent.root.RootUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import qrom.component.log.QRomLog;
import qrom.component.statistic.QStatExecutor;

public class StatManager {

    private static volatile StatManager instance = null;

    private Context context;

    private static Handler mainHandler = null;

    /**
     * Holds the start of the current foreground span in epoch milliseconds. It is set at class
     * load, by ResumeTimeRecorder, and by SaveResumeTimeTask after each reported span.
     */
    static long resumeTime = System.currentTimeMillis();

    public static StatManager getInstance() {
        return instance;
    }

    /**
     * usedType is not used, and init passes -1 for it.
     */
    private StatManager(Context context, int usedType) {
        this.context = context;
        this.sessionState = -1;
    }

    /**
     * Double-checked locking on the volatile instance creates it once. QStatExecutor.init runs
     * only on a call that found instance null on entry.
     */
    public static void init(Context context, int usedType) {
        if (instance == null) {
            synchronized (StatManager.class) {
                if (instance == null) {
                    instance = new StatManager(context, -1);
                }
            }

            QStatExecutor.init(context);
        }
    }

    /**
     * After destroy, getInstance returns null until init runs again.
     */
    public static void destroy() {
        QStatExecutor.destory();
        instance = null;
    }

    /**
     * Starts at -1 and is read and written only through the two accessors below.
     */
    private int sessionState = -1;

    public final int getSessionState() {
        return sessionState;
    }

    public final void setSessionState(int sessionState) {
        this.sessionState = sessionState;
    }

    /* activity flow */

    /**
     * trigger flow based on wifi
     *
     * @param key   flow key
     * @param value related info of the flow
     */
    public static void recordFlowEvent(String key, String value) {
        // Every event shares the QLAUNCHER_WIFI_RECORD_546 flow key, and the date, key and value
        // are joined into the value. For example, key a and value b give yyyy-MM-dd:a:b.
        QStatExecutor.triggerUserFlowListByWifi("QLAUNCHER_WIFI_RECORD_546",
                TimeFormatUtil.formatDate(System.currentTimeMillis()) + ":" + key + ":" + value);
    }

    /**
     * count the current two-hour slot of the day
     */
    public static void recordHourlyCount() {
        // hour runs from 0 to 23, so hour / 2 runs from 0 to 11 and each two-hour slot gets its
        // own count key. For example, 13:xx gives slot 6 and key QLAUNCHER_WIFI_COUNT_300.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        String recordKey = null;
        switch (hour / 2) {
            case 0:
                recordKey = "QLAUNCHER_WIFI_COUNT_294";
                break;

            case 1:
                recordKey = "QLAUNCHER_WIFI_COUNT_295";
                break;

            case 2:
                recordKey = "QLAUNCHER_WIFI_COUNT_296";
                break;

            case 3:
                recordKey = "QLAUNCHER_WIFI_COUNT_297";
                break;

            case 4:
                recordKey = "QLAUNCHER_WIFI_COUNT_298";
                break;

            case 5:
                recordKey = "QLAUNCHER_WIFI_COUNT_299";
                break;

            case 6:
                recordKey = "QLAUNCHER_WIFI_COUNT_300";
                break;

            case 7:
                recordKey = "QLAUNCHER_WIFI_COUNT_301";
                break;

            case 8:
                recordKey = "QLAUNCHER_WIFI_COUNT_302";
                break;

            case 9:
                recordKey = "QLAUNCHER_WIFI_COUNT_303";
                break;

            case 10:
                recordKey = "QLAUNCHER_WIFI_COUNT_304";
                break;

            case 11:
                recordKey = "QLAUNCHER_WIFI_COUNT_305";
                break;
        }

        if (recordKey != null) {
            QStatExecutor.triggerUserActionCntByWifi(recordKey);
        }
    }

    /**
     * Sets the mark that a later saveResumeTime measures against; both calls are posted through
     * postToWorker rather than run in the caller.
     */
    public static void startResumeTimer() {
        postToWorker(new ResumeTimeRecorder());
    }

    public static void saveResumeTime() {
        postToWorker(new SaveResumeTimeTask());
    }

    /**
     * Accepts only durations strictly between 0 and 3600000 ms, which is one hour. Both 0 and
     * 3600000 are rejected, while 3599999 passes.
     */
    static boolean isValidDuration(long timeInterval) {
        if (timeInterval > 0 && timeInterval < 3600000) {
            return true;
        }

        return false;
    }

    /**
     * save the startup time of the first start.
     */
    public static void saveFirstLoadTime(long aLoadTime) {
        postToWorker(new SaveFirstLoadTimeTask(aLoadTime));
    }

    /**
     * save the startup time of the non-first start.
     */
    public static void recordNonFirstStart(long aLoadTime) {
        // Unlike saveFirstLoadTime, this sends the value at once in the caller's thread with no
        // isValidDuration check. It then loads the default model from the database and checks root
        // state in the same call.
        StatManager.recordFlow("QLAUNCHER_WIFI_COUNT_74", aLoadTime + "");
        QRomLog.d("StatManager", "插入非首次启动时间,time = " + aLoadTime);

        reportContactStats();
        reportRootState();
    }

    /**
     * save the time of first smart assign.
     */
    public static void saveSmartClassifyTime(long aSmartClassifyMillis) {
        postToWorker(new SaveSmartClassifyTimeTask(aSmartClassifyMillis));
    }

    /* flow start */

    /**
     * record flow event according different flow key
     *
     * @param key   flow key
     * @param value the value of the flow
     */
    public static void recordFlow(String key, String value) {
        QStatExecutor.triggerUserFlowListByWifi(key, value);
    }

    /* flow end */

    /* count start */

    /**
     * increase the specified key.
     *
     * @param key count key
     */
    public static void recordCount(String key) {
        QStatExecutor.triggerUserActionCntByWifi(key);
    }

    /**
     * record state
     *
     * @param state
     * @param value
     */
    public static void recordState(String state, String value) {
        QStatExecutor.triggerUserStateNewByWifi(state, value);
    }

    /**
     * Creates the Handler lazily on the main looper without locking. Each task is wrapped in
     * AsyncRunnableWrapper, so once the main thread runs it, the wrapper starts a WorkerTask for
     * the task.
     */
    private static void postToWorker(Runnable task) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }

        mainHandler.post(new AsyncRunnableWrapper(task));
    }

    /**
     * Get the count key for the given type (0 to 7), or null.
     *
     * @return the key value
     */
    public static String getStartupKey(int phoneType) {
        // Any type outside 0 to 7 falls to default and returns null, so the caller gets no key.
        String key = null;
        switch (phoneType) {
            case 0:
                key = "QLAUNCHER_WIFI_COUNT_259";
                break;
            case 1:
                key = "QLAUNCHER_WIFI_COUNT_260";
                break;
            case 2:
                key = "QLAUNCHER_WIFI_COUNT_261";
                break;
            case 3:
                key = "QLAUNCHER_WIFI_COUNT_262";
                break;
            case 4:
                key = "QLAUNCHER_WIFI_COUNT_263";
                break;
            case 5:
                key = "QLAUNCHER_WIFI_COUNT_264";
                break;
            case 6:
                key = "QLAUNCHER_WIFI_COUNT_265";
                break;
            case 7:
                key = "QLAUNCHER_WIFI_COUNT_266";
                break;
            default:
                break;
        }

        return key;
    }

    /**
     * trigger report contact stats
     */
    private static void reportContactStats() {
        FolderInfo folderInfo = CommonInfoDbUtil.loadDefaultModel();
        // When the default model or its items are missing or empty, no state is sent.
        if (folderInfo == null || folderInfo.items == null || folderInfo.items.isEmpty())
            return;

        List<AppShortcut> wxContacts = new ArrayList<AppShortcut>();

        List<AppShortcut> publicAccounts = new ArrayList<AppShortcut>();

        for (AppShortcut item : folderInfo.items) {
            // Items with appType 1 are counted as personal contacts and items with appType 2 as
            // public accounts; any other type counts only toward the total.
            if (item.appType == 1) {
                wxContacts.add(item);
            } else if (item.appType == 2) {
                publicAccounts.add(item);
            }
        }

        StringBuffer buffer = new StringBuffer();
        buffer.append("微信圈用户个数: ").append(folderInfo.items.size());
        buffer.append("\n微信圈个人联系人个数: ").append(wxContacts.size());
        buffer.append("\n微信圈公共账号个数: ").append(publicAccounts.size());

        QRomLog.d("StatManager", buffer.toString());

        // Sends the three counts as decimal strings: the total number of items under STATE_76,
        // appType 1 under STATE_77, and appType 2 under STATE_78.
        recordState("QLAUNCHER_WIFI_STATE_76",
                String.valueOf(folderInfo.items.size()));
        recordState("QLAUNCHER_WIFI_STATE_77",
                String.valueOf(wxContacts.size()));
        recordState("QLAUNCHER_WIFI_STATE_78",
                String.valueOf(publicAccounts.size()));
    }

    /**
     * trigger report root state
     */
    private static void reportRootState() {
        boolean isRooted = RootUtils.isRooted();
        QRomLog.d("StatManager", isRooted ? "手机被root了" : "手机没有被root");

        // The root flag is sent as the string true or false.
        recordState("QLAUNCHER_WIFI_STATE_79", String.valueOf(isRooted));
    }

    public static void reportDailyActive() {
        QStatExecutor.triggerDailyActived();
    }
}
