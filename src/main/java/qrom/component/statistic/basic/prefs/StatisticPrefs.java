/*
 * Keeps the statistic module's reporting bookkeeping in one shared PrefsStore: send and success
 * times, retry counts, crash-handler counters, cached identifiers and version strings, each under
 * its own fixed string key. Every static getter and setter first calls ensureStoreReady, which
 * builds and initializes the store on first use, placing it at a fixed source-ROM path or at a
 * context-derived config directory depending on AppInfo.isSysRomSrcMode. When that step throws,
 * setters do nothing, numeric getters return 0 and several string getters return
 * TmsVersionLoader's version instead. Once built, the store stays in place for the life of the
 * class, whatever mode later calls report.
 */
package qrom.component.statistic.basic.prefs;

import android.content.Context;

import qrom.component.statistic.basic.app.AppInfo;
import qrom.component.statistic.basic.version.TmsVersionLoader;
import qrom.component.statistic.basic.log.StatLog;

public final class StatisticPrefs {

    /**
     * Set only after a PrefsStore has been built and initialized without throwing; nothing here
     * resets it, so the first successful location is kept for every later call.
     */
    private static boolean sInitialized = false;

    /**
     * Null until initStore first runs; every accessor dereferences it only after ensureStoreReady
     * returned true.
     */
    private static PrefsStore sStore = null;

    /**
     * A store that cannot be prepared and a key that was never written both give 0, so callers
     * cannot tell the two cases apart.
     */
    public static long getLastReportDataSuccessTime(Context context) {
        if (!ensureStoreReady(context)) {
            return 0;
        }
        // The key literals are the persisted format; each getter and setter pair must use exactly
        // the same string, and renaming one leaves existing saved values unreachable.
        return sStore.getLong("key_last_report_data_sucess_time", 0);
    }

    /**
     * 设置上一次成功上报心跳数据的时间
     *
     * @param context
     * @param time    : 时间
     */
    public static void setLastReportDataSuccessTime(Context context, long time) {
        if (ensureStoreReady(context)) {
            sStore.setLong("key_last_report_data_sucess_time", time);
        }
    }

    /**
     * 获取最后一次发送上报数据的时间
     *
     * @param context
     * @return 时间
     */
    public static long getLastSendReportDataTime(Context context) {
        if (!ensureStoreReady(context)) {
            return 0;
        }
        return sStore.getLong("key_last_send_report_datas_time", 0);
    }

    /**
     * 设置每次发送上报数据的时间
     *
     * @param context
     * @param time
     */
    public static void setLastSendReportDataTime(Context context, long time) {
        if (ensureStoreReady(context)) {
            sStore.setLong("key_last_send_report_datas_time", time);
        }
    }

    /**
     * 获取上报数据失败的重新发送的次数
     *
     * @param context
     * @return
     */
    public static int getRetryReportDataCount(Context context) {
        if (!ensureStoreReady(context)) {
            return 0;
        }
        return sStore.getInt("key_retry_report_data_cnt", 0);
    }

    /**
     * 设置上报数据失败重新发送次数
     *
     * @param context
     * @param count
     */
    public static void setRetryReportDataCount(Context context, int count) {
        if (ensureStoreReady(context)) {
            sStore.setInt("key_retry_report_data_cnt", count);
        }
    }

    public static long getLastReportCrashSuccessTime(Context context) {
        if (!ensureStoreReady(context)) {
            return 0;
        }
        // Crash reporting keeps its own success, send and retry keys, separate from the data keys
        // above, so the two report kinds advance their schedules independently.
        return sStore.getLong("key_lasts_report_crash_suces_time", 0);
    }

    /**
     * 设置上一次成功上报崩溃的时间
     *
     * @param context
     * @param time    : 时间
     */
    public static void setLastReportCrashSuccessTime(Context context, long time) {
        if (ensureStoreReady(context)) {
            sStore.setLong("key_lasts_report_crash_suces_time", time);
        }
    }

    /**
     * 获取最后一次发送上报崩溃的时间
     *
     * @param context
     * @return 时间
     */
    public static long getLastSendReportCrashTime(Context context) {
        if (!ensureStoreReady(context)) {
            return 0;
        }
        return sStore.getLong("key_lasts_send_report_crash_time", 0);
    }

    /**
     * 设置每次发送上报崩溃的时间
     *
     * @param context
     * @param time
     */
    public static void setLastSendReportCrashTime(Context context, long time) {
        if (ensureStoreReady(context)) {
            sStore.setLong("key_lasts_send_report_crash_time", time);
        }
    }

