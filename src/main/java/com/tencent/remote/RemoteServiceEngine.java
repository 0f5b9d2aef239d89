/*
 * Coordinates the remote push service from external entry points: screen on and off, network
 * changes, boot and a self-rescheduling alarm all go through one lazily created singleton. A
 * network or alarm wakeup refreshes network state and then either starts the notify and request
 * managers through startNotifyManager, whose startUp step does its one-time work only once, or,
 * when the service has started and the launcher process is running, forwards the change to them
 * and considers a trace-log upload. Launcher foreground time, version and the next alarm time are
 * kept in RemotePrefs so the checks survive process restarts. The activity-report and upload
 * throttles keep their last times only in fields.
 */
package com.tencent.remote;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import com.tencent.common.util.TaskUtils;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.engine.stat.StatManager;
import com.tencent.qlauncher.utils.LauncherUtils;
import com.tencent.qrom.customized.BuildInfo;
import com.tencent.qube.asset.FileNameUtils;
import com.tencent.qube.asset.StringUtils;
import com.tencent.remote.common.RemoteConstants;
import com.tencent.remote.db.ReportDbHelper;
import com.tencent.remote.log.RemoteLogger;
import com.tencent.remote.wup.QubeNotifyWupManager;
import com.tencent.remote.wup.net.NetworkUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import qrom.component.log.QRomLog;

public final class RemoteServiceEngine {

    /*
     * 按 modeType 保存的 RemoteCallback
     */
    private SparseArray remoteCallbacks = new SparseArray(2);

    /*
     * 交互的context
     */
    private Context context;

    /**
     * Created on first use by getStartupHelper; only startUp uses it, to sync channel files once.
     */
    private ChannelSyncManager startupHelper;

    /**
     * 用于网络请求的管理器
     */
    private QubeNotifyWupManager wupManager;

    /**
     * Taken from QubeNotifyManager's singleton when the engine is constructed, unlike the request
     * and channel managers, which are created lazily.
     */
    private QubeNotifyManager pushDataManager = QubeNotifyManager.getInstance();

    /**
     * Set only inside startUp after the first full start. It gates the one-time start work and
     * decides whether network changes are forwarded to the managers while the launcher runs.
     * Nothing in this class resets it to false.
     */
    private boolean started = false;

    /**
     * Cached result of BuildInfo.getAppVn(), filled by getAppVersion on first use; because the
     * field is public, a value assigned from outside replaces the lookup.
     */
    public String appVersion = null;
    private String pendingText = null;

    /**
     * launcher 最后前台显示时的版本
     */
    private String launcherResumeVersion = null;

    /**
     * Starts at 0, so the first updateLastActiveTime call after construction always reports.
     */
    private long lastActiveTime = 0l; //上次上报活跃统计的时间，间隔超过半个小时才再次上报

    private RemoteServiceEngine() {}

    
    /*
     * 单例
     */
    private static RemoteServiceEngine instance = null;

    /**
     * Lazily creates the single engine under the class lock, so concurrent first calls share one
     * instance.
     */
    public synchronized static RemoteServiceEngine getInstance() {
        if (instance == null) {
            instance = new RemoteServiceEngine();
        }
        return instance;
    }

    /**
     * 获取请求管理器
     */
    public synchronized QubeNotifyWupManager getWupManager() {
        // The manager is preloaded with the application context right after creation, before any
        // caller receives it; the instance lock keeps two threads from building two managers.
        if (wupManager == null) {
            wupManager = new QubeNotifyWupManager();
            RemoteLogger.trace("QubeRemoteServiceEngine", "getWupBaseManager preload = " + wupManager);
            wupManager.preLoad(getAppContext())  ;
        }
        return wupManager;
    }

    private synchronized ChannelSyncManager getStartupHelper() {
        if (startupHelper == null) {
            startupHelper = new ChannelSyncManager();
        }
        return startupHelper;
    }

    public QubeNotifyManager getDataManager() {
        return pushDataManager;
    }

