/*
 * Adapts a dual-SIM handset to BaseSim through multi-SIM framework objects: MSimSmsManager and
 * MSimTelephonyManager from their static getDefault() methods, and an ITelephonyMSim built from
 * the "phone_msim" service. Each object is fetched once, ignoring the index, cached in a field and
 * shared by both cards. The card number is passed to the reflected int-taking methods. Failed
 * lookups leave the field null so that they are retried. Failed queries return false, 0 or null,
 * and sending returns 1.
 */
package com.tencent.qlauncher.sim;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

import com.tencent.qlauncher.dualsim.SimDeviceUtils;

import qrom.component.log.QRomLog;

/**
 * 中兴双SIM卡的实现
 */
public final class ZteMsimProvider extends BaseSim {
	@Override
	protected final void initConfig() {
		callLogKey = "mode_id";
		smsKey = "sub_id";
		// Call-log rows identify cards as 1 and 2, while SMS rows use 0 and 1.
		callLogValue1 = "1";
		callLogValue2 = "2";
		smsValue1 = "0";
		smsValue2 = "1";
	}
	
	@Override
	public final Object getPhone(int index) {
		return loadMsimTelephony(index);
	}

	@Override
	public final Object getSmsManager(int index) {
		// msimSmsManager is assigned only on success, so if getDefault throws, the next call
		// retries.
		if (msimSmsManager == null) {
			try {
				msimSmsManager = SimDeviceUtils.invokeStaticMethod(
						"android.telephony.MSimSmsManager", "getDefault", null, null);
			} catch (Exception e) {
				QRomLog.e("ZTESimV2", e.toString());
			}
		}
		
		return msimSmsManager;
	}
	
	@Override
	public final Object getTelephonyManager(int index) {
		if (msimTelephonyManager == null) {
			try {
				// The result is an untyped Object, so every use below goes through
				// SimDeviceUtils.invokeMethod.
				msimTelephonyManager = SimDeviceUtils.invokeStaticMethod(
						"android.telephony.MSimTelephonyManager", "getDefault", null, null);
			} catch (Exception e) {
				QRomLog.e("ZTESimV2", e.toString());
			}
		}
		
		return msimTelephonyManager;
	}
	
	private com.android.internal.telephony.ITelephonyMSim msimTelephony = null;
	private Object msimSmsManager = null;
	private Object msimTelephonyManager = null;
	private com.android.internal.telephony.ITelephonyMSim loadMsimTelephony(int index) {
		if (msimTelephony == null) {
			try {
				// The index is ignored, and both cards share the interface obtained via
				// TelephonyMSimStub.asInterface.
				msimTelephony = com.android.internal.telephony.TelephonyMSimStub.
						asInterface(SimDeviceUtils.getService("phone_msim"));
			} catch (Throwable e) {
				QRomLog.e("ZTESimV2", e.toString());
			}
		}

		return msimTelephony;
	}
	
	@Override
	public final boolean isAvailable(int index) {
		Object msimTelephonyManager = getTelephonyManager(index);
		if (msimTelephonyManager != null) {
			try {
				// A null or non-Integer result makes the cast or unboxing throw, and that is
				// caught, so the card is reported unavailable.
				int state = (Integer) SimDeviceUtils.invokeMethod(msimTelephonyManager,
						"getSimState", new Class<?>[]{ int.class }, new Object[]{ index });
				return state == TelephonyManager.SIM_STATE_READY;
			} catch (Exception e) {
				QRomLog.e("ZTESimV2", e.toString());
			}
		}
		
		return false;
	}
	
	@Override
	public final Uri getUri(int index) {
		return Uri.parse("content://iccmsim/adn_sub2");
	}
	
	@Override
	public final int getSimId(int index) {
		// Always reports card 1's network type, whatever index is passed, and 0 on failure.
		Object msimTelephonyManager = getTelephonyManager(1);
		if (msimTelephonyManager != null) {
			try {
				return (Integer) SimDeviceUtils.invokeMethod(msimTelephonyManager, "getNetworkType",
						new Class<?>[]{ int.class }, new Object[]{ 1 });
			} catch (Exception e) {
				QRomLog.e("ZTESimV2", e.toString());
			}
		}
		
		return 0;
	}
	
	@Override
	public final int getSimState(int index) {
		// Returns card 1's call state, or 0 when unavailable.
		Object msimTelephonyManager = getTelephonyManager(1);
		if (msimTelephonyManager != null) {
			try {
				return (Integer) SimDeviceUtils.invokeMethod(msimTelephonyManager, "getCallState",
						new Class<?>[]{ int.class }, new Object[]{ 1 });
			} catch (Exception e) {
				QRomLog.e("ZTESimV2", e.toString());
			}
		}
		
		return 0;
	}
	
	@Override
	public final String getIccId(int index) {
		Object msimTelephonyManager = getTelephonyManager(index);
		if (msimTelephonyManager != null) {
			try {
				// Queries getDeviceId with the caller's index, and returns null on failure.
				return (String) SimDeviceUtils.invokeMethod(msimTelephonyManager, "getDeviceId",
						new Class<?>[]{ int.class }, new Object[]{ index });
			} catch (Exception e) {
				QRomLog.e("ZTESimV2", e.toString());
			}
		}
		
		return null;
	}
	
	@Override
	public final String getSubscriberId(int index) {
		Object msimTelephonyManager = getTelephonyManager(index);
		if (msimTelephonyManager != null) {
			try {
				return (String) SimDeviceUtils.invokeMethod(msimTelephonyManager, "getSubscriberId",
						new Class<?>[]{ int.class }, new Object[]{ index });
			} catch (Exception e) {
				QRomLog.e("ZTESimV2", e.toString());
			}
		}
		
		return null;
	}

	@Override
	public final int sendMultipart(int key, String address, String scAddress,
            ArrayList parts, ArrayList sentIntents, ArrayList deliveryIntents) {
		// key and scAddress are unused. The message goes through sendMultipartTextMessage with
		// subscription 1 and no service centre, and 0 means the invocation did not throw.
		Object msimSmsManager = getSmsManager(1);
    	if (msimSmsManager != null) {
    		try {
    			SimDeviceUtils.invokeMethod(msimSmsManager, "sendMultipartTextMessage", new Class<?>[] {
    					String.class, String.class, List.class, List.class, List.class, int.class
    			}, new Object[] { address, null, parts, sentIntents, deliveryIntents, 1 });
    			return 0;
			} catch (Exception e) {
			    QRomLog.w("ZTESimV2", e.toString());
			}
    	}
    	
    	return 1;
	}
	
	@Override
	public final boolean deleteContact(int index, Context context, String number) {
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", number, null));
		// The extra key here is lowercase "subscription". Extra keys are case-sensitive, so it
		// does not match the "Subscription" key used elsewhere.
		intent.putExtra("subscription", 1);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		try {
			context.startActivity(intent);
			return true;
		} catch (Throwable e) {
            QRomLog.w("ZTESimV2", e.toString());
            return false;
        }
	}
}
