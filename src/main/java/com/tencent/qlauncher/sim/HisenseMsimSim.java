/*
 * Wraps a dual-SIM device that offers the MSim telephony classes. Each getter looks up a vendor
 * object once and keeps it in a field: the phone_msim binder, or MSimSmsManager and
 * MSimTelephonyManager through their static getDefault, called by reflection. The query and send
 * methods then call int-indexed methods on those objects through SimDeviceUtils reflection. A
 * failed lookup is logged and leaves its field null, so the next call tries again. Several methods
 * ignore sim_id and use index 1, and failures fall back to false, 0, null or the send code 1.
 */
package com.tencent.qlauncher.sim;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.tencent.qlauncher.dualsim.SimDeviceUtils;

import java.util.ArrayList;
import java.util.List;

import qrom.component.log.QRomLog;

public final class HisenseMsimSim extends BaseSim {
    /**
     * Cached phone_msim interface; it stays null until getPhoneMsim succeeds.
     */
    private com.android.internal.telephony.ITelephonyMSim phoneMsim = null;
    /**
     * Typed as Object because MSimSmsManager and MSimTelephonyManager are reached only by
     * reflection; each stays null while its lookup fails.
     */
    private Object msimSmsManager = null;
    private Object msimTelephonyManager = null;

    @Override
    public final Object getPhone(int sim_id) {
        // sim_id plays no part; every id gets the same cached interface.
        return getPhoneMsim(sim_id);
    }

    @Override
    protected final void initConfig() {
        // The value1 fields are 0 and the value2 fields are 1, the same index 1 that the send and
        // query methods below hard-code.
        this.callLogKey = "subtype";
        this.smsKey = "sub_id";
        this.smsValue1 = "0";
        this.callLogValue1 = "0";
        this.smsValue2 = "1";
        this.callLogValue2 = "1";
    }

    private com.android.internal.telephony.ITelephonyMSim getPhoneMsim(int sim_id) {
        // Lazy fetch: the binder for service "phone_msim" is wrapped once. Catching Throwable
        // means linkage errors from the stub class are logged too, and null is returned.
        if (this.phoneMsim == null) {
            try {
                this.phoneMsim = com.android.internal.telephony.TelephonyMSimStub.asInterface(SimDeviceUtils.getService("phone_msim"));
            } catch (Throwable e) {
                QRomLog.e("HisenseSimW", e.toString());
            }
        }
        return this.phoneMsim;
    }

    @Override
    public final Object getSmsManager(int sim_id) {
        if (this.msimSmsManager == null) {
            try {
                // Calls the static getDefault() with no parameter types or arguments, named by
                // class string, so this code does not link against MSimSmsManager directly.
                this.msimSmsManager = SimDeviceUtils.invokeStaticMethod("android.telephony.MSimSmsManager",
                        "getDefault", null, null);
            } catch (Exception e) {
                QRomLog.e("HisenseSimW", e.toString());
            }
        }
        return this.msimSmsManager;
    }

    @Override
    public final Object getTelephonyManager(int sim_id) {
        if (this.msimTelephonyManager == null) {
            try {
                // Same lazy reflective getDefault() as the SMS manager. A failure is logged and
                // null is returned until a later call succeeds.
                this.msimTelephonyManager = SimDeviceUtils.invokeStaticMethod(
                        "android.telephony.MSimTelephonyManager", "getDefault", null, null);
            } catch (Exception e) {
                QRomLog.e("HisenseSimW", e.toString());
            }
        }
        return this.msimTelephonyManager;
    }

    @Override
    public final boolean isAvailable(int sim_id) {
        boolean available = false;
        // The shared MSim manager serves every slot; sim_id only goes in as the argument to
        // getSimState.
        Object telephonyManager = getTelephonyManager(sim_id);
        if (null != telephonyManager) {
            try {
                Integer simState = (Integer) SimDeviceUtils.invokeMethod(telephonyManager, "getSimState", new Class[]{
                        int.class
                }, new Object[]{
                        Integer.valueOf(sim_id)
                });
                // Only SIM_STATE_READY counts as available. A null result or any failure leaves false.
                available = simState.intValue() == TelephonyManager.SIM_STATE_READY;
            } catch (Exception e) {
                QRomLog.e("HisenseSimW", e.toString());
            }
        }
        return available;
    }

