// Stand-in for the maker's app store server (servant "qubemarket"), part of WupStubServer: the
// store's columns, lists, details, hot words, suggestions and search, and the update check of the
// app-update SDK stand-in, all computed from the small catalogue below. The APKs it lists are
// served by WupStubServer under /apk/<package>.apk.
package com.tencent.stubserver;

import com.qq.a.a.e;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

final class MarketFunctions {
    private MarketFunctions() {
    }

    /**
     * The app store's catalogue: package, name, version code, version name, category (group) id,
     * downloads, rating. Each app's APK is served at /apk/<package>.apk.
     */
    static final Object[][] MARKET_APPS = {
        {"com.example.notes", "Notes", 12, "1.2", "tools", "12000", 4.5},
        {"com.example.weather", "Weather Now", 30, "3.0", "tools", "54000", 4.0},
        {"com.example.chess", "Chess", 5, "0.5", "games", "8000", 3.5},
        {"com.example.music", "Music Box", 41, "4.1", "games", "31000", 4.8},
    };
    /** Groups (categories) of the catalogue: id, name. */
    static final String[][] MARKET_GROUPS = {{"tools", "Tools"}, {"games", "Games"}};
    /** The one topic: id, group, name, intro; it lists the apps whose version code is 20 or more. */
    static final String[] MARKET_TOPIC = {"t_new", "g_topics", "New this month", "Freshly updated apps"};

