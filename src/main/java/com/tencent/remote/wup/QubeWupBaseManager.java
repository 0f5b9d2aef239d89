/*
 * Sends requests to a remote service and routes each result to a WupEventCallback. It numbers each
 * request, wraps it in a short-link task aimed at a proxy URL or a long-link task aimed at a
 * host:port, and arms a per-request timeout on a background HandlerThread. Requests with model
 * type 1000 are handled here: operation 1000 obtains and stores a GUID, operation 1001 fetches IP
 * and proxy lists into WupInfoStore, and a flag per operation keeps at most one of each in flight.
 * Repeated -3/-5 errors advance proxyIndex or apnProxyIndex, so the address getters move on to
 * later cached entries. initWupInfo, reached from startup and shutdown, must run first because it
 * sets the context, loads the store and creates the timeout handler that the timeout and
 * GUID-retry paths post to.
 */
package com.tencent.remote.wup;

import OPT.IPListRsp;
import OPT.JoinIPInfo;
import OPT.LoginRsp;
import OPT.UserInfo;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.qq.a.a.e_2;
import com.qq.taf.a.g_2;
import com.tencent.remote.wup.c.WupGuidTask;
import com.tencent.remote.wup.c.WupRequest;
import com.tencent.remote.wup.c.WupResponseListener;
import com.tencent.remote.wup.c.WupTask;
import com.tencent.remote.wup.c.WupTaskManager;
import com.tencent.remote.wup.d.WupCallbackWrapper;
import com.tencent.remote.wup.e.NetConfig;
import com.tencent.remote.wup.e.NetworkUtil;
import com.tencent.remote.wup.e.ProxyAddressUtil;
import com.tencent.remote.wup.e.SdCardUtil;
import com.tencent.remote.wup.e.StringUtil;
import com.tencent.remote.wup.e.WupDebugLog;
import com.tencent.remote.wup.e.WupLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class QubeWupBaseManager implements Handler.Callback, WupResponseListener {
    private static final String TAG = "QubeWupBaseManager";
    
    /**
     * Shared by all instances. nextRequestSeq pre-increments it, so the first id is 101 and
     * dispatched ids are positive; requestWupByType relies on this when it treats an id above 0 as
     * success.
     */
    protected static int requestSeq = 100;
    
    /**
     * Failure ids count down from -101, so they never collide with the positive success ids.
     */
    protected static int errorRequestSeq = -100;

    Context context;

    private static boolean testMode = NetConfig.testModeDefault;

    private static QubeWupManagerHolder instance;

    private QubeWupBaseManager$WupBroadcastReceiver wupReceiver;

    protected WupTaskManager taskManager = null;

    /**
     * Position in the cached proxy list where getProxyAddress starts scanning.
     * onServiceRspCodeError advances it, and it is reset to 0 on a network type change and
     * whenever new IP info is added.
     */
    protected int proxyIndex = 0;

    /**
     * Monitor for writes to proxyIndex and errorCount.
     */
    private final Integer indexLock = 0;

    /**
     * Consecutive short-link -3/-5 errors since the last proxy switch; the third such error moves
     * proxyIndex and resets this to 0.
     */
    private Integer errorCount = 0;

    /**
     * Position in the cached IP list where getWupServerAddress starts scanning;
     * onSocketRspCodeError advances it.
     */
    protected int apnProxyIndex = 0;

    /**
     * Long-link counterpart of errorCount, guarded by proxyLock.
     */
    private int socketErrorCount = 0;

    private byte[] proxyLock = new byte[0];

    /**
     * Runs timeoutHandler, which carries request timeouts (arg1 121) and delayed GUID checks (arg1
     * 123).
     */
    private HandlerThread timeoutThread = null;

    private Handler timeoutHandler;

    /**
     * Second handler thread, created on the first timeout, that delivers the forced error callback
     * (arg1 122) one second after a timed-out task is cancelled.
     */
    private Handler timeoutCallbackHandler = null;

    private HandlerThread timeoutCallbackThread = null;

    private WupInfoStore wupInfoStore = new WupInfoStore();

    /**
     * Set while a GUID/login request is in flight so canSendRequestType refuses a second one;
     * cleared when its result or error arrives.
     */
    private boolean loginRequesting = false;

    /**
     * Same guard for the IP-list request, operation 1001.
     */
    private boolean ipListRequesting = false;

    /**
     * When false, requestGuidIfReady sends nothing. startup sets it and shutdown clears it.
     */
    private boolean isGuidManaging = true;

    /**
     * Number of times onDelayedGuidCheck has rescheduled itself because the SD card was not ready;
     * it stops rescheduling at 2.
     */
    private int sdRetryCount = 0;

    /**
     * Short-link address used instead of the proxy list when isTestEnvironment is true.
     */
    private static String testServerUrl = "http://203.0.113.10:55555";

    /**
     * Long-link host:port used instead of the IP list when isTestEnvironment is true.
     */
    private static String testServerIp = "203.0.113.11:18002";

    WupEventCallback eventCallback;

    /**
     * Written by the broadcast receiver. While it is false, onConnectivityChanged skips all work.
     */
    boolean screenOn = true;

    /**
     * Time of the last connectivity change accepted by isNetChangeDebounced; it starts at
     * construction time, so changes in the first 2000 ms are filtered out.
     */
    private long lastNetChangeTime = System.currentTimeMillis();

    public QubeWupBaseManager(WupEventCallback eventCallback) {
        this.eventCallback = eventCallback;
    }

    public static void setDebugEnabled(boolean enabled) {
        NetConfig.debugEnabled = enabled;
    }

    public static void setTestMode(boolean mode) {
        testMode = mode;
    }

    /**
     * The order matters. registerNetworkReceiver first runs initWupInfo, which sets the context,
     * loads the store and creates timeoutHandler, and syncWupInfo and checkGuid depend on all
     * three. A repeated startup does not register a second receiver.
     */
    public final synchronized void startup(Context context) {
        WupLog.info(TAG, "starup");
        this.isGuidManaging = true;
        this.registerNetworkReceiver(context);
        this.syncWupInfo();
        this.checkGuid();
        WupLog.info(TAG, "starup-> end");
    }

    /**
     * Clearing isGuidManaging makes later GUID requests no-ops; initWupInfo then reloads the
     * stored info and makes sure the timeout handler exists.
     */
    public final synchronized void shutdown(Context context) {
        this.isGuidManaging = false;
        this.initWupInfo(context);
    }

    /**
     * Every path that needs context, the loaded GUID or timeoutHandler depends on this having run;
     * both startup and shutdown call it.
     */
    private void initWupInfo(Context context) {
        this.context = context;
        WupLog.init(this.context);
        this.wupInfoStore.load(this.context);
        WupLog.debug(TAG, "initWupBasicInfo -> mQubeWupInfo load finish : guid " + StringUtil.toHex(this.wupInfoStore.getGuid()));
        this.initTimeoutHandler();
    }

    private void registerNetworkReceiver(Context context) {
        this.initWupInfo(context);
        WupLog.debug(TAG, "startupBaseWup -> -----WUP preLoad------");
        if (this.wupReceiver == null) {
            this.wupReceiver = new QubeWupBaseManager$WupBroadcastReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            filter.addAction("android.intent.action.SCREEN_ON");
            filter.addAction("android.intent.action.SCREEN_OFF");
            this.context.registerReceiver(this.wupReceiver, filter);
        }

    }

    public static boolean initWithContext(Context context) {
        return getInstance().init(context);
    }

    /**
     * Creates the holder on the first call and returns the same holder after that.
     */
    public static QubeWupManagerHolder getInstance() {
        if (instance == null) {
            instance = new QubeWupManagerHolder();
        }

        return instance;
    }

    /**
     * Needs a context set by an earlier initWupInfo. Without one, the store is left alone and
     * false is returned.
     */
    public final boolean reloadWupInfo() {
        boolean reloaded = false;
        if (this.context != null) {
            this.wupInfoStore.clear();
            this.wupInfoStore.load(this.context);
            reloaded = true;
        }

        return reloaded;
    }

    /**
     * Can be called repeatedly: the thread is started once and the handler is created once.
     * HandlerThread.getLooper waits for the looper and returns null if the thread is no longer
     * alive, in which case timeoutHandler stays null.
     */
    private synchronized void initTimeoutHandler() {
        if (this.timeoutThread == null) {
            this.timeoutThread = new HandlerThread("QubeWupBaseManager");
            this.timeoutThread.start();
        }

        if (this.timeoutHandler == null) {
            Looper looper = this.timeoutThread.getLooper();
            if (looper != null) {
                WupLog.debug(TAG, "-----initTimeoutHandler------");
                this.timeoutHandler = new Handler(looper, this);
            }
        }

    }

    /**
     * The store keeps a separate list per APN slot, and the slot comes from
     * NetworkUtil.getApnProxyIndex, so the result follows the current network.
     */
    public final List getCachedIpList() {
        return this.wupInfoStore.getIpList(NetworkUtil.getApnProxyIndex());
    }

    private void setProxyIndex(int index) {
        synchronized (this.indexLock) {
            this.proxyIndex = index;
        }

    }

    private void setApnProxyIndex(int index) {
        synchronized (this.proxyLock) {
            this.apnProxyIndex = index;
        }

    }

    /**
     * Same rotation as onServiceRspCodeError, but for long-link errors, using apnProxyIndex and
     * socketErrorCount under proxyLock. It counts only when a context exists and ProxyAddressUtil
     * reports the proxy as enabled.
     */
    private void onSocketRspCodeError(int modelType, int operType) {
        WupDebugLog.log(100, TAG, " onWupServiceRspCodeErr -- " + modelType + " : " + operType);
        synchronized (this.proxyLock) {
            if (this.context != null && ProxyAddressUtil.isProxyEnabled(this.context)) {
                if (this.socketErrorCount >= 2) {
                    WupDebugLog.log(TAG, "  onWupSocketServiceRspCodeErr -- 更换ip 计数清空");
                    this.apnProxyIndex = this.apnProxyIndex + 1;
                    WupLog.warn(TAG, "onWupSocketServiceRspCodeErr mProxyIndex = " + this.apnProxyIndex);
                    this.socketErrorCount = 0;
                } else {
                    WupDebugLog.log(TAG, "  onWupSocketServiceRspCodeErr --错误次数+1");
                    this.socketErrorCount = this.socketErrorCount + 1;
                }
            }

        }
    }

    public final List getCachedProxyList() {
        return this.wupInfoStore.getProxyList(NetworkUtil.getApnProxyIndex());
    }

    /**
     * Test routing applies when setTestMode turned it on or when the shared holder's wupEnv is 1;
     * both address getters check this first.
     */
    private static boolean isTestEnvironment() {
        WupDebugLog.log(100, TAG, "====getWupProxyAddress -> current servant Testmode = " + testMode + "  mWupEnv = " + getInstance().wupEnv);
        boolean isTest;
        if (!testMode && getInstance().wupEnv != 1) {
            isTest = false;
        } else {
            isTest = true;
        }

        return isTest;
    }

    /**
     * Scans forward from proxyIndex and returns the first entry that resolves, moving proxyIndex
     * to that entry. For example, with proxyIndex 1, an entry 1 that does not resolve and an entry
     * 2 that does, the result is entry 2's URL and proxyIndex becomes 2.
     */
    private String getProxyAddress() {
        String result;
        if (isTestEnvironment()) {
            result = testServerUrl;
        } else {
            List addressList = this.getCachedProxyList();
            if (addressList != null && addressList.size() != 0 && this.proxyIndex < addressList.size()) {
                WupDebugLog.log(100, TAG, "====getWupProxyAddress -> proxyList.size() " + addressList.size());

                for (int i = this.proxyIndex; i < addressList.size(); ++i) {
                    String proxyAddr = (String) addressList.get(i);
                    if (proxyAddr != null) {
                        String proxyUrl = ProxyAddressUtil.resolveProxyAddress(proxyAddr);
                        if (proxyUrl != null) {
                            if (i != this.proxyIndex) {
                                this.setProxyIndex(i);
                            }
                            return proxyUrl;
                        }
                    }
                }
                // No entry from proxyIndex onward resolved, so the fixed fallback URL is returned
                // and proxyIndex is left where it was.
                result = "http://wup-proxy.example:8080";
            } else {
                // Reached when the list is missing or empty, or when rotation has pushed the index
                // past the end, such as index 3 on a 3-entry list. A non-empty list is cleared and
                // saved, so later calls also get the fallback until addIpInfo adds entries and
                // resets the index.
                if (addressList != null && !addressList.isEmpty()) {
                    addressList.clear();
                    this.wupInfoStore.saveToFile(this.context);
                }
                result = "http://wup-proxy.example:8080";
            }
        }
        return result;
    }

    /**
     * True once the stored error count is 10 or more. buildRequestData sends the negated value
     * with each IP-list request.
     */
    public final boolean isRetryLimitReached() {
        return this.wupInfoStore.getErrorCount() > 9;
    }

    private static int nextRequestSeq() {
        return ++requestSeq;
    }

    private static int nextErrorRequestSeq() {
        return --errorRequestSeq;
    }

    public final WupTask getWupTask(int reqId) {
        return this.taskManager != null ? this.taskManager.getTask(reqId) : null;
    }

    /**
     * Returns false whenever the network is unavailable. Otherwise it accepts a change when more
     * than 2000 ms have passed since the last accepted one, or when the clock went back by more
     * than 2000 ms, and on acceptance it resets the timestamp. For example, 1500 ms after the last
     * change it returns false, and 2500 ms after it returns true.
     */
    private boolean isNetChangeDebounced() {
        boolean result = false;
        if (NetworkUtil.isNetAvailable()) {
            long timeDiff = System.currentTimeMillis() - this.lastNetChangeTime;
            if (timeDiff > 2000L || timeDiff < 0L && timeDiff < -2000L) {
                result = true;
            }
            if (result) {
                this.lastNetChangeTime = System.currentTimeMillis();
            }
            WupLog.debug(TAG, "isNetStateChangeOk -> " + result);
        }
        return result;
    }

    /**
     * Reports a change only on type 4, which the log calls wifi: true when no BSSID is cached or
     * the cached one differs from the current one. handleNetworkChange clears the cache, and only
     * a successful saveIpList writes it back, so until then every call returns true.
     */
    private boolean isWifiBssidChanged() {
        boolean isWifi = false;
        if (NetworkUtil.getNetType() != 4) {
            WupLog.warn(TAG, "isWifiBSSIDInfoChanged -> net is not wifi");
            WupDebugLog.log(TAG, " isWifiBSSIDInfoChanged -> net is not wifi");
        } else {
            String bssidCur = NetworkUtil.getWifiBssid(this.context);
            String bssidLast = WupBssidCache.getLastBssid(this.context);
            WupLog.debug(TAG, "isWifiBSSIDInfoChanged ->curBssid = " + bssidCur + "  last bssid = " + bssidLast);
            WupDebugLog.log(TAG, "isWifiBSSIDInfoChanged ->curBssid = " + bssidCur + "  last bssid = " + bssidLast);
            if (StringUtil.isEmpty(bssidLast) || !bssidLast.equals(bssidCur)) {
                isWifi = true;
            }
        }
        return isWifi;
    }

    /**
     * Always returns false. When the screen is off it does nothing, not even the proxy-list
     * notification below.
     */
    public final synchronized boolean onConnectivityChanged(int netType, int netType1) {
        if (!this.screenOn) {
            WupLog.warn(TAG, "onConnectivityChanged: screen off ! cancel ");
        } else {
            boolean isWifiBssidChanged = this.isWifiBssidChanged();
            WupLog.info(TAG, "onConnectivityChanged: isWifiBSSIDInfoChanged = " + isWifiBssidChanged);
            // The BSSID test short-circuits the debounce, so a BSSID change bypasses the 2000 ms
            // window and does not update lastNetChangeTime.
            if (!isWifiBssidChanged && !this.isNetChangeDebounced()) {
                WupLog.warn(TAG, "onConnectivityChanged: net change time is not ok");
            } else {
                WupLog.warn(TAG, "onConnectivityChanged: net is connected");
                this.handleNetworkChange(netType, netType1, isWifiBssidChanged);
            }

            // The new and old types come from the receiver's readings before and after the
            // refresh; listeners hear about the current proxy list only when the type actually
            // changed.
            if (netType != netType1) {
                this.eventCallback.onProxyListChanged(1, this.getCachedProxyList());
            }
        }
        return false;
    }

    public final synchronized int sendRequest(WupRequest request) {
        return this.dispatchRequest(false, request);
    }

    /**
     * Assigns the next positive id, stamps the current GUID and builds the task. A short-link task
     * gets the proxy URL and a long-link WupGuidTask gets the bare host:port, and the task manager
     * is created on first use. A null request or any exception returns a fresh negative id
     * instead.
     */
    private synchronized int dispatchRequest(boolean isLongLink, WupRequest request) {
        int reqId = -1;
        try {
            if (request != null) {
                reqId = nextRequestSeq();
                request.requestId = reqId;
                request.userGuid = this.getWupGuidBytes();
                String funcName = request.funcName;
                request.inProgress = true;

                WupTask wupTask;
                if (!isLongLink) {
                    wupTask = new WupTask(this.context, request, this, this.getProxyAddress());
                } else {
                    WupGuidTask guidTask = new WupGuidTask(request, this, this.getWupServerAddress());
                    wupTask = guidTask;
                }

                if (this.taskManager == null) {
                    this.taskManager = new WupTaskManager();
                }

                this.taskManager.addTask(wupTask);
            } else {
                reqId = nextErrorRequestSeq();
            }
        } catch (Exception e) {
            reqId = nextErrorRequestSeq();
            e.printStackTrace();
            WupDebugLog.log(100, TAG, "requestWup -> Exception：msg =  " + e.getMessage());
        }
        return reqId;
    }

    /**
     * Sends over the long-link path with operType 111 and sendFlag 1. If encoding fails it returns
     * -1, not a sequence error id.
     */
    public final synchronized int sendPacketRequest(int modelType, int subType, e_2 packet, long timeoutMs, int priority, WupCallbackWrapper callback) {
        int reqId = -1;
        if (packet != null) {
            WupRequest request = new WupRequest();
            request.operType = 111;
            request.modelType = modelType;
            request.funcName = packet.a_4();
            request.sendFlag = 1L;
            request.setCallback(callback);

            try {
                request.packetBytes = packet.a();
            } catch (Exception e) {
                e.printStackTrace();
                return reqId;
            }
            reqId = this.dispatchRequest(true, request);
        }
        return reqId;
    }

    /**
     * Long-link path for bytes that are already encoded: operType 112, no function name, sendFlag
     * -1 and no callback.
     */
    public final synchronized int sendRawBytesRequest(int modelType, int subType, byte[] data, long timeoutMs, int priority, WupCallbackWrapper callback) {
        int reqId = -1;
        if (data != null) {
            WupRequest request = new WupRequest();
            request.operType = 112;
            request.modelType = modelType;
            request.funcName = "";
            request.sendFlag = -1L;
            request.setCallback(null);
            request.packetBytes = data;
            reqId = this.dispatchRequest(true, request);
        }
        return reqId;
    }

    /**
     * Model type 1000 marks an internal request. Its in-flight flag is cleared so it can be
     * retried, and a failed login (operation 1000) still reports to onLoginResponse with null
     * data; an IP-list failure only clears the flag. Every other model type goes to
     * onRequestError.
     */
    private void handleErrorCallback(WupRequest req, int errorCode, String errorDesc) {
        if (req == null) {
            WupLog.debug(TAG, "onReceivedError   -> res data is empty");
            WupDebugLog.log(100, TAG, "onReceivedError   -> res data is empty");
        } else {
            WupDebugLog.log(100, TAG,
                    "onReceivedError reqID = " + req.requestId + "  modelType = " + req.modelType + " operType = "
                            + req.operType + "   errorCode: " + errorCode + "  description: " + errorDesc
                            + " mProxyIndex =" + this.proxyIndex);
            if (req.modelType == 1000) {
                this.setRequestTypeState(req.operType, false);
                if (req.operType == 1000 && this.eventCallback != null) {
                    this.eventCallback.onLoginResponse(req.requestId, null, req.callback);
                }
            } else if (this.eventCallback != null) {
                this.eventCallback.onRequestError(req.modelType, req.requestId, req.operType, req.getSubType(),
                        req.extraData, req.funcName, errorCode, errorDesc);
            }
        }
    }

    /**
     * Internal responses are parsed here and their flag is cleared afterwards; all other model
     * types go to onRequestSuccess with the raw bytes.
     */
    private void onReceivedAllData(WupRequest req, byte[] data) {
        if (req == null) {
            WupLog.debug(TAG, "onReceivedAllData   -> res data is empty");
            WupDebugLog.log(100, TAG, "onReceivedAllData   -> res data is empty ");
        } else {
            WupDebugLog.log(100, TAG,
                    "onReceivedAllData reqID = " + req.requestId + " modelType = "
                            + req.modelType + " operType = " + req.operType);
            if (req.modelType == 1000) {
                if (req.operType == 1000) {
                    this.onProcessLoginRsp(req.requestId, data, req.callback);
                } else if (req.operType == 1001) {
                    this.onProcessIpList(data);
                }

                this.setRequestTypeState(req.operType, false);
            } else if (this.eventCallback != null) {
                this.eventCallback.onRequestSuccess(req.modelType, req.requestId, req.operType, req.getSubType(),
                        req.extraData, req.funcName, data);
            }

        }
    }

    /**
     * Decodes the "stLoginRsp" field. A non-empty GUID is stored, persisted and announced through
     * onGuidChanged.
     */
    private void onProcessLoginRsp(int reqId, byte[] data, WupCallbackWrapper callback) {
        WupDebugLog.log(TAG, "  ====onProcessLoginRsp -- parase guid");
        g_2 response = WupPacketBuilder.parseResponse(data, "stLoginRsp");
        LoginRsp loginRsp = (LoginRsp) response;
        if (response != null) {
            // response and loginRsp are the same object, so this second null test only matters for
            // the guid field checks.
            if (loginRsp == null || loginRsp.guid == null || loginRsp.guid.length == 0) {
                WupLog.warn(TAG,
                        "onWupResponseForNotiyCommand -> REMOTE_MODEL_TYPE_NOTIFY rsp : guid is empty... ");
                WupDebugLog.log(TAG, "  onProcessLoginRsp  guid返回为空 ");
            } else {
                this.wupInfoStore.setGuid(loginRsp.guid, this.context);
                this.wupInfoStore.saveToFile(this.context);
                if (this.eventCallback != null) {
                    this.eventCallback.onGuidChanged(this.wupInfoStore.getGuid());
                }

                WupDebugLog.log(100, TAG,
                        " ====onProcessLoginRsp  保存guid  " + StringUtil.toHex(loginRsp.guid));
            }
        }

        // Runs even when parsing failed or the GUID was empty, so the caller always receives the
        // raw response bytes.
        if (this.eventCallback != null) {
            this.eventCallback.onLoginResponse(reqId, data, callback);
        }

        WupLog.debug(TAG, "onProcessLoginRsp -> login finish");
    }

    /**
     * Decodes "stIPListRsp". A missing response or an empty entry list leaves the cached lists as
     * they were.
     */
    private void onProcessIpList(byte[] data) {
        WupDebugLog.log(TAG, "  onProcessIpList  ");
        WupLog.debug(TAG, "onProcessIpList ");
        g_2 response = WupPacketBuilder.parseResponse(data, "stIPListRsp");
        if (response == null) {
            WupDebugLog.log(TAG, "  onProcessIpList 返回数据为空 ");
            WupLog.debug(TAG, "WupBaseManager   :  onProcessIpList 返回数据为空");
        } else {
            ArrayList joinIPInfoList = ((IPListRsp) response).ipInfoList;
            if (joinIPInfoList != null && !joinIPInfoList.isEmpty()) {
                this.saveIpList((ArrayList<JoinIPInfo>) joinIPInfoList);
            } else {
                WupDebugLog.log(TAG, "  onProcessIpList -》 ipInfoList为空");
                WupLog.debug(TAG, "WupBaseManager   :  onProcessIpList -》 ipInfoList为空");
            }
        }
    }

    /**
     * Applies each entry by its type: 1 adds addresses and 7 removes them, matching the two types
     * buildRequestData asks for. Null entries and other types are skipped.
     */
    private void saveIpList(ArrayList<JoinIPInfo> list) {
        Iterator iterator = list.iterator();

        JoinIPInfo info;
        while (iterator.hasNext()) {
            info = (JoinIPInfo) iterator.next();
            if (info != null) {
                switch (info.type) {
                    case 1:
                        this.addIpInfo(info);
                        continue;
                    case 7:
                        this.removeIpInfo(info);
                }
            }
        }

        WupDebugLog.log(TAG, "  onProcessIpList 保存ip信息 ");
        // The fetch time and, on wifi (type 4), the current BSSID are recorded only after the file
        // save succeeds. This keeps isWifiBssidChanged returning true until a list has really been
        // stored.
        if (this.wupInfoStore.saveToFile(this.context)) {
            if (this.context != null) {
                WupBssidCache.saveTime(this.context, System.currentTimeMillis());
                if (NetworkUtil.getNetType() == 4) {
                    WupBssidCache.saveBssid(this.context, NetworkUtil.getWifiBssid(this.context));
                }
            }

            if(this.eventCallback != null) {
                this.eventCallback.onProxyListChanged(1, this.getCachedProxyList());
            }

        }
    }

    /**
     * Long-link counterpart of getProxyAddress, scanning the IP list from apnProxyIndex. Unlike
     * the proxy path, an index past the end leaves the list alone and returns NetConfig's default.
     */
    private String getWupServerAddress() {
        String result;
        if (isTestEnvironment()) {
            result = testServerIp;
        } else {
            WupDebugLog.log(100, TAG, "====getWupProxyAddress ->  index = " + this.apnProxyIndex);
            List ipList = this.getCachedIpList();
            if (ipList != null && ipList.size() != 0 && this.apnProxyIndex < ipList.size()) {
                WupDebugLog.log(100, TAG, "====getWupProxyAddress -> proxyList.size() " + ipList.size());

                for (int i = this.apnProxyIndex; i < ipList.size(); ++i) {
                    String proxyAddr = (String) ipList.get(i);
                    if (!StringUtil.isEmpty(proxyAddr)) {
                        String proxyUrl = ProxyAddressUtil.resolveProxyAddress(proxyAddr);
                        if (!StringUtil.isEmpty(proxyUrl)) {
                            if (i != this.apnProxyIndex) {
                                this.setApnProxyIndex(i);
                            }

                            // WupGuidTask takes host:port, so the scheme prefix that
                            // resolveProxyAddress produced is removed.
                            return proxyUrl.replace("http://", "");
                        }
                    }
                }
                result = NetConfig.defaultServerAddress;
            } else {
                result = NetConfig.defaultServerAddress;
            }
        }
        return result;
    }

    /**
     * The response's APN type is mapped to a storage slot by WupPacketBuilder.getIpType. New
     * addresses restart the proxy scan at index 0.
     */
    private void addIpInfo(JoinIPInfo joinIPInfo) {
        int netType = WupPacketBuilder.getIpType(joinIPInfo.apnType);
        this.wupInfoStore.addIpInfo(netType, joinIPInfo.ipList);
        this.setProxyIndex(0);
    }

    private void removeIpInfo(JoinIPInfo joinIPInfo) {
        int netType = WupPacketBuilder.getIpType(joinIPInfo.apnType);
        this.wupInfoStore.removeIpInfo(netType, joinIPInfo.ipList);
    }

    /**
     * Returns true only when an IP-list request was actually sent, that is, when it got a positive
     * id.
     */
    private boolean handleNetworkChange(int newApn, int oldApn, boolean bssidChanged) {
        boolean result = false;
        WupDebugLog.log(TAG, "  onConnectivityChanged ");
        // A different network type makes the old proxy position meaningless, so scanning restarts
        // at the first entry.
        if (newApn != oldApn) {
            this.setProxyIndex(0);
        }

        long curTime = System.currentTimeMillis();
        // A connectivity change is also the moment to retry obtaining a GUID if none is valid yet.
        this.checkGuid();
        int apnProxyIndex = NetworkUtil.getApnProxyIndex();
        // A negative APN slot means no usable list key, so nothing is fetched.
        if (apnProxyIndex < 0) {
            WupLog.warn(TAG, "onConnectivityChanged: proxyIndex iserr or mIsProxyUpdating");
        } else {
            WupLog.warn(TAG, "onConnectivityChanged: newApn = " + newApn + "  apn proxy index = " + apnProxyIndex);
            if (this.context != null) {
                WupBssidCache.clear(this.context);
            }

            // The age test measures the current time against a base of zero with a limit of
            // 1800000 ms (30 minutes).
            boolean isTimeOut = false;
            long diff = curTime - 0L;
            if (diff < 0L) {
                isTimeOut = true;
            } else if (diff >= 1800000L) {
                isTimeOut = true;
            }

            List ipList = this.getCachedProxyList();
            WupLog.info(TAG,
                    "onConnectivityChanged -> isIpTimeOut = " + isTimeOut + "  apnType = " + newApn);
            // A new IP list is requested when the age test trips, when the cached proxy list for
            // this slot is missing or empty, or when the BSSID changed. canSendRequestType still
            // blocks it if a list request is already in flight.
            if (isTimeOut || ipList == null || ipList.isEmpty() || bssidChanged) {
                WupDebugLog.log(TAG,
                        "  onConnectivityChanged 数据为空，或超时 重新获取ip isIpTimeOut = "
                                + isTimeOut);
                result = this.requestIpList() > 0;
            } else {
                WupLog.info(TAG, "onConnectivityChanged -> proxylist is alread cache");
            }
        }

        return result;
    }

    public final int requestIpList() {
        return this.requestWupByType(1001, (UserInfo) null, (WupCallbackWrapper) null);
    }

    /**
     * The in-flight flag is set only after a successful send, and it is cleared in
     * handleErrorCallback or onReceivedAllData. Returns -1 when the type is busy or the packet
     * could not be built.
     */
    private int requestWupByType(int operType, UserInfo userInfo, WupCallbackWrapper callback) {
        int reqId = -1;
        if (!this.canSendRequestType(operType)){
            WupDebugLog.log(100, TAG,
                    "requestWupInfoByType ->  该类型正在请求--取消 operType = " + operType);
        }else {
            WupRequest request = buildRequestData(operType, userInfo);
            if (request == null) {
                WupDebugLog.log(100, TAG,
                        "requestWupInfoByType -> 请求数据为空 operType =" + operType);
            } else {
                reqId = sendRequest(request);
                if (reqId > 0) {
                    this.setRequestTypeState(operType, true);
                }
            }
        }
        return reqId;
    }

    /**
     * The parameter holds the operation type (1000 or 1001). The request built from it always has
     * model type 1000, which routes the result back to this class and not to eventCallback's
     * generic handlers. Any other value gives no packet and a null result.
     */
    private WupRequest buildRequestData(int modelType, UserInfo userInfo) {
        WupRequest data = null;
        byte[] packetBytes = null;
        String funcName = null;
        WupLog.debug(TAG, "getRequestDataByWupInfoType -> operType = " + modelType);
        e_2 packet = null;
        switch(modelType) {
            // getGuid
            case 1000:
                // userInfo must be non-null here; the GUID currently held is sent along with it.
                userInfo.guid = this.getWupGuidBytes();
                packet = WupPacketBuilder.buildGuidPacket(userInfo);
                break;

            // getIpList
            case 1001:
                // Asks for entry types 1 (add) and 7 (remove), the only two that saveIpList
                // applies.
                ArrayList listType = new ArrayList();
                listType.add(1);
                listType.add(7);
                int apnProxyIndex = NetworkUtil.getApnProxyIndex();
                boolean isRetryOk = !this.isRetryLimitReached();
                WupLog.info(TAG, " apnidex = " + apnProxyIndex + "  wup anp type = " + WupPacketBuilder.getApnTypeName(apnProxyIndex) + " ball = " + isRetryOk);
                packet = WupPacketBuilder.buildIpListPacket(this.wupInfoStore.getGuid(), listType, WupPacketBuilder.getApnTypeName(apnProxyIndex), WupPacketBuilder.getApnSubType(apnProxyIndex), isRetryOk);
                break;
            default:
        }

        if (packet != null) {
            try {
                packetBytes = packet.a();
                funcName = packet.a_4();
            } catch (Exception e) {
                WupLog.debug(TAG, "packet encode exception, operType = " + modelType);
                WupLog.debug(TAG, e);
                e.printStackTrace();
            }
        }

        // An encoding failure or empty encoding gives a null request, which requestWupByType logs
        // without sending.
        if (packetBytes != null && packetBytes.length != 0) {
            data = new WupRequest();
            data.modelType = 1000;
            data.operType = modelType;
            data.packetBytes = packetBytes;
            data.funcName = funcName;
            data.userGuid = this.wupInfoStore.getGuid();
        }

        return data;
    }

    /**
     * Counts short-link -3/-5 errors only when a context exists and the proxy is enabled. The
     * count goes 0 to 1 to 2, and the third error, arriving with the count at 2, moves proxyIndex
     * one entry forward and resets the count. getProxyAddress then skips further ahead if that
     * entry does not resolve.
     */
    private void onServiceRspCodeError(int modelType, int operType) {
        WupDebugLog.log(100, TAG, " onWupServiceRspCodeErr -- " + modelType + " : " + operType);
        synchronized (this.indexLock) {
            if (this.context != null && ProxyAddressUtil.isProxyEnabled(this.context)) {
                if (this.errorCount >= 2) {
                    WupDebugLog.log(TAG, "  onWupServiceRspCodeErr -- 更换ip 计数清空");
                    this.proxyIndex = this.proxyIndex + 1;
                    WupLog.warn(TAG, "onWupServiceRspCodeErr mProxyIndex = " + this.proxyIndex);
                    this.errorCount = 0;
                } else {
                    WupDebugLog.log(TAG, "  onWupServiceRspCodeErr --错误次数+1");
                    Integer previousCount = this.errorCount;
                    this.errorCount = this.errorCount + 1;
                }
            }

        }
    }

    @Override
    public final boolean handleMessage(Message msg) {
        int reqID = msg.what;
        WupLog.debug(TAG, "====handleMessage   " + reqID);
        switch (msg.arg1) {
            case 121:
                WupLog.debug(TAG, "WupTimeoutThread -> timeout handleMessage -- cancel reqID =  " + reqID);
                // Only a task that is still cancellable has its failure reported. The error
                // callback is then delayed by one second on the callback thread.
                if (this.taskManager != null && this.taskManager.cancelTask(reqID)) {
                    WupLog.warn(TAG, "WupTimeoutThread -> timeout handleMessage -- foceCloseConnect reqID =  " + reqID);
                    WupDebugLog.log(100, TAG, "WupTimeoutThread -> timeout handleMessage -- foceCloseConnect reqID =  " + reqID);
                    this.initTimeoutCallbackThread();

                    this.onWupRequestTimeout(reqID);
                }
                break;

            // 强制回调
            case 122: {
                // The delayed forced callback. If the task is still found it reports error -4, and
                // the force flag delivers it whether or not hasTask still holds.
                WupTask task = this.getWupTask(reqID);
                WupDebugLog.log(100, TAG, "WupTimeoutThread -> timeout handleMessage -- 强制回调 timeout err reqID =  " + reqID + "   cancelTask = " + task);
                if (task != null) {
                    this.handleWupError(task.isLongLink(), task.getRequest(), -4, "network is timeout", true);
                }
                break;
            }

            case 123:
                // Falls into the empty default, which does nothing more.
                this.onDelayedGuidCheck();
            default:
        }

        return false;
    }

    /**
     * The error is reported when the task is still tracked, or unconditionally on the forced
     * timeout path.
     */
    private void handleWupError(boolean isLongLink, WupRequest request, int errorCode, String errorDesc, boolean isForceCallback) {
        // 如果存在该任务，或者是强制回调，调用一次回调
        if ( this.taskManager != null && this.taskManager.hasTask(request.requestId) || isForceCallback ) {
            this.handleErrorCallback(request, errorCode, errorDesc);
        }
        // 处理更换ip逻辑
        if (errorCode == -3 || errorCode == -5) {
            if (!isLongLink) {
                this.onServiceRspCodeError(request.modelType, request.operType);
            } else {
                this.onSocketRspCodeError(request.modelType, request.operType);
            }
        }
    }

    public final int sendWupPacket(int modelType, int operType, e_2 packet) {
        return this.sendPacketWithDelay(modelType, operType, packet, 0L);
    }

    /**
     * Sent over the short-link path as operType 112 with a zero timeout and no callback.
     */
    public final int sendBytesPacket(int modelType, int operType, byte[] data, long timeoutMs) {
        return this.sendRequestNoRetry(modelType, 112, data, null, "", (long) 0);
    }

    /**
     * Short-link send of pre-encoded bytes. Null data gives a fresh negative id without
     * dispatching.
     */
    private synchronized int sendRequestNoRetry(int modelType, int operType, byte[] data, WupCallbackWrapper callback, String funcName, long timeoutMs) {
        int reqId = -1;
        if (data == null) {
            WupLog.warn(TAG, "requestWupNoRetry -> reqPacketBytes is empty");
            reqId = nextErrorRequestSeq();
        } else {
            WupRequest request = new WupRequest();
            request.modelType = modelType;
            request.operType = operType;
            request.packetBytes = data;
            request.timeoutMs = timeoutMs;
            request.funcName = funcName;
            request.callback = null;
            reqId = this.dispatchRequest(false, request);
        }
        return reqId;
    }

    public final int sendPacketWithDelay(int modelType, int operType, e_2 packet, long timeoutMs) {
        return this.sendPacketNoRetry(modelType, operType, packet, null, timeoutMs);
    }

    /**
     * Encodes the packet and passes its function name along. An encoding exception returns a fresh
     * negative id.
     */
    private synchronized int sendPacketNoRetry(int modelType, int operType, e_2 packet, WupCallbackWrapper callback, long timeoutMs) {
        int reqID = -1;
        if (packet == null) {
            WupLog.warn(TAG, "requestWupNoRetry -> param is empty");
            reqID = nextErrorRequestSeq();
        } else {
            byte[] packetBytes = (byte[])null;

            try {
                packetBytes = packet.a();
            } catch (Exception e) {
                e.printStackTrace();
                reqID = nextErrorRequestSeq();
                return reqID;
            }
            reqID = this.sendRequestNoRetry(modelType, operType, packetBytes, null, packet.a_4(), timeoutMs);
        }

        return reqID;
    }

    /**
     * Encodes the packet and forwards it with timeout -1 and send flag 1, whatever timeoutMs and
     * sendFlag say. An empty encoding returns -1.
     */
    public final int sendLongLinkPacket(int reqId, e_2 packet, long timeoutMs, int sendFlag, WupCallbackWrapper callback) {
        WupLog.info(TAG, "sendDataToWupLongLink for reqExtraData");
        byte[] pkgBytes = WupPacketBuilder.encodeToBytes(packet);
        int reqID = -1;
        if (pkgBytes != null && pkgBytes.length != 0) {
            reqID = this.sendLongLinkBytes(reqId, pkgBytes, -1L, 1, callback);
        } else {
            WupDebugLog.log(TAG, "sendDataToWupLongLink -> parseWupUnipackage2Bytes: data == null");
            reqID = -1;
        }

        return reqID;
    }

    /**
     * The caller's reqId is kept as the request id, so the data joins that existing long-link task
     * instead of starting a new one.
     */
    public final int sendLongLinkBytes(int reqId, byte[] data, long timeoutMs, int sendFlag, WupCallbackWrapper callback) {
        WupLog.info(TAG, "sendDataToWupLongLink bytes for reqExtraData");
        int reqID = -1;
        if (data == null) {
            reqID = -1;
        } else {
            WupRequest request = new WupRequest();
            request.packetBytes = data;
            request.timeoutMs = timeoutMs;
            request.requestId = reqId;
            request.sendFlag = sendFlag;
            request.setCallback(callback);
            reqID = this.sendLongLinkTask(reqId, request);
        }
        return reqID;
    }

    /**
     * Returns reqID when the data was handed to the task, -2 when the task refused it, -1 when no
     * long-link task has that id, and 0 for a null request, null bytes or a non-positive id. The
     * task must already have been created through sendPacketRequest or sendRawBytesRequest.
     */
    private int sendLongLinkTask(int reqID, WupRequest request) {
        if (request != null && request.packetBytes != null && reqID > 0) {
            WupTask wupTask = null;
            if (this.taskManager != null) {
                wupTask = this.taskManager.findTask(reqID);
            }
            WupLog.info(TAG, "sendDataToWupLongLink qubeWupTask = " + wupTask);
            if (wupTask != null && wupTask.isLongLink()) {
                if (!wupTask.sendData(request)) { // error
                    reqID = -2;
                }
            } else {
                reqID = -1;
            }
        } else {
            reqID = 0;
        }
        return reqID;
    }

    /**
     * onRequestStarted tagged the timeout with the request id as its what, so removing by id
     * disarms it and a completed request never reaches the 121 branch.
     */
    private void removeTimeoutRequest(int reqID) {
        WupDebugLog.log(100, TAG, "removeWupTimeoutRequest reqId = " + reqID);
        if (this.timeoutHandler != null) {
            this.timeoutHandler.obtainMessage(reqID).arg1 = 121;
            this.timeoutHandler.removeMessages(reqID);
        }

    }

    @Override
    public final void onRequestStarted(boolean isLongLink, WupRequest request) {
        this.initTimeoutHandler();
        Message msg = this.timeoutHandler.obtainMessage(request.requestId);
        msg.arg1 = 121;
        WupLog.info(TAG, "add wup timeout reqId=" + request.requestId + "  mFromModelType = " + request.modelType + "  operType= " + request.operType + " mTimeout = " + request.timeoutMs);
        this.timeoutHandler.sendMessageDelayed(msg, request.timeoutMs + 2000L);
    }

    @Override
    public final void onRequestFailed(boolean isLongLink, WupRequest request, int errorCode, String errorDesc) {
        this.removeTimeoutRequest(request.requestId);
        this.handleWupError(isLongLink, request, errorCode, errorDesc, false);
    }

    @Override
    public final void onRequestSucceeded(boolean longLink, WupRequest request, byte[] data) {
        this.removeTimeoutRequest(request.requestId);
        boolean isWupTaskExist = false;
        if (this.taskManager != null) {
            isWupTaskExist = this.taskManager.hasTask(request.requestId);
        }
        if (isWupTaskExist) {
            if (data != null) {
                this.onReceivedAllData(request, data);
            } else {
                this.handleErrorCallback(request, -2, " data is empty");
            }
        }
    }

    /**
     * Created on the first timeout. It shares this class's handleMessage but keeps the forced
     * callbacks off the timeout thread.
     */
    private void initTimeoutCallbackThread() {
        if (this.timeoutCallbackHandler == null) {
            WupLog.info(TAG, "initWupTimeoutCallBackThread");
            this.timeoutCallbackThread = new HandlerThread("WupTimeoutCallback");
            this.timeoutCallbackThread.start();
            this.timeoutCallbackHandler = new Handler(this.timeoutCallbackThread.getLooper(), this);
        }

    }

    /**
     * Does nothing if the callback thread was never created. The caller sets it up just before
     * this call.
     */
    private void onWupRequestTimeout(int requestId) {
        if (this.timeoutCallbackHandler != null) {
            WupLog.info(TAG, "onWupRequestTimeout -> reqId = " + requestId);
            Message msg = this.timeoutCallbackHandler.obtainMessage(requestId);
            msg.arg1 = 122;
            this.timeoutCallbackHandler.sendMessageDelayed(msg, 1000L);
        }
    }

    public final String getWupGuid() {
        return this.wupInfoStore.getGuidString();
    }

    public final byte[] getWupGuidBytes() {
        return this.wupInfoStore.getGuid();
    }

    /**
     * Runs only when the GUID is valid. The info file is written only when it is missing; a null
     * file reference counts as present. The GUID itself is always rewritten.
     */
    private void syncWupInfo() {
        if (WupInfoStore.isGuidValid(this.getWupGuid())) {
            File infoFile = SdCardUtil.getWupInfoFile(this.context);
            if (infoFile == null || infoFile.exists()) {
                WupDebugLog.log(TAG, "  syncWupInfo 用户信息文件存在，不重复保存");
            } else {
                WupDebugLog.log(TAG, "  syncWupInfo 将内存数据写入缓存");
                this.wupInfoStore.saveToFile(this.context);
            }
            this.wupInfoStore.writeGuid(this.wupInfoStore.getGuid(), this.context);
        } else {
            WupDebugLog.log(TAG, "  syncWupInfo guid不合法，不重复保存");
        }

    }

    /**
     * Without a valid GUID it asks the callback for user info and requests one, subject to the
     * SD-card check. With a valid GUID it only syncs the stored copies.
     */
    private void checkGuid() {
        WupLog.info(TAG, "checkGuid");
        WupDebugLog.log(TAG, "checkGuid  = 强制检查guid");
        if (!this.hasValidGuid()) {
            WupDebugLog.log(TAG, "  checkGuid  = 发送获取guid命令");
            if (this.eventCallback != null) {
                UserInfo userInfo = this.eventCallback.getUserInfo();
                this.requestGuidIfReady(userInfo, true);
            }
        } else {
            WupDebugLog.log(TAG, "checkGuid  = 强制检查guid  -> guid合法判断是否保存当前内存信息");
            this.syncWupInfo();
        }

    }

    public final int requestGuid(UserInfo userInfo) {
        return this.requestGuidIfReady(userInfo, true);
    }

    /**
     * Returns 0 when nothing was sent: GUID management is off, a valid GUID already exists, or the
     * card is not ready. In that last case any pending check is cancelled before a new one is
     * scheduled, so at most one is queued.
     */
    private int requestGuidIfReady(UserInfo userInfo, boolean isCheckSdCard) {
        int reqId = 0;
        if (this.isGuidManaging && !this.hasValidGuid()) {
            if (!isCheckSdCard || SdCardUtil.isSdCardReady()) {
                WupDebugLog.log(100, TAG, "requestGuid");
                reqId = this.requestWupByType(1000, userInfo, null);
            } else {
                this.cancelGuidCheck();
                this.scheduleGuidCheck();
                WupLog.info(TAG, "====requestGuid -> sd卡未准备好，延时请求 ");
            }
        } else {
            WupLog.info(TAG, "requestGuid -> no send wup : mIsManagerGuid = " + this.isGuidManaging);
        }

        return reqId;
    }

    /**
     * timeoutHandler must already exist (initWupInfo creates it). A what of -123 keeps this
     * message apart from the positive request-id timeouts, and it runs onDelayedGuidCheck after
     * 5000 ms.
     */
    private void scheduleGuidCheck() {
        Message msg = this.timeoutHandler.obtainMessage(-123);
        msg.arg1 = 123;
        this.timeoutHandler.sendMessageDelayed(msg, 5000L);
    }

    private void cancelGuidCheck() {
        this.timeoutHandler.removeMessages(-123);
    }

    /**
     * Reloads the store first, in case the GUID became readable once storage came up, and does
     * nothing if it is now valid.
     */
    private void onDelayedGuidCheck() {
        WupLog.info(TAG, "====onRequestGuidForDelayCheckSD -> start");
        this.wupInfoStore.clear();
        this.wupInfoStore.load(this.context);
        if (this.hasValidGuid()) {
            WupLog.info(TAG, "onRequestGuidForDelayCheckSD -> no send request guid wup");
        } else {
            if (this.eventCallback != null) {
                WupLog.info(TAG, "onRequestGuidForDelayCheckSD -> requestGuid ");
                // While the card is still not ready, it reschedules itself at most twice; the
                // request below is sent regardless, without the SD-card check.
                if (this.sdRetryCount < 2 && !SdCardUtil.isSdCardReady()) {
                    this.cancelGuidCheck();
                    this.scheduleGuidCheck();
                    this.sdRetryCount = this.sdRetryCount + 1;
                }

                UserInfo userInfo = this.eventCallback.getUserInfo();
                this.requestGuidIfReady(userInfo, false);
            }
        }

    }

    /**
     * Sends when a GUID is already valid or the card is ready, and otherwise returns 0. The
     * delayed check it schedules later uses eventCallback.getUserInfo and no callback, not the
     * userInfo and callback given here.
     */
    public final int doLogin(UserInfo userInfo, WupCallbackWrapper callback) {
        int reqId = 0;
        if (this.hasValidGuid() || SdCardUtil.isSdCardReady()) {
            reqId = this.requestWupByType(1000, userInfo, callback);
        } else {
            this.scheduleGuidCheck();
            WupLog.info(TAG, "doLogin -> sd卡未准备好，延时请求 ");
        }

        return reqId;
    }

    /**
     * Only operation 1000 during a login and operation 1001 during a list fetch are refused; every
     * other type may always be sent.
     */
    private boolean canSendRequestType(int operType) {
        boolean canSend = true;
        if ((!this.loginRequesting || operType != 1000) && (!this.ipListRequesting || operType != 1001)) {
            canSend = true;
        } else {
            canSend = false;
        }

        return canSend;
    }

    /**
     * Other operation types carry no in-flight state, so they are ignored.
     */
    private void setRequestTypeState(int operType, boolean state) {
        WupLog.warn(TAG, "setCmdTypeRequestState -> cmdType - state " + operType + " - " + state);
        switch (operType) {
            case 1000:
                this.loginRequesting = state;
                break;
            case 1001:
                this.ipListRequesting = state;
                break;
            default:
        }
    }

    public final boolean hasValidGuid() {
        return WupInfoStore.isGuidValid(this.getWupGuid());
    }

    public static void setLogLevel(long level) {
        WupLog.setLevel(level);
    }

    public static void clearLog() {
        WupLog.clear();
    }

}
