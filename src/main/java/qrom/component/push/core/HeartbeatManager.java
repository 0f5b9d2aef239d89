/*
 * Chooses and drives the heartbeat strategy for the push connection. switchMode builds a list of
 * candidate servers from the stored server list, the last address saved as working, and the static
 * serverList that refreshServerList fills. It then starts a LongConnHeartbeat (modes 1, 3 and 4)
 * or a ScHeartBeatManager (mode 2). When a start fails it falls back: 1 and 3 go to 2, 2 goes to
 * 4, and 4 ends idle with onSvrCrash. The strategies read currentMode and call switchMode back,
 * and nextSequence supplies their statistics session ids.
 */
package qrom.component.push.core;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import qrom.component.push.base.events.EventConstans;
import qrom.component.push.base.events.EventDispatcher;
import qrom.component.push.base.events.EventMessage;
import qrom.component.push.base.utils.ContextHolder;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.NetworkUtil;
import qrom.component.push.base.utils.StringUtil;
import qrom.component.push.common.storage.NetSceneIpInfo;
import qrom.component.push.common.storage.UserInfo;
import qrom.component.push.log.PushLogger;
import qrom.component.push.net.ConnManager;
import qrom.component.push.net.IpPort;
import qrom.component.push.net.NetConnCallback;
import qrom.component.push.net.ShortConnManager;

public class HeartbeatManager {
    static final String TAG = HeartbeatManager.class.getSimpleName();
    /**
     * Joined with the single resolved host address in refreshServerList, giving one "ip:port"
     * entry per port.
     */
    private static final String[] DEFAULT_PORTS = {"80", "443", "8080"};
    /**
     * Cached after the first normal-environment refresh and never reset. A failed lookup leaves it
     * empty, and later refreshes reuse that empty list.
     */
    private static List resolvedIps = null;
    /** The test environment's push servers: the push stand-in on this machine. */
    private static final String[] DEFAULT_SERVERS = {"127.0.0.1:18002"};
    /**
     * Written only by refreshServerList and appended last by switchMode. It stays empty until
     * refreshServerList has run.
     */
    private static List serverList = new ArrayList();
    static boolean initialized = false;
    private static int sequence = 0;
    /**
     * 0 means no strategy is running; start acts only from 0. Written by switchMode and also by
     * LongConnOvertimeCallback once a long connection is confirmed.
     */
    int currentMode = 0;
    PushManager controller = null;
    ConnManager connProxy = null;
    ShortConnManager pushProxy = null;
    HeartbeatStrategy currentHeartbeat = null;
    int initialMode = 2;
    long lastHeartbeatTime = 0;
    /**
     * Armed for 120000 ms whenever switchMode goes idle, and again by LongConnOvertimeCallback
     * after a long connection is confirmed.
     */
    ThrottledTimer timer = new ThrottledTimer(this, new HeartbeatTimeoutCallback(this));
    /** Retry timer bookkeeping (ThrottledTimer, HeartbeatTimeoutCallback). */
    static boolean isBusy = false;
    int intervalMinutes = 2;
    long lastTime = 0;

    public HeartbeatManager(PushManager controller, ConnManager connProxy, ShortConnManager pushProxy) {
        this.controller = controller;
        this.connProxy = connProxy;
        this.pushProxy = pushProxy;
    }

    public final void start() {
        // Only an idle manager starts, and it always tries the long connection first.
        if (this.currentMode == 0) {
            switchMode(1);
        }
    }

    public final void stop() {
        if (this.currentMode == 0) {
            return;
        }
        switchMode(0);
    }

    /**
     * Takes seconds and stores milliseconds; the event carries the stored value read back in
     * seconds, e.g. 300 becomes 300000 ms and the event carries 300. Nothing happens while no
     * strategy exists.
     */
    public final void setHeartbeatInterval(int interval) {
        try {
            if (this.currentHeartbeat != null) {
                this.currentHeartbeat.setInterval(interval * 1000);
                EventMessage msg = new EventMessage(EventConstans.ID.EVENT_HBINTERVAL_CHANGE, null, this.currentHeartbeat.intervalMs / 1000);
                EventDispatcher.getInstance().dispatchEvent(EventConstans.ID.EVENT_HBINTERVAL_CHANGE, msg);
            }
        } catch (Exception e) {
            LogUtil.LogE(TAG, e);
        }
    }

    public final int getCurrentMode() {
        return this.currentMode;
    }

