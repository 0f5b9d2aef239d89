package qrom.component.statistic;

import android.content.Context;

import java.util.Map;

import qrom.component.statistic.basic.crash.CrashReporter;
import qrom.component.statistic.impl.QStatisticImpl;

public final class QStatExecutor
{
  private QStatExecutor() {}
  
  public static void init(Context paramContext)
  {
    init(paramContext, null);
  }
  
  public static void init(Context paramContext, QStatCrashListener paramQStatCrashListener)
  {
    init(paramContext, paramQStatCrashListener, false);
  }
  
  public static void init(Context paramContext, QStatCrashListener paramQStatCrashListener, boolean paramBoolean)
  {
    QStatisticImpl.getInstance().init(paramContext, paramQStatCrashListener);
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
  
  public static void triggerUserActionCntByWifi(String paramString)
  {
    
    QStatisticImpl.getInstance().triggerEvent(paramString);
  }
  
  public static void triggerUserActionCnt(String paramString, int paramInt)
  {
    
    QStatisticImpl.getInstance().triggerEventWithReportType(paramString, paramInt);
  }
  
  public static void triggerUserActionCntByWifi(String paramString, int paramInt)
  {
    QStatisticImpl.getInstance().triggerEventWithBaseType(paramString, paramInt);
  }
  
  public static void triggerUserActionCnt(String paramString, int paramInt1, int paramInt2)
  {
    QStatisticImpl.getInstance().triggerEventWithTypes(paramString, paramInt1, paramInt2);
  }
  
  public static void triggerUserStateNewByWifi(String paramString1, String paramString2)
  {
    QStatisticImpl.getInstance().triggerData(paramString1, paramString2);
  }
  
  public static void triggerUserStateNew(String paramString1, String paramString2, int paramInt)
  {
    QStatisticImpl.getInstance().triggerDataWithBaseType(paramString1, paramString2, paramInt);
  }
  
  public static void triggerUserFlowListByWifi(String paramString1, String paramString2)
  {
    QStatisticImpl.getInstance().triggerDataDefault(paramString1, paramString2);
  }
  
  public static void triggerUserFlowList(String paramString1, String paramString2, int paramInt)
  {
    QStatisticImpl.getInstance().triggerDataWithReport(paramString1, paramString2, paramInt);
  }
  
  public static void triggerDailyActived()
  {
    QStatisticImpl.getInstance().triggerStatisticData("T_DAILY_ACTIVE", "1", 0, 3, 1, 0, true, 16);
  }
  
  @Deprecated
  public static void triggerSelfStatData(String paramString1, String paramString2, int paramInt)
  {
    QStatisticImpl.getInstance().triggerDataWithFlags(paramString1, paramString2, paramInt, 6, 2, 1);
  }
  
  public static void triggerSelfStatData(Map paramMap)
  {
    QStatisticImpl.getInstance().triggerMapData("self-100002", paramMap, 6, 2, 1);
  }
  
  public static void triggerSelfTypeStatData(int paramInt, Map paramMap)
  {
    QStatisticImpl.getInstance().triggerMapData("self-100003" + "-" + paramInt, paramMap, paramInt, 2, 1);
  }
  
  public static void triggerSelfTypeStatDataByDefault(int paramInt, Map paramMap)
  {
    QStatisticImpl.getInstance().triggerMapData("self-default-100003" + "-" + paramInt, paramMap, paramInt, 1, 1);
  }
  
  public static void triggerAppNetManageStatData(Map paramMap)
  {
    QStatisticImpl.getInstance().triggerMapDataPlain("app-net-mag-100006", paramMap, 14, 2, 1, 1);
  }
  
  @Deprecated
  public static void triggerApplicationDetialData(String paramString1, String paramString2)
  {
    QStatisticImpl.getInstance().triggerNineData(paramString1, paramString2);
  }
  
  @Deprecated
  public static void triggerApplicationDetailData(String paramString1, String paramString2)
  {
    QStatisticImpl.getInstance().triggerNineData(paramString1, paramString2);
  }
  
  public static void triggerPushCntData(String paramString)
  {
    QStatisticImpl.getInstance().triggerStatisticData(paramString, "1", 7, 1, 2, 0, true, -1);
  }
  
  public static void triggerPushStateData(String paramString1, String paramString2)
  {
    QStatisticImpl.getInstance().triggerStatisticData(paramString1, paramString2, 7, 1, 2, 2, true, -1);
  }
  
  public static void triggerPushData(Map paramMap)
  {
    QStatisticImpl.getInstance().triggerMapData("push-100001", paramMap, 7, 2, 1);
  }
  
  public static void triggerPushData(String paramString)
  {
    QStatisticImpl.getInstance().triggerDataWithFlags("push-100001", paramString, 3, 7, 2, 1);
  }
  
  public static int reportAllStatDatasWithReturn()
  {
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
  
  public static void triggerExternalCrashData(byte[] paramArrayOfByte)
  {
    QStatisticImpl.getInstance().triggerCrashData(paramArrayOfByte);
  }
  
  @Deprecated
  public static void triggerExternalCrashData(CrashItemData paramCrashItemData)
  {
    QStatisticImpl.getInstance().triggerCrashItem(paramCrashItemData);
  }
  
  public static void recordCatchedCrash(Exception paramException, String paramString, byte[] paramArrayOfByte)
  {
    QStatisticImpl.getInstance();
    CrashReporter.reportException(paramException, paramString, paramArrayOfByte);
  }
  
  public static void triggerWupMonitorData(Map paramMap)
  {
    QStatisticImpl.getInstance().triggerMapData("wup-100000", paramMap, 8, 2, 1);
  }
  
  public static void triggerWupMonitorData(String paramString)
  {
    QStatisticImpl.getInstance().triggerDataWithFlags("wup-100000", paramString, 3, 8, 2, 1);
  }
  
  public static void triggerThirdAppCrashTimes(Map paramMap)
  {
    QStatisticImpl.getInstance().triggerMapData("third-app-crash-time-100004", paramMap, 12, 1, 1);
  }
  
  public static void triggerCountContent(String paramString1, String paramString2)
  {
    QStatisticImpl.getInstance().triggerElevenData(paramString1, paramString2);
  }
  
  public static void triggerContentAvg(String paramString, long paramLong)
  {
    QStatisticImpl.getInstance().triggerDataDefault(paramString, String.valueOf(paramLong));
  }
  
  public static void triggerAppUsageInfo(Map paramMap)
  {
    QStatisticImpl.getInstance().triggerMapData("app-usage-info-100005", paramMap, 9, 1, 1);
  }
  
  public static void triggerDataTendency(String paramString, long paramLong, int paramInt)
  {
    QStatisticImpl.getInstance().triggerDataWithReport(paramString, String.valueOf(paramLong), paramInt);
  }
}
