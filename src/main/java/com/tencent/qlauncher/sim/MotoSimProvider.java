/*
 * Adapts a dual-SIM device that exposes each SIM through a pair of system services, one unsuffixed
 * and one ending in "2", to the BaseSim contract. Phone, SMS and TelephonyManager handles are
 * fetched on first use, stored in two-element arrays and reused by later calls. Slot 0 is tied to
 * a CDMA default radio and slot 1 to a GSM one. The status queries first ask the default
 * TelephonyManager and, for slot 1 only, fall back to the "phone2" service called by reflection
 * through SimDeviceUtils. resolveSimSlot turns a caller's slot into an array index, so slot 1 can
 * land on index 0 when the default radio is a ready GSM one.
 */
package com.tencent.qlauncher.sim;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.dualsim.SimDeviceUtils;

import qrom.component.log.QRomLog;

public final class MotoSimProvider extends BaseSim {
	private final String serviceName = "phone";
	/**
	 * Per-slot handles at indexes 0 and 1; null until loadPhone first runs.
	 */
	private com.android.internal.telephony.d phones[] = null;
	private com.android.internal.telephony.a_2 smsManagers[] = null;
	/**
	 * Holds whatever getSystemService returns for "phone" and "phone2"; typed as Object so the
	 * second service's result needs no cast.
	 */
	private Object telephonyManagers[] = null; // TelephonyManager
	
    @Override
    public final Object getPhone(int simSlot) {
        return this.loadPhone(simSlot);
    }

    @Override
    public final Object getSmsManager(int simSlot) {
        return this.loadSms(simSlot);
    }
    
    @Override
    protected final void initConfig() {
    	// Column names and values BaseSim uses to tell the two SIMs apart in call log and SMS
    	// rows; the SMS values run opposite to the call log ones, so the first SIM is "1" in the
    	// call log but "2" in SMS.
    	callLogKey = "network";
        smsKey = "mode";
        
        callLogValue1 = "1";
        callLogValue2 = "2";
        smsValue1 = "2";
        smsValue2 = "1";
    }
    
    private com.android.internal.telephony.d loadPhone(int simSlot) {
        if (this.phones == null) {
            try {
                // The array is assigned before the lookups, so if either lookup throws, the partly
                // filled array stays cached and the missing slot keeps returning null without a
                // retry.
                this.phones = new com.android.internal.telephony.d[2];
                this.phones[0] = com.android.internal.telephony.e.a(SimDeviceUtils.getService(serviceName));
                this.phones[1] = com.android.internal.telephony.e.a(SimDeviceUtils.getService(serviceName + "2"));
            } catch (Throwable e) {
                QRomLog.e("MotoSim", e.toString());
            }
        }
        // Indexes directly by simSlot, so simSlot must be 0 or 1.
        return (this.phones != null) ? this.phones[simSlot] : null;
    }
    
    private com.android.internal.telephony.a_2 loadSms(int simSlot) {
    	if (this.smsManagers == null) {
         try {
             this.smsManagers = new com.android.internal.telephony.a_2[2];
             this.smsManagers[0] = com.android.internal.telephony.b.a(SimDeviceUtils.getService("isms"));
             this.smsManagers[1] = com.android.internal.telephony.b.a(SimDeviceUtils.getService("isms2"));
         } catch (Throwable e) {
             QRomLog.e("MotoSim", e.toString());
         }
    	}
    	// Unlike loadPhone, goes through resolveSimSlot, so slot 1 uses "isms" whenever the
    	// default radio is a ready GSM one.
    	return (this.smsManagers != null) ? this.smsManagers[resolveSimSlot(simSlot)] : null;
    }

    @Override
    public final Object getTelephonyManager(int simSlot) {
    	if (this.telephonyManagers == null) {
    		// Allocated outside the try, so a failed lookup is never retried and the null check
    		// below always sees an array.
    		this.telephonyManagers = new TelephonyManager[2];
	    	try {
	            this.telephonyManagers[0] = LauncherApp.getInstance().getSystemService("phone");
	            this.telephonyManagers[1] = LauncherApp.getInstance().getSystemService("phone2");
	        } catch (Exception e) {
	            QRomLog.e("MotoSim", e.toString());
	        }
    	}
    	
        return (this.telephonyManagers != null) ? this.telephonyManagers[resolveSimSlot(simSlot)] : null;
    }
    
    @Override
    public final boolean isAvailable(int simSlot) {
        // The default radio answers for slot 0 when it is CDMA and for slot 1 when it is GSM;
        // otherwise slot 1 is queried through the "phone2" service
        TelephonyManager defaultTm = (TelephonyManager) LauncherApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        // Example: a ready GSM default radio gives true for simSlot 1 (expected GSM) but not for
        // simSlot 0 (expected CDMA).
        int phoneType = (simSlot <= 0) ? TelephonyManager.PHONE_TYPE_CDMA : TelephonyManager.PHONE_TYPE_GSM;
        if ((defaultTm.getSimState() == TelephonyManager.SIM_STATE_READY) &&
                (defaultTm.getPhoneType() == phoneType)) {
            return true;
        }

        // Only slot 1 has a fallback; for slot 0 a default radio that is not ready, or is GSM,
        // gives false.
        if ((simSlot == 1)) {
        	try {
        		Object tm = LauncherApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE + "2");
        		if (tm != null) {
        			return ((Integer) SimDeviceUtils.invokeMethod(tm, "getSimState", null, null)) == TelephonyManager.SIM_STATE_READY;
        		}
        	} catch (Exception e) {
        		QRomLog.e("MotoSim", e.toString());
        	}
        }
        
