/*
 * Serves BaseSim's per-slot requests from single shared multi-SIM objects. These are a phone
 * handle from the "phone_msim" service, and SMS and telephony managers from static getDefault on
 * the MSim classes, all loaded through SimDeviceUtils on first use and cached. Per-slot queries
 * pass the slot as the int argument of the method they call by reflection. getSimId, getSimState,
 * sendMultipart and deleteContact are fixed to subscription 1. Failures are logged and become 0,
 * 1, null or false depending on the method.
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

/**
 * Samsung dual-SIM devices that expose the MSim telephony and SMS managers,
 * addressing each SIM by a subscription index.
 */
public final class SamsungMsimProvider extends BaseSim {
    /**
     * One handle each, shared by both slots; null means not yet loaded or the last load failed, so
     * a failed load is tried again on the next call.
     */
    private com.android.internal.telephony.d phone = null;
    private Object smsManager = null;
    private Object telephonyManager = null;

    @Override
    public final Object getPhone(int simSlot) {
        return this.loadPhone(simSlot);
    }

    @Override
    protected final void initConfig() {
        // Call log and SMS rows use the same "sim_id" column, with "0" and "1" for the two SIMs.
        smsKey = "sim_id";
        callLogKey = "sim_id";

        smsValue1 = "0";
        callLogValue1 = "0";
        smsValue2 = "1";
        callLogValue2 = "1";
    }

    private com.android.internal.telephony.d loadPhone(int simSlot) {
        if (this.phone == null) {
            try {
                this.phone = com.android.internal.telephony.e.a(SimDeviceUtils.getService("phone_msim"));
            } catch (Throwable e) {
                QRomLog.e("SamsungSimW", e.toString());
            }
        }
        // simSlot is ignored; the same handle serves both slots.
        return this.phone;
    }

    @Override
    public final Object getSmsManager(int simSlot) {
        if (this.smsManager == null) {
            try {
                this.smsManager = SimDeviceUtils.invokeStaticMethod("android.telephony.MSimSmsManager", "getDefault", null, null);
            } catch (Exception e) {
                QRomLog.e("SamsungSimW", e.toString());
            }
        }
        return this.smsManager;
    }
    
    @Override
    public final Object getTelephonyManager(int simSlot) {
        if (this.telephonyManager == null) {
            try {
                this.telephonyManager = SimDeviceUtils.invokeStaticMethod(
                        "android.telephony.MSimTelephonyManager", "getDefault", null, null);
            } catch (Exception e) {
                QRomLog.e("SamsungSimW", e.toString());
            }
        }
        return this.telephonyManager;
    }

    @Override
    public final boolean isAvailable(int simSlot) {
        Object tm = getTelephonyManager(simSlot);
        if (tm != null) {
            try {
                // The slot goes in as the int parameter of getSimState(int); any exception,
                // including from unboxing the result, yields false.
                return ((Integer) SimDeviceUtils.invokeMethod(tm, "getSimState", 
                        new Class[]{Integer.TYPE}, new Object[]{simSlot})) == TelephonyManager.SIM_STATE_READY;
            } catch (Exception e) {
                QRomLog.e("SamsungSimW", e.toString());
            }
        }
        return false;
    }

    @Override
    public final Uri getUri(int simSlot) {
        // Always the subscription-2 ADN URI, whatever simSlot is.
        return Uri.parse("content://iccmsim/adn_sub2");
    }

    @Override
    public final int getSimId(int simSlot) {
        // Asks subscription 1 for its network type regardless of simSlot; 0 if the manager is
        // missing or the call throws.
        Object tm = getTelephonyManager(1);
        if (tm != null) {
            try {
                return ((Integer) SimDeviceUtils.invokeMethod(tm, "getNetworkType", new Class[]{Integer.TYPE}, new Object[]{1}));
            } catch (Exception e) {
                QRomLog.e("SamsungSimW", e.toString());
            }
        }
        return 0;
    }

    @Override
    public final int getSimState(int simSlot) {
        Object tm = getTelephonyManager(1);
        if (tm != null) {
            try {
                // Returns getCallState(1) regardless of simSlot, or 0 on a missing manager or
                // exception.
                return ((Integer) SimDeviceUtils.invokeMethod(tm, "getCallState", new Class[]{Integer.TYPE}, new Object[]{1}));
            } catch (Exception e) {
                QRomLog.e("SamsungSimW", e.toString());
            }
        }
        return 0;
    }

    @Override
    public final String getIccId(int simSlot) {
        Object tm = getTelephonyManager(simSlot);
        if (tm != null) {
            try {
                // Each slot's device ID is read by passing simSlot to getDeviceId(int).
                return (String)SimDeviceUtils.invokeMethod(tm, "getDeviceId", new Class[]{Integer.TYPE}, new Object[]{simSlot});
            } catch (Exception e) {
                QRomLog.e("SamsungSimW", e.toString());
            }
        }
        return null;
    }

    @Override
    public final String getSubscriberId(int simSlot) {
        Object tm = getTelephonyManager(simSlot);
        if (tm != null) {
            try {
                return (String)SimDeviceUtils.invokeMethod(tm, "getSubscriberId", new Class[]{Integer.TYPE}, new Object[]{simSlot});
            } catch (Exception e) {
                QRomLog.e("SamsungSimW", e.toString());
            }
        }
        return null;
    }

    @Override
    public final int sendMultipart(int simSlot, String destAddr, String scAddress, ArrayList texts, ArrayList sentIntents, ArrayList deliveryIntents) {
        // Returns 0 when the reflected send returns normally and 1 when no SMS manager exists or
        // the call throws; the message always goes out on subscription 1, with null in place of
        // scAddress.
        int sent = 0;
        Object sm = getSmsManager(1);
        if (sm != null) {
            try {
                SimDeviceUtils.invokeMethod(
                        sm, "sendMultipartTextMessage", 
                        new Class[]{String.class, String.class, List.class, List.class, List.class, Integer.TYPE}, 
                        new Object[]{destAddr, null, texts, sentIntents, deliveryIntents, Integer.valueOf(1)});
            } catch (Exception e) {
                QRomLog.w("SamsungSimW", e.toString());
                sent = 1;
            }
        } else {
            sent = 1;
        }
        return sent;
    }

    @Override
    public final boolean deleteContact(int simSlot, Context context, String values) {
        boolean ret = true;
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", values, null));
        // Places an ACTION_CALL with extra "simId" set to 1; returns false only when startActivity
        // throws.
        intent.putExtra("simId", 1);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         try {
             context.startActivity(intent);
         } catch (Throwable e) {
             QRomLog.w("SamsungSimW", e.toString());
             ret = false;
         }
         return ret;
    }
}
