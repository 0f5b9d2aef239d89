/*
 * Wires the crash-reporting library into the statistics component through static state: init keeps
 * the first context and outside listener, then initRqd registers CrashListener and CrashMonitor
 * with the library and, when asked, sets up native crash capture. Those two handlers read
 * appContext, crashListener, countStart and crashMonitorEnabled from here, so init has to run
 * before crashes can be counted. The remaining methods pass through to the library to count and
 * fetch stored exception data, report caught exceptions, set a user id and turn on logging.
 */
package qrom.component.statistic.basic.crash;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.feedback.eup.CrashHandleListener;
import com.tencent.feedback.eup.CrashHandleMonitor;
import com.tencent.feedback.eup.CrashMonitorInstance;
import com.tencent.feedback.eup.CrashReport;

import java.io.File;

import qrom.component.statistic.QStatCrashListener;
import qrom.component.statistic.basic.app.AppInfo;
import qrom.component.statistic.basic.log.StatLog;
import qrom.component.statistic.basic.store.DeviceInfoUtil;
import qrom.component.statistic.romSys.RomSysProxy;

/**
 * 
 * 将RQD Crash上报功能接入QRom统计端系统
 *
 */
public final class CrashReporter {
    /**
     * Set once initCrashReport returns without an exception; a false result from initNativeCrash
     * does not stop it being set, and after that initRqd does nothing.
     */
    private static boolean initialized = false;
    /**
     * Set after a user id is sent to the library; setUserId then returns early.
     */
    private static boolean userIdSet = false;

    private static CrashHandleListener listener = new CrashListener();
    private static CrashHandleMonitor monitor = new CrashMonitor();
    static Context appContext;
    static QStatCrashListener crashListener;

    /**
     * 判断是否有异常堆栈
     * 
     * @return int
     */
    public static int countCrashRecords(Context context) {
        return CrashReport.countExceptionDatas(context);
    }

    /**
     * 获取异常堆栈
     * 
     * @return byte[]
     */
    public static byte[] getExceptionDatas(Context context) {
        return CrashReport.getExceptionDatas(context);
    }

    public static void reportException(Throwable thr, String tag,
            byte[] extraMessage) {
        // Reports the throwable wrapped in a RuntimeException, with a new, unstarted Thread object
        // as the thread argument.
        CrashReport.handleCatchException(new Thread(), wrapException(thr), tag,
                extraMessage);
    }

    /**
     * 将统计接入rqd crash
     * 
     * @param context
     *            应用上下文
     */
    public static void initDefault(Context context) {
        init(context, null, false);
    }

    static boolean crashMonitorEnabled = false;
    static int countStart = 0;

    public static void init(Context context, QStatCrashListener listener,
            boolean enableCrashNative) {
        // Only the first non-null context and listener are kept; later calls still reach initRqd,
        // which does nothing once initialized.
        if (appContext == null)
            appContext = context;
        if (crashListener == null) {
            crashListener = listener;
        }
        // The library's log output follows whether this is a debug build.
        boolean debug = AppInfo.isDebugBuild(context);
        CrashReporter.initRqd(context, debug, true, enableCrashNative);
    }

    private static void initRqd(Context context, boolean enableLog,
            boolean dbImei, boolean bNativeCrash) {
        if (initialized) {
            StatLog.info2("QRomStatCrashReport",
                    "initRQD -> already init rqd");
        } else {
            try {
                StatLog.info2("QRomStatCrashReport",
                        "initRQD ->initCrashReport");
                initCrashReport(context, enableLog);
                if (bNativeCrash) {
                    initNativeCrash(context, true);
                }

                initialized = true;
            } catch (Exception e) {
                StatLog.warn("QRomStatCrashReport", e.getMessage());
            }
        }
    }

    public static void setUserId(Context context) {
        if (context == null) {
            return ;
        }

        if (userIdSet) {
            StatLog.debug("QRomStatCrashReport", " had setUserId");
            return ;
        }

        // ROM source or framework builds get the id from RomSysProxy; otherwise debug builds use
        // the qimei and release builds the IMEI.
        String qimei = "";
        if (AppInfo.isRomSrcMode(appContext) || AppInfo.isRomFramework(appContext)) {
            qimei = RomSysProxy.getInstance().getQimei(appContext);
        } else {
            if (AppInfo.isDebugBuild(context)) {
                qimei = DeviceInfoUtil.getQimei(context);
            } else {
                qimei = DeviceInfoUtil.getImei(context);
            }
        }

        // An empty id or one containing '-' is not sent and userIdSet stays false, so a later call
        // tries again.
        if (!TextUtils.isEmpty(qimei) && !qimei.contains("-")) {
            StatLog.debug("QRomStatCrashReport", "qimei:" + qimei);
            userIdSet = true;
            CrashReport.setUserId(context, qimei);
            StatLog.debug("QRomStatCrashReport", "set user id success");
        }
    }

    public static void enableLog() {
        CrashReport.setLogAble(true, false);
    }

    private static void initCrashReport(Context context, boolean logEnabled) {
        // Registering the listener and installing the monitor happen under the listener's lock, so
        // they run as one step.
        synchronized (listener) {
            CrashReport.initCrashReport(context, listener, null, logEnabled,
                    null);
            CrashMonitorInstance.setmCrashHandleMonitor(monitor);
        }
    }

    private static boolean initNativeCrash(Context context, boolean bUpload) {
        boolean initSuccess = false;
        try {
            // The private tomb directory is where the library is told to put native crash files.
            File tomb = context.getDir("tomb", 0);
            String path = tomb.getAbsolutePath();
            StatLog.debug("QRomStatCrashReport",
                    "init crash native, tomb file location:" + path);

            File soFile;
            // System apps use the copy extracted from the APK into files/libs; other apps use the
            // installed library under /data/data/<package>/lib; a source of 0 (ROM framework) or
            // -1 returns false.
            if (NativeLibLoader.getLibSource(context) == NativeLibLoader.SRC_APK_ASSERT) {
                if (!NativeLibLoader.ensureNativeLib(context))
                    return false;
                soFile = new File(context.getFilesDir() + File.separator
                        + "libs" + File.separator + NativeLibLoader.NATIVE_LIB_NAME);
            } else if (NativeLibLoader.getLibSource(context) == NativeLibLoader.SRC_APK) {
                String libPath = File.separator+"data"
                        +File.separator+"data"
                        + File.separator + AppInfo.getPackageName()
                        + File.separator + "lib"
                        + File.separator + "libNativeRQDTMS_1_8_3.so";
                soFile = new File(libPath);
                if (!soFile.exists()) {
                    StatLog.warn("QRomStatCrashReport",
                                    "您开启了Native层Crash上报但" + "libNativeRQDTMS_1_8_3.so"
                                            + "文件不存在, 请确保改文件已加入工程libs/armeabi/下");
                    return false;
                }
            } else
                return false;

            CrashReport.initNativeCrashReport(context, path, bUpload, null,
                    soFile);
            // Reached only if initNativeCrashReport returns without throwing.
            initSuccess = true;
        } catch (Exception e) {
            StatLog.warn("QRomStatCrashReport", e.getMessage());
        }
        return initSuccess;
    }


    // Wraps a caught exception so it can be reported as handled.
    private static RuntimeException wrapException(Throwable thr) {
        return new RuntimeException("CatchedExcetpion", thr);
    }

    /**
     * Read by CrashMonitor.isAddMonitor, so a change applies from its next call.
     */
    public static void setCrashMonitorEnabled(boolean enable) {
        crashMonitorEnabled = enable;
    }
}
