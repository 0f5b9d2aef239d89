package com.tencent.qube.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.tencent.qube.asset.QubeFileUtil;
import com.tencent.qube.memory.MemoryCache;
import com.tencent.qube.memory.MemoryEngine;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The browser's files and page helpers: its start page, the folders of page snapshots, hub
 * thumbnails and restore bitmaps, and the icon font its menus draw their icons with.
 */
public final class BitmapFileUtils {

    /** The page under the native start page. */
    private static final String HOME_URL = "about:blank";

    /** Icon font of the browser menus (assets), used when the build carries it. */
    private static final String ICON_FONT = "fonts/qube_icons.ttf";
    private static Typeface iconTypeface;

    public static String getHomeUrl() {
        return HOME_URL;
    }

    public static boolean isStartPageUrl(String url) {
        return url != null && url.startsWith(HOME_URL);
    }

    /**
     * True for an empty url or one that is neither http(s) nor data.
     */
    public static boolean isInvalidUrl(String url) {
        return TextUtils.isEmpty(url) || !(URLUtil.isNetworkUrl(url) || URLUtil.isDataUrl(url));
    }

    /**
     * A file name without path separators or the characters \ : * ? " &lt; &gt; |.
     */
    public static boolean isValidFileName(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        for (int i = 0; i < name.length(); i++) {
            if ("\\/:*?\"<>|".indexOf(name.charAt(i)) >= 0) {
                return false;
            }
        }
        return true;
    }

    public static File getSnapshotDir() {
        return QubeFileUtil.getOrCreateSubDir(QubeFileUtil.getFilesDir2(), "snapshot");
    }

    public static File getThumbnailDir() {
        return QubeFileUtil.getOrCreateSubDir(QubeFileUtil.getFilesDir2(), "thumbnail");
    }

    public static File getBitmapDir() {
        return QubeFileUtil.getOrCreateSubDir(QubeFileUtil.getFilesDir2(), "bitmap");
    }

    /**
     * Null when the file is missing or does not decode.
     */
    public static Bitmap loadBitmap(String dir, String name) {
        File file = new File(dir, name);
        return file.isFile() ? MemoryEngine.getInstance().decodeFile(file.getAbsolutePath()) : null;
    }

    /**
     * The image of url as cached in the bitmap folder (named by MemoryCache.toCacheFileName).
     */
    public static Bitmap loadCachedBitmap(String url) {
        return loadBitmap(getBitmapDir().getAbsolutePath(), MemoryCache.toCacheFileName(url));
    }

    public static InputStream openFile(File file) throws IOException {
        return new FileInputStream(file);
    }

    public static InputStream openPath(String path) throws IOException {
        return new FileInputStream(path);
    }

    /**
     * The icon font, or the default face when the build carries none.
     */
    public static synchronized Typeface getTypeface(Context context) {
        if (iconTypeface == null) {
            try {
                InputStream in = context.getApplicationContext().getAssets().open(ICON_FONT);
                in.close();
            } catch (IOException e) {
                return Typeface.DEFAULT;
            }
            try {
                iconTypeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), ICON_FONT);
            } catch (RuntimeException e) {
                QubeLog.w("BitmapFileUtils", e);
                return Typeface.DEFAULT;
            }
        }
        return iconTypeface;
    }

    /**
     * The text an icon view shows for an icon name. No glyph map of the icon font is in the build,
     * so this is the name the caller passes.
     */
    public static String getLabel(String name) {
        return name;
    }
}
