/*
 * Builds the request objects sent to remote services and unpacks their replies. Each public
 * request method fills one request struct and hands it down the createReq, createReqNamed and
 * createReqWithOption chain. That chain ends in QRomWupDataBuilder.createReqUnipackage, called
 * with a servant name, function name, tag and optional encoding. The resulting e can be passed to
 * buildBundle, which packs its bytes and names into a Bundle. The parse, result-code and JCE
 * encode/decode helpers are thin wrappers over the same builder with fixed encodings, and
 * collectMachineInfo gathers storage figures for buildMachineReport.
 */
package com.tencent.remote.wup.request;

import OPT.AppBasicInfo;
import OPT.AppInfoReq;
import OPT.FeedBackReq;
import OPT.GetEggReq;
import OPT.GetMsgReq;
import OPT.GetSurveyReq;
import OPT.GetThemeReq;
import OPT.GetWallPaperColumnReq;
import OPT.HDIconReq;
import OPT.MachineInfo;
import OPT.PullAppDownReq;
import OPT.PullAppUrlReq;
import OPT.QubeMachineInfo;
import OPT.QubeMachineReportReq;
import OPT.QubeRootPathInfo;
import OPT.QubeWeatherReq;
import OPT.RecAppInfoReq;
import OPT.SubmitSurveyReq;
import OPT.SurveyResult;
import OPT.UpdateThemeReq;
import OPT.UserInfo;

import TRom.AppCategoryReq;
import TRom.CheckUpgradeReq;
import TRom.RomBaseInfo;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.SparseArray;

import com.qq.a.a.e;
import com.qq.taf.a.h;
import com.tencent.qlauncher.common.CityInfo;
import com.tencent.qlauncher.theme.core.ThemeInfo;
import com.tencent.qlauncher.thirdpartycoop.appupdate.QQDownloaderUpdate;
import com.tencent.qlauncher.utils.LauncherUtils;
import com.tencent.qube.asset.QubeFileUtil;
import com.tencent.qube.display.DisplayHelper;
import com.tencent.remote.wup.userinfo.WupConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qrom.component.log.QRomLog;
import qrom.component.wup.QRomWupCodecUtils;
import qrom.component.wup.QRomWupDataBuilder;

public final class WupDataFactory
{
    public static final byte[] EMPTY_BYTES = new byte[0];
    
    /**
     * Returns null when req is null or its a() yields null, so callers must check before sending.
     * Otherwise the bundle carries the a() bytes under wupdata, the a_5() and b_3() results as
     * serviceName and functionName, plus timeout and reqType. remote_req_type is always 0.
     */
    public static Bundle buildBundle(int reqType, e req, long timeout)
    {
        Bundle data = null;
        
        byte[] wupData = req != null ? req.a() : null;
        
        if (wupData != null)
        {
            data = new Bundle();
            data.putInt("remote_req_type", 0);
            data.putByteArray("wupdata", wupData);
            data.putLong("timeout", timeout);
            data.putInt("reqType", reqType);
            data.putString("serviceName", req.a_5());
            data.putString("functionName", req.b_3());
        }
        
        return data;
    }
    
    /**
     * Every builder ends in createReqWithOption. createReq fixes the tag to "req", createReqNamed
     * passes a null encoding, and only the weather builders pass "UTF-8" explicitly.
     */
    private static e createReq(String iApp, String method, h req)
    {
        return createReqNamed(iApp, method, "req", req);
    }
    
    private static e createReqNamed(String iApp, String method, String tag, Object data)
    {
        return createReqWithOption(iApp, method, tag, data, null);
    }
    
    private static e createReqWithOption(String iApp, String method, String tag, Object data, String encoding)
    {
        return QRomWupDataBuilder.createReqUnipackage(iApp, method, tag, data, encoding);
    }
    
