/*
 * Singleton that drives the remote push service. It lazily builds the WUP manager and the
 * channel-file syncer, starts them once, and passes screen, network, boot and alarm events to the
 * NotifyManager. Network, boot and alarm wakeups all go through onNetChangeWakeUp, which refreshes
 * the cached network type. Then, depending on whether the launcher process is alive, it either
 * forwards the change or calls startNotifyManager. Launcher resume/pause times and the resumed app
 * version are kept in RemotePrefs, so timeouts and version checks survive restarts. A
 * self-rearming RTC_WAKEUP alarm, first set by startUp and renewed on each alarm wakeup, keeps the
 * service waking.
 */
package com.tencent.remote;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import com.tencent.common.process.ProcessUtils;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.engine.stat.GlobalStatManager;
import com.tencent.qlauncher.utils.LauncherUtils;
import com.tencent.qrom.customized.BuildInfo;
import com.tencent.qube.asset.FileNameUtils;
import com.tencent.qube.asset.StringUtils;
import com.tencent.remote.common.RemoteConstants;
import com.tencent.remote.common.RemoteLog;
import com.tencent.remote.db.ReportData;
import com.tencent.remote.wup.QubeNotifyWupManager;
import com.tencent.remote.wup.net.NetworkInfoHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import qrom.component.log.QRomLog;

public final class RemoteEngine {
    private static RemoteEngine instance = null;

    private Context context = null;

    private ChannelFileSyncer helper = null;

    private QubeNotifyWupManager wupManager = null;

    // modeType -> remote callback
    private SparseArray remoteCallbacks = new SparseArray(2);

    /**
     * Set once by startUp, so the WUP manager start, the syncer sync and the first alarm happen
     * only on the first start; it is never reset here, and onNetChangeWakeUp forwards network
     * changes only when it is true.
     */
    private boolean started = false;

    public String appVersion = null;

    private String pendingVersion = null;

    private String lastResumeVersion = null;

    /**
     * Time of the last wifi stat report; it is 0 at start, so the first refreshCheckTime call
     * always reports.
     */
    private long lastCheckTime = 0;

    private Intent wakeupIntent = null;

    private int connectMode = 0;

    /**
     * Screen state as last seen: set true or false by onResume and onPause, and re-read from the
     * screen in startUp and onNetChangeWakeUp.
     */
    private boolean foreground = true;

    private NotifyManager stateManager;

    /**
     * Initialised to construction time, so checkSendTraceLog will not upload within the first 30
     * minutes after the engine is created.
     */
    private long lastTraceLogTime = System.currentTimeMillis();

    private RemoteEngine() {
        stateManager = NotifyManager.getInstance();
    }

    /**
     * Lazy singleton; the class lock makes concurrent first calls share one instance.
     */
    public static synchronized RemoteEngine getInstance() {
        if (instance == null)
            instance = new RemoteEngine();
        return instance;
    }

    public static void onInit() {
    }

    /**
     * Created on first use and preloaded with the application context; synchronized on the engine,
     * so preLoad runs at most once per engine.
     */
    public final synchronized QubeNotifyWupManager getWupManager() {
        if (wupManager == null) {
            wupManager = new QubeNotifyWupManager();

            RemoteLog.trace(6,
                    "QubeRemoteServiceEngine", "getWupBaseManager preload = "
                    + wupManager);
            wupManager.preLoad(getContext());
        }

        return wupManager;
    }

    private synchronized ChannelFileSyncer getHelper() {
        if (helper == null)
            helper = new ChannelFileSyncer();
        return helper;
    }

    public final NotifyManager getStateManager() {
        return stateManager;
    }

    public final void setContext(Context c) {
        context = c;
    }

    /**
     * Static and independent of setContext: it always returns the LauncherApp instance, and every
     * method here uses it.
     */
    public static Context getContext() {
        return LauncherApp.getInstance();
    }

