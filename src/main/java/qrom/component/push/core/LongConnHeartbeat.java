/*
 * Long-connection heartbeat built on manager.connProxy; it also receives the connection callbacks.
 * connectTo connects, sends the first heartbeat and arms a 20-second overtime timer.
 * LongConnOvertimeCallback and LongConnKeepAliveCallback then move lcStatus between 2, 8, 16 and
 * 32. tryNextIp reacts to failures: while polling it drops the failed ip and tries the rest,
 * falling back to another mode when none is left. After an overtime or a close it reconnects
 * through switchMode(1). onResponse records round-trip times and saves the working address for the
 * next switchMode.
 */
package qrom.component.push.core;

import java.util.ArrayList;
import java.util.List;

import qrom.component.push.base.timer.TaskInfo;
import qrom.component.push.base.timer.TimeoutHandler;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.common.storage.NetSceneIpInfo;
import qrom.component.push.log.PushLogger;
import qrom.component.push.net.IpPort;
import qrom.component.push.net.ConnManager;
import qrom.component.push.net.NetConnCallback;
import qrom.component.push.wup.WupFactory;
import qrom.component.push.stat.PushStat;

public final class LongConnHeartbeat extends HeartbeatStrategy implements NetConnCallback {
    final HeartbeatManager manager;
    /**
     * Starts at 1 and becomes 2 when polling begins through resetToPolling.
     */
    int lcStatus = 1;
    /**
     * Guards the move from 32 or 64 to 128, so only one caller starts a reconnect.
     */
    private Object stateLock = new Object();
    /**
     * Fires LongConnOvertimeCallback; armed for 20000 ms after a connect, then for intervalMs
     * while connected.
     */
    TimeoutHandler overtimeTimer = new TimeoutHandler(new LongConnOvertimeCallback(this), true);
    /**
     * Fires LongConnKeepAliveCallback; armed for 120000 ms each connected cycle.
     */
    TimeoutHandler keepAliveTimer = new TimeoutHandler(new LongConnKeepAliveCallback(this), false);

    public LongConnHeartbeat(HeartbeatManager mgr, List hosts) {
        super(mgr);
        this.manager = mgr;
        this.useAltPacket = false;
        // Keyed by ip, so duplicate ips collapse: [A:80, B:443, A:8080] becomes A then B, with A
        // holding A:8080. The three port entries from refreshServerList therefore leave only the
        // last port.
        for (IpPort host : (List<IpPort>) hosts) {
            this.ipMap.put(host.ip, host);
        }
    }

    public final void tryNextIp(String ip) {
        switch (this.lcStatus) {
            case 2:
                // Records a -4 failure for the attempt being abandoned.
                reportRoundTrip(-4);
                synchronized (this.ipMap) {
                    HeartbeatManager.logMsg(HeartbeatManager.TAG, "LCHBMgr tryNextIp...oldIP=" + ip);
                    // If the ip was already removed, nothing more is done.
                    if (!this.ipMap.containsKey(ip)) {
                        break;
                    }
                    this.overtimeTimer.cancel();
                    this.ipMap.remove(ip);
                    HeartbeatManager.logMsg(HeartbeatManager.TAG, "LCHBMgr mIpMap.remove=" + this.currentIp + " mIpMap.size()=" + this.ipMap.size());
                }
                // pollIpList reconnects through connectTo, which rearms the overtime timer on
                // success.
                if (this.ipMap.size() > 0 && pollIpList()) {
                    break;
                }
                this.lcStatus = 4;
                HeartbeatManager.logMsg(HeartbeatManager.TAG, "LCHBMgr mLCHBStatus=LCHB_STATUS_ALL_IP_NOK...");
                // If this was already the mode-4 retry, the manager goes idle and reports a crash;
                // otherwise it falls back to short connection.
                if (this.manager.currentMode == 4) {
                    this.manager.switchMode(0);
                    this.manager.controller.onSvrCrash();
                    break;
                }
                this.manager.switchMode(2);
                break;
            // An overtime reports -4 and then shares the reconnect path with a close, which
            // onClose already reported.
            case 32:
                reportRoundTrip(-4);
                // falls through
            case 64:
                synchronized (this.stateLock) {
                    // Checked again under the lock, since another caller may already have moved to
                    // 128.
                    if (this.lcStatus != 32 && this.lcStatus != 64) {
                        break;
                    }
                    this.lcStatus = 128;
                    HeartbeatManager.logMsg(HeartbeatManager.TAG, "LCHBMgr start doReConnect..");
                }
                this.overtimeTimer.cancel();
                // This builds a new instance; once it is current, this one's timer callbacks stop
                // acting.
                this.manager.switchMode(1);
                break;
            default:
                break;
        }
    }

    @Override
    protected final void resetToPolling() {
        this.lcStatus = 2;
    }

