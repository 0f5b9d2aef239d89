/*
 * Builds outgoing requests for a set of remote services and decodes their replies. Each public
 * builder fills one request struct from its arguments plus some fixed values. It then hands the
 * struct down the chain createReq, createReqWithType, createReqWithCharset to
 * QRomWupDataBuilder.createReqUnipackage, together with a service name, a function name and a
 * struct type name. packToBundle can then copy the encoded bytes and the two names into a Bundle.
 * Reply parsing and plain struct encoding or decoding delegate to QRomWupDataBuilder in the same
 * layered way. The class keeps no mutable state, only constants; builders differ in failure
 * handling, since some catch exceptions and return null while others let them propagate.
 */
package com.tencent.remote.wup.request;

import OPT.AppBasicInfo;
import OPT.AppClassInfoReq;
import OPT.AppInfoReq;
import OPT.FeedBackReq;
import OPT.GetAppDetailReq;
import OPT.GetAppListReq;
import OPT.GetColReq;
import OPT.GetEggReq;
import OPT.GetGroupTopicReq;
import OPT.GetHotWordsReq;
import OPT.GetMsgReq;
import OPT.GetSearchSuggestReq;
import OPT.GetSmallColReq;
import OPT.GetSurveyReq;
import OPT.GetThemeReq;
import OPT.GetWallPaperColumnReq;
import OPT.HDIconReq;
import OPT.MachineInfo;
import OPT.PullAppDownReq;
import OPT.PullAppUrlReq;
import OPT.QubeLogReq;
import OPT.QubeMachineInfo;
import OPT.QubeMachineReportReq;
import OPT.QubeRootPathInfo;
import OPT.QubeWeatherReq;
import OPT.RecAppInfoReq;
import OPT.SearchAppReq;
import OPT.SubmitSurveyReq;
import OPT.SurveyResult;
import OPT.UpdateThemeReq;
import OPT.UserInfo;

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
import com.tencent.qlauncher.utils.LauncherUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qrom.component.log.QRomLog;
import qrom.component.wup.QRomWupCodecUtils;
import qrom.component.wup.QRomWupConstants;
import qrom.component.wup.QRomWupDataBuilder;

/**
 * Static-only helper; every method is static and no fields change after class load.
 */
public final class QubeWupDataFactory {

    /**
     * Passed as the first argument to QRomWupCodecUtils.codecEncode when getWeatherWithLocationReq
     * encodes the location key data.
     */
    public static final byte[] EMPTY_BYTES = {};

    /**
     * 一次请求的最大条目数
     */
    private static final int PAGE_SIZE = 20;

    /**
     * 主题一次请求的最大条目数
     */
    private static final int THEME_PAGE_SIZE = 60;

    /**
     * Returns null when reqPacket is null or its a() yields null, so callers must null-check
     * before sending. remote_req_type is always 0 here, and the service and function names are
     * read back from the packet rather than passed in.
     */
    public static Bundle packToBundle(int eventId, e reqPacket, long timeout) {
        byte[] bytes = reqPacket != null ? reqPacket.a() : null;
        if (bytes != null) {
            final Bundle data = new Bundle();
            data.putInt("remote_req_type", 0);
            data.putByteArray("wupdata", bytes);
            data.putLong("timeout", timeout);
            data.putInt("reqType", eventId);
            data.putString("serviceName", reqPacket.a_5());
            data.putString("functionName", reqPacket.b_3());
            return data;
        }
        return null;
    }

    /**
     * Shortest form of the chain: the struct type name defaults to "req" and the charset to null.
     */
    private static e createReq(String serviceName, String funcName, h jceSt) {
        return createReqWithType(serviceName, funcName, "req", jceSt);
    }

    private static e createReqWithType(String serviceName, String funcName, String typeName, Object jceSt) {
        return createReqWithCharset(serviceName, funcName, typeName, jceSt, null);
    }

    /**
     * Every builder in this class ends here; encoding is null unless a caller asks for "UTF-8",
     * and QRomWupDataBuilder decides what null means.
     */
    private static e createReqWithCharset(String serviceName, String funcName, String typeName, Object jceSt, String encoding) {
        return QRomWupDataBuilder.createReqUnipackage(serviceName, funcName, typeName, jceSt, encoding);
    }

