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
    public static byte[] encryptKey = new byte[0];

    public static ModuleData buildModuleData(APPInfo aPPInfo, ArrayList arrayList) {
        ModuleData moduleData = new ModuleData();
        moduleData.setStAPPInfo(aPPInfo);
        moduleData.setVcStatSrcData(arrayList);
        return moduleData;
    }

    public static APPInfo buildAppInfo(String str, String str2) {
        APPInfo aPPInfo = new APPInfo();
        aPPInfo.setSQUA(str);
        aPPInfo.setSPkgName(str2);
        return aPPInfo;
    }

    public static StatSrcData buildStatSrcData(int i, long j, byte[] bArr) {
        StatSrcData statSrcData = new StatSrcData();
        statSrcData.setEStatFunc(i);
        statSrcData.setITimeStamp(j);
        statSrcData.setVData(bArr);
        return statSrcData;
    }

    public static e buildReportRequest(byte b, int i, TRomInfo tRomInfo, ArrayList arrayList, String str) {
        TRomStatExReq tRomStatExReq;
        TRomStatReq tRomStatReq = new TRomStatReq();
        tRomStatReq.setCVersion((byte) 0);
        tRomStatReq.setESrcDataType(i);
        tRomStatReq.setStTRomInfo(tRomInfo);
        tRomStatReq.setVcModuleData(arrayList);
        tRomStatReq.setSTmsVersion(str);
        TRomStatExReq tRomStatExReq2 = new TRomStatExReq();
        byte[] parseJceStructToBytesInUTF_8 = QRomWupDataBuilder.parseJceStructToBytesInUTF_8(tRomStatReq);
        StatLogger.debug("jdoe", "before gzip:" + parseJceStructToBytesInUTF_8.length);
        // gzip the serialized request; on failure send it uncompressed
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gZIPOutputStream.write(parseJceStructToBytesInUTF_8);
            gZIPOutputStream.finish();
            parseJceStructToBytesInUTF_8 = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();
            gZIPOutputStream.close();
            tRomStatExReq2.setIZipFlag(1);
            tRomStatExReq = tRomStatExReq2;
        } catch (Exception e) {
            tRomStatExReq2.setIZipFlag(0);
            parseJceStructToBytesInUTF_8 = QRomWupDataBuilder.parseJceStructToBytesInUTF_8(tRomStatReq);
            e.printStackTrace();
            tRomStatExReq = tRomStatExReq2;
        }
        StatLogger.debug("jdoe", "after gzip:" + parseJceStructToBytesInUTF_8.length);
        tRomStatExReq.setVData(QRomWupDataBuilder.encodeDesEncrypt(encryptKey, parseJceStructToBytesInUTF_8, 1));
        return QRomWupDataBuilder.createReqUnipackage("tromstatobj", "reportTRomStatEx", "req", tRomStatExReq);
    }
}
