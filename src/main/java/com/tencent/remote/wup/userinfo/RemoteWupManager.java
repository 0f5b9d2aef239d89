/*
 * Sends requests and caches client identity for a process that talks to a separate remote service
 * through a connecter. GUID, QUA, user info and user base are fetched from the service by numeric
 * data type and kept in fields. They are fetched again while their refresh flag is set or the
 * cached GUID is invalid, with local fallbacks when nothing comes back; ROM base info is copied
 * from user info. Sent requests are kept in mWupOperTypeCache by reqId until a callback, cancel or
 * disconnect removes them. Requests attempted with no service are queued, when resend is asked
 * for, and sent again on the next connect.
 */
package com.tencent.remote.wup.userinfo;

import MTT.UserBase;

import OPT.JoinIPInfo;
import OPT.QubeLanguage;
import OPT.UserInfo;

import TRom.RomBaseInfo;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.channel.ChannelBranchManager;
import com.tencent.qlauncher.common.AppConstants;
import com.tencent.qlauncher.engine.stat.UserActionManager;
import com.tencent.qube.asset.StringUtils;
import com.tencent.remote.QubeRemoteApi;
import com.tencent.remote.launcher.QubeRemoteServiceConnecter;
import com.tencent.remote.log.RemoteLogger;
import com.tencent.remote.wup.UserInfoHolder;
import com.tencent.remote.wup.request.WupDataFactory;

import java.util.ArrayList;
import java.util.List;

import qrom.component.log.QRomLog;
import qrom.component.wup.QRomQuaFactory;
import qrom.component.wup.QRomWupDataBuilder;
import qrom.component.wup.QRomWupReqExtraData;

/**
 * QubeRemoteWUP 初始化，向QubeRemoteService注册 获取GUID，QUA等基本信息 上报WUP服务request发送，分发并进行失败后重再请求处理
 */
public abstract class RemoteWupManager implements WupCallback, WupInfoProvider {

    /**
     * Identifies this process to the remote service; it is passed to a newly created connecter and
     * to every sendRemoteRequest call.
     */
    private int mModelType = 1;
    /**
     * Supplies reqIds for sends that threw. It starts at Integer.MIN_VALUE and is incremented
     * after each use, so failures get MIN_VALUE, MIN_VALUE + 1 and so on. These ids are negative,
     * apart from the positive ids the service returns and from 0, which means no service.
     */
    private static int sSendFailureCounter = Integer.MIN_VALUE;
    /**
     * Holds requests attempted while no service was available (reqId 0) and sent with resend true;
     * it is created lazily in requestWupNoRetry and drained in onRemoteServiceConnect.
     */
    private ArrayList mWupReSendCache;

    protected String qua = null;
    protected byte guidBytes[] = null;
    protected String guid = null;
    protected UserInfo userInfo;
    protected RomBaseInfo romBaseInfo;
    protected UserBase userBase;

    /**
     * Maps reqId to its WupRequest so a reply or error can recover the extraData; it holds both
     * positive ids from the service and negative failure ids.
     */
    private SparseArray mWupOperTypeCache;

    protected QubeRemoteServiceConnecter remoteConnecter;
    /**
     * The flags start true so the first getter call fetches from the service, and resetUserInfo
     * sets them all back to true. The GUID, QUA, user info and user base flags are cleared only
     * after a successful remote fetch.
     */
    private boolean userInfoNeedRefresh = true;
    private boolean userBaseNeedRefresh = true;
    private boolean romBaseInfoNeedRefresh = true;
    private boolean guidNeedRefresh = true;
    private boolean quaNeedRefresh = true;

    protected RemoteWupManager(int modelType) {
        mWupOperTypeCache = new SparseArray();
        remoteConnecter = null;
        mModelType = modelType;
    }

    /**
     * Binds whatever getRemoteConnecter returns, so a subclass override decides which connecter is
     * bound; a null connecter makes this a no-op.
     */
    public final void connectRemoteWup(Context context) {
        remoteConnecter = getRemoteConnecter();
        if (remoteConnecter != null) {
            QRomLog.i("QubeRemoteWupManager", "connect2RemoteWupModel ");
            remoteConnecter.bindService(context);
        }
    }

