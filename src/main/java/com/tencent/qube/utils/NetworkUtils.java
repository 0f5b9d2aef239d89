package com.tencent.qube.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.URLUtil;

import java.util.Locale;

/**
 * The browser's network helpers: file names of downloads, which downloads are handed on
 * (packages go to the launcher's download engine, videos to the video choice) and the online
 * state.
 */
public final class NetworkUtils {
    private static final String[] LARGE_EXTENSIONS = { "apk" };
    private static final String[] VIDEO_EXTENSIONS = { "mp4", "3gp", "flv", "avi", "mkv", "mov", "rmvb",
            "wmv", "m3u8", "webm" };

    private NetworkUtils() {
    }

    /** The file name of a download from its URL, Content-Disposition header and MIME type. */
    public static String guessFileName(String url, String contentDisposition, String mimeType) {
        return URLUtil.guessFileName(url, contentDisposition, mimeType);
    }

    public static boolean isLargeDownload(String urlOrName) {
        return hasExtension(urlOrName, LARGE_EXTENSIONS);
    }

    public static boolean isVideo(String urlOrName) {
        return hasExtension(urlOrName, VIDEO_EXTENSIONS);
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    private static boolean hasExtension(String urlOrName, String[] extensions) {
        if (urlOrName == null) {
            return false;
        }
        String path = urlOrName;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot < path.lastIndexOf('/')) {
            return false;
        }
        String ext = path.substring(dot + 1).toLowerCase(Locale.US);
        for (String e : extensions) {
            if (e.equals(ext)) {
                return true;
            }
        }
        return false;
    }
}
