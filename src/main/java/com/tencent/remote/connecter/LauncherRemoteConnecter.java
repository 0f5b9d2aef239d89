/*
 * Launcher-side client of the remote service, running as mode type 1. It starts and binds the
 * service, rebinds as soon as the connection drops, sends pause and qimei notices through
 * getStatusWithExtras, and dispatches the callbacks the service pushes back. Bundle callbacks go
 * to the base class first, and only types it does not claim reach the switch here, which routes
 * them to survey, feedback, effect, theme and app-store handlers. Array callbacks of type 1 go to
 * the launcher push manager. The inherited remote field is null until onServiceConnected runs, so
 * the notify methods return false before then.
 */
package com.tencent.remote.connecter;

import OPT.ThemeRsp;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.qq.taf.a.h;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.effect.EffectManager;
import com.tencent.qlauncher.engine.stat.DeviceIdProvider;
import com.tencent.qlauncher.engine.push.UserCeManager;
import com.tencent.qlauncher.preference.FeedbackManager;
import com.tencent.remote.QubeRemoteData;
import com.tencent.remote.QubeRemoteService;
import com.tencent.remote.common.RemoteLog;
import com.tencent.remote.wup.request.QubeWupDataFactory;

import qrom.component.log.QRomLog;

public final class LauncherRemoteConnecter extends QubeRemoteServiceConnecter {
    /**
     * Mode type 1 goes to the base class, which uses it for callback registration, cancel,
     * listener lookup and every getStatusWithExtras call.
     */
    public LauncherRemoteConnecter() {
        super(1);
    }
    
    /**
     * The base class has already unregistered the callback and cleared remote, so this reconnects
     * at once with the application instance as context and the start-model extras set.
     */
    @Override
    public final void onServiceDisconnected(ComponentName componentname) {
        super.onServiceDisconnected(componentname);
        bindRemoteService(true, LauncherApp.getInstance());
    }
    
    /**
     * The base class sets remote and registers the callback first, so the device id provider is
     * told only once the link is usable.
     */
    @Override
    public final void onServiceConnected(ComponentName componentname, IBinder ibinder) {
        super.onServiceConnected(componentname, ibinder);
        DeviceIdProvider.getInstance().onConnected();
    }
    
    /**
     * Starts the service before binding so it keeps running beyond this binding; flag 1 is
     * BIND_AUTO_CREATE. With flag true, remote_start_model and extra are both put as 0, which only
     * the reconnect path asks for. A null context does nothing, and any failure is logged and
     * swallowed.
     */
    private void bindRemoteService(boolean flag, Context context) {
        if (context != null) {
            try {
                Intent intent = new Intent(context, QubeRemoteService.class);
                if (flag) {
                    QRomLog.trace(-1, "LauncherRemoteConnecter", "bindBrowserService -> startFlg = 0");
                    intent.putExtra("remote_start_model", 0);
                    intent.putExtra("extra", 0);
                }
                context.startService(intent);
                context.bindService(intent, this, 1);
            } catch (Exception exception) {
                QRomLog.trace(-1, "LauncherRemoteConnecter", (new StringBuilder("bindBrowserService error -> exception = ")).append(exception.getMessage()).toString());
                QRomLog.w("LauncherRemoteConnecter", exception);
            }
        }
    }
    
    /**
     * Binds from callers carry no start-model extras, unlike the reconnect in
     * onServiceDisconnected.
     */
    @Override
    public final void bindBrowserService(Context context) {
        bindRemoteService(false, context);
    }
    
    /**
     * Order matters: cancel is sent while remote is still set, then the callback is unregistered
     * and the binding dropped, and only then is the service stopped.
     */
    public final void release(Context context) {
    	super.sendModeType();
        unbindRemoteService(context);
        stopRemoteService(context);
    }
    
    /**
     * Only logs; a null bundle is logged as the empty case.
     */
    private static void handleDataUpdate(Bundle bundle) {
        if (bundle != null) {
        	QRomLog.d("LauncherRemoteConnecter", "handleEvent -> REMOTE_CALLBACK_DATA_UPDATE");
        	RemoteLog.trace(-2, "LauncherRemoteConnecter", "REMOTE_CALLBACK_DATA_UPDATE = 通知launcher 更新界面");
        } else {
        	RemoteLog.trace(-2, "LauncherRemoteConnecter", " REMOTE_CALLBACK_DATA_UPDATE = launcher界面为空，或数据为空");
        }
    }
    
    /**
     * Parses the bytes as a response under the key stRsp in utf-8 and casts it to ThemeRsp. A
     * positive iNewTotal, e.g. 3, raises a theme_update_push notification, while 0 or a failed
     * parse does nothing more.
     */
    private static void processNewTheme(byte[] data) {
        if (data != null && data.length > 0) {
            h jce = QubeWupDataFactory.parseResponseWithFlag(data, "stRsp", "utf-8");
            if (jce != null) {
                ThemeRsp themersp = (ThemeRsp)jce;
                RemoteLog.trace(-2, "LauncherRemoteConnecter", (new StringBuilder("onProcessRemoteNewTheme iNewTotal=")).append(themersp.iNewTotal).toString());
                if (themersp.iNewTotal > 0) {
                    LauncherApp.getInstance().getLauncherPushManager().notifyUpdate(true, "theme_update_push");
                }
            }
        } else {
        	RemoteLog.trace(-2, "LauncherRemoteConnecter", "onProcessRemoteNewTheme rsp=null");
        }
    }
    