    /*
     * 保存当前的启动环境
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /*
     * 获取本地application
     */
    public static Context getAppContext() {
        // Static, so static entry points such as onLauncherPaused and checkLauncherResumeTime can
        // reach the application without an engine instance.
        return LauncherApp.getInstance();
    }

    /*
     * 启动所有的相关模块
     */
    private synchronized void startUp() {
        RemoteLogger.trace("QubeRemoteServiceEngine",
                "QubeRemoteServiceEngine  startUp \uff08\u542f\u52a8\u6240\u6709\u76f8\u5173\u6a21\u5757\uff09---------");
        // The started flag limits the manager startup, the channel sync and the first alarm to
        // once per process; later calls go straight to refreshing the two fields below.
        if (!this.started) {
            getWupManager().startUpNotifyWupManager();
            getStartupHelper().syncChannelFiles();
            this.started = true;

            /* 定时唤醒 */
            sendWakeupInterval();
        }

        // Refreshed on every startUp call, not just the first; onNetChangeWakeUp later overwrites
        // it with the network type.
        crashCount = NetworkUtil.getNetworkCount(getAppContext());

        this.networkAvailable = LauncherUtils.isNetworkConnected(getAppContext());
    }

    public synchronized void startNotifyManager() {
        RemoteLogger.trace("QubeRemoteServiceEngine", "QubeRemoteServiceEngine  startNotifyManager---------");
        
        // startUp runs before start2, so on the first call the request manager and the channel
        // files are set up before the data manager starts; the version check then runs on every
        // call.
        startUp();

        getDataManager().start2(getAppContext()) ;

        checkLauncherHasStart();
    }

    //======================================================================
    public final void addRemoteCallback(int modeType, RemoteCallback callback) {
        QRomLog.i("QubeRemoteServiceEngine", "addRemoteCallback -> modeType = " + modeType + "  remoteCallback = "
                + callback);
        // put replaces any callback already registered for the same modeType; getRemoteCallback
        // reads without taking this lock.
        synchronized (this.remoteCallbacks) {
            this.remoteCallbacks.put(modeType, callback);
        }
    }

    /*
     * 以 modeType 获取 remoteCallbacks 中对应的回调
     */
    public final RemoteCallback getRemoteCallback(int modeType) {
        // Returns null when nothing is registered for modeType; the cast is unchecked because the
        // SparseArray is raw.
        return (RemoteCallback) this.remoteCallbacks.get(modeType);
    }

    //======================================================================
    // BroadcastReceiver 唤醒或者进程入口
    private boolean networkAvailable = true;

    /**
     * 外部屏幕变亮的时间入口
     */
    public void onScreenOn() {
        // Set to true on screen-on without querying connectivity; the next startUp or network
        // change replaces it with the real state.
        this.networkAvailable = true;
        handleResume();

        // 检查 launcher 的版本
        checkLauncherHasStart();
    }
    
    /**
     * 外部屏幕关闭的时间入口
     */
    public void onScreenOff() {
        // Cleared on screen-off whatever the actual connectivity, before the data manager is
        // paused.
        this.networkAvailable = false;
        handlePause();
    }

    private int crashCount = 0;

