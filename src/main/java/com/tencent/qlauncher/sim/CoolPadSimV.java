/*
 * Adapts the dual-SIM provider to devices whose standard TelephonyManager and SmsManager carry
 * int-slot overloads, which are called by reflection with 0-based slots. The "phone" lookup and
 * both managers are each cached lazily in one field shared by every slot. The providers are probed
 * on a sub_id column with the values "0" and "1". Network type, call state and sending are fixed
 * to slot 1, and the call helper turns on a system setting before it starts the call.
 */
package com.tencent.qlauncher.sim;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.dualsim.SimDeviceUtils;

import java.util.ArrayList;
import java.util.List;

import qrom.component.log.QRomLog;

/**
 * [酷派机双卡的处理]
 */
public final class CoolPadSimV extends BaseSim {

    /**
     * One cached object per service regardless of slot, looked up again while still null.
     */
    private com.android.internal.telephony.d cachedPhone = null;
    private Object cachedSmsManager = null;
    private Object cachedTelephonyManager = null;

    @Override
    public final Object getPhone(int slot) {
        return getCachedPhone(slot);
    }

    /**
     * Both providers share the sub_id column, with "0" for the first card and "1" for the second,
     * matching the 0-based slots used below.
     */
    @Override
    protected final void initConfig() {
        smsKey = "sub_id";
        callLogKey = "sub_id";
        smsValue1 = "0";
        callLogValue1 = "0";
        smsValue2 = "1";
        callLogValue2 = "1";
    }

    private com.android.internal.telephony.d getCachedPhone(int slot) {
        if (cachedPhone == null) {
            try {
                cachedPhone = com.android.internal.telephony.e.a(SimDeviceUtils.getService("phone"));
            } catch (Throwable e) {
                QRomLog.e("CoolPadSimV", e.toString());
            }
        }
        return cachedPhone;
    }

    @Override
    public final Object getSmsManager(int slot) {
        if (cachedSmsManager == null) {
            try {
                // Uses the public default SmsManager; the slot is chosen later by the int argument
                // of the reflected send.
                cachedSmsManager = SmsManager.getDefault();
            } catch (Exception e) {
                QRomLog.e("CoolPadSimV", e.toString());
            }
        }
        return cachedSmsManager;
    }

    @Override
    public final Object getTelephonyManager(int slot) {
        if (cachedTelephonyManager == null) {
            try {
                // The app's TelephonyManager. The methods below call its int-slot overloads by
                // reflection rather than the public no-argument versions.
                cachedTelephonyManager = LauncherApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            } catch (Exception e) {
                QRomLog.e("CoolPadSimV", e.toString());
            }
        }
        return cachedTelephonyManager;
    }

    @Override
    public final boolean isAvailable(int slot) {
        Object manager = getTelephonyManager(slot);
        if (manager != null) {
            try {
                // Here slots are zero-based and passed as is, through a reflected int overload.
                // Only SIM_STATE_READY counts as available.
                int iccState = (Integer) SimDeviceUtils.invokeMethod(manager, "getSimState", new Class[]{int.class}, new Object[]{slot});
                return iccState == TelephonyManager.SIM_STATE_READY;
            } catch (Exception e) {
                QRomLog.e("CoolPadSimV", e.toString());
            }
        }
        return false;
    }

    @Override
    public final Uri getUri(int slot) {
        // The same fixed URI is returned for every slot.
        return Uri.parse("content://icc/adn_sub2");
    }

    @Override
    public final int getSimId(int slot) {
        int networkType = TelephonyManager.NETWORK_TYPE_UNKNOWN;
        //暂时默认使用卡2
        Object manager = getTelephonyManager(1);
        if (manager != null) {
            try {
                // The argument 1 is the second 0-based slot. A null result fails unboxing, and the
                // catch then keeps NETWORK_TYPE_UNKNOWN.
                networkType = (Integer) SimDeviceUtils.invokeMethod(manager, "getNetworkType", new Class[]{int.class}, new Object[]{1});
            } catch (Exception e) {
                QRomLog.e("CoolPadSimV", e.toString());
            }
        }
        return networkType;
    }