    public final int getHeartbeatInterval() {
        // Integer division, so any sub-second remainder is dropped; 0 while idle.
        return this.currentHeartbeat != null ? this.currentHeartbeat.intervalMs / 1000 : 0;
    }

    public static void refreshServerList() {
        int i = 0;
        boolean isNormal = NetEnvController.getInstance().isNormalEnv();
        // Cleared first so repeated refreshes don't pile up duplicates.
        serverList.clear();
        if (isNormal) {
            if (resolvedIps == null) {
                resolvedIps = new ArrayList();
                try {
                    String ip = InetAddress.getByName("push.example").getHostAddress();
                    String[] ports = DEFAULT_PORTS;
                    int length = ports.length;
                    // With the three default ports this yields ip:80, ip:443 and ip:8080, all
                    // sharing one ip.
                    while (i < length) {
                        String port = ports[i];
                        String address = ip + ":" + port;
                        resolvedIps.add(address);
                        i++;
                    }
                } catch (Exception e) {
                    LogUtil.LogE(TAG, e);
                }
            }
            for (String address : (List<String>) resolvedIps) {
                serverList.add(address);
            }
            return;
        }
        String[] servers = DEFAULT_SERVERS;
        int serverCount = servers.length;
        while (i < serverCount) {
            String server = servers[i];
            serverList.add(server);
            i++;
        }
    }