    /**
     * start all components
     */
    private synchronized void startUp() {
        RemoteLog.trace(
                6,
                "QubeRemoteServiceEngine",
                "QubeRemoteServiceEngine  startUp （启动所有相关模块）---------");

        // Because of the started guard, repeated calls only refresh the network type and screen
        // state below; every no-launcher branch of onNetChangeWakeUp ends up here.
        if (!started) {
            getWupManager().startUpNotifyWupManager();
            getHelper().sync();
            started = true;
            scheduleWakeup();
        }

        // 记录网络模式和屏幕状态
        connectMode = NetworkInfoHelper.getNetType(getContext());
        foreground = LauncherUtils.isScreenOn(getContext());
    }

    /**
     * start all components and the notify manager
     */
    public final synchronized void startNotifyManager() {

        RemoteLog.trace(6,
                "QubeRemoteServiceEngine",
                "QubeRemoteServiceEngine  startNotifyManager---------");

        // Components are started before the state manager's start2, then the stored resume version
        // is checked against the current app version.
        startUp();

        getStateManager().start2(getContext());

        checkLauncherHasStart();
    }

    public final void addRemoteCallback(int ch, IRemoteCallback cb) {

        QRomLog.i("QubeRemoteServiceEngine",
                "addRemoteCallback -> modeType = " + ch + "  remoteCallback = "
                        + cb);

        synchronized (remoteCallbacks) {
            // A later callback for the same mode replaces the earlier one; writes lock the array,
            // while reads in getRemoteCallback do not.
            remoteCallbacks.put(ch, cb);
        }
    }

    public final IRemoteCallback getRemoteCallback(int ch) {
        // Returns null when no callback was registered for that mode.
        return (IRemoteCallback) remoteCallbacks.get(ch);
    }

    /**
     * 设置前台标记
     */
    public final void onResume() {
        foreground = true;
        handleResume();

        checkLauncherHasStart();
    }

    public final void onPause() {
        foreground = false;
        handlePause();
    }

