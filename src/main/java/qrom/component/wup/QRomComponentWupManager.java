package qrom.component.wup;

import TRom.LoginReq;
import TRom.LoginRsp;
import TRom.RomBaseInfo;

import android.content.Context;
import android.os.Build;
import android.util.SparseArray;

import com.qq.a.a.e;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import qrom.component.log.QRomLog;
import qrom.component.wup.build.WupBuildInfo;

/**
 * Base of the components' WUP managers. It posts encoded request packets over HTTP to the test
 * address the host's wup config (qrom.component.config.QRomWupConfig) names when it forces the
 * test environment, else to the default WUP proxy, on a small thread pool, and reports each
 * reply or failure through onReceiveAllData / onReceiveError with the model type, request id,
 * operation type and extra data the request was sent with. It also keeps the GUID: read from
 * file at startup, asked from the login servant when missing, saved when the login answers.
 */
public abstract class QRomComponentWupManager {
    protected static final String TAG = "QRomComponentWupManager";

    /** Model type of the manager's own login request. */
    private static final int MODEL_TYPE_LOGIN = -1000;
    private static final int DEFAULT_TIMEOUT = 15 * 1000;

    private static int sRequestSeq = 0;

    private Context context;
    private ExecutorService executor;
    private final SparseArray<Future<?>> tasks = new SparseArray<Future<?>>();
    private byte[] guid;

    public abstract void onReceiveAllData(int modelType, int reqId, int operType, QRomWupReqExtraData reqExtra,
            QRomWupRspExtraData rspExtra, String serviceName, byte[] data);

    public abstract void onReceiveError(int modelType, int reqId, int operType, QRomWupReqExtraData reqExtra,
            QRomWupRspExtraData rspExtra, String serviceName, int errorCode, String errorMsg);

    public abstract void onGuidChanged(byte[] guid);

    /** Called when the WUP data (GUID, address) of a business code changed; nothing by default. */
    public void sendWupDataChangeMsg(int buCode) {
    }

    /** Lets a manager fill its own fields into the base info sent with requests. */
    public void updataBaseInfo(RomBaseInfo baseInfo) {
    }

    public synchronized void startup(Context context) {
        if (context == null) {
            return;
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (executor == null) {
            executor = Executors.newFixedThreadPool(2);
        }
        if (guid == null) {
            guid = QRomWupDataBuilder.loadGuidFromFile(this.context);
        }
        if (!QRomWupDataBuilder.isGuidValidate(guid)) {
            requestGuid();
        }
    }

    public synchronized void release() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        tasks.clear();
    }

    public String getQua() {
        return context == null ? "" : QRomQuaFactory.buildQua(context);
    }

    /** The GUID, or 16 zero bytes while there is none. */
    public byte[] getGUIDBytes() {
        return guid != null ? guid : new byte[16];
    }

    public String getGUIDStr() {
        return QRomWupDataBuilder.byteToHexString(getGUIDBytes());
    }

    public int getQRomId() {
        return Build.VERSION.SDK_INT;
    }

    public RomBaseInfo getRomBaseInfo() {
        RomBaseInfo info = new RomBaseInfo();
        info.vGUID = getGUIDBytes();
        info.sQUA = getQua();
        info.iRomId = getQRomId();
        if (context != null) {
            info.sLC = QRomQuaFactory.getLC(context);
            info.sPackName = context.getPackageName();
        }
        updataBaseInfo(info);
        return info;
    }

    /** Asks the login servant for a GUID; returns the request id, or -1. */
    public int requestGuid() {
        return doLogin();
    }

    /** Sends the login (tromlogin.login); returns the request id, or -1 when it was not sent. */
    public int doLogin() {
        LoginReq req = new LoginReq();
        req.setStBaseInfo(getRomBaseInfo());
        return requestWupNoRetry(MODEL_TYPE_LOGIN, 0,
                QRomWupDataBuilder.createReqUnipackage("tromlogin", "login", "stLoginReq", req));
    }

    /** The HTTP WUP addresses in use. */
    public List getCurApnProxyList() {
        ArrayList<String> list = new ArrayList<String>();
        String address = getWupAddress();
        if (address != null) {
            list.add(address);
        }
        return list;
    }

    /** The socket WUP addresses in use: the test socket proxy of the host's wup config, if any. */
    public List getCurSocketProxyList() {
        ArrayList<String> list = new ArrayList<String>();
        String address = WupBuildInfo.isTestForced() ? WupBuildInfo.getTestSocketProxyAddr() : null;
        if (address != null) {
            list.add(address);
        }
        return list;
    }