    public final void disconnectRemoteWup(Context context) {
        if (remoteConnecter != null) {
            remoteConnecter.unbindService(context);
        }
    }

    /**
     * Lazily creates one connecter for mModelType and reuses it on later calls.
     */
    protected QubeRemoteServiceConnecter getRemoteConnecter() {
        if (remoteConnecter == null) {
            remoteConnecter = new QubeRemoteServiceConnecter(mModelType);
        }
        return remoteConnecter;
    }

    // fetch guid information;
    @Override
    public final String getGuid() {
        // Refetches when the cached GUID is empty, fails QRomWupDataBuilder's validity check or is
        // flagged. getGuidBytes updates guid as a side effect, and that field is what this method
        // returns.
        if (StringUtils.isEmpty(guid) || !QRomWupDataBuilder.isGuidValidate(guid)
                || guidNeedRefresh) {
            getGuidBytes();
        }
        return guid;
    }

    public final byte[] getGuidBytes() {
        // Data type 1 asks the service for the raw GUID bytes.
        if (guidBytes == null || !QRomWupDataBuilder.isGuidValidate(guid) || guidNeedRefresh) {
            QRomLog.i("QubeRemoteWupManager", "getGUIDBytes -> mIsGuidReFresh = "
                    + guidNeedRefresh);
            guidBytes = requestDataFromRemote(1);
        }

        byte[] result;
        // On success the hex form is cached in guid and the flag is cleared. On failure guid
        // becomes null and the flag stays set, so the next call asks again, and callers get
        // WupConstants.EMPTY_BYTES rather than null.
        if (guidBytes != null) {
            guid = QRomWupDataBuilder.byteToHexString(guidBytes);
            guidNeedRefresh = false;
            result = guidBytes;
        } else {
            guid = null;
            result = WupConstants.EMPTY_BYTES;
        }
        return result;
    }

