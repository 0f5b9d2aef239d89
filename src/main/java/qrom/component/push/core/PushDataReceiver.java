/*
 * Handles each delivered push message in up to three stages and stops at the first one that
 * handles it. Command messages (msgType 3) named "reportStat" or "login" run here and are answered
 * with an ExecResult. Anything else is offered to the core's listener, if one is set. Whatever is
 * still unhandled is broadcast as a Bundle to the package named by appId.
 */
package qrom.component.push.core;

import TRom.CmdMsg;

import android.content.Context;
import android.os.Bundle;
import android.qrom.tcm.QRomTCMService;
import android.util.Log;

import qrom.component.push.base.utils.ContextHolder;
import qrom.component.push.log.PushLogger;
import qrom.component.push.wup.JceDataHelper;
import qrom.component.push.wup.PushWupManager;
import qrom.component.statistic.QStatExecutor;

final class PushDataReceiver implements PushReceiver {
    final TCMServiceCore core;

    PushDataReceiver(TCMServiceCore core) {
        this.core = core;
    }

    /**
     * The byte argument is ignored; this constructor simply delegates.
     */
    PushDataReceiver(TCMServiceCore core, byte unused) {
        this(core);
    }

    @Override
    public final void onPushData(String appId, int msgId, int msgType, byte[] message,
                                 boolean needExecResult) {
        TCMServiceCore.logD("TCMServiceCore", "receive push message, appId is " + appId + " msgId=" + msgId + " msgType=" + msgType);
        PushLogger.logHighlight("TCMService PushDataObserver recv pushData : " + message);
        Context context = ContextHolder.getInstance().getContext();
        boolean handled = false;
        // handled commands are not forwarded
        if (msgType == 3) {
            CmdMsg cmdMsg = new CmdMsg();
            JceDataHelper.decodeStruct(cmdMsg, message);
            TCMServiceCore.logD("TCMServiceCore", "TCMService process  " + cmdMsg.getSCmd() + " cmdMsg");
            String clientInfo = TCMBroadcastProtocol.getCurrentProcessName(context);
            // reportStat runs only when not inside the framework. It flushes all statistics and
            // reports result code 2 with description "0".
            if ("reportStat".equals(cmdMsg.getSCmd()) && !QRomTCMService.isInFramework()) {
                QStatExecutor.reportAllStatDatas();
                ExecResult result = new ExecResult(appId, msgId, 2, String.valueOf(0));
                PushManager.getInstance().sendExecResult(result);
                handled = true;
            } else if ("login".equals(cmdMsg.getSCmd())) {
                int loginResult = PushWupManager.getInstance().doLogin();
                // A login result below 100 maps to result code 3, otherwise 2. The description
                // joins the result and the current process name, so a result of 42 in process "p"
                // gives code 3 and "42_p".
                int resultCode = loginResult < 100 ? 3 : 2;
                ExecResult result = new ExecResult(appId, msgId, resultCode, String.valueOf(loginResult) + "_" + clientInfo);
                PushManager.getInstance().sendExecResult(result);
                handled = true;
            }
        }
        if (!handled && this.core.listener != null) {
            handled = this.core.listener.onMessage(context, appId, msgId, msgType, message, needExecResult);
        }
        if (!handled) {
            // The TCM service's own app id is redirected to the proxy package when one is known,
            // so the broadcast reaches that package instead.
            if ("com.tencent.qrom.tms.tcm".equals(appId)) {
                if (TCMBroadcastProtocol.pkgProxyApk != null) {
                    appId = TCMBroadcastProtocol.pkgProxyApk;
                }
                TCMServiceCore.logD("TCMServiceCore", "appid is tcm, change to tcm proxy appid = " + appId);
            }
            Bundle pushBundle = new Bundle();
            pushBundle.putString("packageName", appId);
            pushBundle.putInt("MsgId", msgId);
            pushBundle.putInt("msgType", msgType);
            pushBundle.putByteArray("message", message);
            pushBundle.putBoolean("NeedExecResult", needExecResult);
            TCMBroadcastProtocol.sendBroadcast("qrom.compoent.tcm.action.msg", appId,"Key_Bundle", pushBundle);
            Log.d("TCMServiceCore", "TCMService send recive data to " + appId);
        }
    }

}
