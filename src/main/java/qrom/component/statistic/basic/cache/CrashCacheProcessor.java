/*
 * Reads how many crash records the crash reporter holds and adds that number to a count row in the
 * database for the current statistic time. When the count is positive, it also wraps the
 * reporter's raw exception bytes, tagged with the app package and version, into a crash item for
 * the caller. The count is saved before the zero check, so a zero count still writes rows.
 */
package qrom.component.statistic.basic.cache;

import android.content.Context;

import java.util.List;

import qrom.component.statistic.basic.aidl.QCrashItemData;
import qrom.component.statistic.basic.aidl.QStatisticItemData;
import qrom.component.statistic.basic.app.AppInfo;
import qrom.component.statistic.basic.crash.CrashReporter;
import qrom.component.statistic.basic.database.StatisticDataDb;
import qrom.component.statistic.basic.logging.StatLogger;
import qrom.component.statistic.basic.store.DeviceInfoUtil;

public class CrashCacheProcessor
{
  protected String tag = "====QStatisticCrashCacheProcesser";

  /**
   * Returns null when the record count is zero or negative. The exception bytes may be null, which
   * the log shows as -1.
   */
  public final QCrashItemData getCrashData(Context context, StatisticDataDb db)
  {
    QCrashItemData itemMetaData = null;
    int count = CrashReporter.countCrashRecords(context);
    saveCrashCount(context, db, count);
    if (count <= 0) {
      StatLogger.info(this.tag, "getRQDCrashData crash cnt empty:" + count);
    }
    else {
      byte[] datas = CrashReporter.getExceptionDatas(context);
      StatLogger.info(this.tag, "getRQDCrashData crash cnt = " + count + ", datas cnt = " + (datas == null ? -1 : datas.length));

      itemMetaData = new QCrashItemData(datas);
      itemMetaData.setAppFlg(AppInfo.getPackageName());
      itemMetaData.setAppVer(AppInfo.getAppVersion(context));
      itemMetaData.setData(datas);
    }
    return itemMetaData;
  }

  /**
   * Skips everything when the context or the database is null. The count row is matched on
   * package, version, current statistic time and the key "T_SDK_CRASH_COUNT". An existing row gets
   * count added to its stored value: a stored "2" plus 3 becomes "5". Otherwise a new row with
   * base type 0 and source type 1 is inserted. Any exception, such as a non-numeric stored value,
   * is logged and swallowed.
   */
  private void saveCrashCount(Context context, StatisticDataDb db, int count) {
    if ((context == null) || (db == null)) {
      return;
    }
    try {
      StatLogger.debug(this.tag, "count: " + count);

      List datas = db.queryCommonItems("app_package=? AND app_version=? AND statis_time= ? AND key= ?", new String[] { AppInfo.getPackageName(), AppInfo.getAppVersion(context), String.valueOf(DeviceInfoUtil.getStatisTime()), "T_SDK_CRASH_COUNT" }, null);

      QStatisticItemData crashInfo = null;
      if ((datas != null) && (datas.size() > 0)) {
        crashInfo = (QStatisticItemData)datas.get(0);

        int countTmp = count + Integer.parseInt(crashInfo.getData());
        StatLogger.debug(this.tag, "cnt: " + countTmp);
        crashInfo.setData(String.valueOf(countTmp));
        db.updateCommonItem(crashInfo);
      } else {
        crashInfo = new QStatisticItemData();
        crashInfo.setAppPkg(AppInfo.getPackageName());
        crashInfo.setAppVer(AppInfo.getAppVersion(context));
        crashInfo.setKey("T_SDK_CRASH_COUNT");

        crashInfo.setDataType(13);

        crashInfo.setStatisTime(DeviceInfoUtil.getStatisTime());

        crashInfo.setReportType(1);

        crashInfo.setExtra("");

        crashInfo.setBaseType(0);

        crashInfo.setSourceType(1);

        crashInfo.setData(count + "");
        db.insertCommonItem(crashInfo);
      }
      // The same object is then reused and inserted again under a flow key with base type 1. Each
      // call therefore also adds one entry holding only this call's count. This step must follow
      // the update or insert, because it overwrites the key, data and base type.
      crashInfo.setKey("T_SDK_CRASH_GETCOUNT_FLOW");

      crashInfo.setData(count + "");

      crashInfo.setBaseType(1);
      db.insertCommonItem(crashInfo);
    }
    catch (Exception e) {
      StatLogger.warnException(this.tag, e);
    }
  }
}
