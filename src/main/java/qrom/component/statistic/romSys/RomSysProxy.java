/*
 * Client-side helper for the rom statistics system service. getRemoteService looks up the binder
 * by its system-service name, and each request method wraps its arguments in a Bundle and makes
 * one binder call. Every call reports failure as a code instead of throwing: -1 when no binder is
 * found and -2 when the call throws. The string getters use "-10102", "-10103" and "-10104" for
 * the same cases and for an empty result. initLocalService is the process-local side: it sets up
 * the providers and hands out one shared QStatRomSysBinderService.
 */
package qrom.component.statistic.romSys;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Process;

import java.util.Map;

import qrom.component.statistic.basic.StatProviderImpl;
import qrom.component.statistic.basic.aidl.IQRomStatSysService;
import qrom.component.statistic.basic.app.AppInfo;
import qrom.component.statistic.basic.log.StatLog;
import qrom.component.statistic.basic.store.DeviceInfoUtil;
import qrom.component.statistic.basic.store.StrUtils;
import qrom.component.statistic.impl.QStatisticImpl;

public final class RomSysProxy {

  private String logTag = "QStatRomSysProxyer";
  private static RomSysProxy instance = null;
  private QStatRomSysBinderService binderService = null;

  private RomSysProxy() {

  }

  /**
   * Lazily creates a single shared instance on first call.
   */
  public static RomSysProxy getInstance() {
    if (instance == null) {
      instance = new RomSysProxy();
    }
    return instance;
  }

  /**
   * Registers the current process id as the main process and initialises QStatisticImpl before
   * handing back the service. The service object is created only once and reused on later calls.
   */
  public final QStatRomSysBinderService initLocalService(Context context) {
    ContentValues values = new ContentValues();
    values.put("instance_pid", Process.myPid());
    StatProviderImpl.getInstance().initMainProcess(context, values);
    QStatisticImpl.getInstance().init(context, null);

    if (binderService == null) {
      binderService = new QStatRomSysBinderService();
    }

    return binderService;
  }

  public final IQRomStatSysService getRemoteService(Context context) {
    IQRomStatSysService romStatSysService = null;
    try {
      // A missing service or a cast failure leaves the result null, since the exception is only
      // logged; each caller checks for null.
      IBinder romBinder = (IBinder) context.getSystemService("qrom_framework_stat");
      romStatSysService = IQRomStatSysService.Stub.asInterface(romBinder);
    } catch (Exception ex) {
      StatLog.info2(logTag, "getQRomBinderServiceForSdk -> err msg: " + ex.getMessage());
    }
    return romStatSysService;
  }

  public final int deleteInvalidData(Context ctx, final String packageName,
                                     final String versionName, final String secretKey) {
    int resCode;
    IQRomStatSysService romStatSysService = this.getRemoteService(ctx);
    if (romStatSysService == null) {
      StatLog.warn(logTag, "deleteRomInvalidData ->binder is null ");
      resCode = -1;
    } else {
      try {
        Bundle reqValues = new Bundle();
        reqValues.putString("app_package", packageName);
        reqValues.putString("app_version", versionName);
        reqValues.putString("extra_data", secretKey);
        resCode = romStatSysService.deleteRomInvalidData(reqValues);
      } catch (Exception ex) {
        StatLog.warn(logTag, "deleteRomInvalidData ->binder get data fails, err msg = " + ex.getMessage());
        resCode = -2;
      }
    }
    return resCode;
  }


  public final int synStatData(Context ctx, byte[] data) {
    return synStatDataToRom(ctx, 0, data);
  }


  public final int synStatDataAlt(Context ctx, byte[] data) {
    return synStatDataToRom(ctx, 1, data);
  }

  /**
   * Always sends reqID 0, the only request id the service-side synStatisticData2Rom handles;
   * dataType selects statistics (0) or crash data (1).
   */
  private int synStatDataToRom(Context ctx, int dataType, byte[] data) {
    int resCode;
    IQRomStatSysService romStatSysService = this.getRemoteService(ctx);
    if (romStatSysService == null) {
      StatLog.warn(logTag, "synStatData2Rom ->binder is null, dataType =  " + dataType);
      resCode = -1;
    } else {
      try {
        StatLog.warn(logTag, "synStatData2Rom ->binder synStatisticData2Rom, dataType =  " + dataType);
        Bundle reqValues = new Bundle();
        reqValues.putInt("type", dataType);
        reqValues.putByteArray("data", data);
        resCode = romStatSysService.synStatisticData2Rom(0, reqValues);
      } catch (Exception ex) {
        StatLog.warn(logTag, "synStatData2Rom ->binder get data fails,  dataType =  " + dataType + ", err msg = " + ex.getMessage());
        resCode = -2;
      }
    }
    return resCode;
  }

  /**
   * Codes by case: "-10102" when no binder is found, "-10103" when the call throws, "-10104" when
   * the service returns null or empty.
   */
  public final String getQimei(Context ctx) {
    String qimei = "";
    IQRomStatSysService romStatSysService = getRemoteService(ctx);
    if (romStatSysService == null)
      qimei = "-10102";
    else {
      try {
          StatLog.info2(logTag,"getQimei-> romStatSysService");
          qimei = romStatSysService.getQIMEI();
      } catch (Exception ex) {
        StatLog.warn(logTag, "getQimei ->binder get data fails , err msg = " + ex.getMessage());
        qimei = "-10103";
      }
    }
    if (StrUtils.isEmpty(qimei)) {
      qimei = "-10104";
    }
    return qimei;
  }

