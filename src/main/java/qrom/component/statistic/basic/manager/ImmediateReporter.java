/*
 * Sends one daily-active statistic item straight to the WUP channel instead of through the
 * database queue. It throttles sends with an in-memory timestamp and with counters kept in
 * StatisticPrefs. Callers take the shared instance from getInstance and call reportImmediately,
 * which checks the key, a five-second gap and the daily window and count before building the
 * payload. sendData wraps that payload in a one-item ModuleData report and sends it as command
 * 601, but only when isDeviceAwake sees the screen on and a network. Otherwise it raises the
 * static pending flag, which isPending reads and clearPending lowers.
 */
package qrom.component.statistic.basic.manager;

import TRom.APPInfo;
import TRom.ModuleData;
import TRom.StatSrcData;

import android.content.Context;
import android.os.PowerManager;
import android.text.TextUtils;

import java.util.ArrayList;

import qrom.component.statistic.basic.StatProviderImpl;
import qrom.component.statistic.basic.aidl.QStatisticItemData;
import qrom.component.statistic.basic.app.AppInfo;
import qrom.component.statistic.basic.logging.StatLogger;
import qrom.component.statistic.basic.report2.StatRequestBuilder;
import qrom.component.statistic.basic.report2.StatReqExtraData;
import qrom.component.statistic.basic.store.DeviceInfoUtil;
import qrom.component.statistic.basic.store.NetworkUtil;
import qrom.component.statistic.basic.prefs.StatisticPrefs;
import qrom.component.statistic.basic.wup.StatisticWupManager;

public class ImmediateReporter {
    /**
     * Set only by sendData when the device is not awake, and cleared only by clearPending; being
     * static, it survives reset().
     */
    private static boolean pendingSend = false;
    private static ImmediateReporter reporter = null;
    /**
     * Time of the last attempt in milliseconds; it starts at zero, so the first call after
     * getInstance or reset passes the five-second check.
     */
    private long lastSendTime;

    private ImmediateReporter() {
    }

    /**
     * Creates the instance lazily under a class lock, checking again inside the lock so two racing
     * callers do not each build one.
     */
    public static ImmediateReporter getInstance() {
        if (reporter == null) {
            synchronized (ImmediateReporter.class) {
                if (reporter == null) {
                    reporter = new ImmediateReporter();
                }
            }
        }
        return reporter;
    }

    // sends daily-active data at once, at most once every five seconds and a few times a day
    public final boolean reportImmediately(QStatisticItemData itemData, Context context) {
        // A null context or item, or an empty key or data, returns false before any throttle state
        // is read or changed.
        if (context == null || itemData == null || TextUtils.isEmpty(itemData.getKey()) || TextUtils.isEmpty(itemData.getData())) {
            StatLogger.debug("QStatisticReportImmediately", "context is null or reportStatDADataImmediately -> itemData's key or data is null, cancel immediately report");
            return false;
        }
        boolean isDa = "T_DAILY_ACTIVE".equals(itemData.getKey()) || "T_DAILY_ACTIVE_FORCE".equals(itemData.getKey());
        // Any key other than the two daily-active keys returns false; after that, a call within
        // 5000 ms of lastSendTime is refused, e.g. a call at 12,000 ms after one at 8,000 ms.
        if (!isDa) {
            StatLogger.debug("QStatisticReportImmediately", "key is not DA key");
            return false;
        } else if (System.currentTimeMillis() - this.lastSendTime < 5000) {
            StatLogger.debug("QStatisticReportImmediately", "sent time is in 5s, not send");
            return false;
        } else {
            // dayTime is negative while the stored next report time lies ahead: one hour ahead
            // gives -3,600,000 and the call is refused, while a time more than 86,400,000 ms
            // ahead, or already past, does not block.
            long dayTime = System.currentTimeMillis() - StatisticPrefs.getNextReportDataTime(context);
            if (dayTime < 0 && -dayTime < 86400000) {
                StatLogger.debug("QStatisticReportImmediately", "today time is not ok");
                return false;
            } else if (StatisticPrefs.getReportDataTimesDaily(context) > 3) {
                // A count of 4 or more moves the next allowed time to
                // DeviceInfoUtil.getNextReportTime and restarts the count at 0; nothing is sent,
                // and the check above then holds later calls while that time is under a day ahead.
                StatisticPrefs.setNextReportDataTime(context, DeviceInfoUtil.getNextReportTime());
                StatisticPrefs.setReportDataTimesDaily(context, 0);
                return false;
            } else {
                // The stamp is taken before sending, so a failed or deferred send still blocks
                // attempts for five seconds.
                this.lastSendTime = System.currentTimeMillis();
                StringBuffer buff = new StringBuffer();
                // The payload is always keyed T_DAILY_ACTIVE_FORCE, even when the item arrived as
                // T_DAILY_ACTIVE.
                buff.append("T_DAILY_ACTIVE_FORCE").append("=").append(itemData.getData());
                if (sendData(StatRequestBuilder.buildStatSrcData(itemData.getDataType(), itemData.getStatisTime(), buff.toString().getBytes()), 1)) {
                    StatisticPrefs.setReportDataTimesDaily(context, StatisticPrefs.getReportDataTimesDaily(context) + 1);
                }
                // Only an accepted request raises the daily count, but true is returned once an
                // attempt was made, whatever sendData returned.
                return true;
            }
        }
    }