    /**
     * network change wakeup event
     */
    public final void onNetChangeWakeUp() {
        // Throttled wifi stat report, shared with the resume and pause paths.
        refreshCheckTime();

        QRomLog.d("QubeRemoteServiceEngine", "onNetChangeWakeUp");

        foreground = LauncherUtils.isScreenOn(getContext());

        // 记录网络变化前的网络模式
        int lastConnectMode = NetworkInfoHelper.getCachedNetType();

        // The cached type is read before this refresh so that the state manager receives both the
        // previous and the new network type.
        NetworkInfoHelper.updateNetType(getContext());

        connectMode = NetworkInfoHelper.getCachedNetType();


        checkLauncherHasStart();

        // 判断前台是否存活
        boolean isLauncherAlive = ProcessUtils.isLauncherProcessRunning(getContext());

        QRomLog.i("QubeRemoteServiceEngine",
                "onNetChangeWakeUp -> isLauncherProcessRunning = "
                        + isLauncherAlive);

        // With the launcher alive, changes are forwarded only after startUp has run; otherwise
        // nothing more happens here.
        if (isLauncherAlive) {
            if (started) {
                RemoteLog.trace(6,
                        "QubeRemoteServiceEngine",
                        "onNetWorkChanged（launcher 进程存在 -- 正常网络变化） ---------");

                getStateManager().onNetworkChanged(NetworkInfoHelper.getCachedNetType(),
                        lastConnectMode);

                checkSendTraceLog();

                getWupManager().onNetWorkChanged();
            }
        } else {
            // 判断上次前台显示是否超时
            int needUpdate = checkLauncherResumeState();

            // needUpdate is 1 when the last launcher resume or pause is 12 hours old or more, -1
            // when it lies in the future, and 0 otherwise; every branch below, including both
            // branches on the last connect time, ends in startNotifyManager and differs only in
            // what it logs.
            if (needUpdate > 0) {// 超时
                RemoteLog.trace(6,
                        "QubeRemoteServiceEngine",
                        " onNetWorkChanged checkMode > 0（launcher 进程不存在） ---------");

                // 判断上次连接时间
                int tm = checkLastConnectTime();

                // tm follows the same 12-hour rule applied to the last connect time; a nonzero
                // value covers both a timeout and a future timestamp.
                if (tm != 0) {
                    RemoteLog.trace(
                            6,
                            "QubeRemoteServiceEngine",
                            " onNetWorkChanged checkMode > 0 && checkLastConnectTime != 0（launcher 进程不存在 -- 且上次前台显示时间超时 发送心跳） ---------");

                    QRomLog.d("QubeRemoteServiceEngine",
                            "onWakeUp -> Launcher not Running : force connect time is ok -- startup");

                    startNotifyManager();

                } else {
                    RemoteLog.trace(6,
                            "QubeRemoteServiceEngine",
                            " onNetWorkChanged checkMode > 0 && checkLastConnectTime == 0（launcher 进程不存在 -- 上次发送心跳的时间指定间隔未到 shutdown） ---------");

                    QRomLog.d("QubeRemoteServiceEngine",
                            "onWakeUp -> Launcher not Running -- next send time is not ok, shutdown...");

                    startNotifyManager();
                }
            } else {
                // err
                if (needUpdate < 0) {
                    QRomLog.d("QubeRemoteServiceEngine",
                            "onWakeUp -> Launcher not Running -- time err");

                    RemoteLog.trace(
                            6,
                            "QubeRemoteServiceEngine",
                            " onNetWorkChanged checkMode < 0（launcher 进程不存在 -- 缓存的上次前台事件有问题 验证是否需要发送心跳） ---------");

                    startNotifyManager();
                } else {
                    QRomLog.w("QubeRemoteServiceEngine",
                            "onWakeUp -> launcher is not running and wakeup time not ok -- shutdown");

                    RemoteLog.trace(6,
                            "QubeRemoteServiceEngine",
                            " onNetWorkChanged（launcher 进程不存在 -- 未到强制 发送心跳时间间隔 -- shutdown） ---------");

                    startNotifyManager();

                }

            }

        }

    }

    public final void onBootWakeUp() {
        QRomLog.d("QubeRemoteServiceEngine", "onBootWakeUp");
        RemoteLog.trace(6,
                "QubeRemoteServiceEngine",
                " onBootWakeUp（开机启动-- 验证onNetChangeWakeUp）");
        // Boot is handled exactly like a network change.
        onNetChangeWakeUp();
    }

    /**
     * Example: resumed 13 hours ago gives a difference of 13 hours, so 1; a stored time ahead of
     * the clock gives a negative difference and -1; 2 hours ago gives 0.
     */
    private static int checkLauncherResumeState() {
        int nMode = 0;
        long lastTime = RemotePrefs.getLastLauncherResumeTime(getContext());
        long subTm = System.currentTimeMillis() - lastTime;

        // 43200000 ms is 12 hours.
        if (subTm >= 43200000L)
            nMode = 1;
        else if (subTm < 0)
            nMode = -1;

        return nMode;
    }

    private void handleResume() {
        RemoteLog.trace(6,
                "QubeRemoteServiceEngine", " onResume (亮屏) ---------");
        refreshCheckTime();
        getStateManager().startIfNotInit();
    }

    private void handlePause() {
        RemoteLog.trace(6,
                "QubeRemoteServiceEngine", " onPause （黑屏）---------");
        refreshCheckTime();
        getStateManager().onPaused();
    }

    /**
     * 30 minute interval refresh last test time
     */
    private void refreshCheckTime() {
        long tnow = System.currentTimeMillis();

        long dt = tnow - lastCheckTime;

        // more than 30 minute, or clock went back
        if (dt < 0 || dt > 1800000L) {
            // A negative gap means the clock moved back; reporting and resetting then keeps the
            // throttle from stalling until the clock catches up with the old timestamp.
            GlobalStatManager.getInstance();
            GlobalStatManager.reportWifiRecord();

            // refresh time
            lastCheckTime = tnow;
        }
    }

