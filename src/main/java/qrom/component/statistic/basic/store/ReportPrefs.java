/*
 * Stores the statistics reporting bookkeeping in one SharedPrefsStore that every static method
 * shares. This covers report and crash send and success times, retry counts, crash-handler
 * counters, a cached qimei and its time, the next report time, the daily report count and version
 * strings. Every accessor first calls ensureConfigLoaded, which on the first call creates the
 * store for either the src or the normal config file and loads it; later calls reuse that store.
 * Numeric getters pass 0 as the default for a missing key, and each setter writes one value under
 * a fixed key string.
 */
package qrom.component.statistic.basic.store;

import android.content.Context;
import qrom.component.statistic.basic.env.ContextChecker;
import qrom.component.statistic.basic.logging.StatLogger;
import qrom.component.statistic.basic.version.TmsVersionLoader;

public final class ReportPrefs
{
  /**
   * Stays null until initConfig runs, so every method must call ensureConfigLoaded before touching
   * it.
   */
  private static SharedPrefsStore prefs = null;
  /**
   * Limits initConfig to building the store once; after that the file chosen on the first call
   * stays in use, even if a later context would select the other environment.
   */
  private static boolean initialized = false;
  
  public static long getLastReportSuccessTime(Context context)
  {
    ensureConfigLoaded(context);
    // These key strings are the names the values are saved under; changing one leaves any value
    // already saved under the old name unread.
    return prefs.getLong("key_last_report_data_sucess_time", 0);
  }

  public static void setLastReportSuccessTime(Context context, long time)
  {
    ensureConfigLoaded(context);
    prefs.putLong("key_last_report_data_sucess_time", time);
  }

  public static long getLastSendReportDataTime(Context context) {
    ensureConfigLoaded(context);
    return prefs.getLong("key_last_send_report_datas_time", 0);
  }

  public static void setLastSendReportDataTime(Context context, long time) {
    ensureConfigLoaded(context);
    prefs.putLong("key_last_send_report_datas_time", time);
  }

  public static int getRetryReportDataCount(Context context) {
    ensureConfigLoaded(context);
    // Starts at 0 when nothing has been saved, so a fresh install reads as no retries yet.
    return prefs.getInt("key_retry_report_data_cnt", 0);
  }

  public static void setRetryReportDataCount(Context context, int count) {
    ensureConfigLoaded(context);
    prefs.putInt("key_retry_report_data_cnt", count);
  }

  public static long getLastReportCrashSuccessTime(Context context) {
    ensureConfigLoaded(context);
    return prefs.getLong("key_lasts_report_crash_suces_time", 0);
  }

  public static void setLastReportCrashSuccessTime(Context context, long time) {
    ensureConfigLoaded(context);
    prefs.putLong("key_lasts_report_crash_suces_time", time);
  }

  public static long getLastSendReportCrashTime(Context context) {
    ensureConfigLoaded(context);
    return prefs.getLong("key_lasts_send_report_crash_time", 0);
  }

  public static void setLastSendReportCrashTime(Context context, long time) {
    ensureConfigLoaded(context);
    prefs.putLong("key_lasts_send_report_crash_time", time);
  }

  public static int getRetryReportDataCrashCount(Context context) {
    ensureConfigLoaded(context);
    return prefs.getInt("key_retry_report_data_crash_cnt", 0);
  }

  public static void setRetryReportDataCrashCount(Context context, int count) {
    ensureConfigLoaded(context);
    prefs.putInt("key_retry_report_data_crash_cnt", count);
  }

  public static void setSpeLastSendReportDataTime(Context context, long time) {
    ensureConfigLoaded(context);
    prefs.putLong("key_spe_last_send_report_data_time", time);
  }

  public static long getSpeLastSendReportDataTime(Context context) {
    ensureConfigLoaded(context);
    return prefs.getLong("key_spe_last_send_report_data_time", 0);
  }

  public static void setRomTmsMaxVersion(Context context, String ver) {
    ensureConfigLoaded(context);
    prefs.putString("key_rom_tms_max_ver", ver);
  }

  public static String getRomTmsMaxVersion(Context context) {
    ensureConfigLoaded(context);
    // When nothing has been saved under this key, the ROM version from TmsVersionLoader is
    // returned instead, so a read before any set yields that version rather than the stored value.
    return prefs.getString("key_rom_tms_max_ver") == null ? TmsVersionLoader.getRomTmsVersion(context)
        : prefs.getString("key_rom_tms_max_ver");
  }

  public static void setCrashHandlerStartSdkSelf(Context context, int count)
  {
    ensureConfigLoaded(context);
    prefs.putInt("key_crash_handler_start_sdk_self", count);
  }

  public static int getCrashHandlerStartSdkSelf(Context context)
  {
    ensureConfigLoaded(context);
    return prefs.getInt("key_crash_handler_start_sdk_self", 0);
  }

