/*
 * Routes request results and errors for the launcher process, by operation type, to the feature
 * manager that asked for them. The results come back from a separate remote service. The class
 * hooks into the base class's connection handling. On connect it stores the service and prefetches
 * the GUID and user base before the base resends queued requests. On disconnect the base fails
 * pending requests first, and then the stored service is cleared. It also runs the QLock app URL
 * request itself, with a retry budget in retryCount that is checked on each empty, invalid or
 * failed reply.
 */
package com.tencent.remote.wup.userinfo;

import OPT.AppUrl;
import OPT.JoinIPInfo;
import OPT.PullAppUrlReq;
import OPT.PullAppUrlRsp;

import android.content.Intent;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.easteregg.EasterEggManager;
import com.tencent.qlauncher.engine.push.UserCeManager;
import com.tencent.qlauncher.preference.OperatingAppDownloadManager;
import com.tencent.qlauncher.preference.UpdateManager;
import com.tencent.qlauncher.preference.UserFeedbackManager;
import com.tencent.qlauncher.preference.classify.AppClassificationBase;
import com.tencent.qlauncher.preference.classify.AppClassifyManagerFactory;
import com.tencent.qlauncher.qlock.QLockHelper;
import com.tencent.qlauncher.quality.QualityAppManager;
import com.tencent.qlauncher.search.SearchRecommendWordManager;
import com.tencent.qlauncher.theme.hdicons.HDIconUpdateService;
import com.tencent.qlauncher.wallpaper.v2.WallpaperDataManager;
import com.tencent.qlauncher.widget.WeatherWidgetManager;
import com.tencent.remote.QubeRemoteApi;
import com.tencent.remote.launcher.QubeRemoteServiceConnecter;
import com.tencent.remote.log.RemoteLogger;
import com.tencent.remote.wup.request.WupDataFactory;

import java.util.ArrayList;
import java.util.List;

import qrom.component.log.QRomLog;
import qrom.component.wup.QRomWupReqExtraData;

public final class LauncherWupManager extends RemoteWupManager {
    // qlock
    private int retryCount = 0;
    /**
     * Sent as the last PullAppUrlReq argument; resetAndCheckAppUrl sets it to false at the start
     * of each new QLock round.
     */
    private boolean forceUpdate = false;

    /**
     * Model type 1 is handed to the base class, which sends it with each remote request and logs
     * it when no service is available.
     */
    protected LauncherWupManager() {
        super(1);
    }

    public static synchronized LauncherWupManager getInstance() {
        return LauncherWupManagerHolder.getInstance();
    }

    // ///////////////////////
    // private methods
    // ////////////////////////

    private QubeRemoteApi remoteService;

    /**
     * A non-null service triggers getGuidBytes and getUserBase, so the GUID and user base are
     * fetched, when their refresh conditions hold, as soon as a connection exists; a null service
     * only clears the field.
     */
    private void setRemoteService(QubeRemoteApi service) {
        remoteService = service;
        if (remoteService != null) {
            getGuidBytes();
            getUserBase();
        }
    }

    /**
     * 与Remote进程 onServiceConnected相关联 同步GUID 到QLAUNCHER进程
     */
    @Override
    public final void onRemoteServiceConnect(QubeRemoteApi requestService) {
        // Order matters here: requests resent by the base class below go out only after the
        // prefetch in setRemoteService has run.
        setRemoteService(requestService);
        super.onRemoteServiceConnect(requestService);
    }

    /**
     * 与Remote进程 onServiceDisconnected相关联 同步GUID 到QLAUNCHER进程
     */
    @Override
    public final synchronized void onRemoteServiceDisconnect() {
        // The base class resets the identity refresh flags and fails each pending request with
        // errId -1 before the stored service is dropped.
        super.onRemoteServiceDisconnect();
        setRemoteService(null);
    }

    /**
     * Uses the connecter owned by the application object instead of the base class's lazily
     * created one. It is re-read on each call and written back to the field, so bindService,
     * unbindService and getRemoteService in the base class all use it.
     */
    @Override
    protected final QubeRemoteServiceConnecter getRemoteConnecter() {
        remoteConnecter = LauncherApp.getInstance().getLauncherRemoteConnecter();
        return remoteConnecter;
    }

    /**
     * Asks the application object to connect the launcher's remote process; this static method
     * does not touch the instance's connecter field.
     */
    public static void connectRemoteService() {
        LauncherApp.getInstance().connectRemoteProcessForLauncher();
    }

    /**
     * Starts a fresh QLock round with a budget of one attempt. checkQLockAppUrl sends the request
     * and drops retryCount to 0, so a later empty, invalid or failed reply calls it again but
     * nothing more is sent.
     */
    public final void resetAndCheckAppUrl(boolean bTriggerByAppEvent, int count) {
        retryCount = 1;
        forceUpdate = false;
        checkQLockAppUrl();
    }

