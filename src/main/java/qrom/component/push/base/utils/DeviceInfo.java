package qrom.component.push.base.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import qrom.component.wup.QRomQuaFactory;

/**
 * Device and request identities of the push SDK.
 */
public final class DeviceInfo {
	private static int reqId = 0;

	private DeviceInfo() {
	}

	/** The QUA of this app build and device. */
	public static String getQua(Context context) {
		return QRomQuaFactory.buildQua(context);
	}

	/** Request ids 1 to 10000, then 1 again; 0 means "no request id" to the receivers. */
	public static synchronized int nextReqId() {
		reqId = reqId >= 10000 ? 1 : reqId + 1;
		return reqId;
	}

	/** The IMEI, or "" when the device does not give it. */
	public static String getImei(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm == null ? null : tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			LogUtil.LogW("DeviceInfo", e);
			return "";
		}
	}
}
