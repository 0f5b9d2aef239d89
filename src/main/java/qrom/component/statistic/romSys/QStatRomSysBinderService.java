/*
 * Service side of the IQRomStatSysService binder interface. Each call is passed to the
 * StatProviderImpl singleton, with Bundle fields copied into ContentValues under the same keys.
 * Fixed return codes are used where StatProviderImpl returns nothing; otherwise its own result is
 * returned, and a few negative codes mark bad requests.
 */
package qrom.component.statistic.romSys;

import android.content.ContentValues;
import android.os.Bundle;

import qrom.component.statistic.basic.StatProviderImpl;
import qrom.component.statistic.basic.aidl.IQRomStatSysService;
import qrom.component.statistic.basic.log.StatLog;

public class QStatRomSysBinderService extends IQRomStatSysService.Stub {

    private String TAG = "QStatRomSysBinderService";

    @Override
    public int destroyStat(Bundle reqData) {

        StatLog.info2(TAG, "destroyStat -> start");
        // When no Bundle arrives, -1 is passed on as the process id.
        int instancePid = -1;
        if (reqData != null) {
            instancePid = reqData.getInt("instance_pid");
        }
        ContentValues values = new ContentValues();
        values.put("instance_pid", instancePid);
        StatProviderImpl.getInstance().requestDestroy(values);
        return 0;
    }

    @Override
    public String getQIMEI() {
        StatLog.info2(TAG, "getQIMEI -> start");
        String qimei = StatProviderImpl.getInstance().getQimeiString();
        return qimei;
    }

    @Override
    public String getTmsVersion() {
        String tmsVer = StatProviderImpl.getInstance().getTmsVerString();
        return tmsVer;
    }

    @Override
    public int reportAllStatDatas() {
        StatLog.info2(TAG, "reportAllStatDatas -> start");
        StatProviderImpl.getInstance().requestDataStateReport();
        return 0;
    }

    /**
     * Despite its name, this only asks StatProviderImpl to flush.
     */
    @Override
    public int initBeacon() {
        StatLog.info2(TAG, "initBeacon -> start");
        StatProviderImpl.getInstance().requestFlush();
        return 0;
    }


    @Override
    public int triggerStatisticUserData(Bundle reqData) {
        StatLog.info2(TAG, "triggerStatisticUserData -> start");
        return 0;
    }

    @Override
    public int synStatisticData2Rom(int reqID, Bundle reqData) {
        StatLog.info2(TAG, "synStatisticData2Rom -> start");

        // -99 is returned when reqID is not 0 or when type is neither 0 (statistics) nor 1 (crash
        // data); -1 means no Bundle and -2 means missing or empty data.
        int ret = -99;
        switch (reqID) {
            case 0: {
                if (reqData == null) {
                    ret = -1;
                    break;
                }
                int dataType = reqData.getInt("type");
                byte[] data = reqData.getByteArray("data");
                if (data == null || data.length == 0) {
                    ret = -2;
                    break;
                }
                StatLog.info2(TAG, "synStatisticData2Rom -> dataType = " + dataType);
                ContentValues values = new ContentValues();
                values.put("translateStatDatas", data);

                switch (dataType) {
                    case 0:{
                        // Type 0 matches RomSysProxy.synStatData and type 1 matches
                        // synStatDataAlt, so the two sides must agree on these values.
                        ret = StatProviderImpl.getInstance().triggerStatistic(values);
                        break;
                    }
                    case 1:{
                        ret = StatProviderImpl.getInstance().triggerCrash(values);
                        break;
                    }
                }
            }
            break;
        }
        return ret;
    }

    @Override
    public int saveStatCacheImmediatyly() {
        StatLog.info2(TAG, "saveStatCacheImmediatyly -> start");
        StatProviderImpl.getInstance().requestSave();
        return 0;
    }

    @Override
    public int deleteRomInvalidData(Bundle reqData) {
        StatLog.info2(TAG, "deleteRomInvalidData -> start");
        // -1 for a missing Bundle; otherwise the three strings are passed in the order package,
        // version, extra data.
        int ret = -1;
        if (reqData == null) {
            StatLog.info2(TAG, "deleteRomInvalidData -> reqValues is null");
            return ret;
        }
        String inPackageName = reqData.getString("app_package");
        String inVersionName = reqData.getString("app_version");
        String secretKey = reqData.getString("extra_data");
        return StatProviderImpl.getInstance().requestDeleteInvalidVer(new String[]{inPackageName, inVersionName, secretKey});
    }

    @Override
    public byte[] getDatas(int keyID) {
        StatLog.info2(TAG, "getDatas -> start");
        return null;
    }

    /**
     * keyId is not read; everything comes from the Bundle. Missing fields default to type -1,
     * base_type -1, report_type 1, statis_time -1, report_base_type 0, and 0 for source_type and
     * the immediate flag.
     */
    @Override
    public int triggerDataByType(int keyId, Bundle reqData) {
        int ret;
        if (reqData == null) {
            StatLog.info2(TAG, "triggerDataByType -> reqData is null");
            return -4;
        }
        String key = reqData.getString("key");
        String data = reqData.getString("data");
        int type = reqData.getInt("type", -1);
        int baseType = reqData.getInt("base_type", -1);
        int dateSourceType = reqData.getInt("source_type");
        // 上报方式
        int inReportType = reqData.getInt("report_type", 1);
        long statisTime = reqData.getLong("statis_time", -1);
        String inPackageName = reqData.getString("app_package");
        String inVersionName = reqData.getString("app_version");
        String secretKey = reqData.getString("extra_data");
        // 是否立即上报
        int valuesKeyReport = reqData.getInt("values_key_immediately_report");
        int reportBase = reqData.getInt("report_base_type", 0);
        ContentValues values = new ContentValues();
        values.put("app_package", inPackageName);
        values.put("app_version", inVersionName);
        values.put("key", key);
        values.put("type", type);
        values.put("data", data);
        values.put("statis_time", statisTime);
        values.put("report_type", inReportType);
        values.put("extra_data", secretKey);
        values.put("base_type", baseType);
        values.put("source_type", dateSourceType);
        values.put("values_key_immediately_report", valuesKeyReport);
        values.put("report_base_type", reportBase);
        ret = StatProviderImpl.getInstance().insert(values);
        return ret;
    }
}