    /**
     * Each remote fetch goes through here. Null is returned when no service is available or the
     * call throws, and callers treat null as no data and take their fallback.
     */
    protected final byte[] requestDataFromRemote(int msg) {
        byte result[] = null;
        QubeRemoteApi remoteRequest = getRemoteService();
        if (remoteRequest == null) {
            QRomLog.d("QubeRemoteWupManager", "getDataFromRemote -> remoteRequest = NULL, mModelType ="
                    + mModelType);
        } else {
            try {
                result = remoteRequest.getBytesByType(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public final String getQua() {
        // A failed fetch leaves quaNeedRefresh set, so later calls keep asking the service first.
        if (StringUtils.isEmpty(qua) || quaNeedRefresh) {
            QRomLog.i("QubeRemoteWupManager", "getQUA -> mIsQuaReFresh = " + quaNeedRefresh);
            byte data[] = requestDataFromRemote(2);
            if (data != null) {
                qua = new String(data);
                quaNeedRefresh = false;
                QRomLog.i("QubeRemoteWupManager", "getQUA -> mIsQuaReFresh =false ");
            } else {
                qua = "";
            }
        }

        // When the service gave nothing, the QUA is built locally from the application object and
        // cached. Because quaNeedRefresh is still set, the next call tries the service again
        // before falling back.
        if (StringUtils.isEmpty(qua)) {
            qua = QRomQuaFactory.buildQua(LauncherApp.getInstance());
        }
        return qua;
    }

    public final UserInfo getUserInfo() {
        QRomLog.trace("QubeRemoteWupManager", "getUserInfo -> mIsUserInfoReFresh = "
                + userInfoNeedRefresh);

        // Data type 5 returns the serialized user info, which is decoded into a fresh UserInfo.
        if (userInfo == null || !QRomWupDataBuilder.isGuidValidate(userInfo.vGUID)
                || userInfoNeedRefresh) {
            byte data[] = requestDataFromRemote(5);
            userInfo = new UserInfo();
            if (data != null) {
                Object obj = WupDataFactory.decodeJceUtf8(data, userInfo);
                // A failed decode nulls vGUID so the local fill-in below runs, and the refresh
                // flag stays set so the next call retries the service.
                if (obj == null) {
                    userInfo.vGUID = null;
                } else {
                    userInfoNeedRefresh = false;
                    QRomLog.trace("QubeRemoteWupManager",
                            "refreshUserInfoCorVersion mIsUserInfoReFresh = false;  UserInfo = "
                                    + userInfo);
                }
            }

            // Builds the user info locally from the GUID and QUA getters, the screen size, LC and
            // IMEI loaded by UserInfoHolder, the SDK level, the package name, the QIMEI, and a
            // language code chosen by locale (ZH for Chinese, otherwise EN).
            if (userInfo.vGUID == null) {
                byte[] guidBytes = getGuidBytes();
                if (guidBytes == null) {
                    guidBytes = WupConstants.EMPTY_BYTES;
                }
                UserInfoHolder holder = new UserInfoHolder();
                holder.load();
                userInfo.vGUID = guidBytes;
                userInfo.sQUA = getQua();
                userInfo.iScreenHeight = holder.getScreenHeight();
                userInfo.iScreenWidth = holder.getScreenWidth();
                userInfo.sLC = holder.getLc();
                userInfo.sIMEI = holder.getImei();
                userInfo.iRomVersion = android.os.Build.VERSION.SDK_INT;
                userInfo.sPackageName = AppConstants.PACKAGE_NAME;
                userInfo.sQIMEI = UserActionManager.getQimei();
                userInfo.eQubeLang = ChannelBranchManager.isChineseLocale() ? QubeLanguage.ZH.getCode() : QubeLanguage.EN.getCode();
                QRomLog.trace("QubeRemoteWupManager", " getUserInfo : \n" + userInfo);
            }
        }

        return userInfo;
    }

    public final RomBaseInfo getRomBaseInfo() {
        QRomLog.trace("QubeRemoteWupManager", "getRomBaseInfo -> mIsRomBaseInfoReFresh = "
                + romBaseInfoNeedRefresh);

        // ROM base info has no data type of its own. It is rebuilt from getUserInfo by copying the
        // GUID, QUA, LC, IMEI, SDK level, package name and QIMEI, and it stays empty when the user
        // info has no GUID.
        if (romBaseInfo == null || !QRomWupDataBuilder.isGuidValidate(romBaseInfo.vGUID)
                || romBaseInfoNeedRefresh) {
            romBaseInfo = new RomBaseInfo();
            UserInfo userInfo = getUserInfo();

            if (userInfo != null && userInfo.vGUID != null) {
                romBaseInfoNeedRefresh = true;
                romBaseInfo.vGUID = userInfo.vGUID;
                romBaseInfo.sQUA = userInfo.sQUA;
                romBaseInfo.sLC = userInfo.sLC;
                romBaseInfo.sIMEI = userInfo.sIMEI;
                romBaseInfo.iRomId = userInfo.iRomVersion;
                romBaseInfo.sPackName = userInfo.sPackageName;
                romBaseInfo.sQIMEI = userInfo.sQIMEI;
            }
        }

        return romBaseInfo;
    }

    public final UserBase getUserBase() {
        if (userBase == null || !QRomWupDataBuilder.isGuidValidate(userBase.sGUID)
                || userBaseNeedRefresh) {
            QRomLog.i("QubeRemoteWupManager", "getUserBase -> mIsUserBaseReFresh = "
                    + userBaseNeedRefresh);

            // Data type 3 returns the serialized user base. As in getUserInfo, a failed decode
            // nulls sGUID so the local fill-in below runs, and the flag stays set.
            byte data[] = requestDataFromRemote(3);
            userBase = new UserBase();
            if (data != null) {
                Object obj = WupDataFactory.decodeJceUtf8(data, userBase);
                if (obj == null) {
                    userBase.sGUID = null;
                } else {
                    userBaseNeedRefresh = false;
                }
            }

            // The local user base reuses the GUID and QUA getters and the UserInfoHolder values,
            // with empty strings for sUin and sCellphone.
            if (userBase.sGUID == null) {
                byte[] guidBytes = getGuidBytes();
                if (guidBytes == null) {
                    guidBytes = WupConstants.EMPTY_BYTES;
                }
                UserInfoHolder holder = new UserInfoHolder();
                holder.load();
                userBase.sGUID = guidBytes;
                userBase.sQUA = getQua();
                userBase.sLC = holder.getLc();
                userBase.sUin = "";
                userBase.sIMEI = holder.getImei();
                userBase.sCellphone = "";
            }
        }

        QRomLog.d("QubeRemoteWupManager", " getUserBase -> " + userBase);
        return userBase;
    }

    /**
     * Only data types 4 and 6 are requested from the service; any other type, or a missing reply,
     * gives a new empty list.
     */
    public List getWupProxyList(int type) {
        byte[] result = null;
        switch (type) {
            case 4:
            case 6:
                result = requestDataFromRemote(type);
                break;

            default:
                break;
        }

        List proxyList = null;
        if (result != null) {
            JoinIPInfo info = new JoinIPInfo();
            QRomWupDataBuilder.parseBytesToJceStructInUTF_8(result, info);
            QRomLog.v("QubeRemoteWupManager", "getWupProxyList -> type  = " + type + " info = "
                    + info);
            proxyList = info.vIPList;
        } else {
            QRomLog.v("QubeRemoteWupManager", "getWupProxyList -> type  = " + type + "info = null");
            proxyList = new ArrayList(0);
        }
        return proxyList;
    }

    /**
     * get string data from the remote service.
     */
    public final String getStringData() {
        // Data type 9 is read as a string using the platform default charset; no reply gives an
        // empty string.
        byte data[] = requestDataFromRemote(9);
        String junkStr = "";
        if (data != null && data.length >= 0) {
            junkStr = new String(data);
        }

        return junkStr;
    }

    /**
     * Only marks cached values stale and clears the QUA; the other cached objects stay readable
     * until their next getter call refetches them.
     */
    public final void resetUserInfo() {
        QRomLog.d("QubeRemoteWupManager", "resetUserInfo");
        qua = null;
        userInfoNeedRefresh = true;
        userBaseNeedRefresh = true;
        romBaseInfoNeedRefresh = true;
        guidNeedRefresh = true;
        quaNeedRefresh = true;
    }

    /**
     * connect to Remote Service
     */
    public synchronized void onRemoteServiceConnect(QubeRemoteApi remoteRequest) {
        // Sends again each request queued while disconnected. Every attempted item leaves the
        // queue whatever the outcome. One whose resend again gets reqId 0 or below is reported to
        // dispatchWupError with errId -1 instead of being queued again. A positive id is cached by
        // sendWupRequest to await its reply.
        QRomLog.i("QubeRemoteWupManager", "onRemoteServiceConnect mWupReSendCache = "
                + mWupReSendCache);

        if (mWupReSendCache == null || mWupReSendCache.size() == 0) {
            return;
        }

        try {
            ArrayList removedRequest = new ArrayList();
            for (int i = 0; i < mWupReSendCache.size(); i++) {
                WupRequest item = (WupRequest) mWupReSendCache.get(i);
                if (item != null) {
                    int reqId = sendWupRequest(item);
                    removedRequest.add(item);
                    if (reqId <= 0) {
                        // 重发不成功，从续发缓存队列中删除，
                        // reqId等于0，是特例，因为QubeRomote可能尚未连接上。
                        dispatchWupError(reqId, item.operType, -1, "resend fails", item.extraData);
                    }

                }
            }

            // Removal happens after the send loop so the indices walked in that loop stay valid.
            for (int i = 0; i < removedRequest.size(); i++) {
                WupRequest item = (WupRequest) removedRequest.get(i);
                if (item != null) {
                    mWupReSendCache.remove(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * disconnect from Remote Service
     */
    synchronized public void onRemoteServiceDisconnect() {
        try {
            // Resetting first makes the next getter calls refetch identity once a service returns;
            // each request still awaiting a reply is then failed with errId -1.
            resetUserInfo();
            if (mWupOperTypeCache != null) {
                int size = mWupOperTypeCache.size();
                int[] reqIds = new int[size];
                for (int i = 0; i < size; i++) {
                    reqIds[i] = mWupOperTypeCache.keyAt(i);
                }
                // removing entries shifts the indices, so work on a copy of the keys
                for (int reqId : reqIds) {
                    WupRequest cachedData = removeWupRequest(reqId);
                    if (cachedData == null) {
                        QRomLog.w("QubeRemoteWupManager", "mWupOperTypeCache cachedData is null ");
                        continue;
                    }
                    dispatchWupError(reqId, cachedData.operType, -1,
                            "onRemoteServiceDisConnect : wup timeout", cachedData.extraData);
                }
            }
        } catch (Exception e) {
            QRomLog.w("QubeRemoteWupManager", "mWupOperTypeCache = " + mWupOperTypeCache
                    + " qlauncherWupManager = " + this);
            e.printStackTrace();
        }
    }

    // ///////////////////////////
    // Request method
    // /////////////////////////

    public final synchronized void cancelRequest(int reqId) {
        // The local entry is dropped first, so a reply that still arrives finds no cached entry
        // and is dispatched with null extraData; a missing service only skips the remote cancel.
        try {
            removeWupRequest(reqId);
            QubeRemoteApi remoteService = getRemoteService();
            if (remoteService != null) {
                remoteService.cancelTask(reqId);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * request qlauncher wup
     * 
     * @param operType reqeust operaiton types;
     * @param request wup request data;
     * @return return request id;
     */
    // ////////////////////////////////
    // request
    // //////////////////////////////
    public final int requestWup(int operType, com.qq.a.a.e request) {
        // Passes timeout 0 and resend true, so a request made while disconnected is queued for the
        // next connect.
        return requestWupNoRetry(operType, request, 0, true, null);
    }

    public final synchronized int requestWupWithTimeout(int operType, com.qq.a.a.e request,
            long timeoutMs) {
        return requestWupNoRetry(operType, request, timeoutMs, true, null);
    }

    private final static int DEFAULT_TIMEOUT = 10 * 1000;

    public final synchronized int requestWupWithResend(int operType, com.qq.a.a.e request,
            long timeDelayMs, boolean resend) {
        // Uses DEFAULT_TIMEOUT (10,000 ms) and lets the caller choose whether a request made while
        // disconnected is queued.
        return requestWupNoRetry(operType, request, DEFAULT_TIMEOUT, resend, null);
    }

    public final synchronized int requestWupNoRetry(int operType, com.qq.a.a.e requestParam,
            long timeoutMs, boolean resend, QRomWupReqExtraData extraData) {
        // A null request is rejected with -1 before anything is built, sent or cached.
        if (requestParam == null) {
            return -1;
        }

        Bundle bundle = WupDataFactory.buildBundle(operType, requestParam, timeoutMs);
        // The reqId starts at 0 and is overwritten with the one sendWupRequest returns; positive
        // ids have already been cached by that call.
        WupRequest request = new WupRequest(0, operType, extraData);
        request.bundle = bundle;

        int reqId = sendWupRequest(request);
        request.reqId = reqId;

        QRomLog.e("QubeRemoteWupManager", "requestWupNoRetry reqId = " + reqId);
        /*
         * operType is type id, and reqId is unique id,for each request generated, overriden operType by reqId .
         */
        if (reqId < 0) {
            // A negative id means the send failed: the bundle is dropped, but the entry is still
            // cached under that id, where onRemoteServiceDisconnect will fail it with errId -1.
            request.bundle = null;
            putWupRequest(reqId, request);
        } else if (reqId == 0) {
            // Zero means no service was available; the request is queued for
            // onRemoteServiceConnect only when resend is true, although the queue is created
            // either way.
            if (mWupReSendCache == null) {
                mWupReSendCache = new ArrayList();
            }
            QRomLog.e("QubeRemoteWupManager", "mWupReSendCache");

            if (resend) {
                mWupReSendCache.add(request);
            }
        }
        return reqId;
    }

    private synchronized int sendWupRequest(WupRequest requestData) {
        QubeRemoteApi remoteRequest = getRemoteService();
        // Return codes are 0 when no service exists, -1 when requestData is null, the service's id
        // on success, and a sSendFailureCounter value when the call throws.
        int reqId = 0;
        if (remoteRequest == null) {
            QRomLog.w("QubeRemoteWupManager", " remoteRequest is null, not send; ModelType = "
                    + mModelType);
        } else {

            reqId = -1;
            try {
                QRomLog.i("QubeRemoteWupManager", "sendWupRequest ");

                if (requestData != null) {
                    // 请关注Remote mModelType , for different APPs in different process.
                    reqId = remoteRequest.sendRemoteRequest(mModelType, requestData.bundle);
                    requestData.reqId = reqId;
                }
            } catch (Exception e) {
                e.printStackTrace();
                reqId = sSendFailureCounter;
                sSendFailureCounter++; // 每次递增保证REQID的唯一性
            }

            // Only positive ids are cached here. requestWupNoRetry caches negative ones itself,
            // while resends from onRemoteServiceConnect depend on this step alone.
            if (reqId > 0) {
                putWupRequest(reqId, requestData);
            }

            QRomLog.w("QubeRemoteWupManager", "sendWupRequest - reqId = " + reqId);
        }
        return reqId;
    }

    public final boolean isRemoteConnected() {
        int status = -1;
        QubeRemoteServiceConnecter connect = getRemoteConnecter();
        if (connect != null) {
            status = connect.getStatus();
        }
        // Only connecter status 1 counts as connected; with no connecter the status stays -1 and
        // the result is false.
        return status == 1;
    }

    private synchronized void putWupRequest(int reqId, WupRequest cachedData) {
        if (cachedData != null) {
            mWupOperTypeCache.put(reqId, cachedData);
        }
    }

    private synchronized WupRequest removeWupRequest(int reqId) {
        WupRequest cachedData = null;
        if (mWupOperTypeCache != null) {
            cachedData = (WupRequest) mWupOperTypeCache.get(reqId);
            // Returns the entry and removes it in one step, so a second lookup for the same reqId
            // finds null.
            mWupOperTypeCache.remove(reqId);
        }
        return cachedData;
    }

    /**
     * 此处进行wup回调
     */
    public final void onWupCallback(int type, Bundle data) {
        QRomLog.i("QubeRemoteWupManager", "onWupCallback resType: " + type);
        RemoteLogger.trace("QubeRemoteWupManager", "onWupCallback");
        if (data == null) {
            return;
        }

        // Both reqId and reqType default to -1 when the bundle lacks them.
        int reqId = data.getInt("reqId", -1);
        int operType = data.getInt("reqType", -1);

        // remove from cache table;
        WupRequest cachedData = removeWupRequest(reqId);
        QRomWupReqExtraData extraData = null;
        if (cachedData != null) {
            extraData = cachedData.extraData;
        }
        // Type 0 is a success carrying the payload under wupdata, and -1 is a failure carrying
        // errId and desc. Any other type is ignored, though the cached entry has already been
        // removed.
        switch (type) {
            case 0: {
                RemoteLogger.trace("QubeRemoteWupManager",
                        "onWupCallback  WUP_CALLBACK_SUCESSE-> reqId = " + reqId + "  operType = "
                                + operType);
                dispatchWupData(reqId, data.getByteArray("wupdata"), operType,
                        extraData);
            }
                break;

            case -1: {
                RemoteLogger.trace("QubeRemoteWupManager",
                        "onWupCallback  WUP_CALLBACK_FAILS-> reqId = " + reqId + "  operType = "
                                + operType);
                dispatchWupError(reqId, operType, data.getInt("errId", -1),
                        data.getString("desc"), extraData);
            }
                break;
        }
    }

    private QubeRemoteApi getRemoteService() {
        QubeRemoteApi remoteService = null;
        // The connecter is re-read through getRemoteConnecter on each call, so a subclass override
        // such as LauncherWupManager's supplies the service.
        remoteConnecter = getRemoteConnecter();
        if (remoteConnecter != null) {
            remoteService = remoteConnecter.getRemoteService();
        }

        return remoteService;
    }

}
