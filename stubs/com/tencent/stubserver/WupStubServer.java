// Stand-in for the maker's WUP servers: one HTTP server on 127.0.0.1 that takes the POSTed WUP
// packet, decodes it, dispatches on servant and function, and answers with a packet computed from
// its own small data: the result code under the empty name and the reply structs under their
// names. A servant/function it does not know gets HTTP 404. The app reaches it through its wup
// config (qrom.component.config.QRomWupConfig, test environment at 127.0.0.1:18000).
package com.tencent.stubserver;

import OPT.AppUrl;
import OPT.PullAppUrlReq;
import OPT.PullAppUrlRsp;

import TRom.LoginReq;
import TRom.LoginRsp;

import com.qq.a.a.e;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class WupStubServer {
    public static final int DEFAULT_PORT = 18000;

    /** One servant function: reads the request packet and fills the reply packet. */
    public interface Function {
        void call(e request, e reply) throws Exception;
    }

    private final int port;
    private final Map<String, Function> functions = new HashMap<String, Function>();
    private HttpServer server;

    public WupStubServer(int port) {
        this.port = port;
        register("tromlogin", "login", new Function() {
            @Override
            public void call(e request, e reply) throws Exception {
                LoginReq req = (LoginReq) request.a("stLoginReq");
                LoginRsp rsp = new LoginRsp();
                rsp.vGUID = guidFor(req);
                reply.a("", 0);
                reply.a("stLoginRsp", rsp);
            }
        });
        register("ug", "getAppUrl", new Function() {
            @Override
            public void call(e request, e reply) {
                PullAppUrlReq req = (PullAppUrlReq) request.a("stPullAppReq");
                ArrayList<AppUrl> urls = new ArrayList<AppUrl>();
                if (req != null && req.vtAppType != null) {
                    for (Object type : req.vtAppType) {
                        AppUrl url = appUrl(((Integer) type).intValue());
                        if (url != null) {
                            urls.add(url);
                        }
                    }
                }
                reply.a("", 0);
                reply.a("stPullAppRsp", new PullAppUrlRsp(urls));
            }
        });
        register("yiya", "reportStat", new Function() {
            @Override
            public void call(e request, e reply) {
                reply.a("", 0);
            }
        });
    }

    public WupStubServer() {
        this(DEFAULT_PORT);
    }

    public synchronized void register(String servant, String function, Function f) {
        functions.put(servant + "." + function, f);
    }

    public synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status;
        byte[] body;
        try {
            e request = new e();
            request.a(readAll(exchange.getRequestBody()));
            Function f;
            synchronized (this) {
                f = functions.get(request.a_5() + "." + request.b_3());
            }
            if (f == null) {
                status = 404;
                body = ("no function " + request.a_5() + "." + request.b_3()).getBytes(StandardCharsets.UTF_8);
            } else {
                e reply = new e();
                reply.b(request.a_5());
                reply.c(request.b_3());
                reply.setRequestId(request.getRequestId());
                f.call(request, reply);
                status = 200;
                body = reply.a();
            }
        } catch (Exception ex) {
            status = 400;
            body = String.valueOf(ex).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** The GUID this server gives a device: the MD5 of its IMEI and QUA, 16 bytes. */
    static byte[] guidFor(LoginReq req) throws Exception {
        String key = req == null || req.stBaseInfo == null ? ""
                : req.stBaseInfo.sIMEI + "|" + req.stBaseInfo.sQUA;
        return MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
    }

    /** Download address of the companion app of a type: 1 is the lock screen. */
    private AppUrl appUrl(int type) {
        if (type != 1) {
            return null;
        }
        String url = "http://127.0.0.1:" + port + "/apk/qlock.apk";
        return new AppUrl(type, url, "", "0");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }
}