    final void switchMode(int mode) {
        // Each fallback assigns the next mode and loops, so the event is sent and the candidate
        // list rebuilt again on every pass.
        while (true) {
            EventMessage msg = new EventMessage(EventConstans.ID.EVENT_HBMODE_CHANGE, null, mode);
            EventDispatcher.getInstance().dispatchEvent(EventConstans.ID.EVENT_HBMODE_CHANGE, msg);
            LinkedList<IpPort> ipList = new LinkedList<>();
            ArrayList<String> svrList = UserInfo.getInstance().getServerList(UserInfo.eSvrType.PUSHSOCKET);
            if (!(svrList == null || svrList.size() == 0)) {
                for (String server : svrList) {
                    String[] ipPortVec = server.split(":");
                    // Entries that don't split into exactly two parts are skipped; a non-numeric
                    // port is not caught here.
                    if (ipPortVec.length == 2) {
                        IpPort ipPort = new IpPort();
                        ipPort.setAddress(ipPortVec[0], Integer.valueOf(ipPortVec[1]));
                        ipList.add(ipPort);
                    }
                }
            }
            try {
                // Mode 2 reads the saved short-connection address and every other mode reads the
                // long-connection one. It goes to the front so it is tried first; a malformed
                // value is logged and skipped.
                String ipPortStr = NetSceneIpInfo.getInstance().getIpPort(mode != 2 ? NetSceneIpInfo.eNetSceneSvrType.PUSHSOCKET_LC : NetSceneIpInfo.eNetSceneSvrType.PUSHSOCKET_SC);
                if (!StringUtil.isEmpty(ipPortStr)) {
                    String[] ipPortVec2 = ipPortStr.split(":");
                    IpPort ipPort2 = new IpPort();
                    ipPort2.setAddress(ipPortVec2[0], Integer.valueOf(ipPortVec2[1]));
                    ipList.addFirst(ipPort2);
                }
            } catch (Exception e) {
                LogUtil.LogE(TAG, e);
            }
            boolean isNormal = NetEnvController.getInstance().isNormalEnv();
            // Outside the normal environment only serverList entries remain as candidates.
            if (!isNormal) {
                ipList.clear();
            }
            try {
                // The catch is outside the loop, so one malformed entry stops the rest of
                // serverList from being added.
                for (String server : (List<String>) serverList) {
                    String[] ipPortVec3 = server.split(":");
                    IpPort ipPort3 = new IpPort();
                    ipPort3.setAddress(ipPortVec3[0], Integer.valueOf(ipPortVec3[1]));
                    ipList.addLast(ipPort3);
                }
            } catch (Exception e2) {
                LogUtil.LogE(TAG, e2);
            }
            logMsg(TAG, "HeartbeatManager iplist:");
            for (IpPort item : ipList) {
                if (item != null) {
                    logMsg(TAG, "hb ip=" + item.ip + " port=" + item.port);
                }
            }
            // With no candidates, no strategy is tried: the manager reports a crash, arms the
            // retry timer and goes idle.
            if (ipList.size() == 0) {
                this.controller.onSvrCrash();
                logMsg(TAG, "HeartbeatManager reset mCurHBMode=HB_MODE_IDLE...");
                this.timer.start(120000L);
                this.currentHeartbeat = null;
                this.currentMode = 0;
                return;
            }
            this.currentMode = mode;
            logMsg(TAG, "hb switch to mode: " + this.currentMode);
            if (mode == 1) {
                logMsg(TAG, "HeartbeatManager switchHBMODE mCurHBMode=HB_MODE_LC...");
                if (isNetWorking()) {
                    this.currentHeartbeat = null;
                    this.currentHeartbeat = new LongConnHeartbeat(this, ipList);
                    // The connection callback is switched to the new strategy before start, so
                    // responses to its first heartbeat reach it.
                    this.controller.setConnCallback((NetConnCallback) this.currentHeartbeat);
                    if (this.currentHeartbeat.start()) {
                        return;
                    }
                    // The next pass rebuilds the list and tries the short-connection strategy.
                    mode = 2;
                } else {
                    this.controller.onNoNetwork();
                    mode = 0;
                }
            } else if (mode == 2) {
                logMsg(TAG, "HeartbeatManager switchHBMODE mCurHBMode=HB_MODE_SC...");
                if (isNetWorking()) {
                    this.currentHeartbeat = null;
                    this.currentHeartbeat = new ScHeartBeatManager(this, ipList);
                    ((ScHeartBeatManager) this.currentHeartbeat).listener = this.controller;
                    if (this.currentHeartbeat.start()) {
                        return;
                    }
                    // A short-connection failure goes on to try a long connection once more as
                    // mode 4.
                    mode = 4;
                } else {
                    this.controller.onNoNetwork();
                    mode = 0;
                }
            } else if (mode == 4) {
                logMsg(TAG, "HeartbeatManager switchHBMODE mCurHBMode=HB_MODE_SC_NOK_TRY_LC...");
                if (isNetWorking()) {
                    this.currentHeartbeat = null;
                    this.currentHeartbeat = new LongConnHeartbeat(this, ipList);
                    this.controller.setConnCallback((NetConnCallback) this.currentHeartbeat);
                    if (!this.currentHeartbeat.start()) {
                        switchMode(0);
                        this.controller.onSvrCrash();
                        return;
                    }
                    return;
                }
                this.controller.onNoNetwork();
                mode = 0;
            } else if (mode == 3) {
                logMsg(TAG, "HeartbeatManager switchHBMODE mCurHBMode=HB_MODE_SC_OK_TRY_LC...");
                if (isNetWorking()) {
                    this.currentHeartbeat = null;
                    this.currentHeartbeat = new LongConnHeartbeat(this, ipList);
                    this.controller.setConnCallback((NetConnCallback) this.currentHeartbeat);
                    if (this.currentHeartbeat.start()) {
                        return;
                    }
                    mode = 2;
                } else {
                    this.controller.onNoNetwork();
                    mode = 0;
                }
            } else if (mode == 0) {
                logMsg(TAG, "HeartbeatManager reset mCurHBMode=HB_MODE_IDLE...");
                this.timer.start(120000L);
                this.currentHeartbeat = null;
                return;
            } else {
                // Any other value is stored in currentMode, but no strategy is started.
                return;
            }
        }
    }

    static boolean isNetWorking() {
        if (NetworkUtil.isNetworkAvailable(ContextHolder.getInstance().getContext())) {
            return true;
        }
        logMsg(TAG, "HeartbeatManager check sysNetModule is not work...");
        return false;
    }

    public final boolean sendData(byte[] data) {
        // Returns false while idle; otherwise the result comes from the current strategy's
        // sendMessage.
        if (this.currentHeartbeat != null) {
            return this.currentHeartbeat.sendMessage(data);
        }
        return false;
    }

    /**
     * Writes each message to both the push log and the debug log.
     */
    static void logMsg(String tag, String msg) {
        PushLogger.logMessage(msg);
        LogUtil.LogD(tag, msg);
    }

    public static int nextSequence() {
        int next;
        // The lock is the shared TAG string, so every caller increments the same counter under it.
        synchronized (TAG) {
            next = sequence + 1;
            sequence = next;
            // Values run from 1 to 10001: after returning 10001 the counter resets to 0, so the
            // next call returns 1.
            if (next > 10000) {
                sequence = 0;
            }
        }
        return next;
    }
}