    public final void onLauncherResumed() {
        // Recorded on every resume, so checkLauncherResumeState measures from the latest launcher
        // activity; the version saved here is what checkLauncherHasStart compares against later.
        RemotePrefs.setLastLauncherResumeTime(getContext(),
                System.currentTimeMillis());

        lastResumeVersion = getAppVersion();

        QRomLog.i("QubeRemoteServiceEngine",
                "onLauncherResumed->set launcher curversion = "
                        + lastResumeVersion);

        RemotePrefs.setLauncherResumeVersion(getContext(), lastResumeVersion);
    }

    public static void onLauncherPaused() {
        RemoteLog.debug("QubeRemoteServiceEngine", "onLauncherPaused");

        // Pause writes the same resume-time key, so the 12-hour timeout counts from the last
        // resume or pause, whichever came later.
        RemotePrefs.setLastLauncherResumeTime(getContext(),
                System.currentTimeMillis());
    }

    /**
     * Same rule as checkLauncherResumeState, but applied to the last connect time stored in
     * RemotePrefs.
     */
    private static int checkLastConnectTime() {
        int nMode = 0;
        long lastTime = RemotePrefs.getLastConnectTime(getContext());
        long subTm = System.currentTimeMillis() - lastTime;

        if (subTm >= 43200000L)
            nMode = 1;
        else if (subTm < 0)
            nMode = -1;

        return nMode;
    }

    private String getAppVersion() {
        // Cached after the first lookup; later calls return the same string.
        if (appVersion == null)
            appVersion = BuildInfo.getAppVn();

        return appVersion;
    }

    /**
     * Uploads only on wifi; when an upload starts it returns true and restarts the 30-minute
     * window used by checkSendTraceLog.
     */
    public final boolean sendTraceLog() {
        boolean bRet = false;

        // 检查网络连接是否是wifi 如果不是 则不进行上传
        if (!NetworkInfoHelper.isWifi()) {

            RemoteLog.debug("QubeRemoteServiceEngine",
                    "sendTraceLogInNotify->  非wifi网络，不发送");

        } else {
            // 发送日志文件

            QRomLog.i("QubeRemoteServiceEngine", "sendTraceLogInNotify");
            TraceLogUploader.startUpload(getWupManager().getUserInfo());
            lastTraceLogTime = System.currentTimeMillis();

            bRet = true;
        }

        return bRet;
    }

    private void checkSendTraceLog() {
        // check log time
        Long l = RemotePrefs.getTraceLogTime(getContext());

        RemoteLog.debug("QubeRemoteServiceEngine",
                "checkSendTraceLog-> sendTime = " + l);

        // Requires a stored trace-log time that is positive and already past, the screen on and a
        // network; the inner check adds 30 minutes since the last upload, and sendTraceLog itself
        // still requires wifi.
        if (l > 0 && System.currentTimeMillis() - l > 0
                && LauncherUtils.isScreenOn(getContext())
                && FileNameUtils.isNetworkAvailable(getContext())) {
            if (System.currentTimeMillis() - lastTraceLogTime > 1800000L) {
                RemoteLog.debug("QubeRemoteServiceEngine",
                        "checkSendTraceLog->  sendTraceLogInNotify");
                sendTraceLog();
            }
        }
    }

