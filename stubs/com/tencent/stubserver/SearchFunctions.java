// Stand-in for the maker's search servers (servant "tirisb"), part of WupStubServer: the hot words
// with the engine table and the "search more" templates (getHotWordsNew, over HTTP), and the
// smartbox suggestions (getSmartItem, over the socket framing). Replies are computed from the
// small tables below; the engines and "more" templates point at this server's GET /search/ page.
package com.tencent.stubserver;

import TIRI.DomainExtraInfo;
import TIRI.DomainExtraUriTemplate;
import TIRI.DomainSearchUriTemplate;
import TIRI.DynamicSearchItem;
import TIRI.DynamicSearchReq;
import TIRI.DynamicSearchRsp;
import TIRI.GetHotWordsNewReq;
import TIRI.GetHotWordsNewRsp;
import TIRI.HotWordsItem;
import TIRI.SoftShowInfos;
import TIRI.TerminalDomainHotWordData;
import TIRI.TerminalDomainHotWordInfo;

import com.qq.a.a.e;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

final class SearchFunctions {
    /** Version of the engine table and of the "more" templates this server hands out. */
    static final int ENGINE_TEMPLATE_VER = 1;
    static final int DOMAIN_TEMPLATE_VER = 1;
    /** Engine ids in priority order (first = default) as the client numbers them. */
    static final int[] ENGINES = {2, 1, 3, 4};
    /** How many hot-word types the client keeps in its history. */
    static final int HISTORY_LENGTH = 5;
    /**
     * Hot-word lists: type, title, the url type a tapped word searches in ("more" template), then
     * the words. The list of the day is picked by the day of the year.
     */
    static final Object[][] HOT_WORDS = {
        {1, "\u4eca\u65e5\u70ed\u70b9", 0, new String[] {"\u5929\u6c14\u9884\u62a5", "\u9ad8\u94c1\u65f6\u523b\u8868",
            "\u4e16\u754c\u676f", "\u6625\u8282\u653e\u5047", "\u6c47\u7387", "\u6708\u98df", "\u9a6c\u62c9\u677e",
            "\u65b0\u80fd\u6e90\u6c7d\u8f66", "\u56fe\u4e66\u9986", "\u5730\u94c1\u7ebf\u8def"}},
        {2, "\u70ed\u95e8\u5f71\u89c6", 4, new String[] {"\u897f\u6e38\u8bb0", "\u7ea2\u697c\u68a6", "\u4e09\u56fd\u6f14\u4e49",
            "\u6c34\u6d52\u4f20", "\u5927\u95f9\u5929\u5bab", "\u54ea\u5412", "\u767d\u86c7\u4f20", "\u82b1\u6728\u5170",
            "\u6881\u795d", "\u5c01\u795e\u699c"}},
        {3, "\u70ed\u95e8\u5e94\u7528", 5, new String[] {"\u5929\u6c14", "\u8ba1\u7b97\u5668", "\u65e5\u5386",
            "\u5730\u56fe", "\u76f8\u673a", "\u97f3\u4e50", "\u6587\u4ef6\u7ba1\u7406", "\u624b\u7535\u7b52",
            "\u8bcd\u5178", "\u5f55\u97f3\u673a"}},
    };
    /**
     * Smartbox catalogue: url type (1 novel, 3 site, 4 video, 5 app to download, 8 music), name,
     * and for apps the package, size and version code.
     */
    static final Object[][] CATALOGUE = {
        {1, "\u897f\u6e38\u8bb0\u539f\u8457"}, {1, "\u7ea2\u697c\u68a6\u539f\u8457"}, {1, "\u4e09\u56fd\u6f14\u4e49\u539f\u8457"},
        {4, "\u897f\u6e38\u8bb0 \u7535\u89c6\u5267"}, {4, "\u5927\u95f9\u5929\u5bab \u52a8\u753b"}, {4, "\u82b1\u6728\u5170 \u7535\u5f71"},
        {8, "\u6881\u795d \u5c0f\u63d0\u7434"}, {8, "\u5929\u6c14\u4e4b\u5b50 \u914d\u4e50"}, {8, "\u897f\u6e38\u8bb0 \u4e3b\u9898\u66f2"},
        {3, "\u5929\u6c14\u7f51"}, {3, "\u5730\u56fe\u7f51"}, {3, "\u8bcd\u5178\u7f51"},
        {5, "\u5929\u6c14\u901a", "com.example.weather", "3.2M", 320},
        {5, "\u968f\u8eab\u8bcd\u5178", "com.example.dictionary", "5.8M", 58},
        {5, "\u5730\u56fe\u5bfc\u822a", "com.example.maps", "12.4M", 124},
    };
    /** Endings of the web suggestions made from the typed word. */
    static final String[] WEB_SUFFIXES = {"", "\u662f\u4ec0\u4e48", "\u5b98\u7f51", "\u4e0b\u8f7d"};
    /** Request category of the smartbox (0 all) -> url type it narrows to. */
    static final int[][] CATEGORY_KIND = {{1, 1}, {2, 5}, {3, 3}, {4, 4}, {6, 8}, {7, 0}};
    /** Most suggestions of one url type in a reply. */
    static final int MAX_PER_KIND = 5;

