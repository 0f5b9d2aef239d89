/*
 * Static facade over the QStatisticImpl singleton, in which each method forwards to one call on
 * it. Methods fix the event key and numeric arguments for their kind of statistic, so callers pass
 * only the data. Keyed map methods use fixed keys, and the self-type variants append the data
 * type. Deprecated misspelled names forward to the same calls as their corrected names.
 */
package qrom.component.statistic;

import android.content.Context;

import java.util.Map;

import qrom.component.statistic.basic.crash.CrashReporter;
import qrom.component.statistic.impl.QStatisticImpl;

public final class QStatExecutor
{
  /**
   * Private, so the class is used only through its static methods.
   */
  private QStatExecutor() {}
  
  /**
   * Equivalent to passing a null crash listener; the overloads funnel into the three-argument
   * form.
   */
  public static void init(Context context)
  {
    init(context, null);
  }
  
  public static void init(Context context, QStatCrashListener crashListener)
  {
    init(context, crashListener, false);
  }
  
  public static void init(Context context, QStatCrashListener crashListener, boolean paramBoolean)
  {
    QStatisticImpl.getInstance().init(context, crashListener);
  }
  
  @Deprecated
  public static void destory()
  {
    QStatisticImpl.getInstance().destroy();
  }
  
  public static void destroy()
  {
    QStatisticImpl.getInstance().destroy();
  }
  
  public static String getQIMEI()
  {
    return QStatisticImpl.getInstance().getQimei();
  }
  
  
  public static String getTmsVersion()
  {
    return QStatisticImpl.getInstance().getTmsVersion();
  }
  
  @Deprecated
  public static void saveStatCacheImmediatyly()
  {
    
    QStatisticImpl.getInstance().saveStatCacheImmediately();
  }
  
  public static void saveStatCacheImmediately()
  {
    
    QStatisticImpl.getInstance().saveStatCacheImmediately();
  }
  
  /**
   * The one-argument form passes no types; the overloads below add a reportType, a baseType, or
   * both, and map each to a different QIMEI-free trigger method.
   */
  public static void triggerUserActionCntByWifi(String eventId)
  {
    
    QStatisticImpl.getInstance().triggerEvent(eventId);
  }
  
  public static void triggerUserActionCnt(String eventId, int reportType)
  {
    
    QStatisticImpl.getInstance().triggerEventWithReportType(eventId, reportType);
  }
  
  public static void triggerUserActionCntByWifi(String eventId, int baseType)
  {
    QStatisticImpl.getInstance().triggerEventWithBaseType(eventId, baseType);
  }
  
  public static void triggerUserActionCnt(String eventId, int baseType, int reportType)
  {
    QStatisticImpl.getInstance().triggerEventWithTypes(eventId, baseType, reportType);
  }
  
  public static void triggerUserStateNewByWifi(String key, String data)
  {
    QStatisticImpl.getInstance().triggerData(key, data);
  }
  
  public static void triggerUserStateNew(String key, String data, int baseType)
  {
    QStatisticImpl.getInstance().triggerDataWithBaseType(key, data, baseType);
  }
  
  public static void triggerUserFlowListByWifi(String key, String data)
  {
    QStatisticImpl.getInstance().triggerDataDefault(key, data);
  }
  
  public static void triggerUserFlowList(String key, String data, int reportType)
  {
    QStatisticImpl.getInstance().triggerDataWithReport(key, data, reportType);
  }
  
  public static void triggerDailyActived()
  {
    // The key, the value "1" and every numeric argument are fixed, so each call records the same
    // entry.
    QStatisticImpl.getInstance().triggerStatisticData("T_DAILY_ACTIVE", "1", 0, 3, 1, 0, true, 16);
  }
  
  @Deprecated
  public static void triggerSelfStatData(String key, String data, int baseType)
  {
    QStatisticImpl.getInstance().triggerDataWithFlags(key, data, baseType, 6, 2, 1);
  }
  
  public static void triggerSelfStatData(Map data)
  {
    // Uses the fixed key "self-100002" with 6, 2, 1, the same numbers the deprecated string form
    // passes after baseType.
    QStatisticImpl.getInstance().triggerMapData("self-100002", data, 6, 2, 1);
  }
  
  public static void triggerSelfTypeStatData(int dataType, Map data)
  {
    // For dataType 5 the key is "self-100003-5"; the default variant below gives
    // "self-default-100003-5" and passes 1 instead of 2.
    QStatisticImpl.getInstance().triggerMapData("self-100003" + "-" + dataType, data, dataType, 2, 1);
  }
  
