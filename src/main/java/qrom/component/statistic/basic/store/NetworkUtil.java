/*
 * Answers network questions for the statistic reports from the active NetworkInfo. Each public
 * method queries it again, so the answer reflects the moment of the call. Any failure to read it
 * counts as having no network.
 */
package qrom.component.statistic.basic.store;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state as the statistic reports need it.
 */
public final class NetworkUtil {
    private NetworkUtil() {
    }

    private static NetworkInfo activeInfo(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            // An exception here, such as a missing permission, is treated like having no active
            // network, so callers get false or "".
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeInfo(context);
        // Returns false for a connected mobile network; only a connected wifi network gives true.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** "wifi" on wifi, the lower-case APN of a mobile connection, "" without one. */
    public static String getApn(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // A null extra info gives "". Otherwise the APN name is lower-cased, so differently cased
        // names compare equal.
        return info.getExtraInfo() == null ? "" : info.getExtraInfo().toLowerCase();
    }
}