    /**
     * access QLOCK app url.
     */
    private boolean checkQLockAppUrl() {
        // Returns false without sending once retryCount is zero or below. Otherwise it sends one
        // request for app type 1 with a 15 second timeout and spends one unit of the budget.
        // Example: after a reset, retryCount 1 sends and becomes 0, and the next call returns
        // false.
        boolean bRet = true;
        if (retryCount <= 0)
            bRet = false;
        else {
            ArrayList<Integer> appType = new ArrayList<Integer>();
            appType.add(1);
            QRomLog.d("QLauncherWupManager", "CHECK APP URL GUID = " + getGuid());
            // The request carries the current user info, so getUserInfo may itself fetch from the
            // remote service before anything is sent.
            com.qq.a.a.e wup = WupDataFactory.pullAppUrlReq("ug", "getAppUrl",
                    new PullAppUrlReq(getUserInfo(), appType, forceUpdate));

            // Operation type 114 is the key under which the outcome comes back to dispatchWupData
            // or dispatchWupError.
            requestWupWithTimeout(114, wup, 15 * 1000);
            retryCount--;
        }
        return bRet;
    }

    /**
     * Handles a successful reply to the QLock URL request: each entry of app type 1 has its URL
     * passed to QLockHelper. An empty payload, an undecodable payload or an empty URL list each
     * fall back to checkQLockAppUrl, which resends only while retryCount is positive.
     */
    private void processQLockResponse(byte[] data) {
        RemoteLogger.debug("QLauncherWupManager", " " + " onProcessQLockResponse "
                + "请求第三方应用地址 QLOCK ");

        if (data == null || data.length == 0) {
            QRomLog.w("QLauncherWupManager", "onProcessQLockResponse -> data is empty");
            checkQLockAppUrl();

        } else {
            // The payload is decoded under the key stPullAppRsp, and a null result is treated as
            // invalid data.
            Object object = WupDataFactory.parseResponseWithEncoding(data, "stPullAppRsp");

            if (object == null) {
                QRomLog.w("QLauncherWupManager", "onProcessQLockResponse -> data is invalid");
                checkQLockAppUrl();

            } else {
                PullAppUrlRsp pullAppRsp = (PullAppUrlRsp) object;

                if (pullAppRsp.vtPullAppUrl == null || pullAppRsp.vtPullAppUrl.isEmpty()) {
                    QRomLog.w("QLauncherWupManager", "onProcessQLockResponse -> data vector is empty");
                    checkQLockAppUrl();

                } else {
                    // Entries of other app types are skipped; several type-1 entries each produce
                    // their own dispatch.
                    for (AppUrl vtPullApp : pullAppRsp.vtPullAppUrl) {
                        if (vtPullApp.eAppType == 1) {
                            QRomLog.d("QLauncherWupManager", "receive qlock app url = " + vtPullApp.sUrl + ", md5 = "
                                    + vtPullApp.sMd5 + ", filesize = " + vtPullApp.sFileSize);
                            QLockHelper.dispatchMessage(vtPullApp.sUrl);
                        }
                    }
                }
            }
        }
    }

    // ///////////////////////
    // override callback methods
    // ////////////////////////
    @Override
    public final boolean dispatchWupData(int reqId, byte[] data, int operType, QRomWupReqExtraData extraData) {
        // Routes a successful reply by operType. Case 114 is handled locally by
        // processQLockResponse, while the other cases hand the raw bytes to a feature manager,
        // many of them with a success flag of true.
        QRomLog.i("QLauncherWupManager", " onDispatchWupEndData: operType" + operType + " ---reqId =  " + reqId);
        boolean isHandled = true;
        switch (operType) {
        case 114:
            processQLockResponse(data);
            break;

        case 107:
            UpdateManager.getInstance().dispatchWupData(reqId, data, operType, extraData);
            break;

        case 204:
            UserCeManager.getInstance().onSurveysResponse(true, data);
            break;
        case 205:
            UserCeManager.getInstance().onSubmitResponse(true, data, extraData);
            break;

        case 206:
            OperatingAppDownloadManager.getInstance().onWupResponse(true, data, extraData);
            break;
        case 207:
        case 208:
            UserFeedbackManager.getInstance().onWupResponse(true, data, operType, extraData);
            break;
        case 209:
            QualityAppManager.getInstance().onWupResponse(true, data, operType, extraData);
            break;

        case 100:
            WeatherWidgetManager.getInstance().onWupResponse(reqId, data);
            break;

        case 1600:
            SearchRecommendWordManager.getInstance().onHotWordsResponse(true, data);
            break;

        case 301:
            WallpaperDataManager.getInstance().onOnlineWallpaperResponse(true, data);
            break;

        case 128:
            LauncherApp.getInstance().getEasterEggManager().onEggInfoResponse(data);
            break;

        // The folder classify manager may be absent, in which case the reply is dropped.
        case 101: {
            AppClassificationBase folderClassifyManager = AppClassifyManagerFactory.getInstance()
                    .getFolderClassifyManager();
            if (folderClassifyManager != null) {
                folderClassifyManager.onServerResponse(data, reqId);
            }
        }
            break;

        // HD icon results are not parsed here: the raw bytes are forwarded to HDIconUpdateService
        // as an extra on a started service intent, using the same action as the error path.
        case 108: {
            QRomLog.e("QLauncherWupManager", "OPER_TYPE_UPDATE_HD_ICONS wup succeed");

            Intent intent = new Intent(LauncherApp.getInstance(), HDIconUpdateService.class);
            intent.setAction("HDIconUpdateService.ACTION.QUERY_UPDATE_RESULT");
            intent.putExtra("HDIconUpdateService.KEY.ICON_RESULTS", data);
            LauncherApp.getInstance().startService(intent);
            break;
        }

        default:
            isHandled = true;
            break;
        }
        return isHandled;
    }

