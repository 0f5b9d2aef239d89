/*
 * Sorts incoming statistic items into AppDataCache buckets, first by app package and then by
 * statistic time and source type, creating a bucket on first use. A running count of stored items
 * lets the caller decide when to flush. getAllAppCaches hands back every bucket, and clearCache
 * drops them all and resets the count.
 */
package qrom.component.statistic.basic.cache;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import qrom.component.statistic.basic.aidl.QStatisticItemData;
import qrom.component.statistic.basic.logging.StatLogger;
import qrom.component.statistic.basic.store.DeviceInfoUtil;

public class DataCacheProcessor
{
  /**
   * Sum of the true results from AppDataCache.addData. Merged counts and replaced latest values
   * are not included.
   */
  private int count;
  /**
   * Each package maps to a list searched linearly. A bucket is created only when no bucket
   * matches, so each package holds at most one bucket per statistic time and source type pair.
   */
  private HashMap<String, List<AppDataCache>> cacheByPkg;
  private String tag = "QStatisticDataCacheProcesser";

  public DataCacheProcessor()
  {
    this.cacheByPkg = new HashMap();
    this.count = 0;
  }

  /**
   * Items with a null or empty app package are logged and dropped.
   */
  public final void cacheData(QStatisticItemData item) {
    String appPkg = item == null ? null : item.getAppPkg();
    if (!TextUtils.isEmpty(appPkg)) {
      StatLogger.debug(this.tag, "data source type: " + item.getSourceType());
      // A source type of 0 is resolved before bucketing: 1 when the data type equals the base
      // type, otherwise 2. Example: data type 13 with base type 0 becomes source type 2.
      if (item.getSourceType() == 0) {
        if(item.getDataType() == item.getBaseType()) {
          item.setSourceType(1);
        } else {
          item.setSourceType(2);
        }
      }
      List appCacheList = (List)this.cacheByPkg.get(appPkg);
      if (appCacheList == null) {
        appCacheList = new ArrayList(2);
        this.cacheByPkg.put(appPkg, appCacheList);
      }
      long statisTime = item.getStatisTime();
      int sourceType = item.getSourceType();
      // A zero or negative statistic time falls back to the current one from DeviceInfoUtil. The
      // bucket is chosen by that value, while the item keeps its own time field.
      statisTime = statisTime <= 0L ? DeviceInfoUtil.getStatisTime() : statisTime;
      int len = appCacheList.size();
      AppDataCache cache = null;
      for (int i = 0; i < len; i++) {
        AppDataCache candidate = (AppDataCache)appCacheList.get(i);
        if ((candidate != null) && (statisTime == candidate.getStatisTime()) && (sourceType == candidate.getSourceType()))
        {
          cache = candidate;
          break;
        }
      }
      if (cache == null) {
        cache = new AppDataCache(appPkg, statisTime, sourceType);
        appCacheList.add(cache);
      }
      if (cache.addData(item)) {
        this.count += 1;
      }
    } else {
      StatLogger.warn(this.tag, "cache data appInfo empty, don't cache");
    }
  }

  /**
   * Returns null when nothing is cached. Otherwise returns every non-null bucket across all
   * packages, in HashMap order.
   */
  public final List<AppDataCache> getAllAppCaches() {
    List appCaches = null;
    if ((this.cacheByPkg == null) || (this.cacheByPkg.isEmpty())) {
      StatLogger.info(this.tag, "getAllAppCaches -> cache is empty");
    }
    else
    {
      appCaches = new ArrayList();
      Set<Map.Entry<String, List<AppDataCache>>> entrys = this.cacheByPkg.entrySet();
      for (Map.Entry entry : entrys) {
        List appCacheList = (List)entry.getValue();
        if ((appCacheList != null) && (!appCacheList.isEmpty())) {
          for (int i = 0; i < appCacheList.size(); i++) {
            AppDataCache cache = (AppDataCache)appCacheList.get(i);
            if (cache != null) {
              appCaches.add(cache);
            }
          }
        }
      }
    }
    return appCaches;
  }

  public final int getCount() {
    return this.count;
  }

  /**
   * Afterwards the map is empty and the count is zero, so the next cacheData call starts new
   * buckets.
   */
  public final void clearCache() {
    Set<Map.Entry<String, List<AppDataCache>>> entrys = this.cacheByPkg.entrySet();
    for (Map.Entry entry : entrys) {
      List appCacheList = (List)entry.getValue();
      if (appCacheList != null) {
        appCacheList.clear();
        for (int i = 0; i < appCacheList.size(); i++) {
          AppDataCache cache = (AppDataCache)appCacheList.get(i);
          if (cache != null) {
            cache.clear();
          }
        }
      }
    }
    this.cacheByPkg.clear();
    this.count = 0;
  }
}
