/*
 * Queues statistic items in the inherited memory cache, moves them into the StatisticDataDb
 * tables, and uploads the common and special tables over WUP in batches. addData fills the cache
 * and flushes it once it passes 20 entries. reportByCheck, reportByNoCheck and reportSpeByCheck
 * gate an upload on timing, screen and network. reportDbData or reportSpecialDbData then query
 * batches until none remain and pass each one to sendWup. The WUP callbacks onReportSuccess and
 * onReportFail count pendingCount down; when it reaches zero they either record success or start a
 * retry, then clear the batch fields. setContext must be called before any report.
 */
package qrom.component.statistic.basic.manager;

import TRom.TRomInfo;

import android.content.Context;
import android.os.PowerManager;

import java.util.ArrayList;
import java.util.List;

import qrom.component.statistic.basic.StatProviderImpl;
import qrom.component.statistic.basic.aidl.QStatisticItemData;
import qrom.component.statistic.basic.app.AppInfo;
import qrom.component.statistic.basic.cache.AppDataCache;
import qrom.component.statistic.basic.cache.DataCacheProcessor;
import qrom.component.statistic.basic.database.StatisticDataDb;
import qrom.component.statistic.basic.logging.StatLogger;
import qrom.component.statistic.basic.report2.StatRequestBuilder;
import qrom.component.statistic.basic.report2.StatReqExtraData;
import qrom.component.statistic.basic.store.NetworkUtil;
import qrom.component.statistic.basic.prefs.StatisticPrefs;
import qrom.component.statistic.basic.store.StrUtils;
import qrom.component.statistic.basic.wup.StatisticWupManager;
import qrom.component.wup.QRomWupReqExtraData;

public class StatDataProcessor extends DataCacheProcessor {
    protected Context context;
    protected String logTag = "QStatisticDataProcesser";
    /**
     * 1 is the normal value; canReportNormal sets 6 for screen off and 5 for no network,
     * hasNetworkFailure reports either, and only resetState puts it back to 1.
     */
    private int reportState = 1;
    /**
     * True from the first accepted batch of a normal upload until its last callback; while set,
     * saveCacheToDb and both normal report entry points back off.
     */
    private boolean isReporting = false;
    /**
     * Number of normal-upload requests still waiting for onReportSuccess or onReportFail.
     */
    private int pendingCount = 0;
    /**
     * Set false by any failure in the current batch, which decides whether the last callback
     * records success or retries.
     */
    private boolean retryEnabled = true;
    protected StatisticDataDb store;

    public StatDataProcessor(StatisticDataDb db) {
        this.store = db;
    }

    public final void close() {
        if (this.store != null) {
            this.store.close();
            this.store = null;
        }
    }

    public final void addData(QStatisticItemData data) {
        cacheData(data);
        StatLogger.debug(this.logTag, "data to cache");
        // Items stay only in memory until getCount() exceeds 20, so the 21st triggers a flush; if
        // the flush is refused during reporting, they stay cached.
        if (getCount() > 20) {
            saveCacheToDb();
            StatLogger.info(this.logTag, "max cache count, cache to db");
        }
    }

    public final boolean saveCacheToDb() {
        if (this.isReporting) {
            StatLogger.warn(this.logTag, "saveCache2DB -> is reporting data, cancel to db");
            return false;
        }
        List cacheList = getAllAppCaches();
        if (cacheList == null) {
            StatLogger.warn(this.logTag, "saveCache2DB -> data is empty, cancel");
            return false;
        }
        List delList = new ArrayList();
        // Caches with source type 2 are split off and saved with the flag false, the rest with
        // true; the cache is cleared only after both saves.
        for (AppDataCache cache : (List<AppDataCache>) cacheList) {
            if (2 == cache.getSourceType()) delList.add(cache);
        }
        cacheList.removeAll(delList);
        this.store.saveCachesToDb(cacheList, true);
        this.store.saveCachesToDb(delList, false);
        clearCache();
        return true;
    }

    public final boolean hasStatisticData() {
        int postCount = this.store.getCommonCount();
        StatLogger.info(this.logTag, new StringBuilder().append("isHasStatisticDatas -> static data cnt = ").append(postCount).toString());
        return postCount > 0;
    }

    public final boolean hasSpecialData() {
        int speCnt = this.store.getSpecialCount();
        StatLogger.info(this.logTag, new StringBuilder().append("preSynSpeStatDatas -> static data cnt = ").append(speCnt).toString());
        return speCnt > 0;
    }