    /**
     * 手机网络变化
     */
    public void onNetChangeWakeUp() {
        // Runs first, so the throttled activity report happens on every network, boot and alarm
        // wakeup path.
        updateLastActiveTime(); 

        QRomLog.d("QubeRemoteServiceEngine", "onNetChangeWakeUp");

        // Connectivity is re-read here, and the previous network type is captured before
        // refreshNetworkType so that both the old and the new type can be passed to the data
        // manager below.
        this.networkAvailable = LauncherUtils.isNetworkConnected(getAppContext());

        // 变化前的网络类型
        int oldNetwork = NetworkUtil.getNetworkType(); 

        // 更新当前网络类型
        NetworkUtil.refreshNetworkType(getAppContext()); 

        // Stores the refreshed network type, replacing the value that startUp put there.
        crashCount = NetworkUtil.getNetworkType();

        checkLauncherHasStart();
        
        // When the launcher process is absent, every branch below calls startNotifyManager;
        // checkMode and checkLastConnectTime only choose which trace message is logged. Example: a
        // stored resume time of 0 gives checkMode 1, and a stored connect time of 0 gives 1, so
        // the first branch logs and starts.
        boolean isLauncherRunning = TaskUtils.isAppProcessRunning(getAppContext());
        QRomLog.i("QubeRemoteServiceEngine", "onNetChangeWakeUp -> isLauncherProcessRunning = " + isLauncherRunning);
        if (!isLauncherRunning) { //Launcher进程不存在
            int checkMode = checkLauncherResumeTime();
            if (checkMode > 0) {
                RemoteLogger.trace("QubeRemoteServiceEngine",
                        " onNetWorkChanged checkMode > 0\uff08launcher \u8fdb\u7a0b\u4e0d\u5b58\u5728\uff09 ---------");
                int checkLastConntime = checkLastConnectTime();
                if (checkLastConntime != 0) {
                    RemoteLogger
                            .trace("QubeRemoteServiceEngine",
                                    " onNetWorkChanged checkMode > 0 && checkLastConnectTime != 0\uff08launcher \u8fdb\u7a0b\u4e0d\u5b58\u5728 -- \u4e14\u4e0a\u6b21\u524d\u53f0\u663e\u793a\u65f6\u95f4\u8d85\u65f6 \u53d1\u9001\u5fc3\u8df3\uff09 ---------");
                    QRomLog.d("QubeRemoteServiceEngine", "onWakeUp -> Launcher not Running : force connect time is ok -- startup");
                    startNotifyManager();
                } else {
                    RemoteLogger
                            .trace("QubeRemoteServiceEngine",
                                    " onNetWorkChanged checkMode > 0 && checkLastConnectTime == 0\uff08launcher \u8fdb\u7a0b\u4e0d\u5b58\u5728 -- \u4e0a\u6b21\u53d1\u9001\u5fc3\u8df3\u7684\u65f6\u95f4\u6307\u5b9a\u95f4\u9694\u672a\u5230 shutdown\uff09 ---------");
                    QRomLog.d("QubeRemoteServiceEngine", "onWakeUp -> Launcher not Running -- next send time is not ok, shutdown...");
                    startNotifyManager();
                }
            } else if (checkMode < 0) { //上次前台显示时间晚于当前时间
                QRomLog.d("QubeRemoteServiceEngine", "onWakeUp -> Launcher not Running -- time err");
                RemoteLogger.trace("QubeRemoteServiceEngine", " onNetWorkChanged checkMode < 0\uff08launcher \u8fdb\u7a0b\u4e0d\u5b58\u5728 -- \u7f13\u5b58\u7684\u4e0a\u6b21\u524d\u53f0\u4e8b\u4ef6\u6709\u95ee\u9898 \u9a8c\u8bc1\u662f\u5426\u9700\u8981\u53d1\u9001\u5fc3\u8df3\uff09 ---------");
                startNotifyManager();
            } else { //距上次前台显示不足12小时
                QRomLog.w("QubeRemoteServiceEngine",
                        "onWakeUp -> launcher is not running and wakeup time not ok -- shutdown");
                RemoteLogger.trace("QubeRemoteServiceEngine", " onNetWorkChanged\uff08launcher \u8fdb\u7a0b\u4e0d\u5b58\u5728 -- \u672a\u5230\u5f3a\u5236 \u53d1\u9001\u5fc3\u8df3\u65f6\u95f4\u95f4\u9694 -- shutdown\uff09 ---------");
                startNotifyManager();
            }
        } else { //Launcher进程存在  
            // With the launcher running, nothing happens until startUp has completed once. After
            // that the change goes to the data manager with both network types, the trace-log
            // check runs, and then the request manager is notified.
            if (started) {
            	
                RemoteLogger.trace("QubeRemoteServiceEngine", "onNetWorkChanged\uff08launcher \u8fdb\u7a0b\u5b58\u5728 -- \u6b63\u5e38\u7f51\u7edc\u53d8\u5316\uff09 ---------");
                
                getDataManager().onNetWorkChanged(NetworkUtil.getNetworkType(), oldNetwork); 
                checkSendTraceLog();                    // 检查是否需要上报 trace log
                getWupManager().onNetWorkChanged();
            }
        }
    }