    /**
     * Returns true only when the call to the service finished without an exception; with no
     * connection it returns false without trying.
     */
    public final boolean notifyRemoteLauncherPaused() {
        boolean flag = false;
        if (remote != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("remote_req_type", 1);
            try {
                remote.getStatusWithExtras(getModeType(), bundle);
                flag = true;
            } catch (Exception exception) {
            	exception.printStackTrace();
                QRomLog.w("LauncherRemoteConnecter", (new StringBuilder("notifyRemoteLauncherPaused exception errmsg = ")).append(exception.getMessage()).toString());
            }
        }
        return flag;
    }
    
    /**
     * Same pattern as the pause notice, but with request type 2 and the qimei string in the
     * bundle.
     */
    public final boolean notifyLauncherQimei(String s) {
        boolean flag = false;
        if (remote != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("remote_req_type", 2);
            bundle.putString("qimei", s);
            try {
                remote.getStatusWithExtras(getModeType(), bundle);
                flag = true;
            } catch (Exception exception) {
            	exception.printStackTrace();
                QRomLog.w("LauncherRemoteConnecter", (new StringBuilder("notifyRemoteLauncherPaused exception errmsg = ")).append(exception.getMessage()).toString());
            }
        }
        return flag;
    }
    
    /**
     * Returns true for every type, including ones no case handles, except types 11 and 12 with a
     * null bundle, which return false. Type 0 is claimed by the base class; type 4 is handled
     * there too but returns false, so it reaches this switch and matches no case.
     */
    @Override
    public final boolean notifyWithBundle(int reqType, Bundle bundle) {
        RemoteLog.trace(-2, "LauncherRemoteConnecter", (new StringBuilder(" handleEvent ->reqType = ")).append(reqType).toString());
        QRomLog.w("LauncherRemoteConnecter", (new StringBuilder("LauncherRemoteConnecter -> reqType = ")).append(reqType).toString());
        if (!super.notifyWithBundle(reqType, bundle)) {
            switch (reqType) {
                case 2: // '\002'
                	RemoteLog.trace(-2, "LauncherRemoteConnecter", " handleEvent -> REMOTE_CALLBACK_DATA_UPDATE = 收到notify更新信息");
                    handleDataUpdate(bundle);
                    break;

                case 3: // '\003'
                	RemoteLog.trace(-2, "LauncherRemoteConnecter", " handleEvent -> REMOTE_CALLBACK_DATA_GET_SURVEY = 收到notify 用户ce信息");
                    // The has-data flag is true only for a non-empty array, so a missing or empty
                    // array reports failure to the survey manager.
                    byte data[] = bundle.getByteArray("wupdata");
                    UserCeManager.getInstance().onGetSurveysResponse(data != null && data.length > 0, data);
                    break;
    
                case 10: // '\n'
                    FeedbackManager.getInstance().sendFromBundle(bundle);
                    break;
    
                case 11: // '\013'
                    if (bundle == null) {
                        return false;
                    }
                    // The survey count is read as an int under the same wupdata key that the
                    // byte-array cases use, defaulting to 0.
                    int i = bundle.getInt("wupdata", 0);
                    LauncherApp.getInstance().getLauncherManager().onSurveyCountUpdate(i);
                    break;
    
                case 12: // '\f'
                    if (bundle == null) {
                        return false;
                    }
                    // Only the presence of a bundle matters; its contents are not read.
                    EffectManager.getInstance().setEnabled(true);
                    break;
    
                case 15: // '\017'
                	RemoteLog.trace(-2, "LauncherRemoteConnecter", " handleEvent -> REMOTE_CALLBACK_DATA_NEW_THEME = 收到notify 新主题");
                    processNewTheme(bundle.getByteArray("wupdata"));
                    break;
                case 16: // '\020'
                	RemoteLog.trace(-2, "LauncherRemoteConnecter", " handleEvent -> REMOTE_CALLBACK_DATA_APPSTORE_UPDATE = 收到notify 应用盒子检查更新");
                    LauncherApp.getInstance().checkAppStoreUpdate();
                    break;
            }
        }
        return true;
    }
    
    /**
     * Type 1 with a non-empty array goes to the push manager and returns true; type 1 with a null
     * or empty array returns false; any other type returns true without handling.
     */
    @Override
    public final boolean notifyWithData(int i, QubeRemoteData datas[]) {
        switch (i) {
            default:
                return true;
    
            case 1: // '\001'
                if (datas == null || datas.length == 0) {
                    break;
                }
                QRomLog.i("LauncherRemoteConnecter", (new StringBuilder("handleEventRemoteArray -> REMOTE_CALLBACK_DATA_PUSH len = ")).append(datas.length).toString());
                LauncherApp.getInstance().getLauncherPushManager().pushData(datas);
                return true;
        }
        return false;
    }
    
    @Override
    public final byte[] fetchBytes(int i) {
        // Launcher mode supplies no bytes to the service.
        return null;
    }
}