  public static void triggerSelfTypeStatDataByDefault(int dataType, Map data)
  {
    QStatisticImpl.getInstance().triggerMapData("self-default-100003" + "-" + dataType, data, dataType, 1, 1);
  }
  
  public static void triggerAppNetManageStatData(Map data)
  {
    QStatisticImpl.getInstance().triggerMapDataPlain("app-net-mag-100006", data, 14, 2, 1, 1);
  }
  
  @Deprecated
  public static void triggerApplicationDetialData(String type, String data)
  {
    QStatisticImpl.getInstance().triggerNineData(type, data);
  }
  
  @Deprecated
  public static void triggerApplicationDetailData(String type, String data)
  {
    QStatisticImpl.getInstance().triggerNineData(type, data);
  }
  
  public static void triggerPushCntData(String key)
  {
    // The count and state forms share 7, 1, 2 and differ only in the value ("1" or data) and the
    // sixth argument, 0 versus 2.
    QStatisticImpl.getInstance().triggerStatisticData(key, "1", 7, 1, 2, 0, true, -1);
  }
  
  public static void triggerPushStateData(String key, String data)
  {
    QStatisticImpl.getInstance().triggerStatisticData(key, data, 7, 1, 2, 2, true, -1);
  }
  
  public static void triggerPushData(Map data)
  {
    // The map form passes 7, 2, 1 to triggerMapData, while the string form below uses the same key
    // with 3, 7, 2, 1 through triggerDataWithFlags; the wup pair follows the same pattern with 8.
    QStatisticImpl.getInstance().triggerMapData("push-100001", data, 7, 2, 1);
  }
  
  public static void triggerPushData(String data)
  {
    QStatisticImpl.getInstance().triggerDataWithFlags("push-100001", data, 3, 7, 2, 1);
  }
  
  public static int reportAllStatDatasWithReturn()
  {
    // Returns 0 whatever the reporting does, because the result is not taken from the call.
    QStatisticImpl.getInstance().reportAllStatData();
    return 0;
  }
  
  public static void reportAllStatDatas()
  {
    QStatisticImpl.getInstance().reportAllStatData();
  }
  
  public static void initBeacon()
  {
    QStatisticImpl.getInstance().initBeacon();
  }
  
  public static void triggerExternalCrashData(byte[] crashData)
  {
    QStatisticImpl.getInstance().triggerCrashData(crashData);
  }
  
  @Deprecated
  public static void triggerExternalCrashData(CrashItemData item)
  {
    QStatisticImpl.getInstance().triggerCrashItem(item);
  }
  
  /**
   * The exception goes straight to CrashReporter rather than through a QStatisticImpl method.
   */
  public static void recordCatchedCrash(Exception exception, String tag, byte[] extraMessage)
  {
    QStatisticImpl.getInstance();
    CrashReporter.reportException(exception, tag, extraMessage);
  }
  
  public static void triggerWupMonitorData(Map data)
  {
    QStatisticImpl.getInstance().triggerMapData("wup-100000", data, 8, 2, 1);
  }
  
  public static void triggerWupMonitorData(String data)
  {
    QStatisticImpl.getInstance().triggerDataWithFlags("wup-100000", data, 3, 8, 2, 1);
  }
  
  public static void triggerThirdAppCrashTimes(Map data)
  {
    QStatisticImpl.getInstance().triggerMapData("third-app-crash-time-100004", data, 12, 1, 1);
  }
  
  public static void triggerCountContent(String type, String data)
  {
    QStatisticImpl.getInstance().triggerElevenData(type, data);
  }
  
  public static void triggerContentAvg(String key, long value)
  {
    // Converts the long to its decimal string, so 42 becomes "42", and records it like
    // triggerUserFlowListByWifi; triggerDataTendency does the same with a reportType, like
    // triggerUserFlowList.
    QStatisticImpl.getInstance().triggerDataDefault(key, String.valueOf(value));
  }
  
  public static void triggerAppUsageInfo(Map data)
  {
    QStatisticImpl.getInstance().triggerMapData("app-usage-info-100005", data, 9, 1, 1);
  }
  
  public static void triggerDataTendency(String key, long value, int reportType)
  {
    QStatisticImpl.getInstance().triggerDataWithReport(key, String.valueOf(value), reportType);
  }
}
