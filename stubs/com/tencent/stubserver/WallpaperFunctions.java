// Stand-in for the maker's online wallpaper columns (servant "", function getWallPaperColumnInfo),
// part of WupStubServer: one column of two groups computed from the small table below. A request
// with bNeedColumnList gets the column list (groups without wallpapers); one naming a group gets
// that group's wallpapers from uiReqStart on (at most uiReqSize). Each wallpaper's thumbnail and
// preview are one-colour PNGs, its full picture a PNG of two colours (upper and lower half), all
// served under /apk/ (wallpaper_<id>_thumb.png, _preview.png, .png; the full one two screens wide
// and one high, as the launcher expects).
package com.tencent.stubserver;

import OPT.GetWallPaperColumnReq;
import OPT.GetWallPaperColumnRsp;
import OPT.WallPaperInfo;
import OPT.WpColumnInfo;
import OPT.WpGroupInfo;

import com.qq.a.a.e;

import java.io.IOException;
import java.util.ArrayList;

final class WallpaperFunctions {
    /** Groups: id, name, colour of its first wallpaper (RGB), number of wallpapers. */
    static final Object[][] GROUPS = {
        {501, "Sea", 0x1E5AA8, 4},
        {502, "Hills", 0x3C8C3C, 3},
    };
    static final int COLUMN_ID = 50;
    /** The full picture's size: two screens wide and one high of a 720 x 1280 phone. */
    static final int FULL_WIDTH = 1440;
    static final int FULL_HEIGHT = 1280;

    private WallpaperFunctions() {
    }

    static void registerAll(WupStubServer server, final int port) {
        server.register("", "getWallPaperColumnInfo", new WupStubServer.Function() {
            @Override
            public void call(e request, e reply) throws Exception {
                GetWallPaperColumnReq req = (GetWallPaperColumnReq) request.a("stReq");
                GetWallPaperColumnRsp rsp = new GetWallPaperColumnRsp();
                rsp.vColumnInfoList = new ArrayList();
                rsp.vOneColumnDetail = new ArrayList();
                if (req == null || req.bNeedColumnList) {
                    WpColumnInfo column = new WpColumnInfo();
                    column.iColumnId = COLUMN_ID;
                    column.sColumnName = "Nature";
                    column.vGroupList = new ArrayList();
                    column.vTopic = new ArrayList();
                    for (Object[] g : GROUPS) {
                        column.vGroupList.add(groupOf(g, port, 0, 0));
                    }
                    rsp.vColumnInfoList.add(column);
                }
                if (req != null && req.iGroupId > 0) {
                    for (Object[] g : GROUPS) {
                        if (((Integer) g[0]).intValue() == req.iGroupId) {
                            long size = req.uiReqSize <= 0 ? Long.MAX_VALUE : req.uiReqSize;
                            rsp.vOneColumnDetail.add(groupOf(g, port, (int) req.uiReqStart, size));
                        }
                    }
                }
                reply.a("", 0);
                reply.a("stRsp", rsp);
            }
        });
    }

    /** The group with its wallpapers from start on (at most size of them; size 0: none). */
    static WpGroupInfo groupOf(Object[] g, int port, int start, long size) {
        int id = ((Integer) g[0]).intValue();
        int count = ((Integer) g[3]).intValue();
        WpGroupInfo group = new WpGroupInfo();
        group.iGroupId = id;
        group.sGroupName = (String) g[1];
        group.sPicUrl = url(port, id * 10 + 1, "_thumb.png");
        group.bVisiable = true;
        group.iTotal = count;
        group.vWallPaper = new ArrayList();
        for (int i = Math.max(0, start); i < count && group.vWallPaper.size() < size; i++) {
            int wid = id * 10 + 1 + i;
            WallPaperInfo info = new WallPaperInfo();
            info.iId = wid;
            info.sName = g[1] + " " + (i + 1);
            info.sAuthor = "Stub Studio";
            info.sThumbnailsUrl = url(port, wid, "_thumb.png");
            info.sPreviewUrl = url(port, wid, "_preview.png");
            info.sProtoUrl = url(port, wid, ".png");
            info.iSize = fileBytes("wallpaper_" + wid + ".png").length;
            info.isProcessed = false;
            group.vWallPaper.add(info);
        }
        return group;
    }

    private static String url(int port, int id, String suffix) {
        return "http://127.0.0.1:" + port + "/apk/wallpaper_" + id + suffix;
    }

    /** A served wallpaper file ("wallpaper_<id>[_thumb|_preview].png"), or null when none. */
    static byte[] fileBytes(String name) {
        if (!name.startsWith("wallpaper_") || !name.endsWith(".png")) {
            return null;
        }
        String rest = name.substring("wallpaper_".length(), name.length() - ".png".length());
        String kind = "";
        int cut = rest.indexOf('_');
        if (cut >= 0) {
            kind = rest.substring(cut);
            rest = rest.substring(0, cut);
        }
        int id;
        try {
            id = Integer.parseInt(rest);
        } catch (NumberFormatException ex) {
            return null;
        }
        for (Object[] g : GROUPS) {
            int first = ((Integer) g[0]).intValue() * 10 + 1;
            int index = id - first;
            if (index < 0 || index >= ((Integer) g[3]).intValue()) {
                continue;
            }
            // each wallpaper of a group a little lighter than the one before
            int rgb = ((Integer) g[2]).intValue() + 0x141414 * index;
            try {
                if (kind.equals("_thumb")) {
                    return ThemeFunctions.png(FULL_WIDTH / 8, FULL_HEIGHT / 4, rgb);
                }
                if (kind.equals("_preview")) {
                    return ThemeFunctions.png(FULL_WIDTH / 4, FULL_HEIGHT / 2, rgb);
                }
                if (kind.isEmpty()) {
                    // its lower half darker, so that which part a crop kept can be told
                    return ThemeFunctions.png(FULL_WIDTH, FULL_HEIGHT, rgb, (rgb >> 1) & 0x7F7F7F);
                }
            } catch (IOException ex) {
                return null;
            }
        }
        return null;
    }
}