    /**
     * 开机启动入口
     */
    public void onBootWakeUp() {
        QRomLog.d("QubeRemoteServiceEngine", "onBootWakeUp");
        RemoteLogger.trace("QubeRemoteServiceEngine", " onBootWakeUp\uff08\u5f00\u673a\u542f\u52a8-- \u9a8c\u8bc1onNetChangeWakeUp\uff09");
        // Boot reuses the network-change path unchanged.
        onNetChangeWakeUp();
    }

    //======================================================================


    private static int checkLauncherResumeTime() {
        // Compares now with the last launcher foreground time against 12 hours (43,200,000 ms). It
        // returns 1 when at least that long has passed, -1 when the stored time is in the future
        // (for example after the clock was set back), and 0 otherwise. A never-written value of 0
        // yields 1.
        Context context = getAppContext();
        long ltime = RemotePrefs.getLastLauncherResumeTime(context);
        long curtime = System.currentTimeMillis();
        long subtime = curtime - ltime;
        if (subtime >= 12 * 60 * 60 * 1000l) { // 12小时
            return 1;
        } else if (subtime < 0) {
            return -1;
        }
        return 0;
    }


    /**
     * 亮屏处理
     */
    private void handleResume() {
        RemoteLogger.trace("QubeRemoteServiceEngine", " onResume (\u4eae\u5c4f) ---------");
        updateLastActiveTime();
        getDataManager().reconnect();
    }

    /**
     * 黑屏处理
     */
    private void handlePause() {
        RemoteLogger.trace("QubeRemoteServiceEngine", " onPause \uff08\u9ed1\u5c4f\uff09---------");
        updateLastActiveTime();
        getDataManager().onPaused();
    }

    private void updateLastActiveTime() {
        long curtime = System.currentTimeMillis();
        // Example: lastActiveTime 0 gives a huge difference and reports; a call 20 minutes
        // (1,200,000 ms) later is skipped; exactly 1,800,000 ms later is still skipped because the
        // check is strict; a clock moved backwards reports at once and resets the baseline.
        long time = curtime - lastActiveTime;
        
        //距上次上报超过半个小时（或时间倒退）时上报活跃统计
        if (time < 0l || time > 1800000l) {
            StatManager.reportDailyActive();
            StatManager.recordHourlyCount();
            this.lastActiveTime = curtime;
        }
    }

    public void onLauncherResumed() {
        // Persists both the foreground time and the current version; the version written here
        // replaces any "--" marker left by checkLauncherHasStart.
        long time = System.currentTimeMillis();
        RemotePrefs.setLastLauncherResumeTime(getAppContext(), time);
        launcherResumeVersion = getAppVersion();
        QRomLog.i("QubeRemoteServiceEngine", "onLauncherResumed->set launcher curversion = " + launcherResumeVersion);
        RemotePrefs.setLauncherResumeVersion(getAppContext(), launcherResumeVersion);
    }

    public static void onLauncherPaused() {
        RemoteLogger.debug("QubeRemoteServiceEngine", "onLauncherPaused");
        // Also writes the resume-time key, so the 12-hour check measures from whichever of resume
        // or pause happened last.
        RemotePrefs.setLastLauncherResumeTime(getAppContext(), System.currentTimeMillis());
    }

    private static int checkLastConnectTime() {
        // Same 12-hour, future-time and default rules as checkLauncherResumeTime, applied to the
        // stored last connect time.
        Context context = getAppContext();
        long ltime = RemotePrefs.getLastConnectTime(context);
        long curtime = System.currentTimeMillis();
        long subtime = curtime - ltime;
        if (subtime >= 12 * 60 * 60 * 1000l) { // 12小时
            return 1;
        } else if (subtime < 0) {
            return -1;
        }
        return 0;
    }

    private String getAppVersion() {
        // Looked up on first use and reused afterwards.
        if (this.appVersion == null) {
            this.appVersion = BuildInfo.getAppVn();
        }
        return this.appVersion;
    }