    /**
     * The qubemarket servant: store columns ("featured": its apps and two banners; "categories":
     * the groups, and the topic group), app lists by small column, group, banner category or topic
     * (eGetType 0, 1, 2; paged by iPageSize), app details, hot words, suggestions, search, and the
     * update check (getUpdateApp: the catalogue apps installed at an older version code).
     */
    static void registerAll(WupStubServer server, final int port) {
        server.register("qubemarket", "getColumnInfo", new WupStubServer.Function() {
            @Override
            public void call(e request, e reply) {
                ArrayList<OPT.ColumnInfo> cols = new ArrayList<OPT.ColumnInfo>();
                ArrayList<OPT.SmallColumn> featured = new ArrayList<OPT.SmallColumn>();
                featured.add(smallColumn(port, "featured_apps"));
                cols.add(new OPT.ColumnInfo("featured", "Featured", featured, false));
                ArrayList<OPT.SmallColumn> categories = new ArrayList<OPT.SmallColumn>();
                categories.add(smallColumn(port, "cats"));
                categories.add(smallColumn(port, "topics"));
                cols.add(new OPT.ColumnInfo("categories", "Categories", categories, false));
                OPT.GetColRsp rsp = new OPT.GetColRsp();
                rsp.vtColInfo = cols;
                reply.a("", 0);
                reply.a("stRsp", rsp);
            }
        });
        server.register("qubemarket", "getSmallColumnInfo", new WupStubServer.Function() {
            @Override
            public void call(e request, e reply) {
                OPT.GetSmallColReq req = (OPT.GetSmallColReq) request.a("stReq");
                OPT.SmallColumn col = smallColumn(port, req == null ? null : req.sSmallColId);
                if (col == null) {
                    reply.a("", -1);
                    return;
                }
                OPT.GetSmallColRsp rsp = new OPT.GetSmallColRsp();
                rsp.stSmallCol = col;
                reply.a("", 0);
                reply.a("stRsp", rsp);
            }
        });
        server.register("qubemarket", "getAppList", new WupStubServer.Function() {
            @Override
            public void call(e request, e reply) {
                OPT.GetAppListReq req = (OPT.GetAppListReq) request.a("stReq");
                ArrayList<OPT.AppSimpleInfo> all = new ArrayList<OPT.AppSimpleInfo>();
                for (Object[] app : MARKET_APPS) {
                    boolean in = req == null ? false
                            : "featured_apps".equals(req.sId) || req.sId.equals(app[4])
                            || (MARKET_TOPIC[0].equals(req.sId) && (Integer) app[2] >= 20);
                    if (in) {
                        all.add(simpleInfo(port, app));
                    }
                }
                int size = req == null || req.iPageSize <= 0 ? 20 : req.iPageSize;
                int page = req == null ? 0 : Math.max(0, req.iPageNo);
                ArrayList<OPT.AppSimpleInfo> slice = new ArrayList<OPT.AppSimpleInfo>();
                for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) {
                    slice.add(all.get(i));
                }
                OPT.GetAppListRsp rsp = new OPT.GetAppListRsp();
                rsp.vtApps = slice;
                rsp.iPageCount = (all.size() + size - 1) / size;
                reply.a("", 0);
                reply.a("stRsp", rsp);
            }
        });
        server.register("qubemarket", "getGroupTopicList", new WupStubServer.Function() {
            @Override
            public void call(e request, e reply) {
                OPT.GetGroupTopicReq req = (OPT.GetGroupTopicReq) request.a("stReq");
                ArrayList<OPT.TopicInfo> topics = new ArrayList<OPT.TopicInfo>();
                if (req != null && MARKET_TOPIC[1].equals(req.sGroupId) && req.iPageNo == 0) {
                    OPT.TopicInfo t = new OPT.TopicInfo();
                    t.sTopicId = MARKET_TOPIC[0];
                    t.sGroupId = MARKET_TOPIC[1];
                    t.sTopicName = MARKET_TOPIC[2];
                    t.sTopicIntro = MARKET_TOPIC[3];
                    t.sIconUrl = "";
                    t.sTopicPV = "0";
                    topics.add(t);
                }
                OPT.GetGroupTopicRsp rsp = new OPT.GetGroupTopicRsp();
                rsp.vtTopics = topics;
                rsp.iPageCount = 1;
                reply.a("", 0);
                reply.a("stRsp", rsp);
            }
        });
        server.register("qubemarket", "getAppDetailBatch", new WupStubServer.Function() {
            @Override
            public void call(e request, e reply) {
                OPT.GetAppDetailReq req = (OPT.GetAppDetailReq) request.a("stReq");
                Map<String, OPT.AppDetail> details = new HashMap<String, OPT.AppDetail>();
                if (req != null && req.vtPackage != null) {
                    for (Object pkg : req.vtPackage) {
                        Object[] app = marketApp((String) pkg);
                        if (app != null) {
                            OPT.AppSimpleInfo s = simpleInfo(port, app);
                            OPT.AppDetail d = new OPT.AppDetail();
                            d.sPkgName = s.sPkgName;
                            d.sAppName = s.sAppName;
                            d.sIconUrl = s.sIconUrl;
                            d.sApkUrl = s.sApkUrl;
                            d.sFileSize = s.sFileSize;
                            d.iVersionCode = (Integer) app[2];
                            d.sVersionName = (String) app[3];
                            d.sAppDownCount = s.sAppDownCount;
                            d.stRating = s.stRating;
                            d.sDescription = app[1] + " for your phone.";
                            d.sNewFeature = "Version " + app[3];
                            d.vtSnapshotsUrl = new ArrayList<OPT.SnapshotsPic>();
                            d.sAuthorName = "Example";
                            d.unPublishTime = 1400000000L + 86400L * (Integer) app[2];
                            details.put(d.sPkgName, d);
                        }
                    }
                }
                OPT.GetAppDetailRsp rsp = new OPT.GetAppDetailRsp();
                rsp.mAppDetail = details;
                reply.a("", 0);
                reply.a("stRsp", rsp);
            }
        });
        server.register("qubemarket", "getHotWords", new WupStubServer.Function() {
            @Override
            public void call(e request, e reply) {
                ArrayList<OPT.AppHotWord> words = new ArrayList<OPT.AppHotWord>();
                for (Object[] app : MARKET_APPS) {
                    OPT.AppHotWord w = new OPT.AppHotWord();
                    w.sWord = (String) app[1];
                    words.add(w);
                }
                OPT.GetHotWordsRsp rsp = new OPT.GetHotWordsRsp();
                rsp.vtHotWords = words;
                reply.a("", 0);
                reply.a("stRsp", rsp);
            }
        });
        server.register("qubemarket", "getSuggestWord", new WupStubServer.Function() {
            @Override
            public void call(e request, e reply) {
                OPT.GetSearchSuggestReq req = (OPT.GetSearchSuggestReq) request.a("stReq");
                ArrayList<OPT.AppSimpleInfo> apps = searchMarket(port, req == null ? null : req.sKeyword);
                ArrayList<String> keywords = new ArrayList<String>();
                for (OPT.AppSimpleInfo app : apps) {
                    keywords.add(app.sAppName);
                }
                reply.a("", 0);
                reply.a("stRsp", new OPT.GetSearchSuggestRsp(keywords, apps));
            }
        });
        server.register("qubemarket", "getSearchApp", new WupStubServer.Function() {
            @Override
            public void call(e request, e reply) {
                OPT.SearchAppReq req = (OPT.SearchAppReq) request.a("stReq");
                reply.a("", 0);
                reply.a("stRsp", new OPT.SearchAppRsp(new byte[0], searchMarket(port, req == null ? null : req.sKeyword)));
            }
        });
        server.register("qubemarket", "getUpdateApp", new WupStubServer.Function() {
            @Override
            public void call(e request, e reply) {
                OPT.GetUpdateAppReq req = (OPT.GetUpdateAppReq) request.a("stReq");
                ArrayList<OPT.AppUpdateInfo> updates = new ArrayList<OPT.AppUpdateInfo>();
                if (req != null && req.vtApp4Update != null) {
                    for (Object o : req.vtApp4Update) {
                        OPT.AppInfo4Update installed = (OPT.AppInfo4Update) o;
                        Object[] app = marketApp(installed.sPkgName);
                        if (app != null && (Integer) app[2] > installed.iVersionCode) {
                            OPT.AppSimpleInfo s = simpleInfo(port, app);
                            OPT.AppUpdateInfo u = new OPT.AppUpdateInfo();
                            u.sPkgName = s.sPkgName;
                            u.sAppName = s.sAppName;
                            u.iVersionCode = (Integer) app[2];
                            u.sVersionName = (String) app[3];
                            u.stIconUrl = s.sIconUrl;
                            u.sNewFeature = "Version " + app[3];
                            u.stRating = s.stRating;
                            u.sApkUrl = s.sApkUrl;
                            u.sFileSize = s.sFileSize;
                            u.sAppDownCount = s.sAppDownCount;
                            updates.add(u);
                        }
                    }
                }
                OPT.GetUpdateAppRsp rsp = new OPT.GetUpdateAppRsp();
                rsp.vtUpdateApp = updates;
                reply.a("", 0);
                reply.a("stRsp", rsp);
            }
        });
    }

    /** A small column of the catalogue by id, or null. */
    static OPT.SmallColumn smallColumn(int port, String id) {
        OPT.SmallColumn col = new OPT.SmallColumn();
        col.sSmallColId = id;
        col.vtBanners = new ArrayList<OPT.BannerInfo>();
        col.vtGroups = new ArrayList<OPT.GroupInfo>();
        if ("featured_apps".equals(id)) {
            col.sColId = "featured";
            col.sSmallName = "Featured";
            col.eColType = 0;
            OPT.BannerInfo app = new OPT.BannerInfo();
            app.sBannerId = "b_app";
            app.sSmallColId = id;
            app.sBannerName = (String) MARKET_APPS[0][1];
            app.sBannerIntro = "";
            app.sIconUrl = "";
            app.vtApps = new ArrayList<OPT.AppSimpleInfo>();
            app.vtApps.add(simpleInfo(port, MARKET_APPS[0]));
            app.eBannerType = 1;
            col.vtBanners.add(app);
            OPT.BannerInfo games = new OPT.BannerInfo();
            games.sBannerId = MARKET_GROUPS[1][0];
            games.sSmallColId = id;
            games.sBannerName = MARKET_GROUPS[1][1];
            games.sBannerIntro = "";
            games.sIconUrl = "";
            games.eBannerType = 2;
            col.vtBanners.add(games);
        } else if ("cats".equals(id)) {
            col.sColId = "categories";
            col.sSmallName = "Categories";
            col.eColType = 1;
            for (String[] g : MARKET_GROUPS) {
                OPT.GroupInfo group = new OPT.GroupInfo();
                group.sGroupId = g[0];
                group.sSmallColId = id;
                group.sGroupName = g[1];
                group.sIconUrl = "";
                group.sGroupIntro = g[1];
                col.vtGroups.add(group);
            }
        } else if ("topics".equals(id)) {
            col.sColId = "categories";
            col.sSmallName = "Topics";
            col.eColType = 2;
            OPT.GroupInfo group = new OPT.GroupInfo();
            group.sGroupId = MARKET_TOPIC[1];
            group.sSmallColId = id;
            group.sGroupName = "Topics";
            group.sIconUrl = "";
            group.sGroupIntro = "";
            group.eGroupType = 2;
            col.vtGroups.add(group);
        } else {
            return null;
        }
        return col;
    }

    static OPT.AppSimpleInfo simpleInfo(int port, Object[] app) {
        OPT.AppSimpleInfo s = new OPT.AppSimpleInfo();
        s.sPkgName = (String) app[0];
        s.sAppName = (String) app[1];
        s.sIconUrl = "";
        s.sApkUrl = "http://127.0.0.1:" + port + "/apk/" + app[0] + ".apk";
        s.sFileSize = String.valueOf(WupStubServer.PACKAGE_SIZE);
        s.sAppDownCount = (String) app[5];
        s.stRating = new OPT.RatingInfo();
        s.stRating.dAverageRating = (Double) app[6];
        s.stRating.lRatingCount = 100;
        s.iVersionCode = (Integer) app[2];
        return s;
    }

    static Object[] marketApp(String pkg) {
        for (Object[] app : MARKET_APPS) {
            if (app[0].equals(pkg)) {
                return app;
            }
        }
        return null;
    }

    /** Catalogue apps whose name or package contains the keyword (ignoring case). */
    static ArrayList<OPT.AppSimpleInfo> searchMarket(int port, String keyword) {
        ArrayList<OPT.AppSimpleInfo> found = new ArrayList<OPT.AppSimpleInfo>();
        if (keyword != null && keyword.trim().length() > 0) {
            String k = keyword.trim().toLowerCase(Locale.US);
            for (Object[] app : MARKET_APPS) {
                if (((String) app[1]).toLowerCase(Locale.US).contains(k) || ((String) app[0]).contains(k)) {
                    found.add(simpleInfo(port, app));
                }
            }
        }
        return found;
    }
}