    public final void reportByCheck(int cmdId) {
        StatLogger.info(this.logTag, "reportStatisticDatasByCheck -> start");
        // An idle reporter and isTimeToReport must both agree before the screen and network are
        // checked, so a refused time check writes no reportState or state-flow record.
        if (this.isReporting || !isTimeToReport()) {
            StatLogger.debug(this.logTag, new StringBuilder().append("reportStatisticDatasForApp -> time is not OK, or is reporting. ").append(this.isReporting).toString());
        } else if (!canReportNormal()) {
            StatLogger.warn(this.logTag, "reportStatisticDatasByCheck -> not needReport");
        } else {
            reportDbData(501);
            StatLogger.info(this.logTag, "report db data end");
            // isReporting is true here only if at least one batch was accepted; only then are the
            // send time and retry count stored for the next isTimeToReport.
            if (this.isReporting) {
                StatisticPrefs.setLastSendReportDataTime(getContext(), System.currentTimeMillis());
                int sendCnt = StatisticPrefs.getRetryReportDataCount(getContext());
                StatisticPrefs.setRetryReportDataCount(getContext(), sendCnt + 1);
            }
        }
    }

    public final void reportSpeByCheck(int cmdId) {
        long lastSpeSendTime = StatisticPrefs.getSpecialLastSendReportDataTime(getContext());
        long subTime = System.currentTimeMillis() - lastSpeSendTime;
        // Special data goes at most once per 14,400,000 ms (four hours) after its last accepted
        // batch; a stored time in the future (subTime 0 or less) does not block.
        if (subTime > 0 && subTime < 14400000) {
            StatLogger.debug(this.logTag, "report spe stat data time is not ok");
        } else if (!canReportSpecial()) {
            StatLogger.warn(this.logTag, "reportSpeDatasByCheck -> not needReport");
        } else {
            reportSpecialDbData(502);
        }
    }

    public final void reportByNoCheck(int cmdId) {
        StatLogger.info(this.logTag, "reportStatisticDatasByNoCheck -> start");
        // Skips isTimeToReport and leaves the send time and retry count alone, so only an
        // outstanding upload or a failed screen or network check stops this command-400 upload.
        if (this.isReporting) {
            StatLogger.debug(this.logTag, new StringBuilder().append("reportStatisticDatas by tools  ->  is reporting: ").append(this.isReporting).toString());
        } else if (canReportNormal()) {
            reportDbData(400);
        }
    }

    /**
     * Result of reportDbData when the table is empty; public and not final, so a subclass can
     * replace the 7.
     */
    public int handleNoData() {
        StatLogger.debug(this.logTag, "no data report cancel");
        return 7;
    }

    private int reportDbData(int cmdId) {
        this.store.deleteExpired(5, "statis_common");
        // without wifi only data that is not wifi-only gets sent
        String whereClause = NetworkUtil.isWifi(getContext()) ? null : "report_type <> 1";
        if (hasStatisticData()) {
            // State 4 is written to the table before any batch is queried.
            reportStateFlow(4);
            do {
                // The loop stops only when queryStatData returns null; a refused request is logged
                // and the loop goes on to the next query.
                ArrayList dataList = this.store.queryStatData(whereClause);
                if (dataList == null) break;
                // whereClause == null, meaning Wi-Fi, travels as the allowed-report flag and comes
                // back in onReportSuccess as isWifiReport for the deletion.
                int reqId = sendWup(dataList, whereClause == null, cmdId, this.store.getStatPackages());
                if (reqId <= 0) {
                    StatLogger.debug(this.logTag, "report db data to wup: fail req");
                } else {
                    // Each accepted batch adds one, so the callbacks can tell when the last one
                    // has answered.
                    this.pendingCount += 1;
                    this.isReporting = true;
                    StatLogger.debug(this.logTag, new StringBuilder().append("report db data to wup:").append(dataList.size()).toString());
                }
            } while (true);
            // Returns -1 after sending, as opposed to handleNoData's code when nothing was there.
            this.store.clearCommonPackages();
            return -1;
        }
        reportStateFlow(3);
        return handleNoData();
    }

    /**
     * Writes one T_SDK_REPORT_DATA_STATE_FLOW item straight into the common table rather than the
     * cache; the values used in this class are 1 screen off, 2 no network, 3 no data and 4
     * sending.
     */
    private void reportStateFlow(int state) {
        StringBuffer buff = new StringBuffer();
        buff.append("T_SDK_REPORT_DATA_STATE_FLOW").append("=").append(state);
        QStatisticItemData stateItem = StatProviderImpl.getInstance().buildItemData("T_SDK_REPORT_DATA_STATE_FLOW", buff.toString(), 3, 1, 2);
        stateItem.setReportType(2);
        // Skipped once close has cleared store.
        if (this.store != null) this.store.insertCommonItem(stateItem);
    }

