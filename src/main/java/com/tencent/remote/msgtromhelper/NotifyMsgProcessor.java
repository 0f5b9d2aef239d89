/*
 * Receives raw push packets from any thread and processes them in arrival order on one lazily
 * created HandlerThread. Each packet is wrapped in a PushData and posted as message 1. The worker
 * decodes type 1 packets into a NotifyMsg for NotifyMsgExecutor.dispatchMsg and type 3 packets
 * into a CmdMsg that is re-encoded and handed to a remote callback. Other types are ignored.
 */
package com.tencent.remote.msgtromhelper;

import TRom.CmdMsg;
import TRom.NotifyMsg;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.db.CommonInfoDbUtil;
import com.tencent.remote.QubeRemoteData;
import com.tencent.remote.RemoteCallback;
import com.tencent.remote.RemoteServiceEngine;
import com.tencent.remote.log.RemoteLogger;

import qrom.component.log.QRomLog;
import qrom.component.wup.QRomWupDataBuilder;

public final class NotifyMsgProcessor implements Handler.Callback {

    private HandlerThread workThread;

    private Handler workHandler;

    private String tag = "QubeNotifyTRomMsgProcesser";

    /**
     * Creates the thread and handler once; later calls find workHandler set and do nothing. The
     * handler uses this object as its callback, so handleMessage runs on the worker thread.
     */
    private void startWorker() {
        if (null == workHandler) {
            workThread = new HandlerThread(tag);
            workThread.start();
            workHandler = new Handler(workThread.getLooper(), this);
        }
    }

    /**
     * Starts the worker on demand, so a packet arriving before setup is still handled; the packet
     * is then queued and this method returns without waiting for it to be processed.
     */
    public final void pushMessage(int WupGuid, int msgType, byte[] packetData,
                                  boolean gotMsg) {
        if (null == workHandler) {
            QRomLog.e(tag,
                      "Received message but Work thread has not been started! Start it now.");
            startWorker();
        }

        PushData pushData = new PushData(WupGuid, msgType, packetData, gotMsg);
        Message msg = workHandler.obtainMessage(1, pushData);
        workHandler.sendMessage(msg);

    }

    /**
     * Only message 1 is handled. Returns true once a packet has been decoded and routed, unknown
     * packet types included; a null payload or any exception during decoding or dispatch returns
     * false, and exceptions are recorded in the database and both logs.
     */
    @Override
    public final boolean handleMessage(Message message) {
        switch (message.what) {
        case 1: {
            try {
                PushData pushData = (PushData) message.obj;
                if (null == pushData) {
                    RemoteLogger.trace(tag, "NotifyWorkCallBack->MSG_NOTIFY_PUSH_DATA is err");
                    return false;
                }
                RemoteLogger.trace(tag, "Handle Push Message 类型 ######### msgType = "
                        + pushData.msgType);
                switch (pushData.msgType) {
                case 1: {
                    NotifyMsg msg = new NotifyMsg();
                    QRomWupDataBuilder.parseBytesToJceStructInUTF_8(pushData.packetData, msg);
                    NotifyMsgExecutor.dispatchMsg(
                            LauncherApp.getInstance().getApplicationContext(), msg);
                    break;
                }
                case 3: {
                    CmdMsg msg = new CmdMsg();
                    QRomWupDataBuilder.parseBytesToJceStructInUTF_8(pushData.packetData, msg);
                    processCmdMsg(msg);
                    break;
                }
                default:
                    break;
                }

                return true;
            } catch (Exception e) {
                CommonInfoDbUtil.recordException(LauncherApp.getInstance(), e, tag + ".onReceiverSuccessData()");
                QRomLog.e(tag, e);
                RemoteLogger.trace(tag, e);
            }
            return false;
        }
        default:
            break;
        }
        return false;
    }

    /**
     * Forwards a command only when it has a command string and a callback is registered under id
     * 1. The command is re-encoded and passed as a one-element array with code 10; if encoding
     * yields null, the slot stays null but the call still happens. Exceptions from the callback
     * are printed and dropped.
     */
    private void processCmdMsg(CmdMsg msg) {
        RemoteCallback callback = null;
        if (null != msg && null != msg.sCmd) {
            callback =
                    RemoteServiceEngine.getInstance().getRemoteCallback(1);
            if (null != callback) {
                try {
                    QubeRemoteData container[] = new QubeRemoteData[1];
                    if (msg != null) {
                        byte[] data = QRomWupDataBuilder.parseJceStructToBytesInUTF_8(msg);
                        if (data != null) {
                            container[0] = new QubeRemoteData(data);
                        }
                    }
                    RemoteLogger.trace(tag, " processCmdMsg  通知launcher处理push命令");
                    callback.handleRemoteArray(10, container);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