    /**
     * 请求回包解析
     * 
     * @param data
     * @return
     */
    public static h parseResponse(byte[] data) {
        // Equivalent to parseResponseWithFlag(data, "", null).
        return parseResponseWithName(data, "");
    }

    public static h parseResponseWithName(byte[] data, String name) {
        return parseResponseWithFlag(data, name, null);
    }

    public static h parseResponseWithFlag(byte[] data, String name, String flag) {
        return QRomWupDataBuilder.parseWupResponseByFlg(data, name, flag);
    }

    /**
     * Uses a different QRomWupDataBuilder entry point from parseResponse, still with an empty
     * name.
     */
    public static h parseResponseMore(byte[] data) {
        return QRomWupDataBuilder.parseWupResponseWithResultMore0(data, "");
    }

    /**
     * Returns an Integer, so callers that unbox it should expect that the builder may give null.
     */
    public static Integer getResultCode(byte[] data, String name) {
        return QRomWupDataBuilder.getuniPacketResultCode(data, name);
    }

    /**
     * 获取分类请求
     * 
     * @param appList
     * @param version
     * @param userInfo
     * @return
     */
    public static e getAppClassReq(ArrayList appList, int version, UserInfo userInfo) {

        AppClassInfoReq req = new AppClassInfoReq();
        req.vAppList = appList;
        req.iVersion = version;
        req.stUserInfo = userInfo;
        // Service "appclassify", function "getAppClass", default type name "req".
        return createReq("appclassify", "getAppClass", req);
    }

