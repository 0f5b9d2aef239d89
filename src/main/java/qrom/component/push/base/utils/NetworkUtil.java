package qrom.component.push.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * Network state as the push component sees it. Net types: 0 none, 4 wifi, 8 2G, 16 3G, 17 4G.
 * The APN name is the lower-case extra info of the mobile connection ("cmwap", "ctnet", ...), ""
 * when there is none. A proxy is in use on the wap APNs; type 1 is the CT proxy (ctwap), which
 * takes the full URL.
 */
public final class NetworkUtil {
	public static final int NET_NONE = 0;
	public static final int NET_WIFI = 4;
	public static final int NET_2G = 8;
	public static final int NET_3G = 16;
	public static final int NET_4G = 17;

	private NetworkUtil() {
	}

	private static NetworkInfo activeInfo(Context context) {
		if (context == null) {
			return null;
		}
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			return cm == null ? null : cm.getActiveNetworkInfo();
		} catch (Exception e) {
			LogUtil.LogE("NetworkUtil", e);
			return null;
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = activeInfo(context);
		return info != null && info.isConnected();
	}

	public static int getNetType(Context context) {
		NetworkInfo info = activeInfo(context);
		if (info == null || !info.isConnected()) {
			return NET_NONE;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return NET_WIFI;
		}
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return NET_2G;
		case TelephonyManager.NETWORK_TYPE_LTE:
		case TelephonyManager.NETWORK_TYPE_NR:
			return NET_4G;
		default:
			return NET_3G;
		}
	}

	/** The SSID of the current wifi without quotes, or null when not on wifi. */
	public static String getCurrentSsid(Context context) {
		if (getNetType(context) != NET_WIFI) {
			return null;
		}
		try {
			WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifi = wm == null ? null : wm.getConnectionInfo();
			String ssid = wifi == null ? null : wifi.getSSID();
			if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
				ssid = ssid.substring(1, ssid.length() - 1);
			}
			return ssid;
		} catch (Exception e) {
			LogUtil.LogE("NetworkUtil", e);
			return null;
		}
	}

	public static String getApnType() {
		NetworkInfo info = activeInfo(ContextHolder.getInstance().getContext());
		if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE || info.getExtraInfo() == null) {
			return "";
		}
		return info.getExtraInfo().toLowerCase();
	}

	public static boolean isProxyEnabled() {
		String apn = getApnType();
		return apn.endsWith("wap") && getProxyHost() != null;
	}

	public static String getProxyHost() {
		String host = System.getProperty("http.proxyHost");
		return host == null || host.length() == 0 ? null : host;
	}

	public static int getProxyPort() {
		try {
			return Integer.parseInt(System.getProperty("http.proxyPort", "80"));
		} catch (NumberFormatException e) {
			return 80;
		}
	}

	/** 1 for the CT proxy (ctwap), 0 for the others. */
	public static int getProxyType() {
		return "ctwap".equals(getApnType()) ? 1 : 0;
	}
}
