/*
 * Singleton that sets up push-message handling. start2 stores the context, starts the message
 * processor, registers a TCM push callback if the network is available, and loads the heartbeat
 * env config. Push bytes arrive through onReceiveMessage2: they are parsed first as a QubeMsg,
 * then its vQubeData as a PushData, and the result goes to NotifyMsgProcessor. WUP packets and
 * results reach the same processor through the WupEndCallback methods. onNetworkChanged ignores
 * changes that come too soon after the last one and restarts only while the engine is in the
 * foreground.
 */
package com.tencent.remote;

import OPT.PushData;

import TRom.QubeMsg;

import android.content.Context;
import android.util.SparseArray;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qube.asset.FileNameUtils;
import com.tencent.remote.common.RemoteLog;
import com.tencent.remote.heartbeat.HeartbeatEtcInfo;
import com.tencent.remote.msgHelper.NotifyMsgProcessor;
import com.tencent.remote.msgtromhelper.TromHelper;
import com.tencent.remote.wup.base.WupEndCallback;
import com.tencent.remote.wup.request.QubeWupDataFactory;
import com.tencent.remote.wup.util.DataFormatter;
import com.tencent.remote.wup.util.NetworkInfoHelper;

import middle.tcm.TCMServiceImpl;

import qrom.component.log.QRomLog;
import qrom.component.push.TCMManager;
import qrom.component.wup.QRomQuaFactory;
import qrom.component.wup.QRomWupReqExtraData;

public final class NotifyManager implements WupEndCallback {

    private static NotifyManager instance = null;
    private Context context = null;
    String registerId = null;

    private SparseArray<RemoteCallback> callbacks = new SparseArray<RemoteCallback>(3);
    private HeartbeatEtcInfo etcConfig = new HeartbeatEtcInfo();
    private NotifyMsgProcessor msgHelper = new NotifyMsgProcessor();
    private TromHelper tromHelper = new TromHelper();

    /**
     * Created lazily by getTcmManager, at most once, under a lock on LauncherApp.class.
     */
    private TCMManager tcmManager = null;

    /**
     * Time of the last accepted network change. It starts at construction time, so a change within
     * the first second after construction is ignored.
     */
    private long lastNetChangeTime = System.currentTimeMillis();

    private NotifyManager() {
    }

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static NotifyManager getInstance() {
        if (instance == null)
            instance = new NotifyManager();
        return instance;
    }

    /**
     * The context is stored before initRemoteThreads runs, because both the network check and TCM
     * initialisation read it.
     */
    public void start2(Context context) {
        RemoteLog.trace(6, "QubeNotifyManager", "start() ");
        this.context = context;

        if (!initialized) {
            QRomLog.w("QubeNotifyManager", "notifymanager -> init remote Threads");
            initRemoteThreads();
        }
    }

    boolean initialized = false;

    /**
     * Double-checked creation: the inner check repeats the null test under the lock so only one
     * thread builds the manager. It returns null while no context has been stored. The QUA string
     * is built from the context and passed to TCMManager.initInstance, followed by
     * TCMServiceImpl.init.
     */
    private TCMManager getTcmManager() {
        QRomLog.w("QubeNotifyManager", "getTCMManager()");
        if (tcmManager == null) {
            synchronized (LauncherApp.class) {
                QRomLog.w("QubeNotifyManager", "getTCMManager() mTCMManager: " + tcmManager + ", mContext: " + context);
                if (tcmManager == null && context != null) {
                    QRomLog.w("QubeNotifyManager", "getTCMManager() init TCM ");
                    String qua = QRomQuaFactory.buildQua(context);
                    tcmManager = TCMManager.initInstance(context, qua);
                    TCMServiceImpl.init(context);
                }
            }
        }
        return tcmManager;
    }


    /**
     * Without network, no TCM manager is created or registered here. A later onNetworkChanged in
     * the foreground can call start2 again. The env config is reloaded in either case.
     */
    private void initRemoteThreads() {
        RemoteLog.trace(6, "QubeNotifyManager", " init 初始化远程连接线程######### ");
        msgHelper.ensureStarted();
        if (FileNameUtils.isNetworkAvailable(context)) {
            TCMManager tcmManager = getTcmManager();
            if (tcmManager != null) {
                tcmManager.register(new NotifyTCMPushCallback(this));
            }
        }
        reloadEtcInfo();
    }

    /**
     * Reuses the context stored by an earlier start2 call.
     */
    public synchronized void startIfNotInit() {
        if (!initialized) {
            start2(context);
        }
    }

    public synchronized void onPaused() {
        RemoteLog.trace(6, "QubeNotifyManager", "  paused() ");
    }

    /**
     * Acts only when connected, outside the one-second debounce window, and while RemoteEngine
     * reports the foreground.
     */
    public synchronized void onNetworkChanged(int networkTyp, int extra) {
        if (NetworkInfoHelper.isNetworkConnected()) {
            if (!isNetworkChangeAllowed()) {
                RemoteLog.trace(6, "QubeNotifyManager", "  onNetWorkChanged 网络改变频繁，暂不响应######### ");
            } else {
                RemoteLog.trace(6, "QubeNotifyManager", "onNetWorkChanged 网络改变 -- 重新验证请求######### ");
                if (RemoteEngine.getInstance().isForeground()) {
                    RemoteLog.trace(6, "QubeNotifyManager", "onNetWorkChanged 网络改变 -- 屏幕亮 恢复通信######### ");
                    if (!initialized) {
                        start2(context);
                    }
                } else {
                    RemoteLog.trace(6, "QubeNotifyManager", "onNetWorkChanged 网络改变 -- 屏幕不亮 不处理######### ");
                }
            }
        }
    }

