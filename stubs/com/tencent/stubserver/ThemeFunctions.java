// Stand-in for the maker's theme catalogue (servant "qhdicon"), part of WupStubServer: getThemeList
// hands out the pages of its small catalogue below, getUpdateTheme the catalogue themes whose info
// version is newer than the one a device says it has, getHDIcon the HD icons (table HD_ICONS) newer
// than the icon versions a device lists for its apps. The files the entries point at are served
// under /apk/: each theme's package (the aapt-built package of stubs/theme, theme.apk on the class
// path, its drawables in the theme's colour, plus assets/theme/ThemeManifest.xml, thumbnail,
// previews and assets/wallpaper/default_wallpaper.jpg: the form the launcher reads and applies a
// downloaded theme in) and its cover and preview images and the HD icons (plain one-colour PNGs,
// hdicon_<package>.png). Sizes and MD5s in the entries are those of the served bytes.
package com.tencent.stubserver;

import OPT.ApkDesc;
import OPT.ApkIcon;
import OPT.GetThemeReq;
import OPT.GetThemeRsp;
import OPT.HDIconReq;
import OPT.HDIconRsp;
import OPT.Theme;
import OPT.UpdateThemeReq;
import OPT.UpdateThemeRsp;

import com.qq.a.a.e;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Builds every served file's bytes afresh on each call, with no cache, so fileBytes, themeOf's
 * size and MD5 and getHDIcon's file size all come from the same generation. fileBytes matches HD
 * icon names first, then "theme_<digits>" names against the catalogue. themePackage copies each
 * entry of the built theme.apk but swaps anything under res/drawable for a solid PNG in the
 * theme's colour, and fails with IOException when that resource is absent. png writes 8-bit RGB
 * rows, each led by a zero filter byte, deflated into one IDAT chunk.
 */
final class ThemeFunctions {
    /** The catalogue: id, name, author, details, colour (RGB), info version. */
    static final Object[][] THEMES = {
        {9001, "Ocean", "Stub Studio", "Blue icons on a calm sea.", 0x2060C0, 1},
        {9002, "Forest", "Stub Studio", "Green leaves for every screen.", 0x208040, 1},
        {9003, "Sunset", "Stub Studio", "Warm orange evening colours.", 0xE07020, 2},
    };
    /** The HD icons it has: package, icon version, colour (RGB). */
    static final Object[][] HD_ICONS = {
        {"com.example.mail", 2, 0xD04040},
        {"com.example.maps", 2, 0x40A040},
        {"com.android.dialer", 3, 0x4060D0},
    };
    /** Size of a served HD icon, in pixels. */
    static final int HD_ICON_SIZE = 144;
    /** Images of the served themes, in pixels. */
    static final int COVER_WIDTH = 200;
    static final int COVER_HEIGHT = 355;
    /** A theme drawable, in pixels. */
    static final int DRAWABLE_SIZE = 48;
    /** The theme's wallpaper, in pixels (wider than high: set as it is). */
    static final int WALLPAPER_WIDTH = 96;
    static final int WALLPAPER_HEIGHT = 64;

    private ThemeFunctions() {
    }