    @Override
    public final Uri getUri(int sim_id) {
        // A fixed ADN content URI for the second subscription, whatever sim_id is.
        return Uri.parse("content://iccmsim/adn_sub2");
    }

    @Override
    public final int getSimId(int sim_id) {
        int networkType = 0;
        // Returns getNetworkType(1) from the MSim manager, always for index 1 whatever sim_id is.
        // Returns 0 when the manager is missing or the call throws, including a null result
        // unboxed at intValue().
        Object telephonyManager = getTelephonyManager(1);
        if (telephonyManager != null) {
            try {
                Integer result = (Integer) SimDeviceUtils.invokeMethod(telephonyManager, "getNetworkType", new Class[]{
                        int.class
                }, new Object[]{
                        Integer.valueOf(1)
                });
                networkType = result.intValue();
            } catch (Exception e) {
                QRomLog.e("HisenseSimW", e.toString());
            }
        }
        return networkType;
    }

    @Override
    public final int getSimState(int sim_id) {
        int callState = 0;
        // Returns getCallState(1) from the MSim manager, independent of sim_id, and defaults to 0
        // on a missing manager or any exception.
        Object telephonyManager = getTelephonyManager(1);
        if (telephonyManager != null) {
            try {
                Integer result = (Integer) SimDeviceUtils.invokeMethod(telephonyManager, "getCallState", new Class[]{
                        int.class
                }, new Object[]{
                        Integer.valueOf(1)
                });
                callState = result.intValue();
            } catch (Exception e) {
                QRomLog.e("HisenseSimW", e.toString());
            }
        }
        return callState;
    }

    @Override
    public final String getIccId(int slot_id) {
        String deviceId = null;
        // Returns whatever getDeviceId(slot_id) reports on the MSim manager. Returns null if the
        // manager is absent, the call throws, or the method itself yields null.
        Object telephonyManager = getTelephonyManager(slot_id);
        if (telephonyManager != null) {
            try {
                String result = (String) SimDeviceUtils.invokeMethod(telephonyManager, "getDeviceId", new Class[]{
                        int.class
                }, new Object[]{
                        Integer.valueOf(slot_id)
                });
                deviceId = result;
            } catch (Exception e) {
                QRomLog.e("HisenseSimW", e.toString());
            }
        }
        return deviceId;
    }

    @Override
    public final String getSubscriberId(int slot_id) {
        String subscriberId = null;
        // Per-slot subscriber id via getSubscriberId(slot_id); null on any failure.
        Object telephonyManager = getTelephonyManager(slot_id);
        if (telephonyManager != null) {
            try {
                String result = (String) SimDeviceUtils.invokeMethod(telephonyManager, "getSubscriberId", new Class[]{
                        int.class
                }, new Object[]{
                        Integer.valueOf(slot_id)
                });
                subscriberId = result;
            } catch (Exception e) {
                QRomLog.e("HisenseSimW", e.toString());
            }
        }
        return subscriberId;
    }

    @Override
    public final int sendMultipart(int sim_id, String phone, String center, ArrayList messageList, ArrayList sentIntents, ArrayList deliveryIntents) {
        int returnValue;
        // Sends all parts through sendMultipartTextMessage on subscription 1 with a null service
        // centre, so center and sim_id are not used. Returns 0 once the reflective call returns
        // and 1 when the manager is missing or the call throws.
        Object smsManager = getSmsManager(1);
        if (smsManager != null) {
            try {
                SimDeviceUtils.invokeMethod(smsManager, "sendMultipartTextMessage", new Class[]{
                        String.class, String.class, List.class, List.class, List.class, int.class
                }, new Object[]{
                        phone, null, messageList, sentIntents, deliveryIntents, Integer.valueOf(1)
                });
                returnValue = 0;
            } catch (Exception e) {
                QRomLog.w("HisenseSimW", e.toString());
                return 1;
            }
        } else {
        	return 1;
        }
        return returnValue;
    }

    @Override
    public final boolean deleteContact(int sim_id, Context context, String phone) {
        // Builds a tel: CALL intent for phone and starts it. Returns true if startActivity returns
        // and false if it throws, which is caught as Throwable and logged as a warning.
        Intent intent = new Intent("android.intent.action.CALL", Uri.fromParts("tel", phone, null));
        // Lower-case "subscription" set to 1 selects the second SIM for the CALL intent.
        intent.putExtra("subscription", 1);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            QRomLog.w("HisenseSimW", e.toString());
        }
        return false;
    }
}