  public final String getTmsVersion(Context ctx) {
    String tmsVersion = "";
    IQRomStatSysService romStatSysService = getRemoteService(ctx);
    if (romStatSysService == null)
      tmsVersion = "-10102";
    else {
      try {
        tmsVersion = romStatSysService.getTmsVersion();
      } catch (Exception ex) {
        StatLog.warn(logTag, "getTmsVersion ->binder get data fails, err msg = " + ex.getMessage());
        tmsVersion = "-10103";
      }
    }
    if (StrUtils.isEmpty(tmsVersion)) {
      tmsVersion = "-10104";
    }
    return tmsVersion;
  }

  public final int reportAllStatData(Context ctx) {
    int resCode;
    IQRomStatSysService romStatSysService = this.getRemoteService(ctx);
    if (romStatSysService == null) {
      StatLog.warn(logTag, "reportAllStatDatas ->binder is null ");
      resCode = -1;
    } else {
      try {
        resCode = romStatSysService.reportAllStatDatas();
      } catch (Exception ex) {
        StatLog.warn(logTag, "reportAllStatDatas ->binder get data fails, err msg = " + ex.getMessage());
        resCode = -2;
      }
    }
    return resCode;
  }


  public final int destroyStat(Context ctx) {
    int resCode;
    IQRomStatSysService romStatSysService = getRemoteService(ctx);
    if (romStatSysService == null) {
      StatLog.warn(logTag, "destroyStat ->binder is null ");
      resCode = -1;
    } else {
      try {
        Bundle params = new Bundle();
        // Sends this process's id so the service can tell which instance is being destroyed.
        params.putInt("instance_pid", Process.myPid());
        resCode = romStatSysService.destroyStat(params);
      } catch (Exception ex) {
        StatLog.warn(logTag, "destroyStat ->binder get data fails, err msg = " + ex.getMessage());
        resCode = -2;
      }
    }
    return resCode;
  }


  public final int saveStatCache(Context ctx) {
    int resCode;
    IQRomStatSysService romStatSysService = this.getRemoteService(ctx);
    if (romStatSysService == null) {
      StatLog.warn(logTag, "saveStatCacheImmediately ->binder is null ");
      resCode = -1;
    } else {
      try {
        resCode = romStatSysService.saveStatCacheImmediatyly();
      } catch (Exception ex) {
        StatLog.warn(logTag, "saveStatCacheImmediately ->binder get data fails, err msg = " + ex.getMessage());
        resCode = -2;
      }
    }
    return resCode;
  }

  public final int initBeacon(Context context) {
    int resCode;
    IQRomStatSysService romStatSysService = this.getRemoteService(context);
    if (romStatSysService == null) {
      StatLog.warn(logTag, "initBeacon ->binder is null ");
      resCode = -1;
    } else {
      try {
        resCode = romStatSysService.initBeacon();
      } catch (Exception ex) {
        StatLog.warn(logTag, "initBeacon ->binder get data fails, err msg = " + ex.getMessage());
        resCode = -2;
      }
    }
    return resCode;
  }

  /**
   * Returns -3 without contacting the service when the joined map is empty. Otherwise it sends it
   * under key "push-100001" with fixed codes: request type 7, stat type 7, report type 1, source
   * type 2, base type 3, immediate flag -1 and report base 4.
   */
  public final int triggerStatData(Context ctx, Map pushdata) {
    String strPush = StrUtils.joinMap(pushdata);
    if (StrUtils.isEmpty(strPush)) {
      StatLog.info2(logTag, "triggerStatDataByType -> data is empty！ ");
      return -3;
    }
    return triggerStatDataByType(ctx,
            7,
            "push-100001",
            strPush, 7,
            1,
            2,
            3,
            -1,
            4);
  }

  /**
   * The Bundle keys here must match the ones QStatRomSysBinderService.triggerDataByType reads.
   * Package, version and time are filled in locally, and extra_data is always empty.
   */
  public final int triggerStatDataByType(Context ctx, int reqType, String inKey, String inData, int type, int reportType,
                                         int sourceType, int baseType, int valuesKeyReport, int reportBase) {
    int resCode;
    IQRomStatSysService romStatSysService = this.getRemoteService(ctx);
    if (romStatSysService == null) {
      StatLog.warn(logTag, "triggerStatDataByType ->binder is null, reqType =  " + reqType + ", dataStatType = " + type);
      resCode = -1;
    } else {
      Bundle reqValues = new Bundle();
      reqValues.putString("key", inKey);
      reqValues.putString("data", inData);
      reqValues.putInt("type", type);
      reqValues.putInt("source_type", sourceType);
      reqValues.putInt("base_type", baseType);
      reqValues.putString("extra_data", "");
      reqValues.putInt("report_type", reportType);
      reqValues.putLong("statis_time", DeviceInfoUtil.getStatisTime());
      reqValues.putString("app_package", AppInfo.getPackageName());
      reqValues.putString("app_version", AppInfo.getAppVersion(ctx));
      reqValues.putInt("values_key_immediately_report", valuesKeyReport);
      reqValues.putInt("report_base_type", reportBase);
      try {
        resCode = romStatSysService.triggerDataByType(reqType, reqValues);
      } catch (Exception ex) {
        StatLog.warn(logTag, "triggerStatDataByType ->binder get data fails, err msg = " + ex.getMessage());
        resCode = -2;
      }
    }
    return resCode;
  }


}
