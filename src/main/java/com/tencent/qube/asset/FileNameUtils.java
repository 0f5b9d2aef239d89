package com.tencent.qube.asset;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.webkit.URLUtil;

/**
 * Names of downloaded files and the checks a download or a push connection makes before it starts
 * (network connected, storage mounted).
 */
public final class FileNameUtils {
    private FileNameUtils() {
    }

    /**
     * File name for a download from url: taken from the Content-Disposition header when given,
     * else from the url's last path segment, with an extension from the MIME type when it has none.
     */
    public static String buildFileName(String url, String contentDisposition, String mimeType) {
        return URLUtil.guessFileName(url, contentDisposition, mimeType);
    }

    /** True when text starts with a URI scheme such as "http://". */
    public static boolean hasScheme(String text) {
        if (text == null) {
            return false;
        }
        int colon = text.indexOf("://");
        if (colon <= 0) {
            return false;
        }
        for (int i = 0; i < colon; i++) {
            char c = text.charAt(i);
            if (!(Character.isLetterOrDigit(c) || c == '+' || c == '-' || c == '.')) {
                return false;
            }
        }
        return true;
    }

    /**
     * Splits "http://host:port/path?q" into {"host:port", "/path?q"}; the path is "/" when the url
     * has none.
     */
    public static String[] splitHostAndPath(String url) {
        String rest = url;
        int scheme = rest.indexOf("://");
        if (scheme >= 0) {
            rest = rest.substring(scheme + 3);
        }
        int slash = rest.indexOf('/');
        if (slash < 0) {
            return new String[] {rest, "/"};
        }
        return new String[] {rest.substring(0, slash), rest.substring(slash)};
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** External storage is mounted writable and the app's files directory is there. */
    public static boolean isStorageReady(Context context) {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && context.getFilesDir() != null;
    }

    /**
     * The browser is built into this app, so what its callers (HD icon download, search socket) ask is
     * whether a network is connected: they show the network-error message, or connect "if network is OK".
     */
    public static boolean isQubeInstalled(Context context) {
        return isNetworkAvailable(context);
    }
}