    public synchronized void cancelTask(int reqId) {
        Future<?> task = tasks.get(reqId);
        if (task != null) {
            task.cancel(true);
            tasks.remove(reqId);
        }
    }

    public int requestWupNoRetry(int modelType, int operType, e packet) {
        return requestWupNoRetry(modelType, operType, packet, null, -1L);
    }

    public int requestWupNoRetry(int modelType, int operType, e packet, QRomWupReqExtraData extra, long timeout) {
        if (packet == null) {
            return -1;
        }
        return requestWupNoRetry(modelType, operType, packet.a(), packet.a_5(), extra, timeout);
    }

    /**
     * Sends an encoded packet; returns its request id (above 0), or -1 when the manager is not
     * started or the data is empty.
     */
    public synchronized int requestWupNoRetry(final int modelType, final int operType, final byte[] data,
            final String serviceName, final QRomWupReqExtraData extra, long timeout) {
        if (executor == null || data == null || data.length == 0) {
            QRomLog.w(TAG, "requestWupNoRetry -> not started or no data, operType = " + operType);
            return -1;
        }
        final int reqId = ++sRequestSeq;
        final int timeoutMs = timeout > 0 ? (int) timeout : DEFAULT_TIMEOUT;
        tasks.put(reqId, executor.submit(new Runnable() {
            @Override
            public void run() {
                send(modelType, reqId, operType, data, serviceName, extra, timeoutMs);
            }
        }));
        return reqId;
    }

    /** Whether requests go to the test address of the wup config. */
    public boolean isWupReqSendTest() {
        return WupBuildInfo.isTestForced();
    }

    /** The test address from the wup config when the config forces the test environment, else the default WUP proxy. */
    private String getWupAddress() {
        return WupBuildInfo.isTestForced() ? WupBuildInfo.getTestProxyAddr() : QRomWupConstants.WUP_HTTP_PROXY_DEFAULT;
    }

    private void send(int modelType, int reqId, int operType, byte[] data, String serviceName,
            QRomWupReqExtraData extra, int timeoutMs) {
        QRomWupRspExtraData rspExtra = new QRomWupRspExtraData();
        byte[] rsp = null;
        int errorCode = 0;
        String errorMsg = null;
        String address = getWupAddress();
        if (address == null) {
            errorCode = -1;
            errorMsg = "no wup address";
        } else {
            HttpURLConnection conn = null;
            try {
                long start = System.currentTimeMillis();
                conn = (HttpURLConnection) new URL(address).openConnection();
                conn.setConnectTimeout(timeoutMs);
                conn.setReadTimeout(timeoutMs);
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/multipart-formdata");
                conn.connect();
                long connected = System.currentTimeMillis();
                rspExtra.mConnectTime = connected - start;
                OutputStream out = conn.getOutputStream();
                out.write(data);
                out.close();
                int status = conn.getResponseCode();
                long sent = System.currentTimeMillis();
                rspExtra.mSendTime = sent - connected;
                if (status != HttpURLConnection.HTTP_OK) {
                    errorCode = status;
                    errorMsg = "http status " + status;
                } else {
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    byte[] b = new byte[4096];
                    int n;
                    while ((n = in.read(b)) > 0) {
                        buf.write(b, 0, n);
                    }
                    in.close();
                    rsp = buf.toByteArray();
                    rspExtra.mGetDataTime = System.currentTimeMillis() - sent;
                }
            } catch (Exception ex) {
                errorCode = -2;
                errorMsg = String.valueOf(ex);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        synchronized (this) {
            if (tasks.get(reqId) == null) {
                return; // cancelled or released
            }
            tasks.remove(reqId);
        }
        if (modelType == MODEL_TYPE_LOGIN) {
            onLoginResponse(rsp);
        } else if (rsp != null) {
            onReceiveAllData(modelType, reqId, operType, extra, rspExtra, serviceName, rsp);
        } else {
            QRomLog.w(TAG, "send -> reqId = " + reqId + " failed: " + errorMsg);
            onReceiveError(modelType, reqId, operType, extra, rspExtra, serviceName, errorCode, errorMsg);
        }
    }

    private void onLoginResponse(byte[] rsp) {
        LoginRsp loginRsp = (LoginRsp) QRomWupDataBuilder.parseWupResponseByFlg(rsp, "stLoginRsp", null);
        if (loginRsp == null || !QRomWupDataBuilder.isGuidValidate(loginRsp.vGUID)) {
            QRomLog.w(TAG, "onLoginResponse -> no guid");
            return;
        }
        guid = loginRsp.vGUID;
        QRomWupDataBuilder.saveGuidToFile(context, guid);
        onGuidChanged(guid);
    }
}