    @Override
    protected final boolean connectTo(String ip, int port) {
        boolean success = false;
        HeartbeatManager.logMsg(HeartbeatManager.TAG, "java doLcConnect...");
        ConnManager.DO_LC_CONNECT_ST ret = this.manager.connProxy.doLcConnect(ip, port);
        // Any result other than these two counts as failure.
        if (ret == ConnManager.DO_LC_CONNECT_ST.IP_OK || ret == ConnManager.DO_LC_CONNECT_ST.ELSE_IP_OK) {
            success = true;
        } else if (ret == ConnManager.DO_LC_CONNECT_ST.IP_NOK) {
            success = false;
        }
        HeartbeatManager.logMsg(HeartbeatManager.TAG, "LCHBMgr tryDoHeartBeat ip=" + ip + " port=" + port);
        if (success) {
            this.currentIp = ip;
            this.currentPort = port;
            // Fresh counters for the new address; attemptCount ends at 1, which hasAttempted
            // reads.
            this.lastReplyTime = 0;
            this.replyCount = 0;
            this.totalRoundTripMs = 0;
            this.attemptCount = 0;
            this.attemptCount++;
            sendHeartbeat();
            // The TaskInfo carries the ip, and the callback passes that key back to tryNextIp on
            // timeout.
            this.overtimeTimer.start(20000, new TaskInfo(this.currentIp));
        } else {
            HeartbeatManager.logMsg(HeartbeatManager.TAG, "LCHBMgr tryDoHeartBeat doLcConnect return false...");
        }
        return success;
    }

    final void sendHeartbeat() {
        // Nothing is sent unless the connection reports connected.
        if (this.manager.connProxy.getConnInfo().connected) {
            reportConnect(this.currentIp, this.currentPort);
            byte[] buf = null;
            // The alternate packet is used once LongConnOvertimeCallback confirms the connection;
            // before that a push packet is built, with one retry if it comes back null.
            if (this.useAltPacket) {
                buf = WupFactory.createScreenStatusPacket();
            } else {
                buf = WupFactory.createPushPacket((ArrayList) null);
                if (buf == null) {
                    buf = WupFactory.createPushPacket((ArrayList) null);
                }
                reportSendResult(1);
            }
            if (buf != null) {
                this.sendStartTime = System.currentTimeMillis();
                this.manager.connProxy.doLcSend(buf);
                PushStat.getInstance();
                PushStat.countPushReq();
                // A send after a reply has been seen is counted as a host change.
                if (this.lastReplyTime != 0) {
                    PushStat.getInstance().incHostChanges();
                }
            }
        }
    }

    @Override // qrom.component.push.net.NetConnCallback
    public final void onNetworkChanged(String svrIp) {
        if (HeartbeatManager.isNetWorking()) {
            reportRoundTrip(-1);
        } else {
            reportRoundTrip(-2);
        }
    }

    @Override // qrom.component.push.net.NetConnCallback
    public final void onResponse(byte[] data, int dataLen) {
        // Empty data is ignored.
        if (data != null && dataLen != 0) {
            PushStat.getInstance();
            PushStat.countPushResp();
            long now = System.currentTimeMillis();
            this.replyCount++;
            // For example, a send at 1000 and a reply at 1250 adds 250.
            this.totalRoundTripMs += now - this.sendStartTime;
            this.lastReplyTime = now;
            // A nonzero lastSendTime tells both timer callbacks that the last heartbeat was
            // answered.
            this.lastSendTime = now;
            String value = this.currentIp + ":" + String.valueOf(this.currentPort);
            try {
                // Saved as the long-connection address, which switchMode puts first for every mode
                // except 2.
                NetSceneIpInfo.getInstance().saveIpPort(NetSceneIpInfo.eNetSceneSvrType.PUSHSOCKET_LC, value);
            } catch (Exception e) {
                LogUtil.LogE(HeartbeatManager.TAG, e);
            }
        }
    }

    @Override // qrom.component.push.net.NetConnCallback
    public final void onSocketException() {
        reportRoundTrip(-4);
    }

    @Override // qrom.component.push.net.NetConnCallback
    public final void onClose() {
        HeartbeatManager.logMsg(HeartbeatManager.TAG, "LCHBMgr mLCHBStatus=" + this.lcStatus + " Close...");
        // Only a close while connected (8 or 16) becomes 64 and reports code 1. tryNextIp then
        // reconnects from 64, or tries the next ip when still polling at 2.
        if (this.lcStatus == 8 || this.lcStatus == 16) {
            this.lcStatus = 64;
            PushLogger.logMessage("LCHBMgr LCHB_STATUS_CONNECTED_CLOSE...");
            reportRoundTrip(1);
        }
        tryNextIp(this.currentIp);
    }

    @Override
    protected final boolean sendMessage(byte[] data) {
        HeartbeatManager.logMsg(HeartbeatManager.TAG, "entry LC doSendMsg2Svr...");
        HeartbeatManager.logMsg(HeartbeatManager.TAG, "LC doSendMsg2Svr... start");
        // doLcSend returning 0 is the only success result.
        if (this.manager.connProxy.doLcSend(data) == 0) {
            HeartbeatManager.logMsg(HeartbeatManager.TAG, "LC doSendMsg2Svr... ok");
            return true;
        }
        HeartbeatManager.logMsg(HeartbeatManager.TAG, "LC doSendMsg2Svr... fail");
        return false;
    }
}