    public static void onInit() {
    }

    //====================================================================
    /**
     * 仅在 wifi 网络下上报 trace log
     */
    private boolean sendTraceLogInNotify() {
        // Wi-Fi is checked here, after checkSendTraceLog has already required a connection. On a
        // non-Wi-Fi network lastTraceLogTime stays unchanged, so a later network change can try
        // again.
        if (!NetworkUtil.isWifiNetwork()) {
            RemoteLogger.debug("QubeRemoteServiceEngine", "sendTraceLogInNotify->  \u975ewifi\u7f51\u7edc\uff0c\u4e0d\u53d1\u9001");
            return false;
        }

        QRomLog.i("QubeRemoteServiceEngine", "sendTraceLogInNotify");
        
        TraceLogUploader.upload(getWupManager().getUserInfo());
        
        // Updated even when TraceLogUploader.upload skips because an earlier task is still
        // running, which still restarts the 30-minute wait.
        this.lastTraceLogTime = System.currentTimeMillis();
        return true;
    }

    /**
     * Initialized to construction time, so no upload can start within 30 minutes of the engine
     * being created.
     */
    private long lastTraceLogTime = System.currentTimeMillis();

    // 检查是否需要上报 trace log
        private void checkSendTraceLog() {
        // The stored time acts only as an on/off switch with a must-be-past condition; the
        // 30-minute spacing uses lastTraceLogTime instead.
        Long sendTime = RemotePrefs.getTraceLogTime(getAppContext());
        RemoteLogger.debug("QubeRemoteServiceEngine", "checkSendTraceLog-> sendTime = " + sendTime);
        
        if (sendTime > 0) {
            long time = System.currentTimeMillis() - sendTime;
            // A stored time that is now or in the future skips the check.
            if (time <= 0) {
                return;
            }

            // 网络连接  &&  存储可用  &&  距离上次发送超过 30 分钟
            if (LauncherUtils.isNetworkConnected(getAppContext()) && FileNameUtils.isStorageReady(getAppContext())) {

                long curtime = System.currentTimeMillis();
                // Example: if lastTraceLogTime was set at 10:00, a network change at 10:20 does
                // nothing and one at 10:31 calls sendTraceLogInNotify.
                if ((curtime - this.lastTraceLogTime) > 30 * 60 * 1000l) {                  // 30分钟
                	RemoteLogger.debug("QubeRemoteServiceEngine", "checkSendTraceLog->  sendTraceLogInNotify");
                    
                    sendTraceLogInNotify();
                }
            }
        }
    }

    
    // 版本变化时重置保存的 launcher 前台版本
    private void checkLauncherHasStart() {
    	   
        // 检查 launcher 版本
        if (StringUtils.isEmpty(launcherResumeVersion)) {
            // Loaded from prefs only while the in-memory value is null or empty, so after the
            // first load this field takes precedence over the stored copy.
            launcherResumeVersion = RemotePrefs.getLauncherResumeVersion(getAppContext());
        }
        QRomLog.i("QubeRemoteServiceEngine", "checkLauncherHasStart-> mLastResumeVersion = " + launcherResumeVersion
                + "  curversion = " + getAppVersion());
                
    	// 已保存非空版本 并且与当前版本不相符
        if (!StringUtils.isEmpty(launcherResumeVersion) && (!getAppVersion().equals(launcherResumeVersion))) {
        	launcherResumeVersion = "--";
            QRomLog.d("QubeRemoteServiceEngine", "checkLauncherHasStart -> version is changed reset resumeVserion default");
            RemotePrefs.setLauncherResumeVersion(getAppContext(), launcherResumeVersion);
        }
    }
    
    public final int getPushCount() {
        return getDataManager().getStartState();
    }

    public synchronized int getWupReqSendTestFlag() {
    	// Maps the request manager's test flag to 1 or 0 under the engine lock, as getRemoteCount
    	// also does.
    	return getWupManager().isWupReqSendTest()? 1: 0;
    }
    