    /**
     * 检查 launcher 版本是否变化，变化时重置记录的版本
     */
    private void checkLauncherHasStart() {
        // Falls back to the persisted version when nothing is held in memory, for example after a
        // process restart.
        if (StringUtils.isEmpty(lastResumeVersion))
            lastResumeVersion = RemotePrefs.getLauncherResumeVersion(getContext());

        QRomLog.i("QubeRemoteServiceEngine",
                "checkLauncherHasStart-> mLastResumeVersion = "
                        + lastResumeVersion + "  curversion = "
                        + getAppVersion());

        // An empty stored version is left alone; a differing one becomes "--", which is rewritten
        // on each check until onLauncherResumed stores the current version again.
        if (!StringUtils.isEmpty(lastResumeVersion)
                && !getAppVersion().equals(lastResumeVersion)) {
            // 版本已变化 重置为默认值
            lastResumeVersion = "--";
            QRomLog.d("QubeRemoteServiceEngine",
                    "checkLauncherHasStart -> version is changed reset resumeVserion default");
            RemotePrefs.setLauncherResumeVersion(getContext(),
                    lastResumeVersion);
        }
    }

    /**
     * 唤醒事件
     */
    public final void onAlarmWakeup() {
        RemoteLog.trace(6,
                "QubeRemoteServiceEngine", "onAlarmWakeupInterval");

        // The wakeup runs the network-change path first, then re-arms the alarm so the cycle
        // continues.
        onNetChangeWakeUp();

        scheduleWakeup();
    }

    private void scheduleWakeup() {
        RemoteLog.trace(6,
                "QubeRemoteServiceEngine", "sendWakeupInterval");
        AlarmManager alarmManager = (AlarmManager) getContext()
                .getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            long lastTm = RemotePrefs.getNextWakeupTime(getContext());
            long curTm = System.currentTimeMillis();
            long nxtTm = curTm;
            long subTime = curTm - lastTm;
            // Trace: a stored next wakeup 2 hours ahead gives subTime -2h and nxtTm = curTm + 2h,
            // which keeps the stored time; more than 6 hours ahead gives now + 3h; a stored time
            // already past, or none stored, gives now + 6h.
            if (lastTm != 0) { // is not first set
                if (subTime < -21600000)
                    nxtTm += 3 * 3600000; // lastTm 从头算
                else if (subTime < 0)
                    nxtTm -= subTime;
                else
                    nxtTm += 6 * 3600000;
            } else
                nxtTm += 6 * 3600000;

            wakeupIntent = new Intent(RemoteConstants.wakeupIntervalAction);
            // FLAG_CANCEL_CURRENT cancels any existing matching PendingIntent first, so the
            // broadcast carries this fresh intent; the chosen time is then persisted for the next
            // calculation.
            alarmManager.set(AlarmManager.RTC_WAKEUP, nxtTm,
                    PendingIntent.getBroadcast(getContext(), 0, wakeupIntent,
                            PendingIntent.FLAG_CANCEL_CURRENT));
            RemotePrefs.setNextWakeupTime(getContext(), nxtTm);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
            RemoteLog.trace(6,
                    "QubeRemoteServiceEngine",
                    "sendWakeupInterval -> AlarmManager settime -curtime : " + sdf.format(new Date(curTm)) + " nextwakeup ： " + sdf.format(new Date(nxtTm)) + " subTime = " + subTime);
        }
    }

    public static int updatePushOperResponse(long recordId, String session,
                                             String failCode) {
        int nRet = 0;

        RemoteLog.trace(6,
                "QubeRemoteServiceEngine", "  updatePushOperResponse -> recordId = "
                        + recordId + "  session = " + session + "  result = "
                        + failCode);

        // recordId is narrowed to int before the update, and the update's result is returned
        // unchanged.
        nRet = ReportData.updateReportData(getContext(), session, failCode,
                (int) recordId);

        return nRet;
    }

    public final int getConnectState() {
        // Reports the state manager's request count, not a network state.
        return getStateManager().getRequestCount();
    }

    public final boolean isForeground() {
        return foreground;
    }

    public final synchronized int getWupTestMode() {
        return getWupManager().isWupReqSendTest() ? 1 : 0;
    }

    public final synchronized int getStateFlag() {
        return getStateManager().getEnabledFlag();
    }

}
