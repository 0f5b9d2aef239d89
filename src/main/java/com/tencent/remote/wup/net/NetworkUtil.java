/*
 * Keeps a static snapshot of the active connection: its type, an APN label and any HTTP proxy.
 * refreshNetworkType is synchronized and rewrites all four fields from ConnectivityManager and the
 * system proxy properties. The plain getters are not synchronized and return the last snapshot
 * without rereading; before the first refresh they report TYPE_NONE, "unknown" and no proxy. Only
 * getNetworkCount and isNetworkAvailable(Context) refresh before answering.
 */
package com.tencent.remote.wup.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import qrom.component.log.QRomLog;

/**
 * Cached state of the current connection for the remote process: the network type, the APN name
 * sent in UserBase and the proxy a WAP connection goes through. init/refreshNetworkType read it
 * again from the system; the getters return what was read last.
 */
public final class NetworkUtil {
    public static final int TYPE_NONE = 0;
    /** mobile connection that goes through a proxy host (WAP) */
    public static final int TYPE_MOBILE_PROXY = 1;
    public static final int TYPE_MOBILE = 2;
    public static final int TYPE_OTHER = 3;
    public static final int TYPE_WIFI = 4;

    private static int networkType = TYPE_NONE;
    private static String apn = "unknown";
    private static String proxyHost = null;
    private static int proxyPort = -1;

    private NetworkUtil() {
    }

    public static void init(Context context) {
        refreshNetworkType(context);
    }

    /**
     * If the service lookup throws, the error is logged and info stays null, so the state becomes
     * TYPE_NONE.
     */
    public static synchronized void refreshNetworkType(Context context) {
        NetworkInfo info = null;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            info = cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            QRomLog.w("NetworkUtil", e);
        }
        // Cleared on every refresh so a proxy from an earlier mobile connection does not survive a
        // switch to Wi-Fi or to no network.
        proxyHost = null;
        proxyPort = -1;
        if (info == null || !info.isConnected()) {
            networkType = TYPE_NONE;
            apn = "unknown";
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            networkType = TYPE_WIFI;
            apn = "wifi";
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            String extra = info.getExtraInfo();
            // The APN is the lower-cased extra info, for example "Internet" becomes "internet";
            // null or empty gives "unknown".
            apn = extra == null || extra.length() == 0 ? "unknown" : extra.toLowerCase();
            String host = System.getProperty("http.proxyHost");
            if (host != null && host.length() > 0) {
                proxyHost = host;
                try {
                    // The port defaults to 80 when the property is missing, and a value that does
                    // not parse also gives 80.
                    proxyPort = Integer.parseInt(System.getProperty("http.proxyPort", "80"));
                } catch (NumberFormatException e) {
                    proxyPort = 80;
                }
                networkType = TYPE_MOBILE_PROXY;
            } else {
                networkType = TYPE_MOBILE;
            }
        } else {
            networkType = TYPE_OTHER;
            // Any other connected type is labelled by its lower-cased type name.
            apn = info.getTypeName() == null ? "unknown" : info.getTypeName().toLowerCase();
        }
    }

    /** Reads the connection again and returns its type. */
    public static int getNetworkCount(Context context) {
        refreshNetworkType(context);
        return networkType;
    }

    public static boolean isNetworkAvailable(Context context) {
        refreshNetworkType(context);
        return isNetworkAvailable();
    }

    public static int getNetworkType() {
        return networkType;
    }

    /**
     * Reads the cached state only, so it stays stale until refreshNetworkType or init runs again.
     */
    public static boolean isNetworkAvailable() {
        return networkType != TYPE_NONE;
    }

    public static boolean isConnected() {
        return networkType != TYPE_NONE;
    }

    public static boolean isWifiNetwork() {
        return networkType == TYPE_WIFI;
    }

    public static String getApn() {
        return apn;
    }

    public static String getProxyHost() {
        return proxyHost;
    }

    /**
     * -1 unless the last refresh found a mobile connection with http.proxyHost set.
     */
    public static int getProxyPort() {
        return proxyPort;
    }
}