    static void registerAll(WupStubServer server, final int port) {
        server.register("qhdicon", "getThemeList", new WupStubServer.Function() {
            @Override
            public void call(e request, e reply) throws Exception {
                GetThemeReq req = (GetThemeReq) request.a("stReq");
                int size = req == null || req.iPageSize <= 0 ? 60 : req.iPageSize;
                int page = req == null || req.iPageNo <= 0 ? 1 : req.iPageNo;
                ArrayList<Theme> themes = new ArrayList<Theme>();
                for (int i = (page - 1) * size; i < Math.min(THEMES.length, page * size); i++) {
                    themes.add(themeOf(THEMES[i], port));
                }
                GetThemeRsp rsp = new GetThemeRsp();
                rsp.vtTheme = themes;
                rsp.iPageCount = (THEMES.length + size - 1) / size;
                reply.a("", 0);
                reply.a("stRsp", rsp);
            }
        });
        server.register("qhdicon", "getHDIcon", new WupStubServer.Function() {
            @Override
            public void call(e request, e reply) throws Exception {
                HDIconReq req = (HDIconReq) request.a("stHDIconReq");
                HashMap<ApkDesc, ApkIcon> icons = new HashMap<ApkDesc, ApkIcon>();
                if (req != null && req.vApkDesc != null) {
                    for (Object o : req.vApkDesc) {
                        ApkDesc desc = (ApkDesc) o;
                        for (Object[] hd : HD_ICONS) {
                            if (hd[0].equals(desc.sPackageName) && ((Integer) hd[1]).intValue() > desc.iIconVersionCode) {
                                ApkIcon icon = new ApkIcon();
                                icon.sIconUrl = "http://127.0.0.1:" + port + "/apk/hdicon_" + hd[0] + ".png";
                                icon.iIconVersionCode = ((Integer) hd[1]).intValue();
                                icon.iFileSize = fileBytes("hdicon_" + hd[0] + ".png").length;
                                icons.put(desc, icon);
                            }
                        }
                    }
                }
                HDIconRsp rsp = new HDIconRsp();
                rsp.mHDIcon = icons;
                rsp.isTriggerByPush = false; // a reply to the device's own check, not a pushed result
                rsp.iTotal = icons.size();
                reply.a("", 0);
                reply.a("stHDIconRsp", rsp);
            }
        });
        server.register("qhdicon", "getUpdateTheme", new WupStubServer.Function() {
            @Override
            public void call(e request, e reply) throws Exception {
                UpdateThemeReq req = (UpdateThemeReq) request.a("stReq");
                ArrayList<Theme> themes = new ArrayList<Theme>();
                if (req != null && req.mInfoVer != null) {
                    for (Object[] entry : THEMES) {
                        Object version = req.mInfoVer.get(entry[0]);
                        if (version != null && ((Integer) version).intValue() < ((Integer) entry[5]).intValue()) {
                            themes.add(themeOf(entry, port));
                        }
                    }
                }
                UpdateThemeRsp rsp = new UpdateThemeRsp();
                rsp.vtTheme = themes;
                rsp.vtDeleteId = new ArrayList();
                reply.a("", 0);
                reply.a("stRsp", rsp);
            }
        });
    }

    static Theme themeOf(Object[] entry, int port) throws Exception {
        int id = ((Integer) entry[0]).intValue();
        String base = "http://127.0.0.1:" + port + "/apk/theme_" + id;
        byte[] pkg = fileBytes("theme_" + id + ".apk");
        Theme theme = new Theme();
        theme.iId = id;
        theme.sName = (String) entry[1];
        theme.sAuthor = (String) entry[2];
        theme.sDetails = (String) entry[3];
        theme.sClass = "";
        theme.sCover = base + "_cover.png";
        theme.vtPreviewPicUrls = new ArrayList<String>();
        theme.vtPreviewPicUrls.add(base + "_preview_1.png");
        theme.vtPreviewPicUrls.add(base + "_preview_2.png");
        theme.iVersionCode = ((Integer) entry[5]).intValue();
        theme.iThemeVersion = 1;
        theme.iQubeMinVersion = 1;
        theme.iQubeMaxVersion = 0;
        theme.sThemePackage = "com.tencent.qlauncher.theme" + id;
        theme.sUrl = base + ".apk";
        theme.iSize = pkg.length;
        theme.sMD5 = WupStubServer.hex(MessageDigest.getInstance("MD5").digest(pkg));
        theme.sDiffUrl = "";
        theme.iDiffSize = 0;
        theme.iUpdateTime = 1400000000L + id;
        return theme;
    }

    /**
     * The bytes of a served theme file ("theme_<id>.apk", "theme_<id>_cover.png",
     * "theme_<id>_preview_<n>.png"), or null when the name is no theme file of the catalogue.
     */
    static byte[] fileBytes(String name) {
        for (Object[] hd : HD_ICONS) {
            if (name.equals("hdicon_" + hd[0] + ".png")) {
                try {
                    return png(HD_ICON_SIZE, HD_ICON_SIZE, ((Integer) hd[2]).intValue());
                } catch (IOException ex) {
                    return null;
                }
            }
        }
        if (!name.startsWith("theme_")) {
            return null;
        }
        String rest = name.substring("theme_".length());
        int end = 0;
        while (end < rest.length() && Character.isDigit(rest.charAt(end))) {
            end++;
        }
        if (end == 0) {
            return null;
        }
        Object[] entry = null;
        int id = Integer.parseInt(rest.substring(0, end));
        for (Object[] e : THEMES) {
            if (((Integer) e[0]).intValue() == id) {
                entry = e;
            }
        }
        if (entry == null) {
            return null;
        }
        int colour = ((Integer) entry[4]).intValue();
        String kind = rest.substring(end);
        try {
            if (kind.equals(".apk")) {
                return themePackage(entry, colour);
            }
            if (kind.equals("_cover.png")) {
                return png(COVER_WIDTH, COVER_HEIGHT, colour);
            }
            if (kind.startsWith("_preview_") && kind.endsWith(".png")) {
                return png(COVER_WIDTH, COVER_HEIGHT, colour ^ 0x303030);
            }
        } catch (IOException ex) {
            return null;
        }
        return null;
    }