    public static h parseResponse(byte[] wupData)
    {
        // Passes an empty encoding and a null flag to parseWupResponseByFlg. Callers needing
        // another charset or a flag use the longer overloads.
        return parseResponseWithEncoding(wupData, "");
    }
    
    public static h parseResponseWithEncoding(byte[] wupData, String encoding)
    {
        return parseResponseByFlag(wupData, encoding, null);
    }
    
    public static h parseResponseByFlag(byte[] wupData, String encoding, String flag)
    {
        return QRomWupDataBuilder.parseWupResponseByFlg(wupData, encoding, flag);
    }
    
    public static h parseResponseMore(byte[] wupData) {
        // Uses a different builder entry, parseWupResponseWithResultMore0, with an empty encoding
        // instead of the flag-based parse.
        return QRomWupDataBuilder.parseWupResponseWithResultMore0(wupData, "");
    }
    
    public static Integer getResultCode(byte[] wupData, String encoding)
    {
        return QRomWupDataBuilder.getuniPacketResultCode(wupData, encoding);
    }
    
    public static e appCategoryReq(RomBaseInfo stTRomInfo, ArrayList vAppBasic)
    {
        AppCategoryReq req = new AppCategoryReq();
        req.stTRomInfo = stTRomInfo;
        req.vAppBasic = vAppBasic;
        return createReq("appgroup", "getAppCategory", req);
    }
    