  public static void setCrashHandlerStartCrashCount(Context context, int count)
  {
    ensureConfigLoaded(context);
    prefs.putInt("key_crash_handler_start_crash_count", count);
  }

  public static int getCrashHandlerStartCrashCount(Context context)
  {
    ensureConfigLoaded(context);
    return prefs.getInt("key_crash_handler_start_crash_count", 0);
  }

  public static void setCrashHandlerEndCrashCount(Context context, int count)
  {
    ensureConfigLoaded(context);
    prefs.putInt("key_crash_handler_end_crash_count", count);
  }

  public static int getCrashHandlerEndCrashCount(Context context)
  {
    ensureConfigLoaded(context);
    return prefs.getInt("key_crash_handler_end_crash_count", 0);
  }

  public static void setCacheQimei(Context context, String qimei)
  {
    ensureConfigLoaded(context);
    prefs.putString("key_cache_qimei", qimei);
  }

  public static String getCacheQimei(Context context)
  {
    ensureConfigLoaded(context);
    // Unlike the numeric getters, no default is passed here; what comes back for an absent key is
    // up to SharedPrefsStore.
    return prefs.getString("key_cache_qimei");
  }

  public static void setCacheQimeiTime(Context context, long time)
  {
    ensureConfigLoaded(context);
    prefs.putLong("key_cache_qimei_time", time);
  }

  public static long getCacheQimeiTime(Context context)
  {
    ensureConfigLoaded(context);
    // Pairs with getCacheQimei: the time is saved under its own key, so the two values are read
    // and written separately.
    return prefs.getLong("key_cache_qimei_time", 0);
  }

  public static void setCacheNextReportDataTime(Context context, long time)
  {
    ensureConfigLoaded(context);
    prefs.putLong("key_cache_next_report_da_time", time);
  }

  public static long getCacheNextReportDataTime(Context context)
  {
    ensureConfigLoaded(context);
    return prefs.getLong("key_cache_next_report_da_time", 0);
  }

  public static void setSdkRqdDbChangeFlow(Context context, String flow)
  {
    ensureConfigLoaded(context);
    prefs.putString("key_sdk_rqd_db_change_flow", flow);
  }

  public static String getSdkRqdDbChangeFlow(Context context)
  {
    ensureConfigLoaded(context);
    return prefs.getString("key_sdk_rqd_db_change_flow");
  }

  public static void setReportDataTimesDaily(Context context, int values)
  {
    ensureConfigLoaded(context);
    prefs.putInt("key_report_da_times_daily", values);
  }

  public static int getReportDataTimesDaily(Context context)
  {
    ensureConfigLoaded(context);
    return prefs.getInt("key_report_da_times_daily", 0);
  }

  public static void setGetRqdCrashTime(Context context, long values)
  {
    ensureConfigLoaded(context);
    prefs.putLong("key_get_rqd_crash_time", values);
  }

  public static long getGetRqdCrashTime(Context context)
  {
    ensureConfigLoaded(context);
    return prefs.getLong("key_get_rqd_crash_time", 0);
  }

  public static void setCurrentSdkVersion(Context context, String values)
  {
    ensureConfigLoaded(context);
    prefs.putString("key_current_sdk_version", values);
  }

  public static String getCurrentSdkVersion(Context context)
  {
    ensureConfigLoaded(context);
    return prefs.getString("key_current_sdk_version");
  }

  public static void setCrashStartTime(Context context, long values)
  {
    ensureConfigLoaded(context);
    prefs.putLong("key_crash_start_time", values);
  }

  public static long getCrashStartTime(Context context)
  {
    ensureConfigLoaded(context);
    return prefs.getLong("key_crash_start_time", 0);
  }

  /**
   * The store is assigned and loaded before initialized is set, so if load throws, initialized
   * stays false and the next accessor builds and loads a new store.
   */
  private static void initConfig(String path, String fileName)
  {
    if (!initialized)
    {
      // The path and file name come only from the first successful call; later calls with
      // different arguments are ignored.
      prefs = new SharedPrefsStore(path, fileName);
      prefs.load();
      initialized = true;
    }
  }

  // Opens the config store once, choosing the src or normal config file for this environment.
  private static boolean ensureConfigLoaded(Context context)
  {
    StatLogger.debug("jdoe", "context:" + context);
    // The src environment uses a fixed path from StoragePaths that does not depend on the context,
    // while the normal environment uses the context's config directory.
    if (ContextChecker.isSrcEnvironment(context))
    {
      initConfig(StoragePaths.getSrcConfigPath(), "statistic_src_config");
      // The result is true on both branches, and every caller in this class ignores it.
      return true;
    }

    StatLogger.debug("jdoe", "path:" + StoragePaths.getConfigDir(context));
    // getConfigDir is called a second time here, apart from the log line above, and its path names
    // the directory for the normal config file.
    initConfig(StoragePaths.getConfigDir(context).getPath(), "statistic_normal_config");

    return true;
  }
}
