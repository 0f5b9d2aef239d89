/*
 * Adapts a dual-SIM handset where the first card uses the standard phone services and the second
 * is reached through extra methods that take card number 2. Phone and SMS objects are cached in
 * two-slot arrays, but TelephonyManager queries fetch the "phone" system service on every call. An
 * index of 0 or less selects the plain TelephonyManager methods. Other indexes call the int-taking
 * overloads by reflection, always with 2. SMS and call-log filters use the same values, 1 and 2,
 * under different keys.
 */
package com.tencent.qlauncher.sim;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.dualsim.SimDeviceUtils;

import qrom.component.log.QRomLog;

/**
 * 中兴双SIM卡的实现
 */
public final class ZteSimProvider extends BaseSim {
	@Override
	protected final void initConfig() {
		callLogKey = "mode_id";
		smsKey = "mode";
		smsValue1 = "1";
		callLogValue1 = smsValue1;
		smsValue2 = "2";
		callLogValue2 = smsValue2;
	}
	
	@Override
	public final Object getPhone(int index) {
		return loadPhone(index);
	}

	@Override
	public final Object getSmsManager(int index) {
		return loadSmsManager(index);
	}

	private com.android.internal.telephony.d[] phoneArray = null;
	/**
	 * The index must be 0 or 1. The array is assigned before the lookups, so if one throws, the
	 * remaining slots stay null and are not retried.
	 */
	private com.android.internal.telephony.d loadPhone(int index) {
		if (phoneArray == null) {
			try {
				phoneArray = new com.android.internal.telephony.d[2];
				
				phoneArray[0] = com.android.internal.telephony.e.
						a(SimDeviceUtils.getService("phone"));
				
				// 第二张卡的ITelephony通过反射getITelephonyExtend获取
				Context context = LauncherApp.getInstance();
				Object manager = context.getSystemService("phone");
				Class<?>[] parameter = new Class<?>[]{ int.class };
				// Calls getITelephonyExtend(2) on the "phone" service. A result of another type
				// fails the cast, and that is caught below.
				phoneArray[1] = (com.android.internal.telephony.d) SimDeviceUtils.invokeMethod(
						manager, "getITelephonyExtend", parameter, new Object[]{ 2 });
			} catch (Throwable e) {
				QRomLog.e("ZTESim", e.toString());
			}
		}
		
		return phoneArray != null ? phoneArray[index] : null;
	}

	private com.android.internal.telephony.a_2[] smsArray = null;
	/**
	 * Uses the same one-shot caching as loadPhone, with "isms" for card 0 and "isms2" for card 1.
	 */
	private com.android.internal.telephony.a_2 loadSmsManager(int index) {
		if (smsArray == null) {
			try {
				smsArray = new com.android.internal.telephony.a_2[2];
				smsArray[0] = com.android.internal.telephony.b.a(SimDeviceUtils.getService("isms"));
				smsArray[1] = com.android.internal.telephony.b.a(SimDeviceUtils.getService("isms2"));
			} catch (Throwable e) {
				QRomLog.e("ZTESim", e.toString());
			}
		}

		return smsArray != null ? smsArray[index] : null;
	}
	
	@Override
	public final boolean isAvailable(int index) {
	    // Card 0 uses SimDeviceUtils.isSimReady(). Any other index counts as present when
	    // getSubscriberId returns non-null; for example, index 1 reflects getSubscriberId(2).
	    return index <= 0 ? SimDeviceUtils.isSimReady() : getSubscriberId(index) != null;
	}
	
	@Override
	public final int getSimId(int index) {
		// The index is ignored. The method always returns card 2's network type, or 0 if
		// reflection fails.
		Context context = LauncherApp.getInstance();
		TelephonyManager manager = (TelephonyManager) context.getSystemService("phone");
		
		int result = 0;
		try {
			Class<?>[] parameter = new Class<?>[]{ int.class };
			result = (Integer) SimDeviceUtils.invokeMethod(manager, "getNetworkType",
					parameter, new Object[]{ 2 });
		} catch (Exception e) {
			QRomLog.e("ZTESim", e.toString());
		}
		
		return result;
	}
	
	@Override
	public final int getSimState(int index) {
		// Returns card 2's call state via getCallState(2), or 0 on failure.
		Context context = LauncherApp.getInstance();
		TelephonyManager manager = (TelephonyManager) context.getSystemService("phone");
		
		int result = 0;
		try {
			Class<?>[] parameter = new Class<?>[]{ int.class };
			result = (Integer) SimDeviceUtils.invokeMethod(manager, "getCallState",
					parameter, new Object[]{ 2 });
		} catch (Exception e) {
			QRomLog.e("ZTESim", e.toString());
		}
		
		return result;
	}
	
	@Override
	public final String getIccId(int index) {
		Context context = LauncherApp.getInstance();
		TelephonyManager manager = (TelephonyManager) context.getSystemService("phone");
		
		String iccId = null;
		// An index of 0 or less reads getDeviceId() directly. Anything else calls getDeviceId(2),
		// and null is returned if that throws.
		if (index <= 0) {
			iccId = manager.getDeviceId();
		} else {
			try {
				Class<?>[] parameter = new Class<?>[]{ int.class };
				iccId = (String) SimDeviceUtils.invokeMethod(manager, "getDeviceId",
						parameter, new Object[]{ 2 });
			} catch (Exception e) {
				QRomLog.e("ZTESim", e.toString());
			}
		}
		
		return iccId;
	}
	
	@Override
	public final String getSubscriberId(int index) {
		Context context = LauncherApp.getInstance();
		TelephonyManager manager = (TelephonyManager) context.getSystemService("phone");
		
		String simNo = null;
		// Follows the same split as getIccId: getSubscriberId() for the first card and
		// getSubscriberId(2) for others.
		if (index <= 0) {
			simNo = manager.getSubscriberId();
		} else {
			try {
				Class<?>[] parameter = new Class<?>[]{ int.class };
				simNo = (String) SimDeviceUtils.invokeMethod(manager, "getSubscriberId",
						parameter, new Object[]{ 2 });
			} catch (Exception e) {
				QRomLog.e("ZTESim", e.toString());
			}
		}
		
		return simNo;
	}

	@Override
	public final boolean deleteContact(int index, Context context, String number) {
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", number, null));
		// The dialing-mode string is parsed to an Integer. For example, when isApiAbove8() is true
		// it gives "1", so the extra is 1.
		intent.putExtra("com.android.phone.DialingModeNo", Integer.valueOf(getDialingModeKey(1)));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		try {
			context.startActivity(intent);
			return true;
		} catch (Throwable e) {
            QRomLog.w("ZTESim", e.toString());
            return false;
        }
	}
    
    /*
     * 获取用何种模式打电话
     */
    private String getDialingModeKey(int index) {
        // The index is ignored. The method returns callLogValue1 ("1") when isApiAbove8() is true,
        // otherwise callLogValue2 ("2"), so initConfig must run first.
        return SimDeviceUtils.isApiAbove8() ? callLogValue1 : callLogValue2;
    }
}