    @Override
    public final boolean dispatchWupError(int reqId, int operType, int errId, String description, QRomWupReqExtraData extraData) {
        // Mirrors dispatchWupData for failures. The same operType cases reach the same managers,
        // passing false and null where the success path passes true and the payload.
        QRomLog.i("QLauncherWupManager", "onDispatchWupErr: operType " + operType + " desc" + description
                + "  reqId = " + reqId);
        boolean isHandled = true;
        switch (operType) {
        case 114:
            QRomLog.w("QLauncherWupManager", "checkQLockAppUrl failed!");
            // A failed QLock request retries while retryCount is positive; once the budget is
            // spent, QLockHelper receives null instead of a URL. Example: retryCount 1 sends and
            // drops to 0, the error arrives, the retry call returns false, and null is dispatched.
            if (!checkQLockAppUrl()) {
                QLockHelper.dispatchMessage(null);
            }
            break;

        case 107:
            UpdateManager.getInstance().dispatchWupError(reqId, operType, errId, description, extraData);
            break;

        case 204:
            UserCeManager.getInstance().onSurveysResponse(false, null);
            break;
        case 205:
            UserCeManager.getInstance().onSubmitResponse(false, null, extraData);
            break;

        case 206:
            OperatingAppDownloadManager.getInstance().onWupResponse(false, null, extraData);
            break;
        case 207:
        case 208:
            UserFeedbackManager.getInstance().onWupResponse(false, null, operType, extraData);
            break;
        case 209:
            QualityAppManager.getInstance().onWupResponse(false, null, operType, null);
            break;
        case 100:
            WeatherWidgetManager.getInstance().onWupError(reqId);
            break;

        case 1600:
            SearchRecommendWordManager.getInstance().onHotWordsResponse(false, null);
            break;

        case 301:
            WallpaperDataManager.getInstance().onOnlineWallpaperResponse(false, null);
            break;

        case 128: {
            LauncherApp.getInstance().getEasterEggManager();
            EasterEggManager.onEggInfoFailed();
            break;
        }

        case 101: {
            AppClassificationBase folderClassifyManager = AppClassifyManagerFactory.getInstance()
                    .getFolderClassifyManager();
            if (folderClassifyManager != null) {
                // The failure is signalled by passing null data together with the original reqId.
                folderClassifyManager.onServerResponse(null, reqId);
            }
        }
            break;

        case 108: {
            QRomLog.e("QLauncherWupManager", "OPER_TYPE_UPDATE_HD_ICONS wup err");
            Intent intent = new Intent(LauncherApp.getInstance(), HDIconUpdateService.class);
            intent.setAction("HDIconUpdateService.ACTION.QUERY_UPDATE_RESULT");
            // The cast selects the byte[] overload of putExtra, so the extra is stored as a null
            // byte array under the same key the success path uses.
            intent.putExtra("HDIconUpdateService.KEY.ICON_RESULTS", (byte[]) null);
            LauncherApp.getInstance().startService(intent);
            break;
        }

        default:
            isHandled = true;
            break;
        }

        return isHandled;
    }

    /**
     * Same lookup as the base class: only types 4 and 6 are fetched from the remote service, and
     * any other type or a missing reply yields a new empty list. Here the payload is decoded with
     * WupDataFactory.decodeJceUtf8 instead of QRomWupDataBuilder.
     */
    @Override
    public final List getWupProxyList(int type) {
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
            WupDataFactory.decodeJceUtf8(result, info);
            QRomLog.v("QLauncherWupManager", "getWupProxyList -> type  = " + type + " info = "
                    + info);
            proxyList = info.vIPList;

        } else {
            QRomLog.v("QLauncherWupManager", "getWupProxyList -> type  = " + type + "info = null");
            proxyList = new ArrayList(0);
        }

        return proxyList;
    }
}
