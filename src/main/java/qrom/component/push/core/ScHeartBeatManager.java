/*
 * Implements the SC heartbeat, which checks push servers by posting packets over HTTP to one IP at
 * a time and getting replies through the NetCallback methods. connectTo starts probing an address;
 * ScHeartBeatCallback and ScHeartBeatOvertimeCallback then drive the status field from the two
 * timers, and tryNextIp reacts to failures by dropping a dead IP or asking HeartbeatManager to
 * switch mode. onResponse records round-trip timing, stores the working address in NetSceneIpInfo
 * and passes the payload to the listener. Status, counters and current address are shared with the
 * callbacks through package-private fields.
 */
package qrom.component.push.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import qrom.component.push.base.timer.TaskInfo;
import qrom.component.push.base.timer.TimeoutHandler;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.common.storage.NetSceneIpInfo;
import qrom.component.push.log.PushLogger;
import qrom.component.push.net.IpPort;
import qrom.component.push.net.NetCallback;
import qrom.component.push.stat.PushStat;
import qrom.component.push.wup.WupFactory;

public final class ScHeartBeatManager extends HeartbeatStrategy implements NetCallback {
    final HeartbeatManager manager;

    /**
     * SC心跳状态<br>
     * 1=探测中, 2=所有IP不通, 3=已连接, 4=已连接但发送失败, 5=已连接但超时, 7=已连接并尝试切换长连接
     */
    int status = 0;

    /**
     * Receives each non-empty response body; while null, responses are still timed and recorded
     * but not passed on.
     */
    NetEventCallback listener = null;
    /**
     * 已连接状态下的心跳次数，达到上限后尝试切换心跳模式
     */
    int retryCount = 0;

    /**
     * SC心跳定时器
     */
    TimeoutHandler heartBeatTimer = new TimeoutHandler(new ScHeartBeatCallback(this), true);

    /**
     * SC连接超时检测定时器
     */
    TimeoutHandler overtimeTimer = new TimeoutHandler(new ScHeartBeatOvertimeCallback(this), false);

    /**
     * 构造函数
     *
     * @param mgr 心跳管理类
     * @param ipList ip list of sc
     */
    public ScHeartBeatManager(HeartbeatManager mgr, List ipList) {
        super(mgr);
        this.manager = mgr;
        this.useAltPacket = false;

        // ipMap is keyed by IP alone, so two entries with the same IP and different ports leave
        // only the later one.
        Iterator it = ipList.iterator();

        while (it.hasNext()) {
            IpPort na = (IpPort) it.next();
            this.ipMap.put(na.ip, na);
        }
    }

    /**
     * 当前IP心跳失败后按状态处理：探测中则移除该IP并尝试下一个IP，否则切换心跳模式
     *
     * @param oldIp 失败的IP
     */
    void tryNextIp(String oldIp) {
        // Only statuses 1, 4, 5, 6 and 7 are handled; any other status, such as 2 or 3, does
        // nothing.
        switch (this.status) {
            case 1: {
                this.reportRoundTrip(-4);
                synchronized (this.ipMap) {
                    HeartbeatManager hbManager = this.manager;
                    HeartbeatManager.logMsg(HeartbeatManager.TAG, "SCHBMgr tryNextIp...oldIP=" + oldIp);
                    // If the IP was already removed by an earlier failure for the same key,
                    // nothing more happens, so a repeated failure neither removes another address
                    // nor switches mode again.
                    if (!this.ipMap.containsKey(oldIp)) {
                        break;
                    }
                    this.heartBeatTimer.cancel();
                    this.ipMap.remove(oldIp);
                    HeartbeatManager hbManager1 = this.manager;
                    HeartbeatManager.logMsg(HeartbeatManager.TAG, "SCHBMgr mIpMap.remove=" + this.currentIp + " mIpMap.size()=" + this.ipMap.size());
                }
                // pollIpList is only tried while addresses remain; when none remain or polling
                // fails, all IPs count as unreachable (status 2) and the manager switches mode.
                if (this.ipMap.size() > 0 && this.pollIpList()) {
                    break;
                }
                this.status = 2;
                HeartbeatManager hbManager2 = this.manager;
                HeartbeatManager.logMsg(HeartbeatManager.TAG, "SCHBMgr mLCHBStatus=SCHB_STATUS_ALL_IP_NOK...");
                this.manager.switchMode(4);
                break;
            }
            case 4:
                this.reportRoundTrip(-3);
                this.manager.switchMode(4);
                break;
            case 5:
                this.reportRoundTrip(-4);
                this.manager.switchMode(4);
                break;
            case 6:
                this.manager.switchMode(4);
                break;
            case 7:
                this.manager.switchMode(3);
                break;
            default:
                break;
        }
    }

    @Override
    protected final void resetToPolling() {
        this.status = 1;
    }