        return false;
    }

    @Override
    public final Uri getUri(int simSlot) {
    	return resolveSimSlot(1) == 0 ? Uri.parse("content://icc/adn") : Uri.parse("content://icc/adn2");
    }

    @Override
    public final int getSimId(int simSlot) {
    	try {
			Object tm = LauncherApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE + "2");
			if (tm != null) {
				// Returns the network type of the "phone2" service for every slot, or 0 when that
				// service is absent or the call throws.
				return ((Integer) SimDeviceUtils.invokeMethod(tm, "getNetworkType", null, null));
			}
    	} catch (Exception e) {
    		QRomLog.e("MotoSim", e.toString());
    	}
    	return 0;
    }
    
    @Override
    public final int getSimState(int simSlot) {
    	try {
			Object tm = LauncherApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE + "2");
			if (tm != null) {
				// Returns getCallState of the "phone2" service for every slot, or 0 when it is
				// absent or the call throws.
				return ((Integer) SimDeviceUtils.invokeMethod(tm, "getCallState", null, null));
			}
    	} catch (Exception e) {
    		QRomLog.e("MotoSim", e.toString());
    	}
    	return 0;
    }
    
    @Override
    public final String getIccId(int simSlot) {
    	TelephonyManager defaultTm = (TelephonyManager) LauncherApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        // Same slot-to-radio rule as isAvailable; when the default radio matches, its device ID
        // answers for the slot.
        int phoneType = (simSlot <= 0) ? TelephonyManager.PHONE_TYPE_CDMA : TelephonyManager.PHONE_TYPE_GSM;
        if ((defaultTm.getSimState() == TelephonyManager.SIM_STATE_READY) &&
                (defaultTm.getPhoneType() == phoneType)) {
            return defaultTm.getDeviceId();
        }

        // Only slot 1 falls back to reflection on "phone2"; other mismatches return null.
        if ((simSlot == 1)) {
        	try {
        		Object tm = LauncherApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE + "2");
        		if (tm != null) {
            		return (String) SimDeviceUtils.invokeMethod(tm, "getDeviceId", null, null);
            	}
        	} catch (Exception e) {
        		QRomLog.e("MotoSim", e.toString());
        	}
        }
        
    	return null;
    }
    
    @Override
    public final String getSubscriberId(int simSlot) {
    	TelephonyManager defaultTm = (TelephonyManager) LauncherApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        int phoneType = (simSlot <= 0) ? TelephonyManager.PHONE_TYPE_CDMA : TelephonyManager.PHONE_TYPE_GSM;
        // Same CDMA/GSM matching as isAvailable, here used to pick whose subscriber ID is
        // returned.
        if ((defaultTm.getSimState() == TelephonyManager.SIM_STATE_READY) &&
                (defaultTm.getPhoneType() == phoneType)) {
            return defaultTm.getSubscriberId();
        }

    	if ((simSlot == 1)) {
        	try {
        		Object tm = LauncherApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE + "2");
        		if (tm != null) {
            		return (String) SimDeviceUtils.invokeMethod(tm, "getSubscriberId", null, null);
            	}
        	} catch (Exception e) {
        		QRomLog.e("MotoSim", e.toString());
        	}
        }
    	return null;
    }
    
    @Override
    public final boolean deleteContact(int simSlot, Context context, String values) {
    	boolean ret = true;
    	// Starts an ACTION_CALL activity for the number in values, with extra "phone" set to
    	// "GSM"; returns false only if startActivity throws.
    	Intent intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", values, null));
    	intent.putExtra("phone", getCallType(1));
    	// NEW_TASK lets the activity start from a context that is not an Activity.
    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	
    	try {
    		context.startActivity(intent);
    	} catch (Throwable e) {
    		QRomLog.w("MotoSim", e.toString());
			ret = false;
		}
    	return ret;
    }
    
    /**
     * Index of the service pair used for a slot: 0 for slot 0, and for slot 1 when
     * the default radio is a ready GSM one; 1 otherwise.
     */
    private static int resolveSimSlot(int simSlot) {
    	int mSimSlot = 0;
    	if (simSlot <= 0) {
            mSimSlot = 0;
        } else {
	    	// Queries the default radio on every call, so the mapping follows the current SIM
	    	// state rather than a cached value.
	    	TelephonyManager defaultTm = (TelephonyManager) LauncherApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            if ((defaultTm.getSimState() == TelephonyManager.SIM_STATE_READY) && (defaultTm.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM)) {
            	mSimSlot = 0;
            } else {
            	mSimSlot = 1;
            }
        }
    
    	return mSimSlot;
    }
    
    private static String getCallType(int simSlot) {
    	// Ignores simSlot and always gives "GSM".
    	return "GSM";
    }
}
