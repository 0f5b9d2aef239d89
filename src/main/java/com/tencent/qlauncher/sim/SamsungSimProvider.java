/*
 * Backs BaseSim with the "phone"/"phone2" and "isms"/"isms2" service pairs, and with
 * TelephonyManager.getDefault and getSecondary obtained by reflection, each cached in a
 * two-element array on first use. checkSim filters by device model before handing off to BaseSim,
 * and initConfig picks the SMS column by probing the SMS provider. Queries index the arrays by
 * simSlot, while getSimId, getSimState, sendMultipart and deleteContact act on the second SIM.
 * sendMultipart tries a single-part send first when there is at most one text, then falls back to
 * the multipart send.
 */
package com.tencent.qlauncher.sim;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.dualsim.SimDeviceUtils;
import com.tencent.qlauncher.dualsim.SimInfoUtils;
import com.tencent.qlauncher.dualsim.SimProvider;
import com.tencent.qlauncher.dualsim.SmsUris;

import java.util.ArrayList;

import qrom.component.log.QRomLog;

/**
 * Samsung dual-SIM devices that expose a secondary TelephonyManager.
 */
public final class SamsungSimProvider extends BaseSim {
    private com.android.internal.telephony.d phones[] = null;
    private com.android.internal.telephony.a_2 smsManagers[] = null;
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
    public final SimProvider checkSim(boolean checkSimSmsSds, boolean checkContact) {
        // Matches on the lowercased model: "i779" or "w999" accept this provider outright, "i889"
        // rejects it with null, and any other model goes through BaseSim's checks with the same
        // flags.
        String modelName = SimDeviceUtils.getModel().toLowerCase();
        if ((modelName.indexOf("i779") >= 0) || (modelName.indexOf("w999") >= 0)) {
            // For SAMSUNG I779
            return this;
        } if (modelName.indexOf("i889") >= 0) {
            // Remove SAMSUNG I889
            return null;
        } else {
            return super.checkSim(checkSimSmsSds, checkContact);
        }
    }

    @Override
    public final Object getTelephonyManager(int simSlot) {
        return this.loadTelephonyManager(simSlot);
    }

    @Override
    protected final void initConfig() {
        callLogKey = "simnum";
        smsKey = "phonetype";

        callLogValue1 = "1";
        callLogValue2 = "2";
        smsValue1 = "0";
        smsValue2 = "1";

        // When hasColumn returns nonzero for "phonetype" on the SMS URI, SMS rows are told apart
        // by "band" instead; the values "0" and "1" stay the same.
        if (SimInfoUtils.hasColumn(LauncherApp.getInstance(), SmsUris.smsUri, "phonetype") != 0) {
            smsKey = "band";
        }
    }

    private com.android.internal.telephony.d loadPhone(int simSlot) {
        if (this.phones == null) {
            try {
                // The array is assigned before the lookups, so a lookup that throws leaves its
                // entry null and is not retried.
                this.phones = new com.android.internal.telephony.d[2];
                this.phones[0] = com.android.internal.telephony.e.a(SimDeviceUtils.getService("phone"));
                this.phones[1] = com.android.internal.telephony.e.a(SimDeviceUtils.getService("phone2"));
            } catch (Throwable e) {
                QRomLog.e("SamsungSim", e.toString());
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
                QRomLog.e("SamsungSim", e.toString());
            }
        }
        return (this.smsManagers != null) ? this.smsManagers[simSlot] : null;
    }
    
    private TelephonyManager loadTelephonyManager(int simSlot) {
        if (this.telephonyManagers == null) {
            this.telephonyManagers = new TelephonyManager[2];
            try {
                this.telephonyManagers[0] = (TelephonyManager) SimDeviceUtils.invokeStaticMethod(
                        "android.telephony.TelephonyManager", "getDefault", null, null);
                // getSecondary fills index 1, the handle that the slot-1 queries below read.
                this.telephonyManagers[1] = (TelephonyManager) SimDeviceUtils.invokeStaticMethod(
                        "android.telephony.TelephonyManager", "getSecondary", null, null);
            } catch (Exception e) {
                QRomLog.e("SamsungSim", e.toString());
            }
        }
        // simSlot must be 0 or 1.
        return this.telephonyManagers[simSlot];
    }

    @Override
    public final boolean isAvailable(int simSlot) {
        TelephonyManager tm = loadTelephonyManager(simSlot);
        return (tm != null) && (tm.getSimState() == TelephonyManager.SIM_STATE_READY);
    }

    @Override
    public final Uri getUri(int simSlot) {
        // Fixed URI for every slot.
        return Uri.parse("content://icc2/adn");
    }

    @Override
    public final int getSimId(int simSlot) {
        // Network type of the secondary manager regardless of simSlot; 0 when it is missing.
        TelephonyManager tm = loadTelephonyManager(1);
        return (tm != null) ? tm.getNetworkType() : 0;
    }
    
    @Override
    public final int getSimState(int simSlot) {
        TelephonyManager tm = loadTelephonyManager(1);
        // Call state of the secondary manager regardless of simSlot.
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
        // 1 means not sent; it becomes 0 only when a send returns without throwing, and a null
        // texts list is caught by the outer catch and leaves 1.
        int sent = 1;
        com.android.internal.telephony.a_2 sm = this.loadSms(1);
        if (sm != null) {
            try {
                // Zero or one part: sends texts.get(0) with the first sent and delivery intents
                // when present; an empty list makes get(0) throw, the inner catch absorbs it, and
                // the multipart call runs instead.
                if(texts.size()<=1)
                {
                    PendingIntent sentIntent = (sentIntents != null && sentIntents.size()>0)? ((PendingIntent) sentIntents.get(0)):null;
                    PendingIntent deliveryIntent = (deliveryIntents != null && deliveryIntents.size()>0)? ((PendingIntent) deliveryIntents.get(0)):null;
                    try{
                        sm.a(destAddr, null, (String)texts.get(0),
                                sentIntent, deliveryIntent);
                        // A successful single-part send returns at once and skips the multipart
                        // path.
                        return 0;
                    }catch (Throwable e) {
                        // falls back to the multipart send below
                        QRomLog.w("SamsungSim", e.toString());
                    }
                }
                // Reached for two or more parts, or after the single-part send threw; slot 1 is
                // always used and scAddress is replaced by null.
                sm.a(
                        destAddr, 
                        null, 
                        texts, 
                        sentIntents, 
                        deliveryIntents);                   
                sent = 0;
            } catch (Exception e) {
                QRomLog.w("SamsungSim", e.toString());
            }
        }
        return sent;
    }

    @Override
    public final boolean deleteContact(int simSlot, Context context, String values) {
        boolean ret = true;
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", values, null));
        try {
            // Uses callLogValue2, "2" from initConfig, as the integer extra "simnum"; parseInt is
            // inside the try, so a non-numeric value makes the method return false rather than
            // throw.
            intent.putExtra("simnum", Integer.parseInt(callLogValue2));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Throwable e) {
            QRomLog.w("SamsungSim", e.toString());
            ret = false;
        }
        return ret;
    }

}
