/*
 * Server side of the remote request binder: each call from another process goes to the
 * RemoteEngine singleton or its WUP manager. getStatusWithExtras chooses an action from the
 * remote_req_type int in the extras bundle. getDataBytes returns byte data chosen by key, and
 * getStatus reports the connection state for model 1. getNameWithExtras returns null, setInterval
 * and start have empty bodies, and cancel only logs.
 */
package com.tencent.remote;

import android.os.Bundle;

import com.tencent.remote.common.RemoteLog;
import com.tencent.remote.wup.base.WupRequest;

import qrom.component.log.QRomLog;

final class RemoteRequestImpl extends RemoteRequestStub {

    final QubeRemoteService service;

    RemoteRequestImpl(QubeRemoteService service) {
        super();
        this.service = service;
    }

    @Override
    public void registerCallback(int model, IRemoteCallback remoindReq) {
        RemoteLog.trace(6, "QubeRemoteService", " IRemoteRequest  registerCallback （有其他进程绑定）~~~~~~ fromModel = " + model);
        RemoteEngine.getInstance().addRemoteCallback(model, remoindReq);
    }

    @Override
    public int getStatusWithExtras(int model, Bundle extras) {
        // Stays -1 when extras are null or the request type matches no branch below.
        int result = -1;
        RemoteLog.trace(6, "QubeRemoteService", " IRemoteRequest  sendRemoteRequest （有其他进程发送远程请求）~~~~~~fromModel = " + model);
        if (null != extras) {
            // Bundle.getInt returns 0 when the key is missing, so a bundle without remote_req_type
            // is handled as a WUP request.
            int reqType = extras.getInt("remote_req_type");
            QRomLog.w("QubeRemoteService", "FLG_PARA_REMOTE_REQTYPE = " + reqType);
            // Type 1 tells the engine the launcher paused and reports 0.
            if (1 == reqType) {
                RemoteEngine.getInstance();
                RemoteEngine.onLauncherPaused();
                result = 0;
            } else if (reqType == 0) {
                // WUP请求
                WupRequest wItem = new WupRequest();
                wItem.fromModel = model;
                wItem.wupData = extras.getByteArray("wupdata");
                // Missing timeout or reqType entries default to -1. The result is whatever
                // requestWup returns.
                wItem.timeout = extras.getLong("timeout", -1L);
                wItem.operType = extras.getInt("reqType", -1);
                wItem.serviceName = extras.getString("serviceName");
                wItem.functionName = extras.getString("functionName");

                RemoteLog.trace(-2, "QubeRemoteService", "sendRemoteRequest ->  wup请求 fromModel = " + model + " operType = " + wItem.operType);
                result = RemoteEngine.getInstance().getWupManager().requestWup(wItem);
            } else if (2 == reqType) {
                // Type 2 refreshes the qimei from the "qimei" string. Types 1001 and 1002 return
                // the WUP test mode and the state flag.
                String imei = extras.getString("qimei");
                RemoteEngine.getInstance().getWupManager().reFreshQimei(imei);
                result = 0;
            } else if (1001 == reqType) {
                result = RemoteEngine.getInstance().getWupTestMode();
            } else if (1002 == reqType) {
                result = RemoteEngine.getInstance().getStateFlag();
            }
        }
        return result;
    }

    @Override
    public String getNameWithExtras(int key, Bundle requesterCallback) {
        return null;
    }

    @Override
    public void setInterval(long mForceTimeout2) {
    }

    @Override
    public void cancel(int model) {
        RemoteLog.trace(6, "QubeRemoteService", "IRemoteRequest  destory （退出线程）~~~~~~fromModel = " + model);
    }

    @Override
    public void start() {
    }

    @Override
    public void stopByFlag(int key) {
        RemoteEngine.getInstance().getWupManager().cancelTask(key);
    }

    @Override
    public byte[] getDataBytes(int key) {
        byte[] retData = null;
        switch (key) {
            case 1: {
                retData = RemoteEngine.getInstance().getWupManager().getGUIDBytes();
                break;
            }
            case 2: {
                retData = RemoteEngine.getInstance().getWupManager().getQua().getBytes();
                break;
            }
            case 3: {
                retData = RemoteEngine.getInstance().getWupManager().getUserBaseBytes();
                break;
            }
            case 4: {
                retData = RemoteEngine.getInstance().getWupManager().getWupServiceListByType(key);
                break;
            }
            case 5: {
                retData = RemoteEngine.getInstance().getWupManager().getUserInfoBytes();
                break;
            }
            case 6: {
                retData = RemoteEngine.getInstance().getWupManager().getWupServiceListByType(key);
                break;
            }
            case 8: {
                retData = RemoteEngine.getInstance().getWupManager().getKeyConfigListByType(key);
                break;
            }
            case 9: {
                retData = RemoteEngine.getInstance().getWupManager().getLCID().getBytes();
                break;
            }
        }
        return retData;
    }

    @Override
    public int getStatus(int model) {
        int result = -1;
        if (1 == model) {
            result = RemoteEngine.getInstance().getConnectState();
        } else {
            result = -1;
        }

        return result;
    }

}