    private SearchFunctions() {
    }

    static void registerAll(WupStubServer server, final int port) {
        server.register("tirisb", "getHotWordsNew", new WupStubServer.Function() {
            @Override
            public void call(e request, e reply) {
                reply.a("", 0);
                reply.a("rsp", hotWords((GetHotWordsNewReq) request.a("req"), port, Calendar.getInstance()));
            }
        });
        server.register("tirisb", "getSmartItem", new WupStubServer.Function() {
            @Override
            public void call(e request, e reply) {
                reply.a("", 0);
                reply.a("rsp", smartItems((DynamicSearchReq) request.a("req"), port));
            }
        });
    }

    /**
     * The hot words of the day (eResult 1 and no words when the client already holds this type and
     * version), the engine table (an empty priority list when the client holds this version) and
     * the "more" templates (version 0 = keep yours when the client holds this version).
     */
    static GetHotWordsNewRsp hotWords(GetHotWordsNewReq req, int port, Calendar day) {
        Object[] list = HOT_WORDS[day.get(Calendar.DAY_OF_YEAR) % HOT_WORDS.length];
        int type = (Integer) list[0];
        String ver = new SimpleDateFormat("yyyyMMdd", Locale.US).format(day.getTime());
        boolean held = false;
        if (req != null && req.vecTerminalCurrHotWordInfo != null) {
            for (Object o : req.vecTerminalCurrHotWordInfo) {
                TerminalDomainHotWordInfo info = (TerminalDomainHotWordInfo) o;
                held |= info.iType == type && ver.equals(info.sVer);
            }
        }
        TerminalDomainHotWordData data = new TerminalDomainHotWordData();
        data.iType = type;
        data.sTitle = (String) list[1];
        data.iReflectDomainType = (Integer) list[2];
        data.sVer = ver;
        data.sReportKey = "hotwords_" + type;
        data.eResult = held ? 1 : 0;
        data.vcHotWords = new ArrayList<HotWordsItem>();
        if (!held) {
            for (String word : (String[]) list[3]) {
                data.vcHotWords.add(new HotWordsItem(word));
            }
        }
        GetHotWordsNewRsp rsp = new GetHotWordsNewRsp();
        rsp.iResult = 0;
        rsp.iHistoryTypeVecLength = HISTORY_LENGTH;
        rsp.vecHotWords = new ArrayList<TerminalDomainHotWordData>();
        rsp.vecHotWords.add(data);

        DomainSearchUriTemplate engines = new DomainSearchUriTemplate();
        engines.vecKeyPriority = new ArrayList<Integer>();
        engines.mapExtraUriTemplate = new HashMap<Integer, ArrayList<DomainExtraUriTemplate>>();
        engines.iUriTemplateVer = ENGINE_TEMPLATE_VER;
        if (req == null || req.stSearchCtrlInfo == null || req.stSearchCtrlInfo.iUriTemplateVer != ENGINE_TEMPLATE_VER) {
            for (int id : ENGINES) {
                engines.vecKeyPriority.add(id);
                engines.mapExtraUriTemplate.put(id, templates(template(0, "http://127.0.0.1:" + port + "/search/engine" + id + "?q=@Key@")));
            }
        }
        rsp.stKeywordSearchUriTemplate = engines;
        rsp.stDomainSearchUriTemplate = domainTemplates(
                req == null || req.stDomainSearchCtrlInfo == null ? 0 : req.stDomainSearchCtrlInfo.iUriTemplateVer, port);
        return rsp;
    }