    /**
     * 获取上报崩溃的重新发送的次数
     *
     * @param context
     * @return
     */
    public static int getRetryReportCrashCount(Context context) {
        if (!ensureStoreReady(context)) {
            return 0;
        }
        // This key differs from the data retry key "key_retry_report_data_cnt", so resetting one
        // count leaves the other as it was.
        return sStore.getInt("key_retry_report_data_crash_cnt", 0);
    }

    /**
     * 设置上报崩溃重新发送次数
     *
     * @param context
     * @param count
     */
    public static void setRetryReportCrashCount(Context context, int count) {
        if (ensureStoreReady(context)) {
            sStore.setInt("key_retry_report_data_crash_cnt", count);
        }
    }

    /**
     * 设置特殊数据最后一次发送上报的时间
     *
     * @param context
     * @param time
     */
    public static void setSpecialLastSendReportDataTime(Context context, long time) {
        if (ensureStoreReady(context)) {
            sStore.setLong("key_spe_last_send_report_data_time", time);
        }
    }

    /**
     * Pairs with setSpecialLastSendReportDataTime above; 0 means never sent or store unavailable.
     */
    public static long getSpecialLastSendReportDataTime(Context context) {
        if (!ensureStoreReady(context)) {
            return 0;
        }
        return sStore.getLong("key_spe_last_send_report_data_time", 0);
    }

    public static void setGuid(Context context, String guid) {
        if (ensureStoreReady(context)) {
            sStore.setString("key_rom_tms_max_ver", guid);
        }
    }

    /**
     * The value is read from the key shared by setGuid, so whatever setGuid stored comes back
     * unchanged.
     */
    public static String getGuid(Context context) {
        if (ensureStoreReady(context)) {
            // getString is called twice: once to test for null and once to return. An unset key
            // therefore yields TmsVersionLoader's version, the same fallback used when the store
            // fails, so this path returns a stored value or the loader's version.
            return sStore.getString("key_rom_tms_max_ver") == null ? TmsVersionLoader.getVersion(context) : sStore.getString("key_rom_tms_max_ver");
        }
        return TmsVersionLoader.getVersion(context);
    }


    /**
     * Crash Handler:
     * 记录SDK自身启动的次数
     *
     * @param context
     */
    public static void setCrashHandlerSelfStartCount(Context context, int count) {
        if (ensureStoreReady(context)) {
            sStore.setInt("key_crash_handler_start_sdk_self", count);
        }
    }

    public static int getCrashHandlerSelfStartCount(Context context) {
        if (!ensureStoreReady(context)) {
            return 0;
        }
        return sStore.getInt("key_crash_handler_start_sdk_self", 0);
    }

    /**
     * Crash Handler:
     * 记录开始Crash的计数
     *
     * @param context
     * @param count
     */
    public static void setCrashHandlerStartCrashCount(Context context, int count) {
        if (ensureStoreReady(context)) {
            sStore.setInt("key_crash_handler_start_crash_count", count);
        }
    }

    public static int getCrashHandlerStartCrashCount(Context context) {
        if (!ensureStoreReady(context)) {
            return 0;
        }
        return sStore.getInt("key_crash_handler_start_crash_count", 0);
    }

    /**
     * Crash Handler:
     * 记录结束Crash的计数
     *
     * @param context
     * @param count
     */
    public static void setCrashHandlerEndCrashCount(Context context, int count) {
        if (ensureStoreReady(context)) {
            sStore.setInt("key_crash_handler_end_crash_count", count);
        }
    }

    public static int getCrashHandlerEndCrashCount(Context context) {
        if (!ensureStoreReady(context)) {
            return 0;
        }
        return sStore.getInt("key_crash_handler_end_crash_count", 0);
    }

    public static void setQimei(Context context, String qimei) {
        if (ensureStoreReady(context)) {
            sStore.setString("key_cache_qimei", qimei);
        }
    }

    /**
     * Only a store failure falls back to TmsVersionLoader's version here; unlike getGuid, an unset
     * key returns getString's result directly.
     */
    public static String getQimei(Context context) {
        if (ensureStoreReady(context)) {
            return sStore.getString("key_cache_qimei");
        }
        return TmsVersionLoader.getVersion(context);
    }


    public static void setQimeiTime(Context context, long time) {
        if (ensureStoreReady(context)) {
            sStore.setLong("key_cache_qimei_time", time);
        }
    }

    public static long getQimeiTime(Context context) {
        if (ensureStoreReady(context)) {
            return sStore.getLong("key_cache_qimei_time", 0);
        }
        return 0;
    }

    /**
     * Stored as given; this class does no arithmetic on the time, so any scheduling rule lives
     * with the callers.
     */
    public static void setNextReportDataTime(Context context, long time) {
        if (ensureStoreReady(context)) {
            sStore.setLong("key_cache_next_report_da_time", time);
        }
    }

