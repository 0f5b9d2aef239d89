/*
 * Adapts a dual-SIM handset to BaseSim through shared service objects, and passes a card number to
 * their int-taking methods by reflection. The phone, SMS manager and TelephonyManager objects are
 * each fetched once, ignoring the index, cached in fields and shared by both cards. The query
 * methods return a neutral value (false, 0 or null) when the object is missing or the reflective
 * call throws. sendMultipart returns 1 in those cases, and each failure is logged under one tag.
 * Call-log and SMS filters use different numbering: "mode_id" takes 1 and 2, while "sub_id" takes
 * 0 and 1.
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
 * ZTE Sim卡的实现
 */
public final class ZteIccSimProvider extends BaseSim {	
	@Override
	protected final void initConfig() {
	    // For example, the second card is matched in the call log by mode_id "2" and in SMS by
	    // sub_id "1".
	    callLogKey = "mode_id";
        smsKey = "sub_id";
        callLogValue1 = "1";
        callLogValue2 = "2";
        smsValue1 = "0";
        smsValue2 = "1";
	}

	@Override
	public final Object getPhone(int index) {
		return loadTelephony(index);
	}
	
	@Override
    public final Object getSmsManager(int index) {
        // The field is assigned only on success, so a failed lookup leaves it null and the next
        // call tries again.
        if (smsManagerObj == null) {
            try {
                smsManagerObj = com.android.internal.telephony.b.a(SimDeviceUtils.getService("isms"));
            } catch (Throwable e) {
                QRomLog.e("ZTESimW2", e.toString());
            }
        }
        
        return smsManagerObj;
    }
	
	@Override
    public final Object getTelephonyManager(int index) {
	    // Calls the static getDefault() of TelephonyManager reflectively with no arguments. It is
	    // cached and retried on failure in the same way as the SMS manager.
	    if (telephonyManagerObj == null) {
            try {
                telephonyManagerObj = SimDeviceUtils.invokeStaticMethod("android.telephony.TelephonyManager",
                        "getDefault", null, null);
            } catch (Exception e) {
                QRomLog.e("ZTESimW2", e.toString());
            }
        }
        
        return telephonyManagerObj;
    }

	private com.android.internal.telephony.d telephonyExt = null;
    private Object smsManagerObj = null;
    private Object telephonyManagerObj = null;
	/**
	 * The index is ignored, so both cards get the object built from the single "phone" service. A
	 * failed lookup is retried on the next call.
	 */
	private com.android.internal.telephony.d loadTelephony(int index) {
		if (telephonyExt == null) {
            try {
                telephonyExt = com.android.internal.telephony.e.
                        a(SimDeviceUtils.getService("phone"));
            } catch (Throwable e) {
                QRomLog.e("ZTESimW2", e.toString());
            }
        }
        
        return telephonyExt;
	}
	
	@Override
	public final boolean isAvailable(int index) {
	    Object telephonyManager = getTelephonyManager(index);
        if (telephonyManager != null) {
            try {
                // If the reflective call returns null or a non-Integer, the cast or unboxing
                // throws, and that is caught as an Exception, giving false.
                int state = (Integer) SimDeviceUtils.invokeMethod(telephonyManager,
                        "getSimState", new Class<?>[]{ int.class }, new Object[]{ index });
                return state == TelephonyManager.SIM_STATE_READY;
            } catch (Exception e) {
                QRomLog.e("ZTESimW2", e.toString());
            }
        }
        
        return false;
	}

	@Override
    public final Uri getUri(int index) {
        return Uri.parse("content://icc/adn_sub2");
    }
	
	@Override
    public final int getSimId(int index) {
        // Always asks about card 1 and returns its network type, or 0 on any failure.
        Object telephonyManager = getTelephonyManager(1);
        if (telephonyManager != null) {
            try {
                return (Integer) SimDeviceUtils.invokeMethod(telephonyManager, "getNetworkType",
                        new Class<?>[]{ int.class }, new Object[]{ 1 });
            } catch (Exception e) {
                QRomLog.e("ZTESimW2", e.toString());
            }
        }
        
        return 0;
    }
	
	@Override
    public final int getSimState(int index) {
	    // Returns the call state of card 1, or 0 when the manager is missing or the call throws.
	    Object telephonyManager = getTelephonyManager(1);
        if (telephonyManager != null) {
            try {
                return (Integer) SimDeviceUtils.invokeMethod(telephonyManager, "getCallState",
                        new Class<?>[]{ int.class }, new Object[]{ 1 });
            } catch (Exception e) {
                QRomLog.e("ZTESimW2", e.toString());
            }
        }
        
        return 0;
    }
    
    @Override
    public final String getIccId(int index) {
        Object telephonyManager = getTelephonyManager(index);
        if (telephonyManager != null) {
            try {
                // Passes the caller's index straight to getDeviceId(int), and returns null on
                // failure.
                return (String) SimDeviceUtils.invokeMethod(telephonyManager, "getDeviceId",
                        new Class<?>[]{ int.class }, new Object[]{ index });
            } catch (Exception e) {
                QRomLog.e("ZTESimW2", e.toString());
            }
        }
        
        return null;
    }
    
    @Override
    public final String getSubscriberId(int index) {
        Object telephonyManager = getTelephonyManager(index);
        if (telephonyManager != null) {
            try {
                // The index is passed unchanged, so the card numbering here is the SMS-style 0 and
                // 1.
                return (String) SimDeviceUtils.invokeMethod(telephonyManager, "getSubscriberId",
                        new Class<?>[]{ int.class }, new Object[]{ index });
            } catch (Exception e) {
                QRomLog.e("ZTESimW2", e.toString());
            }
        }
        
        return null;
    }
    
    @Override
    public final int sendMultipart(int key, String address, String scAddress,
            ArrayList parts, ArrayList sentIntents, ArrayList deliveryIntents) {
        // The key and scAddress are ignored. The message always goes out on subscription 1 with a
        // null service-centre address.
        Object smsManager = getSmsManager(1);
        if (smsManager != null) {
            try {
                SimDeviceUtils.invokeMethod(smsManager, "sendMultipartTextOnSubscription", new Class<?>[] {
                        String.class, String.class, List.class, List.class, List.class, int.class
                }, new Object[] { address, null, parts, sentIntents, deliveryIntents, 1 });
                // 0 means only that the reflective call returned without throwing, and 1 covers a
                // missing manager or an exception.
                return 0;
            } catch (Exception e) {
                QRomLog.w("ZTESimW2", e.toString());
            }
        }
        
        return 1;
    }
    
    @Override
    public final boolean deleteContact(int index, Context context, String number) {
        // Places a call on subscription 1 through the "Subscription" extra. It returns false if
        // startActivity throws, for example without call permission.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", number, null));
        intent.putExtra("Subscription", 1);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        
        try {
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            QRomLog.w("ZTESimW2", e.toString());
            return false;
        }
    }
}
