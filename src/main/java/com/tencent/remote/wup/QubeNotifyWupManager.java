/*
 * Acts as the WUP manager on top of QRomComponentWupManager: it builds and caches the UserBase and
 * UserInfo identity structures sent with requests, encodes proxy lists and key configs to JCE
 * bytes, and routes finished responses. Results arrive through onReceiveAllData or onReceiveError.
 * Those with modelType 0 are handled in this object by operation type, and every other modelType
 * is packed into a Bundle for the RemoteCallback registered for that model. Notify-command replies
 * are split again by the command type stored in their CommandWupReqData, so IP lists update
 * ConfigInfoHolder and update or mode data is forwarded to launcher callback 1. preLoad loads the
 * holder and builds mUserBase, and getUserBase builds it lazily if it is still null.
 */
package com.tencent.remote.wup;

import MTT.UserBase;

import OPT.IPListReq;
import OPT.IPListRsp;
import OPT.JoinIPInfo;
import OPT.KeyData;
import OPT.KeyRsp;
import OPT.QubeLanguage;
import OPT.UserInfo;

import TRom.RomBaseInfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.qq.a.a.e;
import com.qq.taf.a.h;
import com.tencent.qlauncher.db.CommonInfoDbUtil;
import com.tencent.qlauncher.dualsim.SimDeviceUtils;
import com.tencent.qlauncher.engine.stat.StatManager;
import com.tencent.qlauncher.channel.ChannelBranchManager;
import com.tencent.qube.asset.QubeFileUtil;
import com.tencent.qube.asset.StringUtils;
import com.tencent.remote.AppInfoManager;
import com.tencent.remote.RemoteCallback;
import com.tencent.remote.RemoteServiceEngine;
import com.tencent.remote.RemotePrefs;
import com.tencent.remote.TraceLogUploader;
import com.tencent.remote.common.RemoteConstants;
import com.tencent.remote.common.RemoteLog;
import com.tencent.remote.msgHelper.CommandWupReqData;
import com.tencent.remote.wup.userinfo.WupRequest2;
import com.tencent.remote.wup.net.NetworkUtil;
import com.tencent.remote.wup.request.QubeWupDataFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import qrom.component.log.QRomLog;
import qrom.component.statistic.QStatExecutor;
import qrom.component.wup.QRomComponentWupManager;
import qrom.component.wup.QRomWupDataBuilder;
import qrom.component.wup.QRomWupReqExtraData;
import qrom.component.wup.QRomWupRspExtraData;

public class QubeNotifyWupManager extends QRomComponentWupManager {
    public static final String TAG = "QubeNotifyWupManager";

    /**
     * Five minutes in milliseconds: 5 * 60 * 1000 = 300000, and the long suffix makes the product
     * a long.
     */
    public static final long CHECK_RELOGIN_INTERVAL = 5 * 60 * 1000l; //5分钟检测一次

    /**
     * Created by initUserBase, called from preLoad, reloadUserInfo or lazily from getUserBase;
     * after that only sQUA and sGUID are rewritten on the existing object.
     */
    protected UserBase mUserBase; //加载的时候为空，使用试注意判断

    /**
     * Service names whose responses feed the WiFi stat records; isStaticService matches
     * serviceName against it with equals, and the constructor adds its only entry.
     */
    private ArrayList mStaticServiceList = new ArrayList(1);

    /**
     * Source of GUID, IMEI, LC, LCID, channel id and the UserInfo structure; reset followed by
     * load is how it is refreshed.
     */
    private UserInfoHolder mUserInfoHolder;

    /**
     * Proxy IP lists kept per connection type; onProcessIpList fills it and then persists it with
     * save.
     */
    private ConfigInfoHolder mConfigInfoHolder;