    /**
     * 获取 HDIcon请求
     * 
     * @param apkDescList
     * @param userInfo
     * @return
     */
    public static e getHDIconReq(ArrayList apkDescList, UserInfo userInfo, boolean isPush) {
        // The request also carries the current screen density, read from DisplayHelper at build
        // time, so the same inputs can yield different requests on different devices.
        HDIconReq req = new HDIconReq();
        req.setVApkDesc(apkDescList);
        req.setStUserInfo(userInfo);
        req.setIsTriggerByPush(isPush);
        req.setFDensity(com.tencent.qube.display.DisplayHelper.getInstance().getDensity());
        e packet = null;
        // Any exception while packing is printed and swallowed, so the method returns null instead
        // of throwing.
        try {
            packet = createReqWithType("qhdicon", "getHDIcon", "stHDIconReq", req);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packet;
    }

    /**
     * Builders from here to searchAppReq share one pattern: service "qubemarket", type name
     * "stReq", and null on any packing exception.
     */
    public static e getColumnReq(String colId, UserInfo userInfo) {
        GetColReq req = new GetColReq();
        req.setStUserInfo(userInfo);
        req.setSColId(colId);
        e packet = null;
        try {
            packet = createReqWithType("qubemarket", "getColumnInfo", "stReq", req);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packet;
    }

    public static e getSmallColumnReq(String smallColId, UserInfo userInfo) {
        GetSmallColReq req = new GetSmallColReq();
        req.setStUserInfo(userInfo);
        req.setSSmallColId(smallColId);
        e packet = null;
        try {
            packet = createReqWithType("qubemarket", "getSmallColumnInfo", "stReq", req);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packet;
    }

    public static e getAppListReq(String id, int getType, int pageNo, int pageSize, UserInfo userInfo) {
        GetAppListReq req = new GetAppListReq();
        req.setStUserInfo(userInfo);
        req.setSId(id);
        req.setEGetType(getType);
        req.setIPageNo(pageNo);
        // Sends the class constant PAGE_SIZE (20) as the page size.
        req.setIPageSize(PAGE_SIZE);
        e packet = null;
        try {
            packet = createReqWithType("qubemarket", "getAppList", "stReq", req);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packet;
    }

    /**
     * 获取组topic的列表
     * @param id
     * @param pageNo
     * @param pageSize
     * @param userInfo
     * @return
     */
    public static e getGroupTopicReq(String id, int pageNo, int pageSize, UserInfo userInfo) {
        GetGroupTopicReq req = new GetGroupTopicReq();
        req.setStUserInfo(userInfo);
        req.setSGroupId(id);
        req.setIPageNo(pageNo);
        // Same fixed page size of 20 as getAppListReq.
        req.setIPageSize(PAGE_SIZE);
        e packet = null;
        try {
            packet = createReqWithType("qubemarket", "getGroupTopicList", "stReq", req);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packet;

    }

    public static e getAppDetailReq(String pkgName, UserInfo userInfo) {
        GetAppDetailReq req = new GetAppDetailReq();
        req.setStUserInfo(userInfo);
        // The batch detail call takes a list, so the single package name is wrapped in a
        // one-element list.
        ArrayList<String> pkgList = new ArrayList<String>(1);
        pkgList.add(pkgName);
        req.setVtPackage(pkgList);
        e packet = null;
        try {
            packet = createReqWithType("qubemarket", "getAppDetailBatch", "stReq", req);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packet;
    }

    /**
     * 获取搜索热词
     * 
     * @param userInfo
     * @return
     */
    public static e getHotWordsReq(UserInfo userInfo) {
        GetHotWordsReq req = new GetHotWordsReq();
        req.setStUserInfo(userInfo);
        e packet = null;
        try {
            packet = createReqWithType("qubemarket", "getHotWords", "stReq", req);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packet;
    }

    /**
     * 获取搜索建议
     * 
     * @param keyword
     * @param userInfo
     * @return
     */
    public static e getSuggestWordReq(String keyword, UserInfo userInfo) {
        GetSearchSuggestReq req = new GetSearchSuggestReq();
        req.setStUserInfo(userInfo);
        req.setSKeyword(keyword);
        e packet = null;
        try {
            packet = createReqWithType("qubemarket", "getSuggestWord", "stReq", req);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packet;
    }

    /**
     * 搜索应用请求
     * 
     * @param kw
     * @return
     */
    public static e searchAppReq(String kw, byte[] context, int category, int searhScene, UserInfo info) {
        SearchAppReq req = new SearchAppReq();
        req.setStUserInfo(info);
        req.setSKeyword(kw);
        req.setVtContextData(context);
        // Page size is sent as a fixed 0.
        req.setIPageSize(0);
        req.setISearchScene(searhScene);
        e packet = null;
        try {
            packet = createReqWithType("qubemarket", "getSearchApp", "stReq", req);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packet;
    }

    /**
     * Returns null when themeItems is null or empty, without building a request.
     */
    public static e updateThemeReq(UserInfo userInfo, List themeItems) {
        e packet = null;
        if (themeItems != null && !themeItems.isEmpty()) {
            Map<String, Integer> infoVerMap = new HashMap<String, Integer>();
            Map<String, String> md5Map = new HashMap<String, String>();
            // Every item must be a ThemeInfo or the cast throws ClassCastException, which the
            // later try block does not cover. Both maps are keyed by the theme id as a string, so
            // a duplicate id keeps only the last item's version and md5.
            for (Object item : themeItems) {
                ThemeInfo ti = (ThemeInfo) item;
                infoVerMap.put(String.valueOf(ti.themeId), ti.themeInfoVersion);
                // A null md5 is sent as "" so the map never holds null values.
                md5Map.put(String.valueOf(ti.themeId), ti.md5 != null ? ti.md5 : "");
            }
            UpdateThemeReq req = new UpdateThemeReq();
            req.setStUserInfo(userInfo);
            // Always asks for a diff update.
            req.setBNeedDiffUpdate(true);
            req.setMInfoVer(infoVerMap);
            req.setMMd5(md5Map);
            try {
                packet = createReqWithType("qhdicon", "getUpdateTheme", "stReq", req);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return packet;
    }

    public static e getThemeReq(UserInfo userInfo, int pageNo, int pageSize) {
        GetThemeReq req = new GetThemeReq();
        req.setStUserInfo(userInfo);
        req.setIPageNo(pageNo);
        // Sends THEME_PAGE_SIZE (60) as the page size.
        req.setIPageSize(THEME_PAGE_SIZE);
        // iFrom is 1 when the supported-downloader check returns true, otherwise 0.
        if (com.tencent.qlauncher.thirdpartycoop.appupdate.QQDownloaderUpdate.hasSupportedQQDownloader()) {
            req.setIFrom(1);
        } else {
            req.setIFrom(0);
        }
        e packet = null;
        try {
            packet = createReqWithType("qhdicon", "getThemeList", "stReq", req);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packet;
    }

    /**
     * Uses an empty service name, unlike most builders here; only reportMachineInfo calls it.
     */
    private static e machineReportReq(QubeMachineReportReq req) {
        return createReqWithType("", "machineReport", "stQubeMachineReportReq", req);
    }

    /**
     * 壁纸模块特殊业务相关的请求
     * 
     * @param stUserInfo 用户基本信息
     * @param bNeedColumnList 是否需要列表
     * @param iColumnId 大分类
     * @param iGroupId 分组
     * @param uiReqStart 分页参数 - 请求的起始位置
     * @param uiReqSize 分页参数 - 请求数据的大小
     * @return
     */
    public static e getWallPaperColumnReq(UserInfo stUserInfo, boolean bNeedColumnList, int iColumnId,
            int iGroupId, int uiReqStart, int uiReqSize) {
        GetWallPaperColumnReq req = new GetWallPaperColumnReq();
        req.stUserInfo = stUserInfo;
        req.bNeedColumnList = bNeedColumnList;
        req.iColumnId = iColumnId;
        req.iGroupId = iGroupId;
        req.uiReqStart = uiReqStart;
        req.uiReqSize = 200L; // 固定为200
        // Empty service name; no try block, so packing exceptions reach the caller.
        return createReqWithType("", "getWallPaperColumnInfo", "stReq", req);
    }

    /**
     * 获取天气信息的请求.
     * 
     * @param userinfo
     * @param guid
     * @param lbskey
     * @param cityi
     * @param localtime
     * @return
     */
    public static e getWeatherReq(UserInfo userinfo, byte[] guid, byte[] lbskey, CityInfo cityi, String localtime) {
        // A null or zero-length guid is replaced by QRomWupConstants.WUP_DEFAULT_GUID, so the
        // request always carries a non-empty guid field. The three weather builders share this
        // step.
        byte[] EMPTY_GUID = QRomWupConstants.WUP_DEFAULT_GUID;
        if (guid == null || guid.length == 0) {
            guid = EMPTY_GUID;
        }

        QubeWeatherReq req = new QubeWeatherReq();
        // A null userinfo leaves the struct's own default user info in place rather than setting
        // null.
        if (userinfo != null) {
            req.setStUserInfo(userinfo);
        }
        req.setSGUID(guid);
        req.setNDayIndex(0);
        req.setNCountDay(5);
        req.setSLocalTime(localtime);
        // A null cityi sends "" as the city string.
        req.setSCityStr(cityi != null ? cityi.getCityName() : "");
        // The city-name builders always pack with "UTF-8".
        return createReqWithCharset("qubeweatherobj", "GetWeatherForQube", "stReq", req, "UTF-8");
    }

    public static e getWeatherWithLocationReq(UserInfo userinfo, byte[] guid, byte[] lbskey,
            ArrayList qubelocation, String latestTime, String latitude, String longitude) {
        byte[] EMPTY_GUID = QRomWupConstants.WUP_DEFAULT_GUID;
        if (guid == null || guid.length == 0) {
            guid = EMPTY_GUID;
        }

        QubeWeatherReq req = new QubeWeatherReq();
        if (userinfo != null) {
            req.setStUserInfo(userinfo);
        }
        req.setSGUID(guid);
        req.setNDayIndex(0);
        req.setNCountDay(5);
        req.setSLocalTime(latestTime);
        req.setSInfoLatitude(latitude);
        req.setSInfoLongitude(longitude);
        req.setVQubeLocation(qubelocation);

        e packet = null;
        // The branch picks both the payload and the charset: with lbskey present, the key data is
        // encoded and packed with a null charset; without it, no key data is set and "UTF-8" is
        // used.
        if(lbskey != null) {
            byte[] encoded = QRomWupCodecUtils.codecEncode(EMPTY_BYTES, lbskey);
            req.setVLBSKeyData(encoded);
            packet = createReqWithType("qubeweatherobj", "GetWeatherForQube", "stReq", req);
        }
        else {
            packet = createReqWithCharset("qubeweatherobj", "GetWeatherForQube", "stReq", req, "UTF-8");
        }

        return packet;
    }

    public static e getWeatherByCityReq(UserInfo userinfo, byte[] guid, byte[] lbskey, String query, String location) {
        byte[] EMPTY_GUID = QRomWupConstants.WUP_DEFAULT_GUID;
        if (guid == null || guid.length == 0) {
            guid = EMPTY_GUID;
        }

        QubeWeatherReq req = new QubeWeatherReq();
        if (userinfo != null) {
            req.setStUserInfo(userinfo);
        }
        req.setSGUID(guid);
        req.setNDayIndex(0);
        req.setNCountDay(5);
        req.setSLocalTime(location);
        // The query text is sent as the city string.
        req.setSCityStr(query);
        return createReqWithCharset("qubeweatherobj", "GetWeatherForQube", "stReq", req, "UTF-8");
    }

    /**
     * 桌面上报应用列表.
     * 
     * @param userInfo
     * @param appInfoList
     * @return
     */
    public static e reportAppInfoReq(UserInfo userInfo, ArrayList appInfoList) {
        AppInfoReq req = new AppInfoReq();
        req.stUserInfo = userInfo;
        req.vAppIconInfo = appInfoList;
        // Machine ability is 0 on a low-end device and 1 otherwise; uploadAppInfoReq uses the same
        // rule.
        req.eMachineAbility = LauncherUtils.isLowEndDevice() ? 0 : 1;
        // Unlike uploadAppInfoReq, this builds a request even for a null or empty list.
        return createReqWithType("collect", "report", "stAppInfoReq", req);
    }

    /**
     * 应用信息上传, 列表为空时返回null.
     * 
     * @param userInfo
     * @param appInfoList
     * @return
     */
    public static e uploadAppInfoReq(Context context, UserInfo userInfo, ArrayList appInfoList) {
        e packet = null;
        // The context parameter is not read; a null or empty list gives null.
        if (appInfoList != null && !appInfoList.isEmpty()) {
            AppInfoReq req = new AppInfoReq();
            req.stUserInfo = userInfo;
            req.vAppIconInfo = appInfoList;
            req.eMachineAbility = LauncherUtils.isLowEndDevice() ? 0 : 1;
            packet = createReqWithType("collect", "upload", "stAppInfoReq", req);
        }
        return packet;
    }

    /**
     * Rom升级请求
     * 
     * @param userInfo
     * @param checkType
     * @return
     */
    public static e checkUpgradeReq(RomBaseInfo userInfo, int checkType) {
        CheckUpgradeReq req = new CheckUpgradeReq();
        // Always sends type 3 with no extra parameters.
        req.iType = 3;
        req.stUserInfo = userInfo;
        req.vParam = null; // 无附加信息
        return createReqWithType("romUpgrade", "checkUpgrade", "req", req);
    }

    /**
     * 发送桌面问卷调查
     * 
     * @param userInfo
     * @param netType
     * @return
     */
    public static e getSurveyReq(UserInfo userInfo, int netType) {
        GetSurveyReq req = new GetSurveyReq();
        // userInfo must be non-null because its fields are read directly. netType is narrowed to a
        // byte, so values above 127 wrap, for example 200 becomes -56.
        req.vGuid = userInfo.vGUID;
        req.sQUA = userInfo.sQUA;
        req.bNetType = (byte) netType;
        return createReqWithType("qlansurvey", "getSurvey", "stReq", req);
    }

    /**
     * 提交桌面调查问卷结果
     * 
     * @param userInfo
     * @param sResult
     * @return
     */
    public static e submitSurveyReq(UserInfo userInfo, SurveyResult sResult) {
        SubmitSurveyReq req = new SubmitSurveyReq();
        // userInfo must be non-null; only its guid is sent with the result.
        req.vGuid = userInfo.vGUID;
        req.sResult = sResult;
        return createReqWithType("qlansurvey", "submitSurveyResult", "stReq", req);
    }

    /**
     * 发送桌面反馈信息
     * 
     * @param userInfo
     * @param qqNumber
     * @param feedbackContent
     * @return
     */
    public static e submitFeedBackReq(UserInfo userInfo, String qqNumber, String feedbackContent) {
        FeedBackReq req = new FeedBackReq();
        req.stUserInfo = userInfo;
        req.uin = qqNumber;
        req.sFBContent = feedbackContent;

        // Packs with an empty struct type name, unlike the other builders.
        return createReqWithType("qubefeedback", "submitFeedBack", "", req);
    }

    /**
     * 获取反馈消息
     * 
     * @param userInfo
     * @return
     */
    public static e getFeedBackMsgReq(UserInfo userInfo, long lastFeedBackId) {
        GetMsgReq req = new GetMsgReq();
        req.stUserInfo = userInfo;
        // The id argument is stored in the field named iLastMsgTime.
        req.iLastMsgTime = lastFeedBackId;
        return createReqWithType("qubefeedback", "getFeedBackMsg", "stReq", req);
    }

    public static e uploadLogReq(byte[] data, UserInfo info) {
        QubeLogReq req = new QubeLogReq();
        req.setVLogData(data);
        req.setStUser(info);
        // Time is sent in whole seconds; integer division truncates, so 12,345 ms becomes 12.
        req.setITime(System.currentTimeMillis() / 1000);

        return createReqWithType("qubelog", "uploadLog", "stReq", req);
    }

    public static e pullAppDownReq(String pkgName, String className, UserInfo userInfo) {
        AppBasicInfo basicInfo = new AppBasicInfo();
        basicInfo.sClassName = className;
        basicInfo.sPackage = pkgName;
        // The request takes a list, so the single package and class pair is wrapped in a
        // one-element list.
        ArrayList basicList = new ArrayList();
        basicList.add(basicInfo);
        PullAppDownReq req = new PullAppDownReq();
        req.stUser = userInfo;
        req.vtAppBasicInfo = basicList;
        e packet = null;
        try {
            packet = createReqWithType("apppull", "pullAppDownInfo", "stReq", req);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packet;
    }

    /**
     * The first two arguments are forwarded as the service and function names, with type name
     * "stPullAppReq".
     */
    public static e pullAppUrlReq(String pkgName, String className, PullAppUrlReq body) {
        return createReqWithType(pkgName, className, "stPullAppReq", body);
    }

    /**
     * 存储类型映射
     * 
     * @param type
     * @return
     */
    public static int mapStorageType(int type) {
        // Maps input codes 0 to 8 onto output codes: 0 to 5 become 4 to 9, 6 becomes 1, 7 becomes
        // 10 and 8 becomes 11. Any other input, including negatives, returns 0. For example, type
        // 3 returns 7.
        int eType = 0;
        switch (type) {
            case 0:
                eType = 4;
                break;
            case 1:
                eType = 5;
                break;
            case 2:
                eType = 6;
                break;
            case 3:
                eType = 7;
                break;
            case 4:
                eType = 8;
                break;
            case 5:
                eType = 9;
                break;
            case 6:
                eType = 1;
                break;
            case 7:
                eType = 10;
                break;
            case 8:
                eType = 11;
                break;
            default:
                break;

        }
        return eType;
    }

    /**
     * Turn the jce object to bytes.
     * 
     * @param jceStruct
     * @return bytes[]
     */
    public static byte[] toJceBytes(h jceStruct) {
        // Always encodes with "UTF-8".
        return encodeJceStruct(jceStruct, "UTF-8");
    }

    private static byte[] encodeJceStruct(h jceStruct, String encode) {
        return QRomWupDataBuilder.parseJceStructToBytes(jceStruct, encode);
    }

    public static h parseJceStruct(byte[] jceBytes, h jceStruct) {
        // Decodes with a null charset, leaving the choice to QRomWupDataBuilder;
        // parseJceStructUtf8 forces "UTF-8".
        return decodeJceStruct(jceBytes, jceStruct, null);
    }

    public static h parseJceStructUtf8(byte[] jceBytes, h jceStruct) {
        return decodeJceStruct(jceBytes, jceStruct, "UTF-8");
    }

    private static h decodeJceStruct(byte[] jecBytes, h struct, String encoding) {
        return QRomWupDataBuilder.parseBytesToJceStruct(jecBytes, struct, encoding);
    }

    /**
     * 相关应用推荐
     * 
     * @param packages
     * @param userInfo
     * @param isPushReq
     * @return
     */
    public static e getRecommendAppReq(ArrayList packages, UserInfo userInfo, int isPushReq) {
        RecAppInfoReq req = new RecAppInfoReq();
        req.isPushReq = isPushReq;
        req.stUserInfo = userInfo;
        req.vPackage = packages;
        return createReqWithType("qapprec", "getRecommendApp", "req", req);
    }

    public static e reportMachineInfo(UserInfo sUserInfo) {
        QubeMachineInfo qmInfo = buildMachineInfo();
        QubeMachineReportReq req = new QubeMachineReportReq();
        req.stQubeMachineInfo = qmInfo;
        req.stUserInfo = sUserInfo;
        e packetReq = machineReportReq(req);
        // Logs each time a machine report is built.
        QRomLog.d("QubeWupDataFactory", "上报机器信息");
        return packetReq;
    }

    /**
     * Builds a storage snapshot. Storage type is 2 with external totals when an SD card is
     * mounted; otherwise it is 0 and the external fields keep their defaults. Used space is total
     * minus available, for example 8,000 total and 3,000 free gives 5,000 used.
     */
    private static QubeMachineInfo buildMachineInfo() {
        QubeMachineInfo info = new QubeMachineInfo();
        ArrayList<QubeRootPathInfo> vrooti = new ArrayList<QubeRootPathInfo>();
        if (com.tencent.qube.asset.QubeFileUtil.isSdCardMounted()) {
            info.eMachineStorage = 2;
            info.iExternalStorageTotal = com.tencent.qube.asset.QubeFileUtil.getSdcardTotalBytes();
            info.iExternalStorageUsed = info.iExternalStorageTotal - com.tencent.qube.asset.QubeFileUtil.getSdcardAvailableBytes();
        } else {
            info.eMachineStorage = 0;
        }
        info.iInternalStorageTotal = com.tencent.qube.asset.QubeFileUtil.getDataTotalBytes();
        info.iInternalStorageUsed = info.iInternalStorageTotal - com.tencent.qube.asset.QubeFileUtil.getDataAvailableBytes();

        SparseArray<String> pathList = com.tencent.qube.asset.QubeFileUtil.getSdcardPaths();

        // Index 0 of the path list is taken as the external path and index 1 as the internal one.
        // A missing index gives null, which TextUtils.isEmpty treats as empty, so that entry is
        // skipped. The internal entry (type 1) is added before the external one (type 0).
        if (pathList != null && pathList.size() > 0) {
            String externalPath = pathList.get(0);
            String internalPath = pathList.get(1);
            if (!TextUtils.isEmpty(internalPath)) {
                QubeRootPathInfo rooti = new QubeRootPathInfo();
                rooti.sRootPath = internalPath;
                rooti.eRootPathType = 1;
                rooti.iStorageTotal = com.tencent.qube.asset.QubeFileUtil.getTotalBytesAtPath(internalPath);
                rooti.iStorageUsed = rooti.iStorageTotal - com.tencent.qube.asset.QubeFileUtil.getAvailableBytesAtPath(internalPath);
                vrooti.add(rooti);
            }

            if (!TextUtils.isEmpty(externalPath)) {
                QubeRootPathInfo rootp = new QubeRootPathInfo();
                rootp.sRootPath = externalPath;
                rootp.eRootPathType = 0;
                rootp.iStorageTotal = com.tencent.qube.asset.QubeFileUtil.getTotalBytesAtPath(externalPath);
                rootp.iStorageUsed = rootp.iStorageTotal - com.tencent.qube.asset.QubeFileUtil.getAvailableBytesAtPath(externalPath);
                vrooti.add(rootp);
            }
        }

        // The system root entry (type 2) is always added last, even when no SD card paths exist.
        // Its sizes reuse the data partition figures also used for the internal storage fields.
        QubeRootPathInfo rootInfo = new QubeRootPathInfo();
        rootInfo.sRootPath = Environment.getRootDirectory().getAbsolutePath();
        rootInfo.eRootPathType = 2;
        rootInfo.iStorageTotal = com.tencent.qube.asset.QubeFileUtil.getDataTotalBytes();
        rootInfo.iStorageUsed = rootInfo.iStorageTotal - com.tencent.qube.asset.QubeFileUtil.getDataAvailableBytes();
        vrooti.add(rootInfo);
        QRomLog.d("QubeWupDataFactory", "" + rootInfo.sRootPath);
        info.vRootPathInfo = vrooti;

        return info;

    }

    /**
     * App列表获取引导页
     * 
     * @param userInfo
     * @param machineInfo
     * @param localApkInfo
     * @return
     */
    public static e getEggReq(UserInfo userInfo, MachineInfo machineInfo, Map localApkInfo) {
        GetEggReq req = new GetEggReq();
        req.stUserInfo = userInfo;
        req.mLocalApkInfo = localApkInfo;
        req.stMachineInfo = machineInfo;
        // Service "qubeegg", type name "stReq"; no try block, so exceptions propagate.
        return createReqWithType("qubeegg", "getEggList", "stReq", req);
    }
}
