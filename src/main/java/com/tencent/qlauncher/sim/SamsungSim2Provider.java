/*
 * Maps BaseSim's per-slot requests onto the "phone"/"phone2" and "isms"/"isms2" service pairs, and
 * onto MultiSimTelephonyManager.getDefault(0) and getDefault(1) obtained by reflection. Each kind
 * of handle is loaded once into a two-element array on first use and then indexed directly by
 * simSlot. Status queries call plain TelephonyManager methods on the chosen instance. getSimId,
 * getSimState, sendMultipart and deleteContact always act on slot 1.
 */
package com.tencent.qlauncher.sim;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.tencent.qlauncher.dualsim.SimDeviceUtils;

import java.util.ArrayList;

import qrom.component.log.QRomLog;

/**
 * Samsung dual-SIM devices that expose android.telephony.MultiSimTelephonyManager.
 */
public final class SamsungSim2Provider extends BaseSim {
    private com.android.internal.telephony.d phones[] = null;
    private com.android.internal.telephony.a_2 smsManagers[] = null;
    /**
     * The getDefault results are cast to TelephonyManager, so a non-TelephonyManager result throws
     * during loading and is logged.
     */
    private TelephonyManager telephonyManagers[] = null; // TelephonyManager
    
    @Override
    public final Object getPhone(int simSlot) {
        return this.loadPhone(simSlot);
    }

    @Override
    public final Object getSmsManager(int simSlot) {
        return this.loadSms(simSlot);
    }

    @Override
    public final Object getTelephonyManager(int simSlot) {
        return this.loadTelephonyManager(simSlot);
    }

    @Override
    protected final void initConfig() {
        // The call log uses "sim_id" and SMS uses "sim_slot", both with "0" and "1" for the two
        // SIMs.
        callLogKey = "sim_id";
        smsKey = "sim_slot";

        callLogValue1 = "0";
        callLogValue2 = "1";
        smsValue1 = "0";
        smsValue2 = "1";
    }

    private com.android.internal.telephony.d loadPhone(int simSlot) {
        if (this.phones == null) {
            try {
                // The array is assigned before the lookups, so a lookup that throws leaves its
                // entry null for good.
                this.phones = new com.android.internal.telephony.d[2];
                this.phones[0] = com.android.internal.telephony.e.a(SimDeviceUtils.getService("phone"));
                this.phones[1] = com.android.internal.telephony.e.a(SimDeviceUtils.getService("phone2"));
            } catch (Throwable e) {
                QRomLog.e("SamsungSim2", e.toString());
            }
        }
        return (this.phones != null) ? this.phones[simSlot] : null;
    }
    
    private com.android.internal.telephony.a_2 loadSms(int simSlot) {
        if (this.smsManagers == null) {
            try {
                this.smsManagers = new com.android.internal.telephony.a_2[2];
                this.smsManagers[0] = com.android.internal.telephony.b.a(SimDeviceUtils.getService("isms"));
                this.smsManagers[1] = com.android.internal.telephony.b.a(SimDeviceUtils.getService("isms2"));
            } catch (Throwable e) {
                QRomLog.e("SamsungSim2", e.toString());
            }
        }
        return (this.smsManagers != null) ? this.smsManagers[simSlot] : null;
    }

    private TelephonyManager loadTelephonyManager(int simSlot) {
        if (this.telephonyManagers == null) {
            // Allocated before the try, so if getDefault throws, the null entries stay cached and
            // later calls return null without retrying.
            this.telephonyManagers = new TelephonyManager[2];
            try {
                this.telephonyManagers[0] = (TelephonyManager) SimDeviceUtils.invokeStaticMethod(
                        "android.telephony.MultiSimTelephonyManager", "getDefault", 
                        new Class[]{Integer.TYPE}, new Object[]{Integer.valueOf(0)});
                this.telephonyManagers[1] = (TelephonyManager) SimDeviceUtils.invokeStaticMethod(
                        "android.telephony.MultiSimTelephonyManager", "getDefault", 
                        new Class[]{Integer.TYPE}, new Object[]{Integer.valueOf(1)});
            } catch (Exception e) {
                QRomLog.e("SamsungSim2", e.toString());
            }
        }
        // simSlot must be 0 or 1.
        return this.telephonyManagers[simSlot];
    }

    @Override
    public final boolean isAvailable(int simSlot) {
        TelephonyManager tm = loadTelephonyManager(simSlot);
        // A missing manager counts as unavailable.
        return (tm != null) && (tm.getSimState() == TelephonyManager.SIM_STATE_READY);
    }

    @Override
    public final Uri getUri(int simSlot) {
        return Uri.parse("content://icc2/adn");
    }

    @Override
    public final int getSimId(int simSlot) {
        // Network type of slot 1 whatever simSlot is; 0 when that manager is missing.
        TelephonyManager tm = loadTelephonyManager(1);
        return (tm != null) ? tm.getNetworkType() : 0;
    }
    
    @Override
    public final int getSimState(int simSlot) {
        TelephonyManager tm = loadTelephonyManager(1);
        // Call state of slot 1 regardless of simSlot.
        return (tm != null) ? tm.getCallState() : 0;
    }

    @Override
    public final String getIccId(int simSlot) {
        TelephonyManager tm = loadTelephonyManager(simSlot);
        return (tm != null) ? tm.getDeviceId() : null;
    }

    @Override
    public final String getSubscriberId(int simSlot) {
        TelephonyManager tm = loadTelephonyManager(simSlot);
        return (tm != null) ? tm.getSubscriberId() : null;
    }

    @Override
    public final int sendMultipart(int simSlot, String destAddr, String scAddress, ArrayList texts, ArrayList sentIntents, ArrayList deliveryIntents) {
        // Starts at 1 and becomes 0 only after sm.a returns without throwing; slot 1 is always
        // used and scAddress is replaced by null.
        int sent = 1;
        com.android.internal.telephony.a_2 sm = this.loadSms(1);
        if (sm != null) {
            try {
                sm.a(
                        destAddr, 
                        null, 
                        texts, 
                        sentIntents, 
                        deliveryIntents);
                sent = 0;
            } catch (Exception e) {
                QRomLog.w("SamsungSim2", e.toString());
            }
        }
        return sent;
    }

    @Override
    public final boolean deleteContact(int simSlot, Context context, String values) {
        boolean ret = true;
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", values, null));
        // The call is tagged with extra "simSlot" set to 1; returns false only when startActivity
        // throws.
        intent.putExtra("simSlot", 1);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Throwable e) {
            QRomLog.w("SamsungSim2", e.toString());
            ret = false;
        }
        return ret;
    }
}
