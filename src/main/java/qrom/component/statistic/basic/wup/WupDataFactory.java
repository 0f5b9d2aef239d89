/*
 * Builds the request body for statistic reports. The small factory methods wrap app info and raw
 * stat items into ModuleData lists. buildStatRequest serializes a TRomStatReq to UTF-8 JCE bytes,
 * gzips them or falls back to the raw bytes, DES-encodes the result with encryptKey and wraps it
 * in a TRomStatExReq. Before wrapping, it records whether encoding produced output as a monitor
 * item through StatProviderImpl. The final package targets servant "tromstatobj", method
 * "reportTRomStatEx", parameter "req".
 */
package qrom.component.statistic.basic.wup;

import TRom.APPInfo;
import TRom.ModuleData;
import TRom.StatSrcData;
import TRom.TRomInfo;
import TRom.TRomStatExReq;
import TRom.TRomStatReq;

import com.qq.a.a.e;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

import qrom.component.statistic.basic.StatProviderImpl;
import qrom.component.statistic.basic.aidl.QStatisticItemData;
import qrom.component.statistic.basic.log.StatLog;
import qrom.component.wup.QRomWupDataBuilder;

public final class WupDataFactory {

    /**
     * Public and mutable; it is read on each buildStatRequest call, so a value assigned before
     * building applies to all later requests.
     */
    public static byte[] encryptKey = new byte[]{};

    public static ModuleData createModuleData(APPInfo appInfo, ArrayList<StatSrcData> datas) {
        ModuleData module = new ModuleData();
        module.setStAPPInfo(appInfo);
        module.setVcStatSrcData(datas);
        return module;
    }

    public static APPInfo createAppInfo(String sQUA, String packageName) {
        APPInfo appInfo = new APPInfo();
        appInfo.setSQUA(sQUA);
        appInfo.setSPkgName(packageName);
        return appInfo;
    }

    public static StatSrcData createStatSrcData(int eStatFunc, long iTimeStamp, byte[] vData) {
        StatSrcData srcData = new StatSrcData();
        srcData.setEStatFunc(eStatFunc);
        srcData.setITimeStamp(iTimeStamp);
        srcData.setVData(vData);
        return srcData;
    }

    public static e buildStatRequest(byte cVersion, int eSrcDataType,
                                     TRomInfo tRomInfo, ArrayList<ModuleData> vcModuleData, String sTmsVersion) {
        TRomStatReq req = new TRomStatReq();
        req.setCVersion((byte) 0);
        req.setESrcDataType(eSrcDataType);
        req.setStTRomInfo(tRomInfo);
        req.setVcModuleData(vcModuleData);
        req.setSTmsVersion(sTmsVersion);

        byte[] data;
        TRomStatExReq reqEx = new TRomStatExReq();
        // This serialization feeds the gzip attempt; the catch block serializes again rather than
        // reusing these bytes.
        byte[] tRomTtatReqtebis = QRomWupDataBuilder.parseJceStructToBytesInUTF_8(req);
        StatLog.debug("QStatisitcWupDataFactory", "before gzip:" + tRomTtatReqtebis.length);
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            GZIPOutputStream gZip = new GZIPOutputStream(os);

            gZip.write(tRomTtatReqtebis);
            // finish writes the gzip trailer before toByteArray reads the buffer; without it the
            // compressed data would be cut off.
            gZip.finish();

            data = os.toByteArray();

            os.close();
            gZip.close();
            reqEx.setIZipFlag(1);
        } catch (Exception e) {
            reqEx.setIZipFlag(0);
            data = QRomWupDataBuilder.parseJceStructToBytesInUTF_8(req);
            e.printStackTrace();
        }
        StatLog.debug("QStatisitcWupDataFactory", "after gzip:" + data.length);

        byte[] enEnData = QRomWupDataBuilder.encodeDesEncrypt(encryptKey, data, 1);

        reqEx.setVData(enEnData);
        // Monitoring failures are only logged, so the request is still built and returned even if
        // recording the result throws.
        try {
            // A null or empty DES output records -1; any non-empty output records 1, e.g. a
            // 48-byte result gives "1".
            int result = (enEnData != null && enEnData.length > 0) ? 1 : -1;
            QStatisticItemData itemData = StatProviderImpl.getInstance().buildItemData("T_SDK_MONITOR_ENCODE_DES_RESULT",
                    String.valueOf(result), 1, 16, 2);
            StatProviderImpl.getInstance().getEngine().insertItem(itemData);
            StatLog.debug("QStatisitcWupDataFactory", "add encode result, res:" + result);
        } catch (Exception e) {
            StatLog.warn("QStatisitcWupDataFactory", "encode data fail!");
        }

        // reqEx carries the zip flag and the encoded bytes; the original TRomStatReq fields reach
        // the server only inside that payload.
        return QRomWupDataBuilder.createReqUnipackage("tromstatobj", "reportTRomStatEx", "req", reqEx);
    }
}
