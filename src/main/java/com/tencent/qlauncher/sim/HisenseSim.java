/*
 * Wraps a dual-SIM device that uses the standard TelephonyManager and SmsManager plus int-indexed
 * methods called by reflection through SimDeviceUtils. checkSim accepts the device only when the
 * MSim telephony class is absent. If column checking is requested, the SMS and call-log providers
 * must also carry the configured columns. The phone service and both managers are fetched lazily,
 * cached in fields and fetched again while still null. Queries fall back to false on failure, send
 * returns 1 on failure, and several methods ignore sim_id in favour of index 1.
 */
package com.tencent.qlauncher.sim;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.CallLog;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.dualsim.SimDeviceUtils;
import com.tencent.qlauncher.dualsim.SimInfoUtils;
import com.tencent.qlauncher.dualsim.SimProvider;
import com.tencent.qlauncher.dualsim.SmsUris;

import java.util.ArrayList;
import java.util.List;

import qrom.component.log.QRomLog;

public final class HisenseSim extends BaseSim {
    /**
     * Cached result of getPhoneService; null until that lookup succeeds.
     */
    private com.android.internal.telephony.d phoneService = null;
    private TelephonyManager telephonyManager = null;
    private SmsManager smsManager = null;

    @Override
    public final Object getPhone(int sim_id) {
        return getPhoneService(sim_id);
    }

    @Override
    protected final void initConfig() {
        // checkSim below probes the SMS and call-log providers for these smsKey and callLogKey
        // columns.
        this.callLogKey = "subtype";
        this.smsKey = "sub_id";
        this.smsValue1 = "0";
        this.callLogValue1 = "0";
        this.smsValue2 = "1";
        this.callLogValue2 = "1";
    }

    @Override
    public final SimProvider checkSim(final boolean writeToDb, final boolean checkColumn) {
        // writeToDb is not read here. Trace: if the MSim class is present, the result is null
        // before any probe. If it is absent and checkColumn is false, the result is this. If it is
        // absent and checkColumn is true, hasColumn must return 0 first for sub_id on the SMS URI
        // and then for subtype on the call log.
        boolean supported;
        boolean candidate;
        // Only applies when the MSim telephony API is absent
        try {
            Class.forName("android.telephony.MSimTelephonyManager");
            candidate = false;
        } catch (Exception e) {
            candidate = true;
        }
        // A column check passes when the helper returns 0
        if (candidate && checkColumn) {
            candidate = SimInfoUtils.hasColumn(LauncherApp.getInstance(), SmsUris.smsUri, smsKey) == 0;
        }
        // The call-log probe runs only after the SMS probe passed; otherwise candidate, already
        // false or unprobed, decides alone.
        if (candidate && checkColumn) {
            supported = SimInfoUtils.hasColumn(LauncherApp.getInstance(), CallLog.Calls.CONTENT_URI, callLogKey) == 0;
        } else {
            supported = candidate;
        }
        if (supported) {
            return this;
        }
        return null;
    }

    @Override
    public final Object getSmsManager(int sim_id) {
        return getCachedSmsManager(sim_id);
    }

    @Override
    public final Object getTelephonyManager(int sim_id) {
        return getCachedTelephonyManager(sim_id);
    }

    private com.android.internal.telephony.d getPhoneService(int sim_id) {
        if (this.phoneService == null) {
            try {
                // Throwable is caught, so any error from the lookup or wrap is logged, null is
                // returned, and the next call retries.
                this.phoneService = com.android.internal.telephony.e.a(SimDeviceUtils.getService("phone"));
            } catch (Throwable e) {
                QRomLog.e("HisenseSim", e.toString());
            }
        }
        return this.phoneService;
    }

