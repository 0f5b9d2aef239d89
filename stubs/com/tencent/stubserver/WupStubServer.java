// Stand-in for the maker's WUP servers: one HTTP server on 127.0.0.1 that takes the POSTed WUP
// packet, decodes it, dispatches on servant and function, and answers with a packet computed from
// its own small data: the result code under the empty name and the reply structs under their
// names. A servant/function it does not know gets HTTP 404. The app reaches it through its wup
// config (qrom.component.config.QRomWupConfig, test environment at 127.0.0.1:18000).
package com.tencent.stubserver;

import OPT.AppIconInfo;
import OPT.AppInfoReq;
import OPT.AppInfoRsp;
import OPT.AppUrl;
import OPT.GetSurveyReq;
import OPT.GetSurveyRsp;
import OPT.OptionItem;
import OPT.PullAppUrlReq;
import OPT.PullAppUrlRsp;
import OPT.SubmitSurveyReq;
import OPT.SubmitSurveyRsp;
import OPT.SurveyInfo;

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
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class WupStubServer {
    public static final int DEFAULT_PORT = 18000;

    /** One servant function: reads the request packet and fills the reply packet. */
    public interface Function {
        void call(e request, e reply) throws Exception;
    }

    private final int port;
    private final Map<String, Function> functions = new HashMap<String, Function>();
    private HttpServer server;
    /** "package/class" of the apps whose icons were uploaded (collect.upload). */
    private final Set<String> iconsKnown = new HashSet<String>();
    /** The one open survey: id, question, options and the votes each option got. */
    static final int SURVEY_ID = 1;
    static final String SURVEY_QUESTION = "Which part of the home screen do you use most?";
    static final String[] SURVEY_OPTIONS = {"Folders", "Widgets", "Search"};
    private final int[] surveyVotes = new int[SURVEY_OPTIONS.length];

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
        register("tromlogin", "getIpList", new Function() {
            @Override
            public void call(e request, e reply) {
                Object req = request.a("stIPListReq");
                ArrayList<String> addrs = new ArrayList<String>();
                addrs.add("http://127.0.0.1:" + WupStubServer.this.port);
                reply.a("", 0);
                if (req instanceof TRom.IPListReq) {
                    TRom.IPListReq r = (TRom.IPListReq) req;
                    ArrayList<TRom.JoinIPInfo> infos = new ArrayList<TRom.JoinIPInfo>();
                    for (Integer type : r.vIPType == null ? new ArrayList<Integer>() : r.vIPType) {
                        TRom.JoinIPInfo info = new TRom.JoinIPInfo();
                        info.eIPType = type.intValue();
                        info.eApnType = r.eApnType;
                        info.eNetType = r.eNetType;
                        info.vIPList = addrs;
                        infos.add(info);
                    }
                    TRom.IPListRsp rsp = new TRom.IPListRsp();
                    rsp.vJoinIPInfo = infos;
                    reply.a("stIPListRsp", rsp);
                } else {
                    OPT.IPListReq r = (OPT.IPListReq) req;
                    ArrayList infos = new ArrayList();
                    if (r != null && r.vIPType != null) {
                        for (Object type : r.vIPType) {
                            OPT.JoinIPInfo info = new OPT.JoinIPInfo();
                            info.eIPType = ((Integer) type).intValue();
                            info.eApnType = r.eApnType;
                            info.vIPList = addrs;
                            infos.add(info);
                        }
                    }
                    OPT.IPListRsp rsp = new OPT.IPListRsp();
                    rsp.vJoinIPInfo = infos;
                    reply.a("stIPListRsp", rsp);
                }
            }
        });
        // App report: answers with the reported apps whose icons this server has not got yet.
        register("collect", "report", new Function() {
            @Override
            public void call(e request, e reply) {
                AppInfoReq req = (AppInfoReq) request.a("stAppInfoReq");
                ArrayList<AppIconInfo> wanted = new ArrayList<AppIconInfo>();
                if (req != null && req.vAppIconInfo != null) {
                    for (Object o : req.vAppIconInfo) {
                        AppIconInfo app = (AppIconInfo) o;
                        synchronized (WupStubServer.this) {
                            if (iconsKnown.contains(app.sPackageName + "/" + app.sClassName)) {
                                continue;
                            }
                        }
                        AppIconInfo ask = new AppIconInfo();
                        ask.sPackageName = app.sPackageName;
                        ask.sClassName = app.sClassName;
                        ask.sTitle = app.sTitle;
                        ask.eItemType = app.eItemType;
                        wanted.add(ask);
                    }
                }
                reply.a("", 0);
                reply.a("stAppInfoRsp", new AppInfoRsp(wanted));
            }
        });
        // Icon upload: keeps which apps came with icon data.
        register("collect", "upload", new Function() {
            @Override
            public void call(e request, e reply) {
                AppInfoReq req = (AppInfoReq) request.a("stAppInfoReq");
                int stored = 0;
                if (req != null && req.vAppIconInfo != null) {
                    for (Object o : req.vAppIconInfo) {
                        AppIconInfo app = (AppIconInfo) o;
                        if (app.vIconData != null && app.vIconData.length > 0) {
                            synchronized (WupStubServer.this) {
                                iconsKnown.add(app.sPackageName + "/" + app.sClassName);
                            }
                            stored++;
                        }
                    }
                }
                reply.a("", stored);
            }
        });
        register("", "machineReport", new Function() {
            @Override
            public void call(e request, e reply) {
                reply.a("", request.containsKey("stQubeMachineReportReq") ? 0 : -1);
            }
        });
        // Surveys: the open survey for any device with a GUID; none without one.
        register("qlansurvey", "getSurvey", new Function() {
            @Override
            public void call(e request, e reply) {
                GetSurveyReq req = (GetSurveyReq) request.a("stReq");
                ArrayList<SurveyInfo> surveys = new ArrayList<SurveyInfo>();
                if (req != null && req.vGuid != null && req.vGuid.length > 0) {
                    SurveyInfo info = new SurveyInfo();
                    info.iSurveyId = SURVEY_ID;
                    info.sQuestion = SURVEY_QUESTION;
                    info.sPicUrl = "";
                    ArrayList<String> options = new ArrayList<String>();
                    for (String option : SURVEY_OPTIONS) {
                        options.add(option);
                    }
                    info.vtOptions = options;
                    surveys.add(info);
                }
                reply.a("", 0);
                reply.a("stRsp", new GetSurveyRsp(surveys));
            }
        });
        // Survey answer: counts the chosen options and answers with every option's votes.
        register("qlansurvey", "submitSurveyResult", new Function() {
            @Override
            public void call(e request, e reply) {
                SubmitSurveyReq req = (SubmitSurveyReq) request.a("stReq");
                if (req == null || req.sResult == null || req.sResult.iSurveyId != SURVEY_ID) {
                    reply.a("", -1);
                    return;
                }
                byte[] chosen = req.sResult.vtOptionResult == null ? new byte[0] : req.sResult.vtOptionResult;
                ArrayList<OptionItem> result = new ArrayList<OptionItem>();
                synchronized (WupStubServer.this) {
                    for (int i = 0; i < SURVEY_OPTIONS.length; i++) {
                        boolean selected = i < chosen.length && chosen[i] != 0;
                        if (selected) {
                            surveyVotes[i]++;
                        }
                        OptionItem item = new OptionItem();
                        item.sOption = SURVEY_OPTIONS[i];
                        item.iTimes = surveyVotes[i];
                        item.sAdvice = "";
                        item.isSelected = selected;
                        result.add(item);
                    }
                }
                reply.a("", 0);
                reply.a("stRsp", new SubmitSurveyRsp(SURVEY_ID, result));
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
