package qrom.component.statistic;

import android.content.Context;

import java.util.Map;

import qrom.component.statistic.impl.StatInitializer;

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
    StatInitializer.getInstance().init(paramContext, paramQStatCrashListener, paramBoolean);
  }
  
  @Deprecated
  public static void destory()
  {
    StatInitializer.getInstance().destroy();
  }
  
  public static void destroy()
  {
    StatInitializer.getInstance().destroy();
  }
  
  public static String getQIMEI()
  {
    return StatInitializer.getInstance().getQimei();
  }
  
  
  public static String getTmsVersion()
  {
    return StatInitializer.getInstance().getTmsVersion();
  }
  
  @Deprecated
  public static void saveStatCacheImmediatyly()
  {
    
    StatInitializer.getInstance().saveCacheNow();
  }
  
  public static void saveStatCacheImmediately()
  {
    
    StatInitializer.getInstance().saveCacheNow();
  }
  
  public static void triggerUserActionCntByWifi(String paramString)
  {
    
    StatInitializer.getInstance().countActionWifi(paramString);
  }
  
  public static void triggerUserActionCnt(String paramString, int paramInt)
  {
    
    StatInitializer.getInstance().countAction(paramString, paramInt);
  }
  
  public static void triggerUserActionCntByWifi(String paramString, int paramInt)
  {
    StatInitializer.getInstance().countActionByWifi(paramString, paramInt);
  }
  
  public static void triggerUserActionCnt(String paramString, int paramInt1, int paramInt2)
  {
    StatInitializer.getInstance().countActionDetail(paramString, paramInt1, paramInt2);
  }
  
  public static void triggerUserStateNewByWifi(String paramString1, String paramString2)
  {
    StatInitializer.getInstance().stateNewWifi(paramString1, paramString2);
  }
  
  public static void triggerUserStateNew(String paramString1, String paramString2, int paramInt)
  {
    StatInitializer.getInstance().stateNew(paramString1, paramString2, paramInt);
  }
  
  public static void triggerUserFlowListByWifi(String paramString1, String paramString2)
  {
    StatInitializer.getInstance().flowListWifi(paramString1, paramString2);
  }
  
  public static void triggerUserFlowList(String paramString1, String paramString2, int paramInt)
  {
    StatInitializer.getInstance().flowList(paramString1, paramString2, paramInt);
  }
  
  public static void triggerDailyActived()
  {
    StatInitializer.getInstance().recordEvent("T_DAILY_ACTIVE", "1", 0, 3, 1, 0, true, 16, 1);
  }
  
  @Deprecated
  public static void triggerSelfStatData(String paramString1, String paramString2, int paramInt)
  {
    StatInitializer.getInstance().recordEvent(paramString1, paramString2, paramInt, 6, 2, 1);
  }
  
  public static void triggerSelfStatData(Map paramMap)
  {
    StatInitializer.getInstance().recordMap("self-100002", paramMap, 6, 2, 1);
  }
  
  public static void triggerSelfTypeStatData(int paramInt, Map paramMap)
  {
    StatInitializer.getInstance().recordMap("self-100003" + "-" + paramInt, paramMap, paramInt, 2, 1);
  }
  
  public static void triggerSelfTypeStatDataByDefault(int paramInt, Map paramMap)
  {
    StatInitializer.getInstance().recordMap("self-default-100003" + "-" + paramInt, paramMap, paramInt, 1, 1);
  }
  
  public static void triggerAppNetManageStatData(Map paramMap)
  {
    StatInitializer.getInstance().recordMapEx("app-net-mag-100006", paramMap, 14, 2, 1, 1);
  }
  
  @Deprecated
  public static void triggerApplicationDetialData(String paramString1, String paramString2)
  {
    StatInitializer.getInstance().recordDetail(paramString1, paramString2);
  }
  
  @Deprecated
  public static void triggerApplicationDetailData(String paramString1, String paramString2)
  {
    StatInitializer.getInstance().recordDetail(paramString1, paramString2);
  }
  
  public static void triggerPushCntData(String paramString)
  {
    StatInitializer.getInstance().recordEvent(paramString, "1", 7, 1, 2, 0, true, -1, 1);
  }
  
  public static void triggerPushStateData(String paramString1, String paramString2)
  {
    StatInitializer.getInstance().recordEvent(paramString1, paramString2, 7, 1, 2, 2, true, -1, 3);
  }
  
  public static void triggerPushData(Map paramMap)
  {
    StatInitializer.getInstance().recordMap("push-100001", paramMap, 7, 2, 1);
  }
  
  public static void triggerPushData(String paramString)
  {
    StatInitializer.getInstance().recordEvent("push-100001", paramString, 3, 7, 2, 1);
  }
  
  public static int reportAllStatDatasWithReturn()
  {
    return StatInitializer.getInstance().reportAllWithReturn();
  }
  
  public static void reportAllStatDatas()
  {
    StatInitializer.getInstance().reportAllWithReturn();
  }
  
  public static void initBeacon()
  {
    StatInitializer.getInstance().initBeacon();
  }
  
  public static void triggerExternalCrashData(byte[] paramArrayOfByte)
  {
    StatInitializer.getInstance().externalCrash(paramArrayOfByte);
  }
  
  @Deprecated
  public static void triggerExternalCrashData(CrashItemData paramCrashItemData)
  {
    StatInitializer.getInstance().externalCrash(paramCrashItemData);
  }
  
  public static void recordCatchedCrash(Exception paramException, String paramString, byte[] paramArrayOfByte)
  {
    StatInitializer.getInstance();
    StatInitializer.recordCrash(paramException, paramString, paramArrayOfByte);
  }
  
  public static void triggerWupMonitorData(Map paramMap)
  {
    StatInitializer.getInstance().recordMap("wup-100000", paramMap, 8, 2, 1);
  }
  
  public static void triggerWupMonitorData(String paramString)
  {
    StatInitializer.getInstance().recordEvent("wup-100000", paramString, 3, 8, 2, 1);
  }
  
  public static void triggerThirdAppCrashTimes(Map paramMap)
  {
    StatInitializer.getInstance().recordMap("third-app-crash-time-100004", paramMap, 12, 1, 1);
  }
  
  public static void triggerCountContent(String paramString1, String paramString2)
  {
    StatInitializer.getInstance().countContent(paramString1, paramString2);
  }
  
  public static void triggerContentAvg(String paramString, long paramLong)
  {
    StatInitializer.getInstance().contentAvg(paramString, paramLong);
  }
  
  public static void triggerAppUsageInfo(Map paramMap)
  {
    StatInitializer.getInstance().recordMap("app-usage-info-100005", paramMap, 9, 1, 1);
  }
  
  public static void triggerDataTendency(String paramString, long paramLong, int paramInt)
  {
    StatInitializer.getInstance().dataTendency(paramString, paramLong, paramInt);
  }
}