    @Override
    public final int getSimState(int slot) {
        int callState = TelephonyManager.CALL_STATE_IDLE;
        Object manager = getTelephonyManager(1);
        if (manager != null) {
            try {
                // Reports slot 1's call state whatever slot is asked for; CALL_STATE_IDLE stays on
                // failure.
                callState = (Integer) SimDeviceUtils.invokeMethod(manager, "getCallState", new Class[]{int.class}, new Object[]{1});
            } catch (Exception e) {
                QRomLog.e("CoolPadSimV", e.toString());
            }
        }
        return callState;
    }

    @Override
    public final String getIccId(int slot) {
        String deviceId = null;

        Object manager = getTelephonyManager(slot);
        if (manager != null) {
            try {
                // The slot is passed as is, unlike CoolPadSim's slot + 1. The result is null on
                // any reflection failure.
                deviceId = (String) SimDeviceUtils.invokeMethod(manager, "getDeviceId", new Class[]{int.class}, new Object[]{slot});
            } catch (Exception e) {
                QRomLog.e("CoolPadSimV", e.toString());
            }
        }
        return deviceId;
    }

    @Override
    public final String getSubscriberId(int slot) {
        String subscriberId = null;
        //反射参数：个数和类型都有严格限制，否则无法匹配到正确方法
        Object manager = getTelephonyManager(slot);
        if (manager != null) {
            try {
                // A null manager or a failed reflective call leaves subscriberId null.
                subscriberId = (String) SimDeviceUtils.invokeMethod(manager, "getSubscriberId", new Class[]{int.class}, new Object[]{slot});
            } catch (Exception e) {
                QRomLog.e("CoolPadSimV", e.toString());
            }
        }
        return subscriberId;
    }

    /**
     * Sends through the int overload of sendMultipartTextMessage with slot 1 fixed. The slot and
     * scAddress are ignored and the arguments are not checked. Returns 0 when sent and 1 when the
     * manager is missing or the reflected call throws.
     */
    @Override
    public final int sendMultipart(int slot, String destinationAddress, String scAddress,
                                   ArrayList parts, ArrayList sentIntents,
                                   ArrayList deliveryIntents) {
        int rval = 0;
        Object manager = getSmsManager(1);
        if (manager != null) {
            try {
                SimDeviceUtils.invokeMethod(manager, "sendMultipartTextMessage",
                        new Class[]{String.class, String.class, List.class, List.class, List.class, int.class},
                        new Object[]{destinationAddress, null, parts, sentIntents, deliveryIntents, 1});
            } catch (Exception e) {
                QRomLog.w("CoolPadSimV", e.toString());
                rval = 1;
            }
        } else {
            rval = 1;
        }
        return rval;
    }


    @Override
    public final boolean deleteContact(int slot, Context context, String number) {
        boolean result;
        // Builds a call intent for number on subscription 1 with a Bluetooth extra.
        final Intent intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", number, null));
        intent.putExtra("Subscription", 1);
        intent.putExtra("Bluetooth", "true");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            // Writing a system setting needs the WRITE_SETTINGS permission. Any failure is only
            // logged at debug level, so the call still goes out.
            Settings.System.putInt(LauncherApp.getInstance().getContentResolver(), "callback_priority_enabled", 1);
        } catch (Exception e) {
            QRomLog.d("CoolPadSimV", e.toString());
        }

        try {
            // FLAG_ACTIVITY_NEW_TASK, set above, allows starting from a non-Activity context, and
            // any Throwable yields false.
            context.startActivity(intent);
            result = true;
        } catch (Throwable e) {
            QRomLog.w("CoolPadSimV", e.toString());
            result = false;
        }

        return result;
    }
}