    private static boolean sendData(StatSrcData srcData, int cmdId) {
        if (srcData == null) return false;
        // Uses the provider's context rather than the caller's, and gives up with false when it is
        // null.
        Context context = StatProviderImpl.getInstance().getContext();
        if (context == null) {
            StatLogger.debug("QStatisticReportImmediately", "context is null, cancel immediately report");
            return false;
        } else if (!isDeviceAwake()) {
            // The item is not queued here; only the flag records that a send was skipped.
            pendingSend = true;
            return false;
        } else {
            ArrayList vcStatSrcData = new ArrayList();
            vcStatSrcData.add(srcData);
            // The request holds one ModuleData carrying this app's version, package name and the
            // single StatSrcData.
            APPInfo stAPPInfo = StatRequestBuilder.buildAppInfo(AppInfo.getAppVersion(context), AppInfo.getPackageName());
            ModuleData moduleData = new ModuleData();
            moduleData.setStAPPInfo(stAPPInfo);
            moduleData.setVcStatSrcData(vcStatSrcData);
            ArrayList statisData = new ArrayList();
            statisData.add(moduleData);
            StatisticWupManager wupManager = StatisticWupManager.getInstance().start();
            int reqId = wupManager.sendRequest(601, StatRequestBuilder.buildReportRequest((byte) 0, 1, wupManager.fillRomInfo(), statisData, StatisticPrefs.getGuid(context)), new StatReqExtraData(false, 1, null));
            // A request id of zero or below means the WUP manager did not take the request.
            if (reqId <= 0) {
                StatLogger.debug("QStatisticReportImmediately", "report immediately data to wup: fail req");
                return false;
            }
            StatLogger.debug("QStatisticReportImmediately", new StringBuilder().append("report immediately data to wup: ").append(reqId).toString());
            return true;
        }
    }

    private static boolean isDeviceAwake() {
        // Any exception, such as from a null PowerManager, is logged and counts as not awake.
        try {
            Context context = StatProviderImpl.getInstance().getContext();
            if (context == null) {
                StatLogger.debug("QStatisticReportImmediately", "context is null, cancel immediately report");
                return false;
            }
            PowerManager power = (PowerManager) context.getSystemService("power");
            if (!power.isScreenOn()) {
                StatLogger.debug("QStatisticReportImmediately", "report fail: screen not on");
                return false;
            } else if (NetworkUtil.isNetworkAvailable(context)) {
                return true;
            } else {
                StatLogger.debug("QStatisticReportImmediately", "report fail: no network");
                return false;
            }
        } catch (Exception e) {
            StatLogger.warnException("QStatisticReportImmediately", e);
        }
        return false;
    }

    /**
     * Drops the singleton so the next getInstance builds one with lastSendTime back at zero; the
     * static pending flag is left as it is.
     */
    public static void reset() {
        reporter = null;
    }

    public static boolean isPending() {
        return pendingSend;
    }

    public static void clearPending() {
        pendingSend = false;
    }
}
