/*
 * Acts as the base ServiceConnection and callback object for QubeRemoteService. On connect it
 * stores the binder proxy, registers itself as the callback under its mode type and notifies the
 * RemoteWupManager for that mode. On disconnect it unregisters, drops the proxy and notifies the
 * manager. Type 0 WUP result events are forwarded to that manager. The request helpers send
 * bundles keyed by "remote_req_type" and return -1 when no proxy is held or the call fails.
 */
package com.tencent.remote.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.tencent.remote.QubeRemoteApi;
import com.tencent.remote.QubeRemoteData;
import com.tencent.remote.QubeRemoteService;
import com.tencent.remote.QubeRemoteStub;
import com.tencent.remote.RemoteCallback2;
import com.tencent.remote.db.ReportDbHelper;
import com.tencent.remote.log.RemoteLogger;
import com.tencent.remote.wup.userinfo.LauncherWupManagerHolder;
import com.tencent.remote.wup.userinfo.RemoteWupManager;

import qrom.component.log.QRomLog;

public class QubeRemoteServiceConnecter extends RemoteCallback2 implements ServiceConnection {
    /**
     * Selects the callback slot, the destroy target and the WUP manager on both sides of the
     * connection.
     */
    private int modeType = 1;
    /**
     * Stays null until onServiceConnected and is set back to null on disconnect. Subclasses read
     * it directly.
     */
    protected QubeRemoteApi remoteService;

    public QubeRemoteServiceConnecter(int type) {
        this.modeType = type;
    }

    public final int getModeType() {
        return this.modeType;
    }

    public void bindService(Context context) {
        if (context != null) {
            QRomLog.i("QubeRemoteServiceConnecter", "bindBrowserService");
            // Unlike the launcher subclass, this binds without also starting the service.
            context.bindService(new Intent(context, QubeRemoteService.class), this, 1);
        }
    }

    public final void unbindService(Context context) {
        if (context != null) {
            try {
                // The callback is cleared while the proxy is still held, because registerCallback
                // does nothing once remoteService is null.
                registerCallback((RemoteCallback2) null);
                context.unbindService(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void stopService(Context context) {
        if (context != null) {
            context.stopService(new Intent(context, QubeRemoteService.class));
        }
    }

    public final void destroyRemote() {
        if (this.remoteService != null) {
            try {
                this.remoteService.destroy(this.modeType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final QubeRemoteApi getRemoteService() {
        return this.remoteService;
    }

    @Override // android.content.ServiceConnection
    public void onServiceConnected(ComponentName className, IBinder service) {
        QRomLog.i("QubeRemoteServiceConnecter", "onServiceConnected ");
        // The proxy must be stored before registering, otherwise registerCallback would skip the
        // remote call.
        this.remoteService = QubeRemoteStub.asInterface(service);
        registerCallback(this);
        onRemoteConnected();
    }

    @Override // android.content.ServiceConnection
    public void onServiceDisconnected(ComponentName className) {
        // The callback is unregistered before the proxy is dropped. Any exception from the dead
        // binder is caught inside registerCallback.
        registerCallback((RemoteCallback2) null);
        this.remoteService = null;
        onRemoteDisconnected();
    }

    private void registerCallback(RemoteCallback2 remoteCallback) {
        try {
            if (this.remoteService != null) {
                this.remoteService.registerCallback(this.modeType, remoteCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onRemoteConnected() {
        QRomLog.d("QubeRemoteServiceConnecter", "onServiceConnected ->onRemoteServiceConnect ");
        getController().onRemoteServiceConnect(this.remoteService);
    }

    private void onRemoteDisconnected() {
        getController().onRemoteServiceDisconnect();
    }

    @Override // com.tencent.remote.RemoteCallback2
    public boolean handleEvent(int reqType, Bundle reqData) {
        int resultCode;
        RemoteLogger.trace("QubeRemoteServiceConnecter", "handleEvent -> reqType = " + reqType);
        // For type 0 with a bundle, a missing "resultCode" key is reported as 0.
        if (reqType == 0) {
            // Without data the result code is reported as -1
            if (reqData != null) {
                resultCode = reqData.getInt("resultCode", 0);
            } else {
                resultCode = -1;
            }
            getController().onWupCallback(resultCode, reqData);
            return true;
        } else if (4 == reqType) {
            QRomLog.w("QubeRemoteServiceConnecter", "handleEvent -> REMOTE_CALLBACK_DATA_USERINFO_CHANGE  modeType = " + this.modeType);
            getController().resetUserInfo();
            // Returns false so a subclass's handleEvent continues its own dispatch for this type.
            return false;
        } else {
            return false;
        }
    }

    @Override // com.tencent.remote.RemoteCallback2
    public boolean handleRemoteArray(int reqType, QubeRemoteData[] dataArray) {
        return false;
    }

    @Override // com.tencent.remote.RemoteCallback2
    public byte[] getPayload(int reqType) {
        return null;
    }

    private RemoteWupManager getController() {
        // The manager is looked up on every call from the current mode type.
        return LauncherWupManagerHolder.getManager(getModeType());
    }

    public static int saveRecord(Context context, long _id, String reportContent, String encodeRet) {
        if (context == null) {
            return -1;
        }
        // The row id is narrowed to int before the update. The helper's result is returned, and a
        // null context gives -1.
        return ReportDbHelper.updateReportData(context, reportContent, encodeRet, (int) _id);
    }

    public final int requestStatus() {
        int login = -1;
        if (this.remoteService != null) {
            Bundle data = new Bundle();
            data.putInt("remote_req_type", 1001);
            try {
                // The value answered by the remote side is returned as is. A thrown exception
                // leaves the -1 default in place.
                login = this.remoteService.sendRemoteRequest(getModeType(), data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return login;
    }

    public final int requestUserInfo() {
        int login = -1;
        if (this.remoteService != null) {
            Bundle data = new Bundle();
            // Uses the same pattern as requestStatus with request type 1002, and returns -1 when
            // unbound or on failure.
            data.putInt("remote_req_type", 1002);
            try {
                login = this.remoteService.sendRemoteRequest(getModeType(), data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return login;
    }

    public final int getStatus() {
        return requestStatus();
    }

    private int queryUserInfo() {
        return requestUserInfo();
    }

    public final boolean isTcmTestEnv() {
        // The remote side answers 1 when its push (TCM) heartbeat config names the test
        // environment. The -1 from an unbound service counts as the release environment.
        return queryUserInfo() == 1;
    }
}