    public static e hdIconReq(ArrayList vApkDesc, UserInfo stUserInfo, boolean bNeedTest) {
        // Only this method, updateThemeReq, themeListReq and pullAppDownReq catch exceptions from
        // packing and return null instead. The other builders let such exceptions reach the
        // caller.
        e req = null;
        HDIconReq hdiconReq = new HDIconReq();
        hdiconReq.setVApkDesc(vApkDesc);
        hdiconReq.setStUserInfo(stUserInfo);
        hdiconReq.setIsTriggerByPush(bNeedTest);
        // Density comes from DisplayHelper's adaptive scale at call time, not from the UserInfo
        // passed in.
        hdiconReq.setFDensity(DisplayHelper.getInstance().getAdaptiveScale());
        try {
            req = createReqNamed("qhdicon", "getHDIcon", "stHDIconReq", hdiconReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return req;
    }
    
    public static e updateThemeReq(UserInfo stUserInfo, List<ThemeInfo> needUpdates) {
        e req = null;
        // Returns null for a null or empty list, so no request is built with empty maps.
        if ((needUpdates != null) && (!needUpdates.isEmpty())) {
            HashMap versionMap = new HashMap();
            HashMap smap = new HashMap();
            
            for (ThemeInfo theme : needUpdates) {
                // Both maps are keyed by themeId, so when two themes share an id the later one's
                // version and MD5 win. A null MD5 is sent as an empty string.
                versionMap.put(theme.themeId, theme.themeInfoVersion);
                smap.put(theme.themeId, theme.md5 != null ? theme.md5 : "");
            }
            
            UpdateThemeReq updateThemeReq = new UpdateThemeReq();
            updateThemeReq.setStUserInfo(stUserInfo);
            updateThemeReq.setBNeedDiffUpdate(true);
            updateThemeReq.setMInfoVer(versionMap);
            updateThemeReq.setMMd5(smap);
            try {
                req = createReqNamed("qhdicon", "getUpdateTheme", "stReq", updateThemeReq);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return req;
    }

    public static e themeListReq(UserInfo stUserInfo, int pageNo, int sceneId) {
        e req = null;
        GetThemeReq themeReq = new GetThemeReq();
        themeReq.setStUserInfo(stUserInfo);
        themeReq.setIPageNo(pageNo);
        
        // The page size is fixed at 60, so pageNo alone selects the page.
        themeReq.setIPageSize(60);
        // iFrom is 1 when the downloader support check passes and 0 otherwise.
        if (QQDownloaderUpdate.hasSupportedQQDownloader())
            themeReq.setIFrom(1);
        else {
            themeReq.setIFrom(0);
        }
        try
        {
            req = createReqNamed("qhdicon", "getThemeList", "stReq", themeReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return req;
    }
    
    private static e machineReportReq(QubeMachineReportReq info) {
        // The servant name is empty here and in wallPaperColumnReq, unlike in the other builders.
        return createReqNamed("", "machineReport", "stQubeMachineReportReq", info);
    }
    
    public static e wallPaperColumnReq(UserInfo stUserInfo, boolean bNeedColumnList, int iWallPaperColumnID, int iGroupID, int iWallPaperColumnInfoSeq, int iWallPaperSeq)
    {
        GetWallPaperColumnReq req = new GetWallPaperColumnReq();
        req.stUserInfo = stUserInfo;
        req.bNeedColumnList = bNeedColumnList;
        req.iColumnId = iWallPaperColumnID;
        req.iGroupId = iGroupID;
        // The column-info sequence is sent as the request start, and the page size is fixed at
        // 200.
        req.uiReqStart = iWallPaperColumnInfoSeq;
        req.uiReqSize = 200L;
        return createReqNamed("", "getWallPaperColumnInfo", "stReq", req);
    }
    
    public static e weatherReqByCity(UserInfo userInfo, byte[] guid, byte[] key, CityInfo cityInfo, String localTime)
    {
        // A null or zero-length GUID is replaced by WupConstants.DEFAULT_GUID, so the request
        // always carries a GUID. All three weather builders apply this rule.
        if ((guid == null) || (guid.length == 0)) {
            guid = WupConstants.DEFAULT_GUID;
        }
        
        QubeWeatherReq req = new QubeWeatherReq();
        if (userInfo != null)
        {

            req.setStUserInfo(userInfo);
        }
        req.setSGUID(guid);
        // Every weather request asks for 5 days starting at day index 0.
        req.setNDayIndex(0);
        req.setNCountDay(5);
        req.setSLocalTime(localTime);
        // A null cityInfo sends an empty city string rather than failing.
        String cityStr = cityInfo != null ? cityInfo.getCityStr() : "";
        req.setSCityStr(cityStr);
        return createReqWithOption("qubeweatherobj", "GetWeatherForQube", "stReq", req, "UTF-8");
    }

    public static e weatherReqByLocation(UserInfo userInfo, byte[] guid, byte[] key, ArrayList vLocation, String locationStr, String latitude, String longitude)
    {
        if ((guid == null) || (guid.length == 0)) {
            guid = WupConstants.DEFAULT_GUID;
        }
        
        QubeWeatherReq req = new QubeWeatherReq();
        if (userInfo != null)
        {
            req.setStUserInfo(userInfo);
        }
        req.setSGUID(guid);
        req.setNDayIndex(0);
        req.setNCountDay(5);
        req.setSLocalTime(locationStr);
        req.setSInfoLatitude(latitude);
        req.setSInfoLongitude(longitude);
        req.setVQubeLocation(vLocation);
        
        // With a key, codecEncode(EMPTY_BYTES, key) fills vLBSKeyData and the request is packed
        // with a null encoding. Without a key, no key data is set and UTF-8 is used.
        if (key != null)
        {
            
            byte[] vlbskey = QRomWupCodecUtils.codecEncode(EMPTY_BYTES, key);
            req.setVLBSKeyData(vlbskey);
            return createReqNamed("qubeweatherobj", "GetWeatherForQube", "stReq", req);
        }
        return createReqWithOption("qubeweatherobj", "GetWeatherForQube", "stReq", req, "UTF-8");
    }

    public static e weatherReqByCityName(UserInfo userInfo, byte[] guid, byte[] key, String city, String localTime)
    {
        if ((guid == null) || (guid.length == 0)) {
            guid = WupConstants.DEFAULT_GUID;
        }
        
        QubeWeatherReq req = new QubeWeatherReq();
        if (userInfo != null)
        {

            req.setStUserInfo(userInfo);
        }
        req.setSGUID(guid);
        req.setNDayIndex(0);
        req.setNCountDay(5);
        req.setSLocalTime(localTime);
        // city is passed through as given, with no null check, unlike in weatherReqByCity.
        req.setSCityStr(city);
        return createReqWithOption("qubeweatherobj", "GetWeatherForQube", "stReq", req, "UTF-8");
    }
    
    public static e appInfoReq(UserInfo stUserInfo, ArrayList vAppIconInfo) {
        AppInfoReq req = new AppInfoReq();
        req.stUserInfo = stUserInfo;
        req.vAppIconInfo = vAppIconInfo;
        // eMachineAbility is 0 on low-end devices and 1 otherwise, and uploadAppInfoReq sets it
        // the same way.
        req.eMachineAbility = LauncherUtils.isLowEndDevice() ? 0 : 1;
        return createReqNamed("collect", "report", "stAppInfoReq", req);
    }
    
    public static e uploadAppInfoReq(Context context, UserInfo stUserInfo, ArrayList vAppIconInfo) {
        e req = null;
        // Returns null for a null or empty list. Otherwise it builds the same request as
        // appInfoReq, but sent to upload instead of report.
        if ((vAppIconInfo != null) && (!vAppIconInfo.isEmpty())) {
            AppInfoReq appInfoReq = new AppInfoReq();
            appInfoReq.stUserInfo = stUserInfo;
            appInfoReq.vAppIconInfo = vAppIconInfo;
            appInfoReq.eMachineAbility = LauncherUtils.isLowEndDevice() ? 0 : 1;
            req = createReqNamed("collect", "upload", "stAppInfoReq", appInfoReq);
        }
        return req;
    }
    
    public static e upgradeReq(RomBaseInfo stUserInfo, int scene, String pushCmd)
    {
        CheckUpgradeReq req = new CheckUpgradeReq();
        // iType is fixed at 3 and vParam is left null, while the push command is passed through.
        req.iType = 3;
        req.stUserInfo = stUserInfo;
        req.vParam = null;
        req.sPushCmd = pushCmd;
        return createReqNamed("romUpgrade", "checkUpgrade", "req", req);
    }
    
    public static e surveyReq(UserInfo stUserInfo, int bIsExposeMode)
    {
        GetSurveyReq req = new GetSurveyReq();
        // Reads stUserInfo fields directly, so a null stUserInfo throws NullPointerException.
        // submitSurveyReq does the same.
        req.vGuid = stUserInfo.vGUID;
        req.sQUA = stUserInfo.sQUA;
        // The int is narrowed to a byte, keeping only its low 8 bits, so 1 stays 1 but 257 becomes
        // 1.
        req.bNetType = ((byte)bIsExposeMode);
        return createReqNamed("qlansurvey", "getSurvey", "stReq", req);
    }
    
    public static e submitSurveyReq(UserInfo stUserInfo, SurveyResult stResult) {
        SubmitSurveyReq req = new SubmitSurveyReq();
        req.vGuid = stUserInfo.vGUID;
        req.sResult = stResult;
        return createReqNamed("qlansurvey", "submitSurveyResult", "stReq", req);
    }
    
    public static e feedBackReq(UserInfo stUserInfo, String qqNum, String freedBackContent)
    {
        FeedBackReq req = new FeedBackReq();
        req.stUserInfo = stUserInfo;
        req.uin = qqNum;
        req.sFBContent = freedBackContent;
        // Packed under an empty tag, unlike the other builders.
        return createReqNamed("qubefeedback", "submitFeedBack", "", req);
    }
    
    public static e feedBackMsgReq(UserInfo stUserInfo, long lastMsgTime) {
        GetMsgReq req = new GetMsgReq();
        req.stUserInfo = stUserInfo;
        req.iLastMsgTime = lastMsgTime;
        return createReqNamed("qubefeedback", "getFeedBackMsg", "stReq", req);
    }
    
    public static e pullAppDownReq(String packageName, String className, UserInfo userInfo)
    {
        AppBasicInfo info = new AppBasicInfo();
        info.sClassName = className;
        info.sPackage = packageName;
        // Wraps the single package and class pair in a one-element list, the form that
        // vtAppBasicInfo takes.
        ArrayList vtAppInfoList = new ArrayList();
        vtAppInfoList.add(info);
        
        PullAppDownReq pullAppDownReq = new PullAppDownReq();
        pullAppDownReq.stUser = userInfo;
        pullAppDownReq.vtAppBasicInfo = vtAppInfoList;
        e req = null;
        try {
            req = createReqNamed("apppull", "pullAppDownInfo", "stReq", pullAppDownReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return req;
    }
    
    public static e pullAppUrlReq(String module, String function, PullAppUrlReq pullAppUrlReq)
    {
        // Module and function come from the caller, so this builder can target any servant that
        // uses the stPullAppReq tag.
        return createReqNamed(module, function, "stPullAppReq", pullAppUrlReq);
    }
    
    public static int mapRootType(int type) {
        // Fixed mapping: inputs 0 to 5 become 4 to 9, 6 becomes 1, and 7 and 8 become 10 and 11.
        // Any other input, negatives included, returns 0; for example, 3 returns 7.
        switch (type) {
            case 0:
                return 4;
            case 1:
                return 5;
            case 2:
                return 6;
            case 3:
                return 7;
            case 4:
                return 8;
            case 5:
                return 9;
            case 6:
                return 1;
            case 7:
                return 10;
            case 8:
                return 11;
        }
        return 0;
    }
    
    public static byte[] encodeJce(h data)
    {
        // encodeJce always uses UTF-8. Of the two decoders, only decodeJceUtf8 names the same
        // charset, while decodeJce passes null.
        return encodeJceWithCharset(data, "UTF-8");
    }
    
    private static byte[] encodeJceWithCharset(h data, String encoding) {
        return QRomWupDataBuilder.parseJceStructToBytes(data, encoding);
    }
    
    public static h decodeJce(byte[] data, h dst)
    {
        // dst is handed to parseBytesToJceStruct together with the bytes, and the struct that call
        // returns is passed back.
        return decodeJceWithCharset(data, dst, null);
    }
    
    public static h decodeJceUtf8(byte[] data, h dst)
    {
        return decodeJceWithCharset(data, dst, "UTF-8");
    }
    
    private static h decodeJceWithCharset(byte[] data, h dst, String encoding) {
        return QRomWupDataBuilder.parseBytesToJceStruct(data, dst, encoding);
    }
    
    public static e recommendAppReq(ArrayList pkgList, UserInfo stUserInfo, int fromLogin) {
        e req = null;
        RecAppInfoReq recAppInfoReq = new RecAppInfoReq();
        // fromLogin is stored as isPushReq. There is no exception handling, so packing failures
        // reach the caller.
        recAppInfoReq.isPushReq = fromLogin;
        recAppInfoReq.stUserInfo = stUserInfo;
        recAppInfoReq.vPackage = pkgList;
        req = createReqNamed("qapprec", "getRecommendApp", "req", recAppInfoReq);
        return req;
    }
    
    public static e buildMachineReport(UserInfo mUserInfo) {
        // Storage figures are read synchronously while the report is built, so they reflect the
        // moment of the call.
        QubeMachineInfo machineInfo = collectMachineInfo();
        QubeMachineReportReq info = new QubeMachineReportReq();
        info.stQubeMachineInfo = machineInfo;
        info.stUserInfo = mUserInfo;
        e req = machineReportReq(info);
        QRomLog.d("QubeWupDataFactory", "上报机器信息");
        return req;
    }
    
    private static QubeMachineInfo collectMachineInfo() {
        QubeMachineInfo info = new QubeMachineInfo();
        ArrayList mRootPathInfoList = new ArrayList();
        
        // External totals are filled only when the SD card is mounted. Otherwise eMachineStorage
        // is 0 and the external fields keep the struct's defaults.
        if (QubeFileUtil.isSdCardMounted()) {
            info.eMachineStorage = 2;
            info.iExternalStorageTotal = QubeFileUtil.getSdcardTotalBytes();
            // Used space is total minus available; for example, 32,000,000,000 total and
            // 12,000,000,000 available give 20,000,000,000 used.
            info.iExternalStorageUsed = (info.iExternalStorageTotal - QubeFileUtil.getSdcardAvailableBytes());
        } else {
            info.eMachineStorage = 0;
        }
        info.iInternalStorageTotal = QubeFileUtil.getDataTotalBytes();
        info.iInternalStorageUsed = (info.iInternalStorageTotal - QubeFileUtil.getDataAvailableBytes());
        
        SparseArray sdcardPathArr = QubeFileUtil.getSdcardPaths();
        if ((sdcardPathArr != null) && (sdcardPathArr.size() > 0)) {
            // SparseArray.get returns null for a missing key, which TextUtils.isEmpty treats as
            // empty. A path list without key 0 or key 1 therefore just skips that entry.
            String primaryPath = (String)sdcardPathArr.get(0);
            String secondaryPath = (String)sdcardPathArr.get(1);
            
            // The secondary path is added before the primary one, so the list order is type 1,
            // then type 0, then the type 2 entry appended below.
            if (!TextUtils.isEmpty(secondaryPath)) {
                QubeRootPathInfo pathInfo = new QubeRootPathInfo();
                pathInfo.sRootPath = secondaryPath;
                pathInfo.eRootPathType = 1;
                pathInfo.iStorageTotal = QubeFileUtil.getTotalBytesAtPath(secondaryPath);
                pathInfo.iStorageUsed = (pathInfo.iStorageTotal - QubeFileUtil.getAvailableBytesAtPath(secondaryPath));
                mRootPathInfoList.add(pathInfo);
            }
            if (!TextUtils.isEmpty(primaryPath)) {
                QubeRootPathInfo pathInfo = new QubeRootPathInfo();
                pathInfo.sRootPath = primaryPath;
                pathInfo.eRootPathType = 0;
                pathInfo.iStorageTotal = QubeFileUtil.getTotalBytesAtPath(primaryPath);
                pathInfo.iStorageUsed = (pathInfo.iStorageTotal - QubeFileUtil.getAvailableBytesAtPath(primaryPath));
                mRootPathInfoList.add(pathInfo);
            }
        }
        
        // This entry is always added, so vRootPathInfo holds one to three items. Its sizes come
        // from the data-partition figures, the same ones used for the internal totals above.
        QubeRootPathInfo pathInfo = new QubeRootPathInfo();
        pathInfo.sRootPath = Environment.getRootDirectory().getAbsolutePath();
        pathInfo.eRootPathType = 2;
        pathInfo.iStorageTotal = QubeFileUtil.getDataTotalBytes();
        pathInfo.iStorageUsed = (pathInfo.iStorageTotal - QubeFileUtil.getDataAvailableBytes());
        mRootPathInfoList.add(pathInfo);
        QRomLog.d("QubeWupDataFactory", "" + pathInfo.sRootPath);
        info.vRootPathInfo = mRootPathInfoList;
        return info;
    }
    public static e eggListReq(UserInfo userInfo, MachineInfo machineInfo, Map localApkInfo) {
        // Packs the caller's user info, machine info and local APK map as they are, under servant
        // qubeegg with the stReq tag.
        GetEggReq req = new GetEggReq();
        req.stUserInfo = userInfo;
        req.mLocalApkInfo = localApkInfo;
        req.stMachineInfo = machineInfo;
        return createReqNamed("qubeegg", "getEggList", "stReq", req);
    }
}
