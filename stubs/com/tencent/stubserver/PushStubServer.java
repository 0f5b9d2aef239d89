// Stand-in for the maker's push servers (TCM): the token registry on the WUP server (servant
// "pushregister": getToken gives an app its token for the device's GUID, disableToken drops it) and
// the push socket server on 127.0.0.1 (port 18002, the push SDK's test-environment server). On the
// socket the client sends frames of an AES-encrypted PushReq (first byte = frame length, or 0xFF
// and a two-byte length; then type 3); each PushReq is a heartbeat and is answered with a PushRsp
// frame (type 4, AES with the reply key) carrying the messages waiting for the device. The short
// heartbeat of a connected client, one screen-state byte, is answered with the one-byte frame. A test hands
// messages over with push(): they go out at once on every open connection, else with the next
// heartbeat, and resend() sends one again under its id. The server records the heartbeats and the
// feedback it receives.
package com.tencent.stubserver;

import TRom.FeedBackInfo;
import TRom.PushData;
import TRom.PushReq;
import TRom.PushRsp;
import TRom.RegisteTokenReq;
import TRom.RegisteTokenRsp;
import TRom.UnregisteTokenReq;
import TRom.UnregisteTokenRsp;

import com.qq.a.a.e;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class PushStubServer {
    public static final int DEFAULT_PORT = 18002;
    /** Key of the client's PushReq frames (WupFactory.createPushPacket). */
    static final byte[] REQUEST_KEY = "YOUR_16_BYTE_KEY".getBytes(StandardCharsets.US_ASCII);
    /** Key of the PushRsp frames of type 4 (PushManager.onRawData). */
    static final byte[] REPLY_KEY = "YOUR_CIPHER_KEY_".getBytes(StandardCharsets.US_ASCII);

    private final int port;
    private ServerSocket listening;
    /** "appId" -> token of the registered apps. */
    private final Map<String, String> tokens = new HashMap<String, String>();
    private final List<PushData> waiting = new ArrayList<PushData>();
    /** Every message handed over, by id. */
    private final Map<Integer, PushData> messages = new HashMap<Integer, PushData>();
    private final List<Socket> clients = new ArrayList<Socket>();
    private final List<PushReq> heartbeats = new ArrayList<PushReq>();
    private final List<FeedBackInfo> feedback = new ArrayList<FeedBackInfo>();
    private int nextMsgId = 1;

    /** Registers the token functions on wup (servant "pushregister"). */
    public PushStubServer(WupStubServer wup, int port) {
        this.port = port;
        wup.register("pushregister", "getToken", new WupStubServer.Function() {
            @Override
            public void call(e request, e reply) throws Exception {
                RegisteTokenReq req = (RegisteTokenReq) request.a("stReq");
                if (req == null || isEmptyGuid(req.vGuid)) {
                    reply.a("", -1);
                    return;
                }
                RegisteTokenRsp rsp = new RegisteTokenRsp();
                rsp.sToken = tokenFor(req.sAppId, req.vGuid);
                synchronized (PushStubServer.this) {
                    tokens.put(req.sAppId, rsp.sToken);
                }
                reply.a("", 0);
                reply.a("stRsp", rsp);
            }
        });
        wup.register("pushregister", "disableToken", new WupStubServer.Function() {
            @Override
            public void call(e request, e reply) {
                UnregisteTokenReq req = (UnregisteTokenReq) request.a("stReq");
                boolean known;
                synchronized (PushStubServer.this) {
                    known = req != null && req.sToken != null && req.sToken.equals(tokens.get(req.sAppId));
                    if (known) {
                        tokens.remove(req.sAppId);
                    }
                }
                reply.a("", known ? 0 : -2);
                reply.a("stRsp", new UnregisteTokenRsp());
            }
        });
    }

    public PushStubServer(WupStubServer wup) {
        this(wup, DEFAULT_PORT);
    }

    public synchronized void start() throws IOException {
        if (listening != null) {
            return;
        }
        final ServerSocket server = new ServerSocket(port, 0, InetAddress.getLoopbackAddress());
        listening = server;
        Thread accept = new Thread("PushStubServer") {
            @Override
            public void run() {
                while (!server.isClosed()) {
                    try {
                        final Socket client = server.accept();
                        synchronized (PushStubServer.this) {
                            clients.add(client);
                        }
                        Thread t = new Thread("PushStubServer-client") {
                            @Override
                            public void run() {
                                serve(client);
                            }
                        };
                        t.setDaemon(true);
                        t.start();
                    } catch (IOException ex) {
                        // closed by stop()
                    }
                }
            }
        };
        accept.setDaemon(true);
        accept.start();
    }

    public synchronized void stop() {
        if (listening != null) {
            close(listening);
            listening = null;
        }
        for (Socket client : clients) {
            close(client);
        }
        clients.clear();
    }

    /** The token of a registered app, null when it holds none. */
    public synchronized String tokenOf(String appId) {
        return tokens.get(appId);
    }

    /**
     * Hands a message to the server: it goes to every open connection now, else with the next
     * heartbeat. Returns its message id.
     */
    public int push(String appId, int msgType, byte[] data, boolean needFeedBack) {
        PushData msg = new PushData();
        List<Socket> open;
        synchronized (this) {
            msg.sAppId = appId;
            msg.iMsgId = nextMsgId++;
            msg.cMsgType = (byte) msgType;
            msg.vData = data;
            msg.bNeedFeedBack = (byte) (needFeedBack ? 1 : 0);
            messages.put(msg.iMsgId, msg);
            open = new ArrayList<Socket>(clients);
            if (open.isEmpty()) {
                waiting.add(msg);
                return msg.iMsgId;
            }
        }
        ArrayList<PushData> list = new ArrayList<PushData>();
        list.add(msg);
        for (Socket client : open) {
            send(client, (byte) 0, list);
        }
        return msg.iMsgId;
    }

    /** Sends a message again under its id (as when its feedback did not come) on every open connection. */
    public void resend(int msgId) {
        ArrayList<PushData> list = new ArrayList<PushData>();
        List<Socket> open;
        synchronized (this) {
            list.add(messages.get(msgId));
            open = new ArrayList<Socket>(clients);
        }
        for (Socket client : open) {
            send(client, (byte) 0, list);
        }
    }

    /** The heartbeats (PushReq) received so far. */
    public synchronized List<PushReq> heartbeats() {
        return new ArrayList<PushReq>(heartbeats);
    }

    /** The feedback (FeedBackInfo) the clients sent so far. */
    public synchronized List<FeedBackInfo> feedback() {
        return new ArrayList<FeedBackInfo>(feedback);
    }

    /** Waits up to timeoutMs for the count-th heartbeat; true when it came. */
    public boolean awaitHeartbeats(int count, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (this) {
            while (heartbeats.size() < count) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return false;
                }
                wait(left);
            }
            return true;
        }
    }

    private void serve(Socket client) {
        try {
            DataInputStream in = new DataInputStream(client.getInputStream());
            while (true) {
                int first = in.read();
                if (first < 0) {
                    break;
                }
                if (first <= 1) {
                    // the short heartbeat, a screen state byte (WupFactory.createScreenStatusPacket):
                    // answered with the one-byte frame (PushManager.onRawData, length 1)
                    OutputStream os = client.getOutputStream();
                    synchronized (client) {
                        os.write(1);
                        os.flush();
                    }
                    continue;
                }
                byte[] body;
                byte type;
                if (first == 0xFF) {
                    int length = in.readUnsignedShort();
                    type = in.readByte();
                    body = new byte[length - 4];
                } else {
                    type = in.readByte();
                    body = new byte[first - 2];
                }
                in.readFully(body);
                if (type != 3) {
                    continue;
                }
                PushReq req = new PushReq();
                req.readFrom(new com.qq.taf.a.e(crypt(Cipher.DECRYPT_MODE, REQUEST_KEY, body)));
                ArrayList<PushData> out;
                synchronized (this) {
                    if (req.vFeedBackInfo != null) {
                        feedback.addAll(req.vFeedBackInfo);
                    } else {
                        heartbeats.add(req);
                    }
                    out = new ArrayList<PushData>(waiting);
                    waiting.clear();
                    notifyAll();
                }
                if (req.vFeedBackInfo == null) {
                    send(client, req.cReqId, out);
                }
            }
        } catch (Exception ex) {
            // the client went away or sent a bad frame: drop the connection
        } finally {
            synchronized (this) {
                clients.remove(client);
            }
            close(client);
        }
    }

    private void send(Socket client, byte reqId, ArrayList<PushData> msgs) {
        PushRsp rsp = new PushRsp();
        rsp.cReqId = reqId;
        rsp.vMsgData = msgs;
        try {
            com.qq.taf.a.g out = new com.qq.taf.a.g();
            rsp.writeTo(out);
            byte[] body = crypt(Cipher.ENCRYPT_MODE, REPLY_KEY, out.a_3());
            byte[] frame;
            if (body.length + 2 < 255) {
                frame = new byte[body.length + 2];
                frame[0] = (byte) frame.length;
                frame[1] = 4;
                System.arraycopy(body, 0, frame, 2, body.length);
            } else {
                frame = new byte[body.length + 4];
                frame[0] = (byte) 0xFF;
                frame[1] = (byte) (frame.length >> 8);
                frame[2] = (byte) frame.length;
                frame[3] = 4;
                System.arraycopy(body, 0, frame, 4, body.length);
            }
            OutputStream os = client.getOutputStream();
            synchronized (client) {
                os.write(frame);
                os.flush();
            }
        } catch (Exception ex) {
            close(client);
        }
    }

    private static byte[] crypt(int mode, byte[] key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }

    private static boolean isEmptyGuid(byte[] guid) {
        if (guid == null) {
            return true;
        }
        for (byte b : guid) {
            if (b != 0) {
                return false;
            }
        }
        return true;
    }

    /** The token of an app on a device: hex MD5 of the app id and the GUID. */
    static String tokenFor(String appId, byte[] guid) throws Exception {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.update(String.valueOf(appId).getBytes(StandardCharsets.UTF_8));
        md5.update(guid);
        StringBuilder sb = new StringBuilder();
        for (byte b : md5.digest()) {
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }

    private static void close(java.io.Closeable c) {
        try {
            c.close();
        } catch (IOException ex) {
            // already closed
        }
    }
}
