/*
 * Assembles statistics upload requests. Small helpers build app info, per-source records and
 * module data. buildReportRequest wraps module data and ROM info in one request and serializes it.
 * It gzips the bytes when it can, encrypts them with encryptKey and packs the result into a
 * unipackage addressed to the report function.
 */
package qrom.component.statistic.basic.report2;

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

import qrom.component.statistic.basic.logging.StatLogger;
import qrom.component.wup.QRomWupDataBuilder;

public final class StatRequestBuilder {
    /**
     * Public and mutable: whatever is assigned before a buildReportRequest call is the key that
     * call uses.
     */
    public static byte[] encryptKey = new byte[0];

    public static ModuleData buildModuleData(APPInfo appInfo, ArrayList statSrcDatas) {
        ModuleData moduleData = new ModuleData();
        moduleData.setStAPPInfo(appInfo);
        moduleData.setVcStatSrcData(statSrcDatas);
        return moduleData;
    }

    public static APPInfo buildAppInfo(String appVersion, String pkgName) {
        APPInfo appInfo = new APPInfo();
        appInfo.setSQUA(appVersion);
        appInfo.setSPkgName(pkgName);
        return appInfo;
    }

    public static StatSrcData buildStatSrcData(int type, long timeStamp, byte[] data) {
        StatSrcData statSrcData = new StatSrcData();
        statSrcData.setEStatFunc(type);
        statSrcData.setITimeStamp(timeStamp);
        statSrcData.setVData(data);
        return statSrcData;
    }

    public static e buildReportRequest(byte b, int srcDataType, TRomInfo tRomInfo, ArrayList moduleDatas, String tmsVersion) {
        TRomStatExReq tRomStatExReq;
        TRomStatReq tRomStatReq = new TRomStatReq();
        tRomStatReq.setCVersion((byte) 0);
        tRomStatReq.setESrcDataType(srcDataType);
        tRomStatReq.setStTRomInfo(tRomInfo);
        tRomStatReq.setVcModuleData(moduleDatas);
        tRomStatReq.setSTmsVersion(tmsVersion);
        TRomStatExReq tRomStatExReq2 = new TRomStatExReq();
        byte[] reqData = QRomWupDataBuilder.parseJceStructToBytesInUTF_8(tRomStatReq);
        StatLogger.debug("jdoe", "before gzip:" + reqData.length);
        // gzip the serialized request; on failure send it uncompressed
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Each call uses its own stream, so nothing is shared between calls.
            GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gZIPOutputStream.write(reqData);
            // finish writes the gzip trailer before toByteArray reads the buffer; without it the
            // compressed output would be incomplete.
            gZIPOutputStream.finish();
            reqData = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();
            gZIPOutputStream.close();
            // Flag 1 marks the payload as gzipped; the fallback path below marks it 0.
            tRomStatExReq2.setIZipFlag(1);
            tRomStatExReq = tRomStatExReq2;
        } catch (Exception e) {
            tRomStatExReq2.setIZipFlag(0);
            // Serializes again rather than reuse reqData. A failure after the reassignment above
            // would leave compressed bytes behind, so this keeps the payload in line with flag 0.
            reqData = QRomWupDataBuilder.parseJceStructToBytesInUTF_8(tRomStatReq);
            e.printStackTrace();
            tRomStatExReq = tRomStatExReq2;
        }
        StatLogger.debug("jdoe", "after gzip:" + reqData.length);
        // Encryption runs on the final bytes, compressed or not, so compression always comes
        // before encryption.
        tRomStatExReq.setVData(QRomWupDataBuilder.encodeDesEncrypt(encryptKey, reqData, 1));
        // Addressed to servant tromstatobj, function reportTRomStatEx, with the request under the
        // parameter name req.
        return QRomWupDataBuilder.createReqUnipackage("tromstatobj", "reportTRomStatEx", "req", tRomStatExReq);
    }
}