    public synchronized int getRemoteCount() {
        return getDataManager().refreshAndCheckRegistered();
    }



    //======================================================================
    // 定时唤醒

    private Intent wakeupIntent = null;
    
    /*
     * 定时唤醒入口
     */
    public void onAlarmWakeupInterval() {
        RemoteLogger.trace("QubeRemoteServiceEngine", "onAlarmWakeupInterval");
        // The network-change path runs first and may itself schedule an alarm through startUp. The
        // call below then keeps that time, because it lies less than six hours ahead.
        onNetChangeWakeUp();

        // 设置下一次定时唤醒
        sendWakeupInterval();
    }
    
    /*
     * 设置下一次定时唤醒
     */
    private void sendWakeupInterval() {
        RemoteLogger.trace("QubeRemoteServiceEngine", "sendWakeupInterval");
    	// 获取系统服务
        AlarmManager alarmManager = (AlarmManager) getAppContext().getSystemService(Context.ALARM_SERVICE);
        // If the alarm service is unavailable, nothing is scheduled and the stored next time is
        // left unchanged.
        if (alarmManager != null) {
        	
            long nextwakeuptime = RemotePrefs.getNextWakeupTime(getAppContext());
            long curtime = System.currentTimeMillis();
            // subtime is negative while the saved alarm is still ahead. Example with now at 10:00:
            // a saved 14:00 gives -4 h and is kept; a saved 20:00 gives -10 h, more than six
            // hours, and moves to 13:00; a saved 09:00, or nothing saved (0), gives 16:00.
            long subtime = curtime - nextwakeuptime;
            long wakeuptime = 0l;
            if (nextwakeuptime != 0l) { //不是第一次
                if (subtime < -6 * 60 * 60 * 1000l) { //时间负值超过6个小时
                    wakeuptime = curtime + 3 * 60 * 60 * 1000l;           //3小时后
                } else if (subtime < 0l) {                                //6小时内的负值
                    wakeuptime = curtime - subtime;                       //保持原定的唤醒时间
                } else {                                                  //正常的正值
                    wakeuptime = curtime + 6 * 60 * 60 * 1000l;           //6小时
                }
            } else { //是第一次
                wakeuptime = curtime + 6 * 60 * 60 * 1000l;               //6小时
            }
            
            // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier PendingIntent for the
            // same intent, so an older alarm can no longer deliver it.
            wakeupIntent = new Intent(RemoteConstants.wakeupIntervalAction);

            // 广播接收器
            PendingIntent broadcast = PendingIntent.getBroadcast(getAppContext(), 0, wakeupIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT);

            // RTC_WAKEUP fires at the absolute wall-clock time and wakes the device; set is
            // one-shot, which is why onAlarmWakeupInterval reschedules after each wakeup.
            alarmManager.set(AlarmManager.RTC_WAKEUP, wakeuptime, broadcast);

            // Saved so a later call, even in a new process, can tell whether a still-pending alarm
            // should be kept.
            RemotePrefs.setNextWakeupTime(getAppContext(), wakeuptime);

             // 时间格式
            SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);

            // Locale.CHINA only affects how the times are formatted in this log line.
            RemoteLogger.trace("QubeRemoteServiceEngine",
                    "sendWakeupInterval -> AlarmManager settime -curtime : " + mSimpleDateFormat.format(new Date(curtime))
                            + " nextwakeup \uff1a " + mSimpleDateFormat.format(new Date(wakeuptime)) + " subTime = "
                            + subtime);
        }
    }
    
    //======================================================================

    /**
     * 以 id、session、result 更新推送操作的响应记录
     */
    public static int updatePushOperResponse(long id, String session, String result) {
        RemoteLogger.trace("QubeRemoteServiceEngine", "  updatePushOperResponse -> recordId = " + id + "  session = "
                + session + "  result = " + result);
        // The long id is narrowed to int before the update, so only ids within int range map to
        // the intended record; the database helper's return value is passed through unchanged.
        return ReportDbHelper.updateReportData(getAppContext(), session, result, (int) id);
    }
}