    /**
     * Operation types matched in the modelType 0 handlers: 1 routes notify-command replies by
     * command type, and 2 resumes trace-log upload on success or pauses it on failure.
     */
    public static final int WUP_OPERTYPE_NOTIFY_CMD = 1;
    public static final int WUP_OPERTYPE_UPLOAD_TRACE_LOG = 2;

    /**
     * 109 sends successful replies to AppInfoManager; 110 and 114 match no branch in the handlers
     * here, so their modelType 0 replies only reach the stat check.
     */
    public static final int WUP_OPER_TYPE_APP_INFO_UPLOAD = 109;
    public static final int WUP_OPER_TYPE_APP_ICON_UPLOAD = 110;
    public static final int WUP_OPER_TYPE_CLOUD_REPORT_DOWNLOAD_ERROR = 114;

    /**
     * Both holders are created here, so later methods use them without null checks, but neither is
     * loaded until preLoad or reloadUserInfo runs.
     */
    public QubeNotifyWupManager() {
        super();
        mUserInfoHolder = new UserInfoHolder();
        mConfigInfoHolder = new ConfigInfoHolder();
        mStaticServiceList.add("qubeweatherobj"); // 目前只有天气的rom数据点
    }

    public void startUpNotifyWupManager() {
        RemoteLog.trace(-2, TAG, " startUp " + this);
    }

    /**
     * The base startup(context) runs first, then the holder is loaded so that initUserBase reads
     * loaded values. If mUserBase already exists, only sQUA is refreshed and every other field
     * keeps its old value.
     */
    public void preLoad(Context context) {
        startup(context);
        mUserInfoHolder.load();
        if (mUserBase == null) {
            initUserBase();
        } else {
            mUserBase.sQUA = getQua();
        }
    }