    private void reportSpecialDbData(int cmdId) {
        this.store.deleteExpired(5, "statis_special");
        if (!hasSpecialData()) {
            StatLogger.debug(this.logTag, "spe no data report cancel");
        } else if (NetworkUtil.isWifi(getContext())) {
            do {
                ArrayList dataList = this.store.querySpecialStatData();
                if (dataList == null) {
                    break;
                } else if (sendWup(dataList, true, 502, this.store.getSpecialDataPackages()) <= 0) {
                    StatLogger.debug(this.logTag, "report spe db data to wup: fail req");
                    return;
                } else {
                    // Each accepted batch moves the special send time forward, which restarts the
                    // four-hour wait in reportSpeByCheck.
                    StatisticPrefs.setSpecialLastSendReportDataTime(getContext(), System.currentTimeMillis());
                    StatLogger.debug(this.logTag, new StringBuilder().append("report spe db data to wup:").append(dataList.size()).toString());
                }
            } while (true);
            this.store.clearSpecialPackages();
        } else {
            StatLogger.debug(this.logTag, "current network is not wifi");
        }
    }

    private int sendWup(ArrayList datas, boolean isAllowedReport, int cmdId, ArrayList statPackages) {
        int reqId;
        // With no context, no request is made, and -1 counts as a refused send.
        if (getContext() == null) {
            StatLogger.logInfo(this.logTag, "requestWup -> context is null");
            reqId = -1;
        } else {
            StatisticWupManager wupManager = StatisticWupManager.getInstance().start();
            TRomInfo romInfo = wupManager.fillRomInfo();
            StatReqExtraData extraData = new StatReqExtraData(isAllowedReport, 1, statPackages);
            // The network type is 0 or 1 from getNetworkType, and the extra data carries the flag
            // and package list that the success callback reads back.
            reqId = wupManager.sendRequest(cmdId, StatRequestBuilder.buildReportRequest((byte) 0, getNetworkType(), romInfo, datas, StatisticPrefs.getGuid(getContext())), extraData);
        }
        return reqId;
    }

    public final boolean hasNetworkFailure() {
        StatLogger.info(this.logTag, new StringBuilder().append("net connect, mReportDataState=").append(this.reportState).toString());
        // True after canReportNormal failed on the screen (6) or the network (5), until
        // resetState.
        return this.reportState == 5 || this.reportState == 6;
    }