    /**
     * Suggestions for the typed word: web suggestions made from it (url type 0) and the catalogue
     * entries whose name holds it, at most MAX_PER_KIND of each type, narrowed to one type when the
     * request names a category; plus the "more" templates.
     */
    static DynamicSearchRsp smartItems(DynamicSearchReq req, int port) {
        String key = req == null || req.sKeyWord == null ? "" : req.sKeyWord.trim();
        int only = -1;
        if (req != null) {
            for (int[] ck : CATEGORY_KIND) {
                if (ck[0] == req.iType) {
                    only = ck[1];
                }
            }
        }
        ArrayList<DynamicSearchItem> items = new ArrayList<DynamicSearchItem>();
        if (key.length() > 0) {
            if (only == -1 || only == 0) {
                int priority = 0;
                for (String suffix : WEB_SUFFIXES) {
                    items.add(new DynamicSearchItem(key + suffix, "", 0, priority++, "", null, key + suffix));
                }
            }
            Map<Integer, Integer> counts = new HashMap<Integer, Integer>();
            String lower = key.toLowerCase(Locale.ROOT);
            for (Object[] entry : CATALOGUE) {
                int kind = (Integer) entry[0];
                String name = (String) entry[1];
                Integer n = counts.get(kind);
                if ((only != -1 && only != kind) || !name.toLowerCase(Locale.ROOT).contains(lower)
                        || (n != null && n >= MAX_PER_KIND)) {
                    continue;
                }
                counts.put(kind, n == null ? 1 : n + 1);
                String url = "http://127.0.0.1:" + port + "/search/kind" + kind + "?q=" + URLEncoder.encode(name, StandardCharsets.UTF_8);
                byte[] more = null;
                if (kind == 5) {
                    SoftShowInfos soft = new SoftShowInfos((String) entry[3], (String) entry[2], "", 4.5, (Integer) entry[4]);
                    com.qq.taf.a.g os = new com.qq.taf.a.g();
                    os.a("UTF-8");
                    soft.writeTo(os);
                    more = os.a_3();
                }
                items.add(new DynamicSearchItem(name, url, kind, 0, "", more, name));
            }
        }
        DynamicSearchRsp rsp = new DynamicSearchRsp();
        rsp.sKeyWord = key;
        rsp.vItemList = items;
        DomainExtraInfo extra = new DomainExtraInfo();
        extra.stDomainSearchUriTemplate = domainTemplates(
                req == null || req.stTermCtrlInfo == null ? 0 : req.stTermCtrlInfo.iUriTemplateVer, port);
        rsp.stDomainExtraInfo = extra;
        return rsp;
    }

    /**
     * The "more" templates by url type: web goes to the client's chosen engine
     * ("DefaultSearchEngine"), the others to this server's page of that type. Version 0 and no
     * map when the client already holds DOMAIN_TEMPLATE_VER.
     */
    static DomainSearchUriTemplate domainTemplates(int clientVer, int port) {
        DomainSearchUriTemplate t = new DomainSearchUriTemplate();
        t.vecKeyPriority = new ArrayList<Integer>();
        t.mapExtraUriTemplate = new HashMap<Integer, ArrayList<DomainExtraUriTemplate>>();
        if (clientVer == DOMAIN_TEMPLATE_VER) {
            t.iUriTemplateVer = 0;
            return t;
        }
        t.iUriTemplateVer = DOMAIN_TEMPLATE_VER;
        t.mapExtraUriTemplate.put(0, templates(template(0, "DefaultSearchEngine")));
        for (int kind : new int[] {1, 4, 5, 8}) {
            t.mapExtraUriTemplate.put(kind, templates(template(0, "http://127.0.0.1:" + port + "/search/kind" + kind + "?q=@Key@")));
        }
        return t;
    }

    private static DomainExtraUriTemplate template(int type, String uri) {
        DomainExtraUriTemplate t = new DomainExtraUriTemplate();
        t.iType = type;
        t.sPkgName = "";
        t.sMinVer = "";
        t.sUriTemplate = uri;
        t.iEncodeFlag = 0;
        return t;
    }

    private static ArrayList<DomainExtraUriTemplate> templates(DomainExtraUriTemplate t) {
        ArrayList<DomainExtraUriTemplate> list = new ArrayList<DomainExtraUriTemplate>();
        list.add(t);
        return list;
    }

    /** The page a search URL of this server shows: the query and where it was searched. */
    static String searchPage(String path, String query) {
        String q = query == null ? "" : query.replace("&", "&amp;").replace("<", "&lt;");
        return "<html><head><meta charset=\"utf-8\"><title>" + q + "</title></head><body><h1>" + q
                + "</h1><p>" + path.substring("/search/".length()) + "</p></body></html>";
    }
}