    private SmsManager getCachedSmsManager(int sim_id) {
        if (this.smsManager == null) {
            try {
                // The platform default SmsManager, whatever sim_id is; the slot is chosen later by
                // the int argument of the reflective send.
                this.smsManager = SmsManager.getDefault();
            } catch (Exception e) {
                QRomLog.e("HisenseSim", e.toString());
            }
        }
        return this.smsManager;

    }

    private TelephonyManager getCachedTelephonyManager(int sim_id) {
        if (this.telephonyManager == null) {
            try {
                // TELEPHONY_SERVICE from LauncherApp's instance, cast to TelephonyManager; a
                // failure leaves the field null.
                this.telephonyManager = (TelephonyManager) LauncherApp.getInstance()
                        .getSystemService(Context.TELEPHONY_SERVICE);
            } catch (Exception e) {
                QRomLog.e("HisenseSim", e.toString());
            }
        }
        return this.telephonyManager;
    }

    @Override
    public final boolean isAvailable(int sim_id) {
        boolean available = false;
        // Unlike the other methods, a failure here is printed as a stack trace rather than sent to
        // QRomLog.
        TelephonyManager telephonyManager = getCachedTelephonyManager(sim_id);
        if (telephonyManager != null) {
            try {
                Integer simState = (Integer) SimDeviceUtils.invokeMethod(telephonyManager, "getSimState", new Class[]{
                        int.class
                }, new Object[]{
                        Integer.valueOf(sim_id)
                });
                // Only SIM_STATE_READY counts as available. A null result or failure gives false.
                available = simState.intValue() == TelephonyManager.SIM_STATE_READY;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return available;
    }

    @Override
    public final Uri getUri(int sim_id) {
        Uri uri;
        TelephonyManager telephonyManager = getCachedTelephonyManager(1);
        boolean usim;
        if (telephonyManager != null) {
            try {
                Boolean isUsimCard = (Boolean) SimDeviceUtils.invokeMethod(telephonyManager, "isUsimCard", new Class[]{
                        int.class
                }, new Object[]{
                        Integer.valueOf(1)
                });
                usim = isUsimCard.booleanValue();
            } catch (Exception e) {
                QRomLog.w("HisenseSim", e.toString());
                usim = false;
            }
        } else {
            usim = false;
        }
        StringBuilder builder = new StringBuilder("content://icc/");
        if (usim) {
            builder.append("adn_usim?sub=");
        } else {
            builder.append("adn_sim?sub=");
        }
        builder.append(1);
        uri = Uri.parse(builder.toString());
        return uri;
    }

    @Override
    public final int sendMultipart(int sim_id, String phone, String center, ArrayList messageList, ArrayList sentIntents, ArrayList deliveryIntents) {
        int returnValue;
        // Calls sendMultipartTextMessage with a null service centre and subscription 1. Returns 0
        // when the reflective call returns and 1 when the manager is null or the call throws.
        SmsManager smsManager = getCachedSmsManager(1);
        if (smsManager != null) {
            try {
                SimDeviceUtils.invokeMethod(smsManager, "sendMultipartTextMessage", new Class[]{
                                String.class, String.class, List.class, List.class, List.class, int.class},
                        new Object[]{phone, null, messageList, sentIntents, deliveryIntents, Integer.valueOf(1)});
                returnValue = 0;
            } catch (Exception e) {
                QRomLog.w("HisenseSim", e.toString());
                return 1;
            }
        } else {
        	return 1;
        }
        return returnValue;
    }

    @Override
    public final boolean deleteContact(int sim_id, Context context, String phone) {
        Intent intent = new Intent("android.intent.action.CALL", Uri.fromParts("tel", phone, null));
        // The extra key here is "Subscription" with a capital S, set to 1; the MSim classes use
        // lower-case "subscription".
        intent.putExtra("Subscription", 1);
        // FLAG_ACTIVITY_NEW_TASK is needed when context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Returns true when startActivity returns and false when it throws, after a logged
        // warning.
        try {
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            QRomLog.w("HisenseSim", e.toString());
        }
        return false;
    }
}