    @Override
    protected final boolean connectTo(String ip, int port) {
        HeartbeatManager hbManager = this.manager;
        HeartbeatManager.logMsg(HeartbeatManager.TAG, "SCHBMgr tryDoHeartBeat ip=" + ip + " port=" + port);
        // Reply count, total round-trip time and last reply time restart at zero for each new
        // address, so figures from a previous IP don't carry into this probe.
        this.lastReplyTime = 0L;
        this.replyCount = 0;
        this.totalRoundTripMs = 0L;
        boolean result = false;
        if (sendHeartBeat(ip, port)) {
            this.currentIp = ip;
            this.currentPort = port;
            // attemptCount ends at 1, counting this first send; the probe timer then fires after
            // 20000 ms for the check in ScHeartBeatCallback.
            this.attemptCount = 0L;
            attemptCount += 1L;
            this.heartBeatTimer.start(20000L, new TaskInfo(this.currentIp));
            result = true;
        }

        return result;
    }

    final boolean sendHeartBeat(String ip, int port) {
        String url = "http://" + ip + ":" + port;

        reportConnect(this.currentIp, this.currentPort);
        byte[] data = WupFactory.createPushPacket((ArrayList) null);
        this.reportSendResult(2);

        boolean ok = false;
        if (data != null) {
            // sendStartTime is stamped just before the post so onResponse can measure the round
            // trip; doPostReq returning 0 counts as sent, while the reply comes later through this
            // object's callbacks.
            this.sendStartTime = System.currentTimeMillis();
            int errCode = this.manager.pushProxy.doPostReq(url, data, data.length, this);
            PushStat.getInstance().countPushReq();
            if (errCode == 0) {
                ok = true;
            }
        }
        return ok;
    }

    /**
     * SC Socket异常
     */
    @Override
    public final void onSocketException() {
        HeartbeatManager hbManager = this.manager;
        HeartbeatManager.logMsg(HeartbeatManager.TAG, "SC.onScException");
        HeartbeatManager hbManager1 = this.manager;
        // A socket error is reported as -1 while the device has a network and -2 otherwise.
        if (HeartbeatManager.isNetWorking()) {
            this.reportRoundTrip(-1);
        } else {
            this.reportRoundTrip(-2);
        }
    }

    /**
     * recv response
     *
     * @param httpResp
     * @param size
     */
    @Override
    public final void onResponse(byte[] httpResp, int size) {
        // Null or zero-size responses are ignored and not counted.
        if (httpResp != null && size != 0) {
            PushLogger.logMessage("http recive " + httpResp.length + " bytes");
            HeartbeatManager hbManager = this.manager;
            HeartbeatManager.logMsg(HeartbeatManager.TAG, "SC.onScResponse:");
            LogUtil.printHexString("Sc recvData=", httpResp);
            PushStat.getInstance().countPushResp();
            //更新SC心跳 发送-返回的时间差
            long curTime = System.currentTimeMillis();
            // Example: a packet sent at 1000 ms and answered at 1250 ms adds 250 to
            // totalRoundTripMs and 1 to replyCount; lastSendTime is also set to the reply time.
            this.replyCount++;
            this.totalRoundTripMs = this.totalRoundTripMs + (curTime - this.sendStartTime);
            this.lastReplyTime = curTime;
            this.lastSendTime = curTime;

            //记录SC心跳通的IP
            String ip = this.currentIp + ":" + String.valueOf(this.currentPort);
            // The working address is saved as host and port joined by a colon; a storage failure
            // is only logged, so the listener still gets the data.
            try {
                NetSceneIpInfo.getInstance().saveIpPort(NetSceneIpInfo.eNetSceneSvrType.PUSHSOCKET_SC, ip);
            } catch (Exception e) {
                LogUtil.LogE(HeartbeatManager.TAG, e);
            }

            if (this.listener != null) {
                this.listener.onRecvData(httpResp, size);
            }
            this.reportRoundTrip(1);
        }
    }

    @Override
    public final void onTimeout() {
        HeartbeatManager hbManager = this.manager;
        HeartbeatManager.logMsg(HeartbeatManager.TAG, "SC.onScTimeout");
        reportRoundTrip(-4);
    }

    @Override
    public final void onClose() {
        HeartbeatManager hbManager = this.manager;
        HeartbeatManager.logMsg(HeartbeatManager.TAG, "SC.onScClose");
    }

    @Override
    protected final boolean sendMessage(byte[] sendData) {
        // Unlike sendHeartBeat, this posts caller data to the current address without stamping
        // sendStartTime or counting statistics.
        String url = "http://" + this.currentIp + ":" + this.currentPort;

        boolean ok = false;
        if (sendData != null) {
            if (this.manager.pushProxy.doPostReq(url, sendData, sendData.length, this) == 0) {
                ok = true;
            }
        }

        return ok;
    }
}
