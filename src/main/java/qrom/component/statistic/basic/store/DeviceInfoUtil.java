package qrom.component.statistic.basic.store;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import qrom.component.statistic.basic.logging.StatLogger;
import qrom.component.statistic.basic.prefs.StatisticPrefs;

/**
 * Device values sent with the statistics. Statistic times are in seconds and fall on the start of
 * the hour, so items of one hour share a time and their counts merge.
 */
public final class DeviceInfoUtil {
    private DeviceInfoUtil() {
    }

    public static long getStatisTime() {
        return System.currentTimeMillis() / 3600000L * 3600L;
    }

    /** The start of the next day, in milliseconds. */
    public static long getNextReportTime() {
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.set(java.util.Calendar.HOUR_OF_DAY, 0);
        cal.set(java.util.Calendar.MINUTE, 0);
        cal.set(java.util.Calendar.SECOND, 0);
        cal.set(java.util.Calendar.MILLISECOND, 0);
        cal.add(java.util.Calendar.DAY_OF_MONTH, 1);
        return cal.getTimeInMillis();
    }

    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.getDeviceId();
        } catch (Exception e) {
            StatLogger.warn("DeviceInfoUtil", "getImei fail: " + e.getMessage());
            return null;
        }
    }

    public static String getImsi(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.getSubscriberId();
        } catch (Exception e) {
            StatLogger.warn("DeviceInfoUtil", "getImsi fail: " + e.getMessage());
            return null;
        }
    }

    public static String getMac(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            return info == null ? null : info.getMacAddress();
        } catch (Exception e) {
            StatLogger.warn("DeviceInfoUtil", "getMac fail: " + e.getMessage());
            return null;
        }
    }

    /** The QIMEI kept from the last lookup, or null. */
    public static String getQimei(Context context) {
        return context == null ? null : StatisticPrefs.getQimei(context);
    }
}
