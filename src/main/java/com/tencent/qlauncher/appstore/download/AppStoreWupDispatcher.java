/*
 * Receives WUP results and errors and forwards each to a LocalEventCenter handler chosen by
 * operation type, from 115 to 126. getInstance supplies the shared dispatcher, and start connects
 * it to the remote WUP side through connectRemoteWup. Both dispatch methods log the request id and
 * operation type, ignore unknown types and always return true.
 */
package com.tencent.qlauncher.appstore.download;

import android.content.Context;

import com.tencent.remote.wup.userinfo.RemoteWupManager;

import qrom.component.log.QRomLog;
import qrom.component.wup.QRomWupReqExtraData;

public final class AppStoreWupDispatcher extends RemoteWupManager {
    private static AppStoreWupDispatcher instance;


    /**
     * Synchronized, so concurrent first calls run one at a time; the instance itself comes from
     * the first call (remote mode type 5).
     */
    public synchronized static AppStoreWupDispatcher getInstance() {
        if (instance == null) {
            instance = new AppStoreWupDispatcher();
        }
        return instance;
    }

    public AppStoreWupDispatcher() {
        super(5);
    }

    public final void start(Context context) {
        connectRemoteWup(context);
    }

    @Override
    public final boolean dispatchWupData(int reqId, byte[] data, int operType, QRomWupReqExtraData queexData) {
        QRomLog.i("AppStoreWupManager", " onDispatchWupEndData: operType=" + operType + " reqId=" + reqId);
        switch (operType) {
            case 115: LocalEventCenter.getInstance().handleOp115(data, queexData); break;
            case 116: LocalEventCenter.getInstance().handleOp116(data, queexData); break;
            case 117: LocalEventCenter.getInstance().handleOp117(data, queexData); break;

            case 118: LocalEventCenter.getInstance().handleOp118(data, queexData); break;
            case 119: LocalEventCenter.getInstance().handleOp119(data, queexData); break;
            case 120: LocalEventCenter.getInstance().handleOp120(data, queexData); break;
            case 121: LocalEventCenter.getInstance().handleOp121(data, queexData); break;
            case 122: LocalEventCenter.getInstance().handleOp122(data); break;
            case 123: LocalEventCenter.getInstance().handleOp123(data, queexData); break;
            case 124: LocalEventCenter.getInstance().handleOp124(data); break;
            case 125: LocalEventCenter.getInstance().handleOp125(data, queexData); break;
            case 126: LocalEventCenter.getInstance().handleOp126(data, queexData); break;
        }
        return true;
    }

    @Override
    public final boolean dispatchWupError(int reqId, int operType, int errorCode, String array, QRomWupReqExtraData queexData) {
        QRomLog.i("AppStoreWupManager", "onDispatchWupErr: operType=" + operType + " desc=" + array + " reqId=" + reqId);
        switch (operType) {
            case 115: LocalEventCenter.getInstance().handleOp115Error(queexData); break;
            case 116: LocalEventCenter.getInstance().handleOp116Error(queexData); break;
            case 117: LocalEventCenter.getInstance().handleOp117Error(queexData); break;
            case 118: LocalEventCenter.getInstance().handleOp118Error(queexData); break;
            case 119: LocalEventCenter.getInstance().handleOp119Error(queexData); break;
            case 120: LocalEventCenter.getInstance().handleOp120Error(queexData); break;
            case 121: LocalEventCenter.getInstance().handleOp121Error(queexData); break;
            case 122: LocalEventCenter.getInstance().handleOp122Error(); break;
            case 123: LocalEventCenter.getInstance().handleOp123Error(queexData); break;
            case 124: LocalEventCenter.getInstance().handleOp124Error(); break;
            case 125: LocalEventCenter.getInstance().handleOp125Error(queexData); break;
            case 126: LocalEventCenter.getInstance().handleOp126Error(queexData); break;
        }
        return true;
    }
}