    private boolean canReportNormal() {
        try {
            // A null context or service throws inside the try and ends as false, with reportState
            // unchanged.
            PowerManager power = (PowerManager) getContext().getSystemService("power");
            if (!power.isScreenOn()) {
                StatLogger.debug(this.logTag, "report fail: screen not on");
                this.reportState = 6;
                // Each refusal sets reportState and writes a state-flow record; the screen is
                // checked before the network.
                reportStateFlow(1);
                return false;
            } else if (!NetworkUtil.isNetworkAvailable(getContext())) {
                StatLogger.debug(this.logTag, "report fail: no network");
                this.reportState = 5;
                reportStateFlow(2);
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            StatLogger.warnException(this.logTag, e);
        }
        return false;
    }

    private boolean canReportSpecial() {
        try {
            // Needs the screen on and Wi-Fi; unlike canReportNormal, it changes no state.
            PowerManager power = (PowerManager) getContext().getSystemService("power");
            if (!power.isScreenOn()) {
                StatLogger.debug(this.logTag, "report spe fail: screen not on");
                return false;
            } else if (NetworkUtil.isWifi(getContext())) {
                return true;
            } else {
                StatLogger.debug(this.logTag, "report spe fail: no wifi network");
                return false;
            }
        } catch (Exception e) {
            StatLogger.warnException(this.logTag, e);
        }
        return false;
    }

    private boolean isTimeToReport() {
        Context context = getContext();
        if (context == null) {
            throw new IllegalStateException("isReportTimeExpired() called on uninitialized QStatisticRomEngine.");
        }
        long curTime = System.currentTimeMillis();
        long recentSendTime = StatisticPrefs.getLastSendReportDataTime(context);
        long timeSpan = curTime - recentSendTime;
        String curDay = StrUtils.formatDate(curTime);
        String lastDay = StrUtils.formatDate(recentSendTime);
        // a new day or more than four hours since the last send starts a fresh retry count
        boolean result = timeSpan > 14400000 || !curDay.equals(lastDay);
        if (result) StatisticPrefs.setRetryReportDataCount(context, 0);
        long lastSucessTime = StatisticPrefs.getLastReportDataSuccessTime(context);
        int sendCnt = StatisticPrefs.getRetryReportDataCount(context);
        StatLogger.logInfo(this.logTag, new StringBuilder().append("isReportTimeExpired -> subTime = ").append(timeSpan).append(", lastSendTime = ").append(recentSendTime).append(", sendCnt = ").append(sendCnt).append(", lastSuces = ").append(lastSucessTime).toString());
        // Otherwise a retry is due only when more than 300,000 ms have passed, the last send is
        // newer than the last success, and fewer than 3 sends were counted. For example, a send at
        // 10:00 after a success at 09:00 with count 1 gives true at 10:06 and false at 10:03.
        if (result || (timeSpan > 300000 && recentSendTime > lastSucessTime && sendCnt < 3)) {
            StatLogger.warn(this.logTag, "isReportTimeExpired -> send data ： true ");
            return true;
        }
        StatLogger.logInfo(this.logTag, "isReportTimeExpired -> not send data ");
        return false;
    }

    /**
     * Clears only the per-batch fields; reportState is left to resetState.
     */
    private void resetReportState() {
        this.isReporting = false;
        this.pendingCount = 0;
        this.retryEnabled = true;
    }

    public final void storeValue(String value, String curValue) {
        // Deletes through deleteOtherVersions on the common table; nothing is stored.
        this.store.deleteOtherVersions(value, curValue);
    }

    public final void removeValue(String value, String curValue) {
        // The same deletion on the special table, through deleteOtherSpecialVersions.
        this.store.deleteOtherSpecialVersions(value, curValue);
    }

    public final void onReportSuccess(StatReqExtraData extras) {
        // The package list and the isWifiReport flag set in sendWup are read back through a cast
        // to QRomWupReqExtraData.
        ArrayList statPackages = (ArrayList) ((QRomWupReqExtraData) extras).getWupExtraData("statPackages");
        boolean isAllowedReport = ((Boolean) ((QRomWupReqExtraData) extras).getWupExtraData("isWifiReport")).booleanValue();
        // Confirmed rows are deleted for each request, before the batch as a whole is judged.
        this.store.deleteByPackages("statis_common", statPackages, isAllowedReport);
        StatLogger.debug(this.logTag, "onWupDipatchSucessed->report data success");
        this.pendingCount -= 1;
        // Reached by the last outstanding callback; for example, three batches answered success,
        // fail, success reach 0 with retryEnabled false, so retryOrSchedule runs.
        if (this.pendingCount <= 0) {
            if (this.retryEnabled) {
                // Only a batch with no failures records the success time that isTimeToReport
                // compares with the last send.
                StatisticPrefs.setLastReportDataSuccessTime(getContext(), System.currentTimeMillis());
                resetState();
            } else {
                retryOrSchedule();
            }
            resetReportState();
        }
    }

    public final void onReportFail(StatReqExtraData extras) {
        StatLogger.debug(this.logTag, "report data fail, start try");
        // No rows are deleted on failure, so the batch stays in the table for a later upload.
        this.pendingCount -= 1;
        this.retryEnabled = false;
        if (this.pendingCount <= 0) {
            retryOrSchedule();
            resetReportState();
        }
    }

    // retries in five minutes until three sends have been made
    private void retryOrSchedule() {
        // This count is the one reportByCheck raises on each accepted upload; at 3 or more,
        // resetState ends retrying until isTimeToReport zeroes it.
        int retryCount = StatisticPrefs.getRetryReportDataCount(getContext());
        if (retryCount >= 3) {
            resetState();
        } else {
            StatProviderImpl.getInstance().getEngine().getTimer().scheduleSpecialReport();
        }
    }

    public final void storeValues(String key, String[] values) {
        // Deletes matching common rows through deleteCommon.
        this.store.deleteCommon(key, values);
    }

    public final void removeValues(String key, String[] values) {
        // Deletes matching special rows through deleteSpecial.
        this.store.deleteSpecial(key, values);
    }

    public final void onSpecialSuccess(StatReqExtraData extras) {
        ArrayList statPackages = (ArrayList) ((QRomWupReqExtraData) extras).getWupExtraData("statPackages");
        // Deletes the confirmed special rows; this path has no pending count and no retry.
        this.store.deleteByPackages("statis_special", statPackages, true);
        StatLogger.debug(this.logTag, "report spe data success");
    }

    public final void onSpecialFail(StatReqExtraData extras) {
        // Failed special rows stay in the table, and the four-hour wait from the last accepted
        // batch still applies.
        StatLogger.debug(this.logTag, "report spe data fail");
    }

    private int getNetworkType() {
        // true from AppInfo.check gives 0, otherwise 1; the value goes into the request as its
        // network type.
        return AppInfo.check(getContext()) ? 0 : 1;
    }

    public final void setContext(Context context) {
        // Must be set before reporting: isTimeToReport throws without it, and the screen checks
        // fail.
        this.context = context;
    }

    public final Context getContext() {
        return this.context;
    }

    public void resetState() {
        // Clears the screen or network failure that hasNetworkFailure reports.
        this.reportState = 1;
    }
}
