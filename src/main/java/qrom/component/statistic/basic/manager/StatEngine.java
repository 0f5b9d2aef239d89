/*
 * Keeps crash items in the StatisticDataDb crash table and prepares their WUP upload, on top of
 * the inherited crash cache logic. hasCrashData first moves any crash from the inherited
 * getCrashData into the table, and cacheCrash inserts single items. requestWup sends a list as a
 * report request with the crash package list attached. isReportTimeExpired2 decides upload timing
 * from crash counters in StatisticPrefs, and saveStatPackages deletes the rows a finished request
 * covered. setContext must be called first.
 */
package qrom.component.statistic.basic.manager;

import TRom.TRomInfo;

import android.content.Context;

import java.util.ArrayList;

import qrom.component.statistic.basic.aidl.QCrashItemData;
import qrom.component.statistic.basic.cache.CrashCacheProcessor;
import qrom.component.statistic.basic.database.StatisticDataDb;
import qrom.component.statistic.basic.logging.StatLogger;
import qrom.component.statistic.basic.report2.StatRequestBuilder;
import qrom.component.statistic.basic.report2.StatReqExtraData;
import qrom.component.statistic.basic.prefs.StatisticPrefs;
import qrom.component.statistic.basic.store.StrUtils;
import qrom.component.statistic.basic.wup.StatisticWupManager;
import qrom.component.wup.QRomWupReqExtraData;

public class StatEngine extends CrashCacheProcessor {
    protected Context context;
    protected StatisticDataDb store;

    public StatEngine(StatisticDataDb db) {
        this.store = db;
    }

    public final void storeValue(String value, String curValue) {
        // Deletes crash rows through deleteOtherCrashVersions; nothing is stored.
        this.store.deleteOtherCrashVersions(value, curValue);
    }

    public final void storeValues(String key, String[] values) {
        // Deletes matching crash rows through deleteCrash.
        this.store.deleteCrash(key, values);
    }

    public final boolean hasCrashData() {
        QCrashItemData rqdData = getCrashData(getContext(), this.store);
        // A fresh crash from getCrashData is inserted and gives true without counting; without
        // one, the table count decides, and 0 or fewer means false.
        if (rqdData != null) {
            StatLogger.logInfo(tag, "isHasCrashDatas -> getRQDCrashData");
            this.store.insertCrashItem(rqdData);
        } else {
            int crashCnt = this.store.getCrashCount();
            StatLogger.logInfo(tag, new StringBuilder().append("isHasCrashDatas -> getCrashCnt = ").append(crashCnt).toString());
            if (crashCnt <= 0) {
                return false;
            }
        }
        return true;
    }

    public void cacheCrash(QCrashItemData crashData) {
        // A null item is ignored.
        if (crashData != null) {
            StatLogger.debug(tag, "cacheCrash2Store -> crash to db.");
            this.store.insertCrashItem(crashData);
        }
    }

    public boolean isReportEnabled(int platFlag) {
        // Always false here; being public and not final, it can be overridden by a subclass.
        return false;
    }

    public final int requestWup(ArrayList datas, boolean isAllowedReport, int cmdId) {
        StatisticWupManager wupManager = StatisticWupManager.getInstance().start();
        TRomInfo romInfo = wupManager.fillRomInfo();
        // The extra data is always (true, 2, crash packages), and the network type is a fixed 3,
        // unlike the 0 or 1 used for normal statistics.
        StatReqExtraData extraData = new StatReqExtraData(true, 2, this.store.getCrashPackages());
        return wupManager.sendRequest(cmdId, StatRequestBuilder.buildReportRequest((byte) 0, 3, romInfo, datas, StatisticPrefs.getGuid(getContext())), extraData);
    }

    public final boolean isReportTimeExpired2() {
        boolean canReport = false;
        Context context = getContext();
        if (context == null) {
            throw new IllegalStateException("isReportTimeExpired() called on uninitialized QStatisticRomEngine.");
        }
        long curTime = System.currentTimeMillis();
        long recentSendTime = StatisticPrefs.getLastSendReportCrashTime(context);
        long timeSpan = curTime - recentSendTime;
        String curDay = StrUtils.formatDate(curTime);
        String lastDay = StrUtils.formatDate(recentSendTime);
        // a new day or more than four hours since the last send starts a fresh retry count
        boolean result = timeSpan > 14400000 || !curDay.equals(lastDay);
        if (result) {
            StatisticPrefs.setRetryReportCrashCount(context, 0);
        }
        long lastSucessTime = StatisticPrefs.getLastReportCrashSuccessTime(context);
        int sendCnt = StatisticPrefs.getRetryReportCrashCount(context);
        StatLogger.logInfo(tag, new StringBuilder().append("isReportTimeExpired -> subTime = ").append(timeSpan).append(", lastSendTime = ").append(recentSendTime).append(", sendCnt = ").append(sendCnt).append(", lastSuces = ").append(lastSucessTime).toString());
        // Same rule as for normal data, on crash counters: a send at 08:00 after a success at
        // 07:00 with count 2 gives true after 08:05, but at count 3 it waits for a new day or four
        // hours.
        if (result || (timeSpan > 300000 && recentSendTime > lastSucessTime && sendCnt < 3)) {
            StatLogger.warn(tag, "isReportTimeExpired -> send data ： true ");
            canReport = true;
        } else {
            StatLogger.warn(tag, "isReportTimeExpired -> not send data ");
        }
        return canReport;
    }

    public boolean isReportAllowed(int reportType) {
        // Always false here, likewise open to overriding.
        return false;
    }

    public void onWupSuccess(StatReqExtraData extras) {
    }

    public void onWupFail(StatReqExtraData extras) {
    }

    protected final void saveStatPackages(QRomWupReqExtraData data) {
        if (data != null) {
            // Deletes crash rows for the request's statPackages; a null request is ignored.
            this.store.deleteCrashByPackages((ArrayList) data.getWupExtraData("statPackages"));
        }
    }

    protected final ArrayList getCachedPackages() {
        return this.store.queryCrashStatData();
    }

    public final void setContext(Context context) {
        // Needed before isReportTimeExpired2, which throws on a null context.
        this.context = context;
    }

    public final Context getContext() {
        return this.context;
    }
}
