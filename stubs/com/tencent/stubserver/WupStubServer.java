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
import OPT.QubeWeather;
import OPT.QubeWeatherReq;
import OPT.QubeWeatherRes;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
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
    /** The release offered by romUpgrade.checkUpgrade: version name, version code, title, text. */
    static final String RELEASE_NAME = "5.2.0";
    static final int RELEASE_CODE = 5200101;
    static final String RELEASE_TITLE = "5.2.0";
    static final String RELEASE_TEXT = "Faster folders and a new weather clock.";
    /** Size of each package file served under /apk/. */
    static final int PACKAGE_SIZE = 64 * 1024;
    /** Weather cities: name, latitude, longitude, January and July mean temperatures. */
    static final Object[][] CITIES = {
        {"\u5317\u4eac", 39.9, 116.4, -4, 27},
        {"\u4e0a\u6d77", 31.2, 121.5, 5, 29},
        {"\u5e7f\u5dde", 23.1, 113.3, 14, 29},
        {"\u6df1\u5733", 22.5, 114.1, 15, 29},
        {"\u6210\u90fd", 30.7, 104.1, 6, 26},
    };
    /** Weather kinds by index: 0 sunny, 1 cloudy, 2 overcast, 3 showers, 7 light rain. */
    static final int[] WEATHER_INDEX = {0, 1, 2, 3, 7};
    static final String[] WEATHER_TEXT = {"\u6674", "\u591a\u4e91", "\u9634", "\u9635\u96e8", "\u5c0f\u96e8"};
    static final String[] WEEK = {"\u661f\u671f\u65e5", "\u661f\u671f\u4e00", "\u661f\u671f\u4e8c",
        "\u661f\u671f\u4e09", "\u661f\u671f\u56db", "\u661f\u671f\u4e94", "\u661f\u671f\u516d"};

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
        // Upgrade check: offers the release when the asking build's version name (PPVN in its QUA) is
        // older; an up-to-date or unknown build gets result 1 and no package.
        register("romUpgrade", "checkUpgrade", new Function() {
            @Override
            public void call(e request, e reply) throws Exception {
                TRom.CheckUpgradeReq req = (TRom.CheckUpgradeReq) request.a("req");
                String qua = req == null || req.stUserInfo == null ? null : req.stUserInfo.sQUA;
                String version = quaValue(qua, "PPVN");
                TRom.CheckUpgradeRsp rsp = new TRom.CheckUpgradeRsp();
                rsp.iType = req == null ? 0 : req.iType;
                rsp.sUpgradeInfo = "";
                if (version != null && compareVersions(version, RELEASE_NAME) < 0) {
                    String url = "http://127.0.0.1:" + WupStubServer.this.port + "/apk/qlauncher.apk";
                    TRom.QubeCheckUpgradeRsp up = new TRom.QubeCheckUpgradeRsp();
                    up.sPackageURL = url;
                    up.sTitle = RELEASE_TITLE;
                    up.sText = RELEASE_TEXT;
                    up.iVersion = RELEASE_CODE;
                    up.iPackageSize = PACKAGE_SIZE;
                    up.sPackageMd5 = hex(MessageDigest.getInstance("MD5").digest(packageBytes("qlauncher.apk")));
                    up.sReleaseTime = "";
                    up.sPatchURL = "";
                    up.sPatchMd5 = "";
                    com.qq.taf.a.g os = new com.qq.taf.a.g();
                    os.a("UTF-8");
                    up.writeTo(os);
                    rsp.iRet = 0;
                    rsp.vData = os.a_3();
                } else {
                    rsp.iRet = 1;
                    rsp.vData = new byte[0];
                }
                reply.a("", 0);
                reply.a("rsp", rsp);
            }
        });
        // Statistics upload: takes a report that carries data, refuses an empty one.
        register("tromstatobj", "reportTRomStatEx", new Function() {
            @Override
            public void call(e request, e reply) {
                TRom.TRomStatExReq req = (TRom.TRomStatExReq) request.a("req");
                reply.a("", req != null && req.vData != null && req.vData.length > 0 ? 0 : -1);
            }
        });
        register("", "machineReport", new Function() {
            @Override
            public void call(e request, e reply) {
                reply.a("", request.containsKey("stQubeMachineReportReq") ? 0 : -1);
            }
        });
        // Weather: the asked city (by name, else the nearest to the given position, else the first)
        // for nCountDay days from today + nDayIndex, computed from the city's seasonal means.
        register("qubeweatherobj", "GetWeatherForQube", new Function() {
            @Override
            public void call(e request, e reply) {
                QubeWeatherReq req = (QubeWeatherReq) request.a("stReq");
                Object[] city = cityFor(req);
                int days = req == null || req.nCountDay <= 0 ? 5 : req.nCountDay;
                Calendar day = Calendar.getInstance();
                day.add(Calendar.DAY_OF_YEAR, req == null ? 0 : req.nDayIndex);
                ArrayList<QubeWeather> list = new ArrayList<QubeWeather>();
                for (int i = 0; i < days; i++) {
                    list.add(weatherOf(city, day, i == 0 && (req == null || req.nDayIndex == 0)));
                    day.add(Calendar.DAY_OF_YEAR, 1);
                }
                reply.a("", 0);
                reply.a("stRsp", new QubeWeatherRes(list, System.currentTimeMillis() / 1000, (String) city[0]));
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
        if ("GET".equals(exchange.getRequestMethod()) && exchange.getRequestURI().getPath().startsWith("/apk/")) {
            servePackage(exchange);
            return;
        }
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

    static Object[] cityFor(QubeWeatherReq req) {
        if (req != null && req.sCityStr != null) {
            for (Object[] city : CITIES) {
                if (req.sCityStr.contains((String) city[0])) {
                    return city;
                }
            }
        }
        if (req != null && req.sInfoLatitude != null && req.sInfoLongitude != null) {
            try {
                double lat = Double.parseDouble(req.sInfoLatitude);
                double lon = Double.parseDouble(req.sInfoLongitude);
                Object[] best = CITIES[0];
                double bestDist = Double.MAX_VALUE;
                for (Object[] city : CITIES) {
                    double dLat = lat - (Double) city[1];
                    double dLon = lon - (Double) city[2];
                    if (dLat * dLat + dLon * dLon < bestDist) {
                        bestDist = dLat * dLat + dLon * dLon;
                        best = city;
                    }
                }
                return best;
            } catch (NumberFormatException ex) {
                // not a position: fall back to the first city
            }
        }
        return CITIES[0];
    }

    /**
     * One day's weather of a city: the seasonal mean (January and July means joined by a cosine
     * over the year) moved by a few degrees and a weather kind, both picked by a hash of the city
     * and the date, so the same day always gets the same weather.
     */
    static QubeWeather weatherOf(Object[] city, Calendar day, boolean today) {
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
        int hash = (city[0] + date).hashCode();
        hash = (hash ^ (hash >>> 16)) * 0x85EBCA6B;
        hash = (hash ^ (hash >>> 13)) & 0x7FFFFFFF;
        int jan = (Integer) city[3];
        int jul = (Integer) city[4];
        double phase = Math.cos(2 * Math.PI * (day.get(Calendar.DAY_OF_YEAR) - 15) / 365.0);
        int mean = (int) Math.round((jan + jul) / 2.0 + (jan - jul) / 2.0 * phase) + hash % 5 - 2;
        int kind = (hash / 5) % WEATHER_INDEX.length;
        QubeWeather w = new QubeWeather();
        w.sName = (String) city[0];
        w.sTim = date;
        w.sWeek = WEEK[day.get(Calendar.DAY_OF_WEEK) - 1];
        w.sDWeaIndex = String.valueOf(WEATHER_INDEX[kind]);
        w.sDweather = WEATHER_TEXT[kind];
        w.sMaxT = String.valueOf(mean + 4);
        w.sMinT = String.valueOf(mean - 4);
        w.sCurrentT = today ? String.valueOf(mean) : "";
        w.sNewCurT = w.sCurrentT;
        int aqi = 30 + (hash / 25) % 150;
        w.sAQI = String.valueOf(aqi);
        w.sAQIDes = aqi <= 50 ? "\u4f18" : aqi <= 100 ? "\u826f" : "\u8f7b\u5ea6\u6c61\u67d3";
        w.sWind = "\u5317\u98ce";
        w.sWindPower = (1 + (hash / 7) % 4) + "\u7ea7";
        return w;
    }

    /** A package file: its bytes, or from the start of a "Range: bytes=N-" header on (206). */
    private void servePackage(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/apk/".length());
        byte[] data = packageBytes(name);
        int from = 0;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
            try {
                from = Math.min(Integer.parseInt(range.substring(6, range.length() - 1)), data.length);
            } catch (NumberFormatException ex) {
                from = 0;
            }
        }
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        if (from > 0) {
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
        }
        exchange.sendResponseHeaders(from > 0 ? 206 : 200, data.length - from);
        OutputStream out = exchange.getResponseBody();
        out.write(data, from, data.length - from);
        out.close();
    }

    /** The content of a served package: PACKAGE_SIZE bytes derived from its name. */
    static byte[] packageBytes(String name) {
        byte[] data = new byte[PACKAGE_SIZE];
        int seed = name.hashCode();
        for (int i = 0; i < data.length; i++) {
            seed = seed * 1103515245 + 12345;
            data[i] = (byte) (seed >>> 16);
        }
        return data;
    }

    /** The value of key in a QUA ("K1=v1&K2=v2"), or null. */
    static String quaValue(String qua, String key) {
        if (qua == null) {
            return null;
        }
        for (String part : qua.split("&")) {
            if (part.startsWith(key + "=")) {
                return part.substring(key.length() + 1);
            }
        }
        return null;
    }

    /** Compares dotted version names number by number ("5.1.2" < "5.2.0"); non-digits count as 0. */
    static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int va = i < pa.length ? leadingNumber(pa[i]) : 0;
            int vb = i < pb.length ? leadingNumber(pb[i]) : 0;
            if (va != vb) {
                return va < vb ? -1 : 1;
            }
        }
        return 0;
    }

    private static int leadingNumber(String s) {
        int n = 0;
        for (int i = 0; i < s.length() && Character.isDigit(s.charAt(i)) && i < 9; i++) {
            n = n * 10 + (s.charAt(i) - '0');
        }
        return n;
    }

    static String hex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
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
