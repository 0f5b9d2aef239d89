/*
 * Adapts a dual-SIM handset to the BaseSim contract by looking up one set of services per card by
 * name and caching them in two-slot arrays, where slot 0 is the first card and slot 1 the second.
 * The phone, SMS and TelephonyManager objects are each built on first request and reused
 * afterwards. The query methods read from the cached TelephonyManager pair: some use the index
 * passed in and others always use slot 1. Calls go through the system call activity, with an enum
 * extra read by reflection.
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
 * 三星SIM卡的实现
 */
public final class SamsungSimProvider2 extends BaseSim {
    @Override
    protected final void initConfig() {
        // SMS and call-log queries filter on the same column with the same values, "0" for the
        // first card and "1" for the second, so the two key/value pairs stay identical.
        smsKey = "sim_id";
        callLogKey = "sim_id";
        smsValue1 = "0";
        callLogValue1 = smsValue1;
        smsValue2 = "1";
        callLogValue2 = smsValue2;
    }

    @Override
    public final Object getPhone(int index) {
        return loadTelephony(index);
    }

    @Override
    public final Object getSmsManager(int index) {
        return loadSmsManager(index);
    }

    @Override
    public final Object getTelephonyManager(int index) {
        return loadTelephonyManager(index);
    }

    private com.android.internal.telephony.d[] telephonyArray = null;
    /**
     * Index must be 0 or 1, otherwise an ArrayIndexOutOfBoundsException is thrown. The array is
     * assigned before the lookups, so if a lookup throws, the slots filled so far are kept, the
     * missing slot returns null, and the lookup is never retried.
     */
    private com.android.internal.telephony.d loadTelephony(int index) {
        if (telephonyArray == null) {
            try {
                telephonyArray = new com.android.internal.telephony.d[2];
                telephonyArray[0] = com.android.internal.telephony.e.
                        a(SimDeviceUtils.getService("phone1"));
                telephonyArray[1] = com.android.internal.telephony.e.
                        a(SimDeviceUtils.getService("phone2"));
            } catch (Throwable e) {
                QRomLog.e("SamsungSimW2", e.toString());
            }
        }

        return telephonyArray != null ? telephonyArray[index] : null;
    }

    private com.android.internal.telephony.a_2[] smsArray = null;
    /**
     * Uses the same one-shot caching as loadTelephony, with "isms" for card 0 and "isms2" for card
     * 1.
     */
    private com.android.internal.telephony.a_2 loadSmsManager(int index) {
        if (smsArray == null) {
            try {
                smsArray = new com.android.internal.telephony.a_2[2];
                smsArray[0] = com.android.internal.telephony.b.a(SimDeviceUtils.getService("isms"));
                smsArray[1] = com.android.internal.telephony.b.a(SimDeviceUtils.getService("isms2"));
            } catch (Throwable e) {
                QRomLog.e("SamsungSimW2", e.toString());
            }
        }

        return smsArray != null ? smsArray[index] : null;
    }


    private TelephonyManager[] managerArray = null;
    private TelephonyManager loadTelephonyManager(int index) {
        if (managerArray == null) {
            // The array is allocated outside the try, so it is non-null after the first call and
            // the return line needs no null check. A failure leaves the slots null, and callers
            // treat that as no card.
            managerArray = new TelephonyManager[2];
            try {
                Context context = LauncherApp.getInstance();
                // getSystemService returns null for a name the platform does not register, so an
                // unknown name gives a null slot rather than an exception.
                managerArray[0] = (TelephonyManager) context.getSystemService("phone1");
                managerArray[1] = (TelephonyManager) context.getSystemService("phone2");
            } catch (Exception e) {
                QRomLog.e("SamsungSimW2", e.toString());
            }
        }

        return managerArray[index];
    }

    @Override
    public final boolean isAvailable(int index) {
        TelephonyManager manager = loadTelephonyManager(index);
        // A card counts as available only when its manager exists and reports SIM_STATE_READY.
        return manager != null && manager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    @Override
    public final Uri getUri(int index) {
        // Both indexes get the same contacts URI.
        return Uri.parse("content://icc2/adn");
    }

    @Override
    public final int getSimId(int index) {
        // Always reads the second card's manager and returns its network type, or 0 when that
        // manager is missing.
        TelephonyManager manager = loadTelephonyManager(1);
        return manager != null ? manager.getNetworkType() : 0;
    }

    @Override
    public final int getSimState(int index) {
        // Returns the second card's call state rather than the SIM state, or 0 when the manager is
        // missing.
        TelephonyManager manager = loadTelephonyManager(1);
        return manager != null ? manager.getCallState() : 0;
    }

    @Override
    public final String getIccId(int index) {
        // Returns the card manager's device id, or null when the manager is missing.
        TelephonyManager manager = loadTelephonyManager(index);
        return manager != null ? manager.getDeviceId() : null;
    }

    @Override
    public final String getSubscriberId(int index) {
        TelephonyManager manager = loadTelephonyManager(index);
        return manager != null ? manager.getSubscriberId() : null;
    }

    @Override
    public final boolean deleteContact(int index, Context context, String number) {
        // Places an ACTION_CALL to the number. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context
        // start it. A failure in the reflective enum lookup or in startActivity is caught and
        // gives false.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", number, null));
        try {
            intent.putExtra("simId", SamsungSimProvider2.getSimCardIdEnum(1));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            QRomLog.w("SamsungSimW2", e.toString());
            return false;
        }
    }

    /**
     * The parameter is ignored, and the method always returns the ID_ONE constant of the nested
     * RILConstants$SimCardID enum. Reflection exceptions propagate to the caller.
     */
    private static Enum getSimCardIdEnum(int subsoni) throws ClassNotFoundException,
            IllegalAccessException, NoSuchFieldException {
        return (Enum) SimDeviceUtils.getStaticField("com.android.internal.telephony.RILConstants$SimCardID",
                "ID_ONE");
    }
}