    /**
     * Copies identity fields from mUserInfoHolder into a new UserBase. IMEI and channel are only
     * set when the holder has them, so they keep UserBase defaults otherwise. Server version is
     * fixed at 14 and uin at an empty string. NetworkUtil is initialised with the app context
     * before getApn is read.
     */
    protected void initUserBase() {
        mUserBase = new UserBase();
        if (mUserInfoHolder.getImei() != null) {
            mUserBase.setSIMEI(mUserInfoHolder.getImei());
            QRomLog.d(TAG, "initUserBase imei:" + mUserBase.sIMEI);
        }

        if (mUserInfoHolder.getGuid() != null) {
            mUserBase.setSGUID(mUserInfoHolder.getGuid());
        } else {
            QRomLog.w(TAG, "initUserBase -> guid not got，default used");
            // Set to a fixed 16-byte zero array, so sGUID is never left null.
            mUserBase.setSGUID(new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        }
        mUserBase.setSLC(mUserInfoHolder.getLc());
        mUserBase.sQUA = getQua();
        mUserBase.setIServerVer(14);
        mUserBase.setSUin("");
        NetworkUtil.init(RemoteServiceEngine.getInstance().getAppContext());
        String apnString = NetworkUtil.getApn();
        mUserBase.setSAPN(apnString);
        if (mUserInfoHolder.getChid() != null) {
            mUserBase.setSChannel(mUserInfoHolder.getChid());
        }
    }

    /**
     * Works in two stages. An invalid GUID triggers requestGuid and ends the check. Only with a
     * valid GUID is the stored LC value compared with getCurVersionDetail. When it is missing or
     * differs, doLogin runs, and the new value is stored only if doLogin returns a positive
     * number. Any other result leaves the old value, so the next check tries the login again.
     */
    public void checkReLogin() {
        RemoteLog.trace(-2, TAG, " checkReLogin");
        // 1、检查guid合法性
        if (!QRomWupDataBuilder.isGuidValidate(getGUIDStr())) {
            RemoteLog.trace(-2, TAG, " checkReLogin-> guid不合法");
            requestGuid();
        } else { // 2、检查关键字段是否变化，如果发生变化，重新登录
            Context context = RemoteServiceEngine.getInstance().getAppContext();
            String lastLCID = RemotePrefs.getLastQubeLc(context);
            //版本发生变化
            if (StringUtils.isEmpty(lastLCID) || !lastLCID.equals(getCurVersionDetail())) {
                RemoteLog.trace(-2, TAG, " checkReLogin -> qua 不匹配");
                int error = doLogin();
                if (error > 0) {
                    RemotePrefs.setLastQubeLc(context, getCurVersionDetail());
                }
            }
        }

    }

    /**
     * Joins LC and QUA with an underscore: LC "abc" and QUA "q1" give "abc_q1". A change in either
     * part makes checkReLogin log in again.
     */
    protected String getCurVersionDetail() {
        return mUserInfoHolder.getLc() + "_" + getQua();
    }

    @Override
    public void updataBaseInfo(RomBaseInfo romBaseInfo) {
        super.updataBaseInfo(romBaseInfo);
        if (romBaseInfo != null) {
            romBaseInfo.setSQIMEI(QStatExecutor.getQIMEI());
        }
    }

    /**
     * Unlike preLoad, this resets the holder before loading so values are read again, and it does
     * not call startup.
     */
    public void reloadUserInfo() {
        RemoteLog.debug(TAG, "  reloadUserInfo 重新加载guid等信息");
        mUserInfoHolder.reset();
        mUserInfoHolder.load();
        if (mUserBase == null) {
            initUserBase();
        } else {
            mUserBase.sQUA = getQua();
        }
    }

    /**
     * A null or empty qimei falls back to the SimDeviceUtils device id. The value is written into
     * the UserInfo kept by mUserInfoHolder, not into mUserBase.
     */
    public void reFreshQimei(String qimei) {
        if (StringUtils.isEmpty(qimei)) {
            qimei = SimDeviceUtils.getDeviceId();
        }

        UserInfo userInfo = mUserInfoHolder.getUserInfo();
        userInfo.sQIMEI = qimei;
    }

    @Override
    public void release() {
        RemoteLog.trace(-2, TAG, " release () 释放资源");
        mUserInfoHolder.reset();
    }

    public String getLCID() {
        return mUserInfoHolder.getLcid();
    }

    public void onNetWorkChanged() {
    }

    public String changeGuidForTest(String gukStr) {
        return "";
    }

    /**
     * Goes through getUserBase, so mUserBase is built first when it is still null.
     */
    public byte[] getUserBaseBytes() {
        return QubeWupDataFactory.toJceBytes(getUserBase());
    }

    public UserBase getUserBase() {
        if (mUserBase == null) {
            initUserBase();
        }
        return mUserBase;
    }

    public byte[] getUserInfoBytes() {
        return QubeWupDataFactory.toJceBytes(getUserInfo());
    }

    /**
     * When the holder has a UserInfo but no GUID, the holder is reloaded. Its GUID is then set
     * from the base class's getGUIDBytes if that is valid, otherwise from a 16-byte zero array.
     * The language code is rewritten on every call: ZH when ChannelBranchManager reports a Chinese
     * locale, else EN.
     */
    public UserInfo getUserInfo() {
        if (mUserInfoHolder.getUserInfo() != null && mUserInfoHolder.getGuid() == null) {
            mUserInfoHolder.load();
            if (QRomWupDataBuilder.isGuidValidate(getGUIDBytes())) {
                mUserInfoHolder.setGuid(getGUIDBytes());
            } else {
                mUserInfoHolder.setGuid(new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
            }
        }

        UserInfo userInfo = mUserInfoHolder.getUserInfo();
        userInfo.eQubeLang = ChannelBranchManager.isChineseLocale() ? QubeLanguage.ZH.getCode() : QubeLanguage.EN.getCode();

        return mUserInfoHolder.getUserInfo();
    }


    /**
     * Connection type 6 selects the base class's APN proxy list and 4 its socket proxy list; any
     * other type returns null.
     */
    public List getWupProxyList(int connType) {
        List result = null;
        switch (connType) {
            case 6:
                result = getCurApnProxyList();
                break;
            case 4:
                result = getCurSocketProxyList();
                break;
            default:
                break;
        }
        return result;

    }

    /**
     * Returns null when there is no proxy list or it is empty. Otherwise the entries are copied
     * into a new JoinIPInfo.vIPList and JCE-encoded. An exception during encoding is printed and
     * null is returned.
     */
    public byte[] getWupServiceListByType(int connType) {
        byte[] data = null;

        List proxyList = getWupProxyList(connType);
        if (proxyList == null || proxyList.isEmpty()) {
            return data;
        }

        try {
            JoinIPInfo joinIPInfo = new JoinIPInfo();
            joinIPInfo.vIPList = new ArrayList();
            joinIPInfo.vIPList.addAll(proxyList);
            data = QubeWupDataFactory.toJceBytes(joinIPInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * Only type 8 yields bytes, and they encode a freshly constructed KeyData; every other type
     * returns null.
     */
    public byte[] getKeyConfigListByType(int type) {
        KeyData keyData = null;
        byte[] result = null;
        switch (type) {
            case 8:
                keyData = new KeyData();
                break;
        }

        if (keyData != null) {
            result = QubeWupDataFactory.toJceBytes(keyData);
        }
        return result;
    }


    /**
     * Routes by command type: 6 stores the IP list, 3 clears crash data, 7 is forwarded as
     * launcher event 2, 9 as event 3, 25 as event 15, and 17 decodes key data. Types 11 and 12
     * reach empty handlers, and unknown types are ignored.
     */
    public void onWupSucessForNotifyCommand(int cmdType, byte[] data) {

        switch (cmdType) {
            case 6:
                onProcessIpList(data);
                break;
            case 3:
                onProcessCrashInfo(data);
                break;
            case 12:
                processSettingReport(data);
                break;
            case 11:
                processDeskReport(data);
                break;
            case 7:
                onProcessUpdateInfo(data);
                break;

            case 9:
                onLauncherModeWupCallBack(3, data);
                break;
            case 17:
                onProcessGetKeyInfos(data);
                break;
            case 25:
                onLauncherModeWupCallBack(15, data);
                break;
            default:
                break;
        }
    }


    /**
     * Decodes the "stIPListRsp" field. Returns without saving when decoding yields null or the
     * list is null or empty. Only entries with eIPType 8 are stored, under the connection type
     * TypeCodeMapper derives from eApnType, and the engine's onInit runs after each stored entry,
     * so two such entries re-initialise twice. save runs once after the loop, even when no entry
     * had type 8.
     */
    private void onProcessIpList(byte[] data) {
        RemoteLog.debug(TAG, "  onProcessIpList  ");
        QRomLog.d(TAG, "onProcessIpList ");
        h retData = QubeWupDataFactory.parseResponseWithName(data, "stIPListRsp");
        if (retData == null) {
            RemoteLog.debug(TAG, "  onProcessIpList 返回数据为空 ");
            QRomLog.d(TAG, "WupBaseManager   :  onProcessIpList 返回数据为空");
            return;
        }

        IPListRsp ipListRsp = (IPListRsp) retData;

        ArrayList<JoinIPInfo> ipInfoList = ipListRsp.vJoinIPInfo;

        if (ipInfoList == null || ipInfoList.isEmpty()) {
            RemoteLog.debug(TAG, "  onProcessIpList -》 ipInfoList为空");
            QRomLog.d(TAG, "WupBaseManager   :  onProcessIpList -》 ipInfoList为空");
            return;
        }

        for (JoinIPInfo tmpJoinipInfo : ipInfoList) {
            if (tmpJoinipInfo == null) {
                continue;
            }
            switch (tmpJoinipInfo.eIPType) {
                case 8:
                    int connType = TypeCodeMapper.convertType(tmpJoinipInfo.eApnType);
                    mConfigInfoHolder.setList(connType, tmpJoinipInfo.vIPList);
                    // 收到新的ip list后重新初始化
                    RemoteServiceEngine.getInstance().onInit();
                    break;
                default:
                    break;
            }
        }

        mConfigInfoHolder.save();
    }

    /**
     * 处理客户端的设置相关数据上报
     *
     * @param data
     */
    private void processSettingReport(byte[] data) {

    }

    private void processDeskReport(byte[] data) {

    }

    /**
     * 处理获取key配置信息的返回
     *
     * @param data
     */
    private void onProcessGetKeyInfos(byte[] data) {
        // Decodes the "stKeyRsp" field and walks mKeyData. It returns early on null or empty
        // input, a failed decode, or a null or empty map, and null map entries are skipped.
        RemoteLog.debug(TAG, "  onProcessGetKeyInfos  ");
        if (data == null || data.length == 0) {
            return;
        }

        h retData = QubeWupDataFactory.parseResponseWithName(data, "stKeyRsp");
        if (retData == null) {
            RemoteLog.debug(TAG, "  onProcessGetKeyInfos  -> rsp decode is null");
            return;
        }

        KeyRsp keyRsp = (KeyRsp) retData;
        Map<Integer, byte[]> keyData = keyRsp.mKeyData;

        if (keyData == null || keyData.isEmpty()) {
            RemoteLog.debug(TAG, "  onProcessGetKeyInfos  -> keyRsp.mKeyData is null");
            return;
        }

        RemoteLog.debug(TAG, "  onProcessGetKeyInfos  -> keyRsp.mKeyData = " + keyData);

        Set<Map.Entry<Integer, byte[]>> set = keyData.entrySet();
        for (Map.Entry<Integer, byte[]> entry : set) {
            if (entry == null) {
                continue;
            }

            int keyId = entry.getKey();
            switch (keyId) {
                case 1:
                    byte[] buff = entry.getValue();
                    break;

            }


        }

    }


    /**
     * 上传crash 数据成功后，清除crash信息
     * @param data
     */
    private void onProcessCrashInfo(byte[] data) {
        // The response bytes are not read: success alone clears the crash rows through
        // CommonInfoDbUtil and then the contents of the crash log directory. A failed directory
        // delete is printed, and the database clearing has already happened by then.
        RemoteServiceEngine.getInstance();
        CommonInfoDbUtil.clearCrashInfo(RemoteServiceEngine.getAppContext());
        try {
            QubeFileUtil.deleteDirectoryContents(QubeFileUtil.getCrashLogDir());
        } catch (Exception e) {
            e.printStackTrace();
        }

        RemoteLog.debug(TAG, "  onProcessCrashInfo  上报成功，清除数据");
    }

    /**
     * 处理获取更新信息, 返回byte数据，需要留给launcher解析
     *
     * @param data
     */
    private void onProcessUpdateInfo(byte[] data) {
        // Empty data is dropped here, so the launcher never receives event 2 without a "wupdata"
        // payload.
        RemoteLog.debug(TAG, "  onProcessUpdateInfo 更新数据 ");
        // 数据回调给launcher,透传数据
        if (data == null || data.length == 0) {
            QRomLog.w(TAG, "onProcessUpdateInfo -> data is empty");
            return;
        }

        onLauncherModeWupCallBack(2, data);

    }

    /**
     * Sends the event to the callback registered for model 1, with data under "wupdata" when
     * non-null. Null data sends an empty Bundle, which the command 9 failure path relies on. A
     * missing callback only traces, and exceptions from handleEvent are caught, so response
     * handling carries on either way.
     */
    private void onLauncherModeWupCallBack(int type, byte[] data) {
        QRomLog.d(TAG, "onLauncherModeWupCallBack -> type = " + type);
        try {
            //将事件通知给launcher的远程绑定线程
            RemoteCallback remoteCallback = RemoteServiceEngine.getInstance().getRemoteCallback(1);
            if (null != remoteCallback) {
                RemoteLog.debug(TAG, "  onLauncherModeWupCallBack -- 通知launcher 数据返回 type = " + type);

                Bundle bundle = new Bundle();
                if (data != null) {
                    bundle.putByteArray("wupdata", data);
                }
                QRomLog.d(TAG, "onLauncherModeWupCallBack -> call remote remoteCallback.handleEvent  type = " + type);
                RemoteLog.trace(-2, TAG, "onLauncherModeWupCallBack -> call remote remoteCallback.handleEvent  type = " + type);
                remoteCallback.handleEvent(type, bundle);
            } else {
                RemoteLog.debug(TAG, "  onLauncherModeWupCallBack -- launcher回调为空 type = " + type);
                RemoteLog.trace(-2, TAG, "onLauncherModeWupCallBack -> launcher回调为空 type = " + type);
            }

        } catch (Exception e) {
            RemoteLog.debug(TAG, "  onLauncherModeWupCallBack -- 通知launcher 回调异常 type = " + type);
            RemoteLog.trace(-2, TAG, "onLauncherModeWupCallBack -> 通知launcher 回调异常 type = " + type);
            e.printStackTrace();

        }
    }

    @Override
    public void onGuidChanged(byte[] guid) {
        // Keeps the holder and mUserBase on the same GUID.
        mUserInfoHolder.setGuid(guid);
        mUserBase.setSGUID(guid);
    }

    @Override
    public void onReceiveAllData(int modelType, final int reqId, final int operType, final QRomWupReqExtraData extraData,
                                 final QRomWupRspExtraData wupRspExtraData, final String serviceName, final byte[] data) {
        // 按进程区分：本进程消息直接分发处理，其他进程消息通过远程回调通知
        switch (modelType) {
            // Replies for modelType 0 are handled in this process by operation type.
            case 0:
                onWupResponseSucessForRemoteNotify(operType, reqId, extraData, data);
                break;
            default:
                try {
                    //将事件通知给远程进程
                    RemoteCallback remoteCallback = RemoteServiceEngine.getInstance().getRemoteCallback(modelType);
                    if (null != remoteCallback) {
                        RemoteLog.trace(-2, TAG, "onReceivedAllData 通知远程进程请求成功");
                        Bundle bundle = new Bundle();
                        bundle.putInt("resultCode", 0);
                        bundle.putInt("reqId", reqId);
                        bundle.putInt("reqType", operType);
                        bundle.putByteArray("wupdata", data);
                        remoteCallback.handleEvent(0, bundle);
                    }
                } catch (Exception e) {
                    RemoteLog.traceThrowable(-2, TAG, e);
                    RemoteLog.trace(-2, TAG, "onReceivedAllData -> IRemoteCallback exception: reqID = " + reqId + " modelType = " + modelType
                            + " operType = " + operType);

                }

                break;
        }

        // Timing stats are recorded after dispatch for any model, but only when response extra
        // data is present and the service name is in mStaticServiceList: one count plus connect,
        // send and get-data times.
        if (wupRspExtraData != null && isStaticService(serviceName)) {
            QRomLog.i(TAG, "isStaticService -- sucss");
            StatManager.recordCount("QLAUNCHER_WIFI_RECORD_516");
            StatManager.recordFlow("QLAUNCHER_WIFI_RECORD_513", String.valueOf(wupRspExtraData.mConnectTime));
            StatManager.recordFlow("QLAUNCHER_WIFI_RECORD_514", String.valueOf(wupRspExtraData.mSendTime));
            StatManager.recordFlow("QLAUNCHER_WIFI_RECORD_515", String.valueOf(wupRspExtraData.mGetDataTime));
        }

    }

    /**
     * A null or empty name is never treated as a static service.
     */
    private boolean isStaticService(String serviceName) {
        return StringUtils.isEmpty(serviceName) ? false : mStaticServiceList.contains(serviceName);
    }

    /**
     * For notify commands, command-type handling runs first and the raw data is then dispatched to
     * the data manager under reqId. Trace-log success resumes the uploader and clears the stored
     * trace time with index 0. AppInfo upload replies go to AppInfoManager, and other types are
     * ignored.
     */
    private void onWupResponseSucessForRemoteNotify(int operType, int reqId, final QRomWupReqExtraData extraData,
                                                    byte[] data) {
        if (operType == WUP_OPERTYPE_NOTIFY_CMD) {
            RemoteLog.trace(-2, TAG, "onWupResponseSucessForRemoteNotify  -> WUP_DISPATCH_OPERTYE_CMD reqId = " + reqId);
            onWupSucessForNotiyCommand(extraData, data);
            RemoteServiceEngine.getInstance().getDataManager().dispatchWupData(reqId, data, operType, extraData);

        } else if (operType == WUP_OPERTYPE_UPLOAD_TRACE_LOG) {
            TraceLogUploader.resumeUpload();

            RemoteServiceEngine engine = RemoteServiceEngine.getInstance();
            RemotePrefs.clearTraceLogTime(engine.getAppContext(), 0);
        } else if (operType == WUP_OPER_TYPE_APP_INFO_UPLOAD) {
            AppInfoManager.onAppInfoData(reqId, data);
        }
    }

    /**
     * Mirrors the success path: notify-command failures get command handling and then
     * dispatchWupError, while a trace-log failure pauses the uploader.
     */
    private void onWupResponseFailForRemoteNotify(int operType, final int reqId, final QRomWupReqExtraData extraData,
                                                  int errorCode, String errorDesc) {
        if (operType == WUP_OPERTYPE_NOTIFY_CMD) {
            onWupFailsForNotifyCommand(extraData, errorCode, errorDesc);
            RemoteServiceEngine.getInstance().getDataManager().dispatchWupError(reqId, operType, errorCode, errorDesc, extraData);
        } else if (operType == WUP_OPERTYPE_UPLOAD_TRACE_LOG) {
            TraceLogUploader.pauseUpload();
        }
    }

    /**
     * Null extra data or empty data stops here, so the command handlers never see empty input,
     * although the caller's dispatchWupData still runs afterwards. extraData must be a
     * CommandWupReqData, or the cast throws ClassCastException.
     */
    private void onWupSucessForNotiyCommand(QRomWupReqExtraData extraData, byte[] data) {
        if (extraData == null || data == null || data.length == 0) {
            QRomLog.w(TAG, "onWupResponseForNotiyCommand -> data is err... ");
            return;
        }

        //取到查询类型
        CommandWupReqData reqData = (CommandWupReqData) extraData;
        int cmdType = reqData.getReqExtraDataType();
        RemoteLog.trace(-2, TAG, "onWupResponseForNotiyCommand -> 收到返回结果  cmdType = " + cmdType);

        onWupSucessForNotifyCommand(cmdType, data);

    }


    /**
     * Only a command 9 failure produces a launcher event, type 3 with null data. That is the same
     * event type as on success, but the Bundle has no "wupdata" key.
     */
    private void onWupFailsForNotifyCommand(QRomWupReqExtraData extraData, int errorCode, String errorDesc) {
        if (extraData == null) {
            RemoteLog.debug(TAG, "  onWupFailsForNotiyCommand extraData == null");
            QRomLog.w(TAG, "onWupFailsForNotiyCommand -> extraData is null");
            return;
        }

        int tag = -1;
        if (extraData != null) {
            CommandWupReqData reqData = (CommandWupReqData) extraData;
            tag = reqData.getReqExtraDataType();
        }

        RemoteLog.trace(-2, TAG, " onWupFailsForNotiyCommand cmdType = " + tag);
        if (9 == tag) {
            onLauncherModeWupCallBack(3, null);
        }
    }

    @Override
    public void onReceiveError(int modelType, int reqId, int operType, final QRomWupReqExtraData extraData,
                               QRomWupRspExtraData rspData, String serviceName, int errorCode, String errorDesc) {

        // Failures for modelType 0 are handled locally by operation type.
        switch (modelType) {
            case 0:
                onWupResponseFailForRemoteNotify(operType, reqId, extraData, errorCode, errorDesc);
                break;
            default:
                try {
                    //将事件通知给远程进程
                    RemoteCallback remoteCallback = RemoteServiceEngine.getInstance().getRemoteCallback(modelType);
                    if (null != remoteCallback) {
                        RemoteLog.trace(-2, TAG, " onReceivedError 通知远程进程--请求失败");
                        Bundle bundle = new Bundle();
                        bundle.putInt("resultCode", -1);
                        bundle.putInt("reqId", reqId);
                        bundle.putInt("reqType", operType);
                        bundle.putInt("errId", errorCode);
                        bundle.putString("desc", errorDesc);
                        remoteCallback.handleEvent(0, bundle);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    RemoteLog.trace(-2, TAG, "onReceivedError -> IRemoteCallback exception msg = " + e.getMessage());
                }
                break;
        }


        // Only the failure count is recorded, and only when rspData is non-null and the service is
        // static.
        if (rspData != null && isStaticService(serviceName)) {
            QRomLog.i(TAG, "isStaticService -- err");
            StatManager.recordCount("QLAUNCHER_WIFI_RECORD_517");
        }

    }

    /**
     * Broadcasts netChangeAction with netMode under "remote_data". In mode 1 the proxy list must
     * be non-empty and is added as "proxyList", and a null or empty list in that mode sends
     * nothing. The list must be an ArrayList for the cast. With no app context, nothing is sent.
     */
    public void sendNetChangeMsg(int netMode, List oList) {
        RemoteServiceEngine engine = RemoteServiceEngine.getInstance();
        Context mContext = engine.getAppContext();
        if (mContext != null) {
            Intent mIntent = new Intent(RemoteConstants.netChangeAction);
            mIntent.putExtra("remote_data", netMode);
            if (1 == netMode) {
                if (oList == null || oList.isEmpty()) {
                    return;
                }

                mIntent.putStringArrayListExtra("proxyList", (ArrayList) oList);
            }
            mContext.sendBroadcast(mIntent);
        }
    }

    public int requestWupNoRetry(int operType, e data) {
        // Passes 0 as the first argument, the position that requestWup fills with the request's
        // fromModel.
        return requestWupNoRetry(0, operType, data);
    }

    /**
     * Asks the login servant for the WUP address list (IP type 8). The reply comes back as command
     * type 6, so onProcessIpList stores it.
     */
    public int requestIpList() {
        ArrayList ipTypes = new ArrayList();
        ipTypes.add(8);
        IPListReq req = new IPListReq(getGUIDBytes(), ipTypes, 1, NetworkUtil.getApn(), false);
        e packet = QRomWupDataBuilder.createReqUnipackage("tromlogin", "getIpList", "stIPListReq", req);
        WupRequest2 request = new WupRequest2();
        request.reqType = WUP_OPERTYPE_NOTIFY_CMD;
        request.wupData = packet.a();
        request.serviceName = packet.a_5();
        request.timeout = -1;
        request.extraData = new CommandWupReqData(6, null, false, -1);
        return requestWup(request);
    }

    /**
     * A null request returns -1 without sending. Otherwise the request's fields go to the
     * six-argument requestWupNoRetry, so no request made here is retried.
     */
    public int requestWup(WupRequest2 request) {
        if (request != null) {
           return requestWupNoRetry(request.fromModel, request.reqType, request.wupData, request.serviceName, request.extraData, request.timeout);
        } else {
            return -1;
        }
    }
}