    /** The theme package: the built package (drawables in its colour), its manifest, thumbnail, previews, wallpaper. */
    private static byte[] themePackage(Object[] entry, int colour) throws IOException {
        int id = ((Integer) entry[0]).intValue();
        String manifest = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<theme>\n"
                + "<theme_id>" + id + "</theme_id>\n"
                + "<theme_name>" + entry[1] + "</theme_name>\n"
                + "<theme_package_name>com.tencent.qlauncher.theme" + id + "</theme_package_name>\n"
                + "<theme_author>" + entry[2] + "</theme_author>\n"
                + "<theme_summary>" + entry[3] + "</theme_summary>\n"
                + "<theme_update_time>2014-05-13</theme_update_time>\n"
                + "<theme_version>1</theme_version>\n"
                + "<theme_info_version>" + entry[5] + "</theme_info_version>\n"
                + "<theme_platform_min>1</theme_platform_min>\n"
                + "<theme_platform_max>0</theme_platform_max>\n"
                + "<theme_thumbnail_url>assets/theme/thumbnail/thumbnail.jpg</theme_thumbnail_url>\n"
                + "<theme_preview_url>assets/theme/preview/preview_1.jpg</theme_preview_url>\n"
                + "<theme_preview_url>assets/theme/preview/preview_2.jpg</theme_preview_url>\n"
                + "</theme>\n";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        JarOutputStream jar = new JarOutputStream(bytes);
        InputStream built = ThemeFunctions.class.getResourceAsStream("theme.apk");
        if (built == null) {
            throw new IOException("theme.apk not built (aapt, generate-sources)");
        }
        ZipInputStream in = new ZipInputStream(built);
        for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
            byte[] data = e.getName().startsWith("res/drawable") ? png(DRAWABLE_SIZE, DRAWABLE_SIZE, colour) : in.readAllBytes();
            put(jar, e.getName(), data);
        }
        in.close();
        put(jar, "assets/wallpaper/default_wallpaper.jpg", png(WALLPAPER_WIDTH, WALLPAPER_HEIGHT, colour));
        put(jar, "assets/theme/ThemeManifest.xml", manifest.getBytes(StandardCharsets.UTF_8));
        put(jar, "assets/theme/thumbnail/thumbnail.jpg", png(COVER_WIDTH, COVER_HEIGHT, colour));
        put(jar, "assets/theme/preview/preview_1.jpg", png(COVER_WIDTH, COVER_HEIGHT, colour ^ 0x303030));
        put(jar, "assets/theme/preview/preview_2.jpg", png(COVER_WIDTH, COVER_HEIGHT, colour ^ 0x303030));
        jar.close();
        return bytes.toByteArray();
    }

    private static void put(JarOutputStream jar, String name, byte[] data) throws IOException {
        JarEntry entry = new JarEntry(name);
        entry.setTime(1400000000000L);
        jar.putNextEntry(entry);
        jar.write(data);
        jar.closeEntry();
    }

    /** A one-colour RGB PNG of that size. */
    static byte[] png(int width, int height, int rgb) throws IOException {
        return png(width, height, rgb, rgb);
    }

    /** An RGB PNG of that size, its upper half of one colour and its lower half of another. */
    static byte[] png(int width, int height, int rgb, int lowerRgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        DeflaterOutputStream z = new DeflaterOutputStream(raw, new Deflater(9));
        for (int y = 0; y < height; y++) {
            int colour = y < height / 2 ? rgb : lowerRgb;
            byte[] row = new byte[1 + width * 3];
            for (int x = 0; x < width; x++) {
                row[1 + x * 3] = (byte) (colour >> 16);
                row[2 + x * 3] = (byte) (colour >> 8);
                row[3 + x * 3] = (byte) colour;
            }
            z.write(row);
        }
        z.close();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(out);
        data.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(width);
        h.writeInt(height);
        h.write(new byte[] {8, 2, 0, 0, 0});
        chunk(data, "IHDR", header.toByteArray());
        chunk(data, "IDAT", raw.toByteArray());
        chunk(data, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] body) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(body);
        out.writeInt(body.length);
        out.write(name);
        out.write(body);
        out.writeInt((int) crc.getValue());
    }
}
