/*
 * Connects the launcher to QubeRemoteService under mode type 1. It starts and binds the service,
 * and rebinds it after a disconnect. It sends small request bundles for a launcher pause and for a
 * qimei string. Incoming callbacks are routed by request type to launcher managers, and the base
 * class gets the first chance at each event. release tears the link down by destroying, unbinding
 * and then stopping the service.
 */
package com.tencent.remote.launcher;

import OPT.ThemeRsp;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.qq.taf.a.h;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.engine.push.UserCeManager;
import com.tencent.qlauncher.engine.stat.UserActionManager;
import com.tencent.qlauncher.preference.UserFeedbackManager;
import com.tencent.qlauncher.quality.QualityAppManager;
import com.tencent.remote.QubeRemoteData;
import com.tencent.remote.QubeRemoteService;
import com.tencent.remote.log.RemoteLogger;
import com.tencent.remote.wup.request.WupDataFactory;

import qrom.component.log.QRomLog;

public final class LauncherRemoteConnecter extends QubeRemoteServiceConnecter {
    public LauncherRemoteConnecter() {
        // Mode type 1 keys callback registration, destroy calls, outgoing requests and the WUP
        // manager lookup in the base class.
        super(1);
    }

    @Override // com.tencent.remote.launcher.QubeRemoteServiceConnecter, android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName name) {
        super.onServiceDisconnected(name);
        // The rebind uses the application instance because the context passed to bindService is
        // not kept. Passing true adds the start-model extras that the first bind leaves out.
        bindRemoteService(true, LauncherApp.getInstance());
    }

    @Override // com.tencent.remote.launcher.QubeRemoteServiceConnecter, android.content.ServiceConnection
    public final void onServiceConnected(ComponentName name, IBinder service) {
        super.onServiceConnected(name, service);
        // This runs after the base class has stored the proxy and registered this object as the
        // callback.
        UserActionManager.getInstance().scheduleInit();
    }

    private void bindRemoteService(boolean bindStart, Context context) {
        if (context != null) {
            try {
                Intent intent = new Intent(context, QubeRemoteService.class);
                // Only the rebind after a disconnect passes true. The ordinary bindService path
                // passes false and sends no extras.
                if (bindStart) {
                    QRomLog.trace("LauncherRemoteConnecter", "bindBrowserService -> startFlg = 0");
                    intent.putExtra("remote_start_model", 0);
                    intent.putExtra("extra", 0);
                }
                // Start the service explicitly as well, so it is not tied to the binding alone
                context.startService(intent);
                // Flag 1 is Context.BIND_AUTO_CREATE. Any exception from starting or binding is
                // logged and not retried.
                context.bindService(intent, this, 1);
            } catch (Exception e) {
                QRomLog.trace("LauncherRemoteConnecter", "bindBrowserService error -> exception = " + e.getMessage());
                QRomLog.w("LauncherRemoteConnecter", e);
            }
        }
    }

    @Override // com.tencent.remote.launcher.QubeRemoteServiceConnecter
    public final void bindService(Context context) {
        bindRemoteService(false, context);
    }

    public final void release(Context context) {
        // The remote side is told to destroy first, while the callback is still registered. The callback
        // is then unregistered and the service unbound, and the service is stopped last.
        super.destroyRemote();
        unbindService(context);
        stopService(context);
    }

    /**
     * This only logs. A non-null bundle logs the notify line and returns early, and a null bundle
     * logs the empty-data line.
     */
    private static void handleDataUpdate(Bundle reqData) {
        if (reqData != null) {
            QRomLog.d("LauncherRemoteConnecter", "handleEvent -> REMOTE_CALLBACK_DATA_UPDATE");
            RemoteLogger.trace("LauncherRemoteConnecter", "REMOTE_CALLBACK_DATA_UPDATE = 通知launcher 更新界面");
            return;
        }
        RemoteLogger.trace("LauncherRemoteConnecter", " REMOTE_CALLBACK_DATA_UPDATE = launcher界面为空，或数据为空");
    }

    private static void handleNewTheme(byte[] wupData) {
        if (wupData == null || wupData.length <= 0) {
            RemoteLogger.trace("LauncherRemoteConnecter", "onProcessRemoteNewTheme rsp=null");
            return;
        }
        // The payload is decoded under the "stRsp" key as UTF-8 and then cast to ThemeRsp. A null
        // parse result skips the update silently.
        h response = WupDataFactory.parseResponseByFlag(wupData, "stRsp", "utf-8");
        if (response != null) {
            ThemeRsp rsp = (ThemeRsp) response;
            RemoteLogger.trace("LauncherRemoteConnecter", "onProcessRemoteNewTheme iNewTotal=" + rsp.iNewTotal);
            // Only a positive count of new themes sets the settings push icon for
            // "theme_update_push". A count of zero leaves it untouched.
            if (rsp.iNewTotal > 0) {
                LauncherApp.getInstance().getLauncherPushManager().updateSettingPushIcon(true, "theme_update_push");
            }
        }
    }

    @Override // com.tencent.remote.launcher.QubeRemoteServiceConnecter
    public final byte[] getPayload(int reqType) {
        return null;
    }

    /**
     * Returns true only when sendRemoteRequest completes without throwing, and the remote call's
     * own return value is ignored. It returns false when no service is bound or the call throws.
     */
    public final boolean notifyLauncherPaused() {
        boolean sent = false;
        if (remoteService != null) {
            Bundle reqData = new Bundle();
            reqData.putInt("remote_req_type", 1);
            try {
                remoteService.sendRemoteRequest(getModeType(), reqData);
                sent = true;
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                QRomLog.w("LauncherRemoteConnecter", "notifyRemoteLauncherPaused exception errmsg = " + e.getMessage());
            }
        }
        return sent;
    }

    /**
     * Works like notifyLauncherPaused with request type 2, carrying the qimei string in the
     * bundle.
     */
    public final boolean sendQimei(String qimei) {
        boolean sent = false;
        if (this.remoteService != null) {
            Bundle reqData = new Bundle();
            reqData.putInt("remote_req_type", 2);
            reqData.putString("qimei", qimei);
            try {
                this.remoteService.sendRemoteRequest(getModeType(), reqData);
                sent = true;
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                QRomLog.w("LauncherRemoteConnecter", "notifyRemoteLauncherPaused exception errmsg = " + e.getMessage());
            }
        }
        return sent;
    }

    @Override // com.tencent.remote.launcher.QubeRemoteServiceConnecter
    public final boolean handleEvent(int reqType, Bundle reqData) {
        RemoteLogger.trace("LauncherRemoteConnecter", " handleEvent ->reqType = " + reqType);
        QRomLog.w("LauncherRemoteConnecter", "LauncherRemoteConnecter -> reqType = " + reqType);
        if (super.handleEvent(reqType, reqData)) {
            return true;
        }
        switch (reqType) {
            case 2:
                RemoteLogger.trace("LauncherRemoteConnecter", " handleEvent -> REMOTE_CALLBACK_DATA_UPDATE = 收到notify更新信息");
                handleDataUpdate(reqData);
                return true;
            case 3:
                RemoteLogger.trace("LauncherRemoteConnecter", " handleEvent -> REMOTE_CALLBACK_DATA_GET_SURVEY = 收到notify 用户ce信息");
                byte[] wupData = reqData.getByteArray("wupdata");
                // The survey is reported as successful only when the "wupdata" byte array is
                // present and non-empty, and the raw bytes are passed on either way.
                UserCeManager.getInstance().onSurveysResponse(wupData != null && wupData.length > 0, wupData);
                return true;
            case 10:
                UserFeedbackManager.getInstance().submitPendingData(reqData);
                break;
            case 11:
                if (reqData == null) {
                    return false;
                }
                // For this type "wupdata" holds an int count rather than bytes, and it defaults to
                // 0 when missing.
                int count = reqData.getInt("wupdata", 0);
                LauncherApp.getInstance().getLauncherManager().onQualityAppChanged(count);
                break;
            case 12:
                if (reqData == null) {
                    return false;
                }
                // The bundle is only checked for null and its contents are not read. The quality
                // app list is requested with true.
                QualityAppManager.getInstance().requestApps(true);
                break;
            case 15:
                RemoteLogger.trace("LauncherRemoteConnecter", " handleEvent -> REMOTE_CALLBACK_DATA_NEW_THEME = 收到notify 新主题");
                byte[] cmd = reqData.getByteArray("wupdata");
                handleNewTheme(cmd);
                break;
        }
        return true;
    }

    @Override // com.tencent.remote.launcher.QubeRemoteServiceConnecter
    public final boolean handleRemoteArray(int reqType, QubeRemoteData[] dataArray) {
        switch (reqType) {
            case 1:
                if (dataArray == null || dataArray.length == 0) {
                    return false;
                }
                QRomLog.i("LauncherRemoteConnecter", "handleEventRemoteArray -> REMOTE_CALLBACK_DATA_PUSH len = " + dataArray.length);
                LauncherApp.getInstance().getLauncherPushManager().onReceiveWebappPushDatas(dataArray);
                break;
            case 10:
                if (dataArray == null || dataArray.length == 0) {
                    return false;
                }
                QRomLog.i("LauncherRemoteConnecter", "handleEventRemoteArray -> REMOTE_CALLBACK_DATA_CMD len = " + dataArray.length);
                LauncherApp.getInstance().getLauncherPushManager().onReceivePushCmdDatas(dataArray);
                break;
        }
        return true;
    }
}