    /**
     * Example: last accepted at 10000 ms, change at 10800 gives an interval of 800, so it is
     * rejected and the stamp stays. A change at 11200 gives 1200, so it is accepted and the stamp
     * becomes 11200. A negative interval (clock moved back) is accepted.
     */
    private boolean isNetworkChangeAllowed() {
        long currentTime = System.currentTimeMillis();
        long interval = currentTime - lastNetChangeTime;
        if (interval >= 0 && interval <= 1000)
            return false;
        else {
            lastNetChangeTime = currentTime;
            return true;
        }
    }

    private int requestCount = 0;

    /**
     * 分发push数据
     *
     * @param l
     */
    private void dispatchPushData(PushData l) {
        if (l == null) {
            RemoteLog.trace(6, "QubeNotifyManager", "onReceiverSuccessData  数据解析失败");
            return;
        }
        msgHelper.onPushData(l);
    }

    /**
     * Only logs. Both parse failures in onReceiveMessage2 call this with -4.
     */
    private static void onDataReceiveError(int errorWupCode) {
        RemoteLog.trace(6, "QubeNotifyManager", "onDataReceiverErr   接收数据错误 type =-4");
        QRomLog.d("QubeNotifyManager", "onDataReceiverErr errtype = -4");
    }


    /**
     * Logs the message type and the formatted payload before dispatch. A null response stops here.
     */
    private void onDataReceiveEnd(PushData pushRsp) {
        RemoteLog.trace(6, "QubeNotifyManager", "----++++onDataReceiverEnd   接收数据 成功");
        if (pushRsp == null) {
            RemoteLog.trace(6, "QubeNotifyManager", "onDataReceiverEnd   数据为空 5分钟重练");
            return;
        }
        QRomLog.i("QubeNotifyManager", "onDataReceiverEnd -> pushRsp: Message Type = " + pushRsp.cMsgType + ", data: " + DataFormatter.format(pushRsp.vbData));
        dispatchPushData(pushRsp);
    }

    @Override
    public boolean handleWupPacket(int cmdType, byte[] data, int requestCode, QRomWupReqExtraData extra) {
        return msgHelper.onDispatchWupEndData(cmdType, data, requestCode, extra);
    }

    @Override
    public boolean handleWupRequest(int type, int code, int errorWupCode, String errormsg, QRomWupReqExtraData extra) {
        return msgHelper.onDispatchWupResult(type, code, errorWupCode, errormsg, extra);
    }

    public int getRequestCount() {
        return requestCount;
    }

    /**
     * Forces a reload of the env config on every call, then maps isEnabled to 1 or 0.
     */
    public int getEnabledFlag() {
        reloadEtcInfo();
        return isEnabled() ? 1 : 0;
    }

    private void reloadEtcInfo() {
        QRomLog.d("QubeNotifyManager", "reloadEtcInfo");
        RemoteEngine.getInstance();
        etcConfig.loadEnv(RemoteEngine.getContext());
    }

    /**
     * A value of -1 triggers one reload. Only env 1 counts as enabled, so 0, 2 or a value still -1
     * after the reload all give false.
     */
    public boolean isEnabled() {
        int env = etcConfig.getHbEnv();
        // -1: not loaded yet
        if (env == -1) {
            reloadEtcInfo();
            env = etcConfig.getHbEnv();
        }
        if (env != 1) {
            return false;
        }
        return true;
    }

    /**
     * A null result from either parse means failure. The inner vQubeData is decoded with the UTF-8
     * variant.
     */
    public void onReceiveMessage2(byte[] data) {
        QRomLog.d("QubeNotifyManager", "onReceiveMessage() Received msg.");
        QubeMsg msg = new QubeMsg();
        if (QubeWupDataFactory.parseJceStruct(data, msg) == null) {
            QRomLog.w("QubeNotifyManager", "Parse QubeMsg data err. ");
            onDataReceiveError(-4);
            return;
        }
        PushData pushData = new PushData();
        if (QubeWupDataFactory.parseJceStructUtf8(msg.vQubeData, pushData) == null) {
            QRomLog.w("QubeNotifyManager", "Parse PushData data err. ");
            onDataReceiveError(-4);
        } else {
            QRomLog.d("QubeNotifyManager", "rsp pushRsp paras ok ");
            onDataReceiveEnd(pushData);
        }
    }

    /**
     * Forwards all four arguments unchanged to TromHelper.
     */
    public void onReceiveTRomNotifyMessage2(int msgType, int msgId, byte[] data, boolean flag) {
        QRomLog.d("QubeNotifyManager", "onReceiveTRomNotifyMessage() Received msg.");
        tromHelper.dispatch(msgType, msgId, data, flag);
    }
}
