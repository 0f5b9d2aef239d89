/*
 * Base for the heartbeat strategies that HeartbeatManager runs. Each keeps an insertion-ordered
 * map of candidate ip to IpPort, plus the current address and the timing counters that feed
 * PushStat. start tags a statistics session and calls pollIpList. pollIpList tries candidates in
 * order through the subclass's connectTo, removes those that fail or are malformed, and stops at
 * the first success. The report methods that record connection setup act only until the first
 * reply, which is when lastReplyTime is still 0.
 */
package qrom.component.push.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import qrom.component.push.base.utils.ContextHolder;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.NetworkUtil;
import qrom.component.push.base.utils.StringUtil;
import qrom.component.push.net.IpPort;
import qrom.component.push.stat.PushStat;

public abstract class HeartbeatStrategy {
    final HeartbeatManager parent;
    protected int intervalMs;
    protected String currentIp;
    protected int currentPort;
    protected long attemptCount;
    /**
     * 0 means no reply has arrived since the last connect.
     */
    protected long lastReplyTime;
    /**
     * 0 means no reply has arrived since the last heartbeat cycle was reset; hasNotSent reads it.
     */
    protected long lastSendTime;
    protected int replyCount;
    /**
     * Summed with replyCount to give the average round trip in reportRoundTrip.
     */
    protected long totalRoundTripMs;
    protected long sendStartTime;
    protected boolean useAltPacket;
    protected Map ipMap;

    public HeartbeatStrategy(HeartbeatManager mgr) {
        this.parent = mgr;
        // 30000 * 6 = 180000 ms unless setInterval changes it.
        this.intervalMs = 30000*6 ;
        this.currentIp = null;
        this.currentPort = 0;
        this.attemptCount = 0;
        this.lastReplyTime = 0;
        this.lastSendTime = 0;
        this.replyCount = 0;
        this.totalRoundTripMs = 0;
        this.sendStartTime = 0;
        this.useAltPacket = false;
        this.ipMap = new LinkedHashMap();
    }

    public final boolean start() {
        PushStat.getInstance().setSessionId(HeartbeatManager.nextSequence());
        return pollIpList();
    }

    /**
     * Removal goes through the iterator, so the walk continues without a
     * ConcurrentModificationException. Failed entries are dropped for good, so the method returns
     * false once the map is empty.
     */
    protected final boolean pollIpList() {
        boolean z = false;
        Iterator iterator = this.ipMap.entrySet().iterator();
        while (true) {
            if (iterator.hasNext()) {
                // Puts the subclass into its polling state before each connectTo attempt.
                resetToPolling();
                Map.Entry entry = (Map.Entry) iterator.next();
                if (entry == null || StringUtil.isEmpty((String) entry.getKey()) || entry.getValue() == null) {
                    iterator.remove();
                } else {
                    String ip = (String) entry.getKey();
                    int port = ((IpPort) entry.getValue()).port;
                    if (this.parent.currentMode == 1) {
                        HeartbeatManager.logMsg(HeartbeatManager.TAG, "LCHBMgr mLCHBStatus=LCHB_STATUS_POLLING_IP tryDoHeartBeat ip=" + ip + " port=" + port);
                    } else {
                        HeartbeatManager.logMsg(HeartbeatManager.TAG, "SCHBMgr mSCHBStatus=SCHB_STATUS_POLLING_IP tryDoHeartBeat ip=" + ip + " port=" + port);
                    }
                    if (connectTo(ip, port)) {
                        HeartbeatManager.logMsg("TAG", "tryDoHeartBeat return ok");
                        z = true;
                        break;
                    }
                    iterator.remove();
                    HeartbeatManager.logMsg(HeartbeatManager.TAG, "pollIpList mIpMap iterator.remove ip=" + ip);
                }
            } else {
                break;
            }
        }
        return z;
    }

    /**
     * Milliseconds; HeartbeatManager converts from seconds before calling this.
     */
    public final void setInterval(int interval) {
        this.intervalMs = interval;
    }

    protected final boolean hasNoReply() {
        return this.lastReplyTime == 0;
    }

    protected final boolean hasAttempted() {
        return this.attemptCount >= 1;
    }

    protected final boolean hasNotSent() {
        return this.lastSendTime == 0;
    }

    public final void reportConnect(String ip, int port) {
        int appProtocol = 0;
        // Only the first send after a connect, before any reply, starts a statistics request.
        if (this.lastReplyTime == 0) {
            try {
                PushStat.getInstance().reset();
                PushStat.getInstance().setReqStartTime(System.currentTimeMillis());
                PushStat.getInstance().setServerPort(ip + ":" + port);
                // Wi-Fi, 2G, 3G and 4G map to 1 to 4; any other network type leaves 0.
                switch (NetworkUtil.getNetType(ContextHolder.getInstance().getContext())) {
                    case NetworkUtil.NET_WIFI:
                        appProtocol = 1;
                        break;
                    case NetworkUtil.NET_2G:
                        appProtocol = 2;
                        break;
                    case NetworkUtil.NET_3G:
                        appProtocol = 3;
                        break;
                    case NetworkUtil.NET_4G:
                        appProtocol = 4;
                        break;
                }
                PushStat.getInstance().setAppProtocol(appProtocol);
                // Marked when this address is the only candidate left.
                if (this.ipMap.size() == 1) {
                    PushStat.getInstance().markLost();
                }
            } catch (Exception e) {
                LogUtil.LogE(HeartbeatManager.TAG, e);
            }
        }
    }

    public final void reportSendResult(int result) {
        if (this.lastReplyTime == 0) {
            PushStat.getInstance().setRespTime(result);
        }
    }

    public final void reportRoundTrip(int code) {
        long retryTime = 0;
        // For example, a totalRoundTripMs of 900 over a replyCount of 3 gives 300. With no replies
        // it stays 0, which avoids dividing by zero.
        if (this.replyCount != 0) {
            retryTime = this.totalRoundTripMs / ((long) this.replyCount);
        }
        PushStat.getInstance().setRetryTime(retryTime);
        PushStat.getInstance().setErrorCode(code);
        PushStat.getInstance().reportReqFinish(System.currentTimeMillis());
    }

    /**
     * Returns true when the server is reached; pollIpList then stops and keeps this entry.
     */
    protected abstract boolean connectTo(String ip, int port);

    protected abstract boolean sendMessage(byte[] data);

    protected abstract void resetToPolling();
}
