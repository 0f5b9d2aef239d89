/*
 * Handles control messages for the base helper: it describes each with message type 6 and its
 * control type, processes only those asking for a result report, and acts on two control types.
 * Type 0 decodes a trace log payload, and type 4 decodes an app recommend payload and forwards its
 * recommend type to the launcher callback as event 11.
 */
package com.tencent.remote.msgHelper;

import OPT.AppRecommendCtrl;
import OPT.ControlMsg;
import OPT.TraceLogCtrl;

import android.os.Bundle;
import android.os.RemoteException;

import com.tencent.remote.RemoteCallback;
import com.tencent.remote.RemoteServiceEngine;
import com.tencent.remote.wup.request.WupDataFactory;

import qrom.component.log.QRomLog;

public final class ControlHelper extends NotifyMsgBaseHelper {
    @Override
    protected final CommandInfo parseControlInfo(com.qq.taf.a.h data) {
        ControlMsg controlMsg = (ControlMsg) data;
        if (controlMsg == null) {
            return null;
        }
        CommandInfo commandInfo = new CommandInfo();
        commandInfo.msgType = 6;
        commandInfo.cmdType = controlMsg.eCtrlType;
        commandInfo.needReport = controlMsg.bReportResult;
        commandInfo.reqSeq = controlMsg.sSeq;
        return commandInfo;
    }

    @Override
    protected final boolean shouldProcess(com.qq.taf.a.h data) {
        ControlMsg controlMsg = (ControlMsg) data;
        if (controlMsg == null) {
            return false;
        }
        // Unlike commands, no control type is excluded here; the report flag alone decides.
        return controlMsg.bReportResult;
    }

    /**
     * Returns 0 on success, and -1 for null input, a missing payload, an unhandled control type or
     * a failed app recommend dispatch.
     */
    @Override
    protected final int onProcessMsg(int msgType, com.qq.taf.a.h data, long currentRequestId) {
        ControlMsg controlMsg = (ControlMsg) data;
        if (controlMsg != null) {
            switch (controlMsg.eCtrlType) {
                case 0: {
                    byte[] vbData = controlMsg.vbData;
                    if (vbData == null) {
                        QRomLog.w("QubeRemoteControlHelper", "onProcessControlInfo -> _E_CTRL_TRACE_LOG data is null");
                        break;
                    }
                    WupDataFactory.decodeJceUtf8(vbData, new TraceLogCtrl());
                    return 0;
                }
                case 4: {
                    byte[] vbData = controlMsg.vbData;
                    if (vbData == null) {
                        QRomLog.w("QubeRemoteControlHelper", "onProcessControlInfo -> _E_CTRL_APP_RECOMMEND data is null");
                        break;
                    }
                    return processAppRecommend(vbData, currentRequestId);
                }
                default:
                    break;
            }
        }
        return -1;
    }

    /**
     * Returns 0 only if the payload decodes and the launcher callback takes event 11 without a
     * RemoteException; a missing callback or a failed decode gives -1.
     */
    private static int processAppRecommend(byte[] data, long dbId) {
        if (data == null) {
            return -1;
        }
        AppRecommendCtrl appRecommendCtrl = (AppRecommendCtrl) WupDataFactory.decodeJceUtf8(data, new AppRecommendCtrl());
        if (appRecommendCtrl == null) {
            return -1;
        }
        RemoteCallback remoteCallback = RemoteServiceEngine.getInstance().getRemoteCallback(1);
        if (remoteCallback != null) {
            Bundle bundle = new Bundle();
            // The recommend type goes under the key wupdata, the same key the command helper uses
            // in its bundles.
            bundle.putInt("wupdata", appRecommendCtrl.eAppRecommendType);
            try {
                remoteCallback.handleEvent(11, bundle);
                return 0;
            } catch (RemoteException e) {
                e.printStackTrace();
                return -1;
            }
        }
        return -1;
    }
}