    public static long getNextReportDataTime(Context context) {
        if (ensureStoreReady(context)) {
            return sStore.getLong("key_cache_next_report_da_time", 0);
        }
        return 0;
    }

    public static void setSdkRqdDbChangeFlow(Context context, String flow) {
        if (ensureStoreReady(context)) {
            sStore.setString("key_sdk_rqd_db_change_flow", flow);
        }
    }

    /**
     * Same shape as getQimei: store failure gives the loader's version, an unset key gives
     * getString's result.
     */
    public static String getSdkRqdDbChangeFlow(Context context) {
        if (ensureStoreReady(context)) {
            return sStore.getString("key_sdk_rqd_db_change_flow");
        }
        return TmsVersionLoader.getVersion(context);
    }

    /**
     * 每日上报心跳的次数
     *
     * @param context
     * @param times
     */

    public static void setReportDataTimesDaily(Context context, int times) {
        // Overwrites the count rather than adding to it; callers read, increment and write back,
        // and any daily reset is theirs to do.
        if (ensureStoreReady(context)) {
            sStore.setInt("key_report_da_times_daily", times);
        }
    }


    /**
     * 获取上报心跳的次数
     *
     * @param context
     * @return
     */
    public static int getReportDataTimesDaily(Context context) {
        if (ensureStoreReady(context)) {
            return sStore.getInt("key_report_da_times_daily", 0);
        }
        return 0;
    }

    /**
     * 记录获取到Rqd插件崩溃的时间
     *
     * @param context
     * @param crashTime
     */

    public static void setGetRqdCrashTime(Context context, long crashTime) {
        if (ensureStoreReady(context)) {
            sStore.setLong("key_get_rqd_crash_time", crashTime);
        }
    }

    /**
     * 获取Rqd插件崩溃的时间
     *
     * @param context
     * @return
     */
    public static long getGetRqdCrashTime(Context context) {
        if (ensureStoreReady(context)) {
            return sStore.getLong("key_get_rqd_crash_time", 0);
        }
        return 0;
    }

    /**
     * 记录当前版本
     *
     * @param context
     * @param version
     */
    public static void setCurrentSdkVersion(Context context, String version) {
        if (ensureStoreReady(context)) {
            sStore.setString("key_current_sdk_version", version);
        }
    }

    /**
     * 获取当前版本
     *
     * @param context
     * @return
     */
    public static String getCurrentSdkVersion(Context context) {
        // With no stored version this returns getString's result, not the loader's version, so a
        // null check by the caller can detect the first run.
        if (ensureStoreReady(context)) {
            return sStore.getString("key_current_sdk_version");
        }
        return TmsVersionLoader.getVersion(context);
    }

    /**
     * 记录Crash开始的时间
     *
     * @param context
     */

    public static void setCrashStartTime(Context context, long time) {
        if (ensureStoreReady(context)) {
            sStore.setLong("key_crash_start_time", time);
        }
    }

    /**
     * 获取Crash开始的时间
     *
     * @param context
     * @return
     */
    public static long getCrashStartTime(Context context) {
        if (ensureStoreReady(context)) {
            return sStore.getLong("key_crash_start_time", 0);
        }
        return 0;
    }

    /**
     * sInitialized is set only after both the constructor and init() return. If either throws, the
     * flag stays false and the next accessor builds a fresh PrefsStore. The exception reaches
     * ensureStoreReady, which turns it into a false result.
     */
    private static void initStore(String configDir, String configName) {
        if (!sInitialized) {
            sStore = new PrefsStore(configDir, configName);
            sStore.init();
            sInitialized = true;
        }
    }

    /**
     * The mode check and path lookup run on every call, even after the store exists, so an
     * exception from either makes that single accessor fall back although sStore is already
     * usable. On success the config directory and file name matter only for the first call that
     * builds the store.
     */
    private static boolean ensureStoreReady(Context context) {
        try {
            // Source-ROM mode uses a path that does not depend on the context and the file
            // "statistic_src_config"; otherwise the directory comes from the context and the file
            // is "statistic_normal_config".
            if (AppInfo.isSysRomSrcMode(context)) {
                initStore(ConfigPathResolver.getSrcPath(), "statistic_src_config");
            } else {
                initStore(ConfigPathResolver.getConfigDir(context).getPath(), "statistic_normal_config");
            }
            return true;
        } catch (Exception e) {
            // Any Exception is logged with the context and message and swallowed, so a storage
            // failure never reaches callers; they only see defaults.
            StatLog.warn("QStatisticSharePerference", "context:" + context + "message:" + e.getMessage());
        }
        return false;
    }
}
