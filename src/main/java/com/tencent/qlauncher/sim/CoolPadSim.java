/*
 * Adapts the dual-SIM provider to a vendor telephony API reached by reflection. CPTelephonyManager
 * and CPSmsManager are loaded by class name and queried with 1-based card numbers, so slot 0
 * becomes 1. Each service is looked up lazily into a single field shared by both slots, and the
 * lookup is retried on later calls while that field is still null. Provider probing uses the
 * itemInfoid and moduletype columns with card values "1" and "2", and switches the SMS key when
 * that column is absent. Network type, call state and sending always address card 2.
 */
package com.tencent.qlauncher.sim;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.dualsim.SimDeviceUtils;
import com.tencent.qlauncher.dualsim.SimInfoUtils;
import com.tencent.qlauncher.dualsim.SmsUris;

import java.util.ArrayList;
import java.util.List;

import qrom.component.log.QRomLog;

/**
 * [酷派机双卡的处理]
 */
public final class CoolPadSim extends BaseSim {

    /**
     * One cached object per service regardless of slot. Null means not yet found, so the lookup is
     * retried on the next call.
     */
    private com.android.internal.telephony.d cachedPhone = null;
    private Object cachedSmsManager = null;
    private Object cachedTelephonyManager = null;

    @Override
    public final Object getPhone(int slot) {
        return getCachedPhone(slot);
    }

    /**
     * Called from the BaseSim constructor, so it sets only inherited fields. It also queries the
     * SMS provider during construction.
     */
    @Override
    protected final void initConfig() {
        smsKey = "itemInfoid";
        callLogKey = "moduletype";
        smsValue1 = "1";
        callLogValue1 = "1";
        smsValue2 = "2";
        callLogValue2 = "2";

        // 短信表没有itemInfoid列时改用network_type
        if (SimInfoUtils.hasColumn(LauncherApp.getInstance(), SmsUris.smsUri, smsKey) != 0) {
            smsKey = "network_type";
        }
    }

    /**
     * The slot is ignored, and the "phone" lookup is retried until it yields a non-null result.
     */
    private com.android.internal.telephony.d getCachedPhone(int slot) {
        if (cachedPhone == null) {
            try {
                cachedPhone = com.android.internal.telephony.e.a(SimDeviceUtils.getService("phone"));
            } catch (Throwable e) {
                QRomLog.e("CoolPadSim", e.toString());
            }
        }
        return cachedPhone;
    }

    @Override
    public final Object getSmsManager(int slot) {
        // Calls the static, no-argument getDefault of the vendor SMS class by reflection. A
        // missing class or method leaves the cache null, so the lookup is tried again next time.
        if (cachedSmsManager == null) {
            try {
                //反射参数：个数和类型都有严格限制，否则无法匹配到正确方法
                cachedSmsManager = SimDeviceUtils.invokeStaticMethod("com.yulong.android.telephony.CPSmsManager", "getDefault", null, null);
            } catch (Exception e) {
                QRomLog.e("CoolPadSim", e.toString());
            }
        }
        return cachedSmsManager;
    }

    @Override
    public final Object getTelephonyManager(int slot) {
        if (cachedTelephonyManager == null) {
            try {
                cachedTelephonyManager = SimDeviceUtils.invokeStaticMethod("com.yulong.android.telephony.CPTelephonyManager", "getDefault", null, null);
            } catch (Exception e) {
                QRomLog.e("CoolPadSim", e.toString());
            }
        }
        return cachedTelephonyManager;
    }

    @Override
    public final boolean isAvailable(int slot) {
        Object manager = getTelephonyManager(slot);
        if (manager != null) {
            try {
                // The vendor API numbers cards from 1, so slot 0 becomes 1. Only state value 5
                // counts as available, and any reflection failure gives false.
                int iccState = (Integer) SimDeviceUtils.invokeMethod(manager, "getDualSimState", new Class[]{int.class}, new Object[]{slot + 1});
                return iccState == 5;
            } catch (Exception e) {
                QRomLog.e("CoolPadSim", e.toString());
            }
        }
        return false;
    }

    @Override
    public final Uri getUri(int slot) {
        // The same fixed URI is returned for every slot.
        return Uri.parse("content://icc/adn/gsm/");
    }

    @Override
    public final int getSimId(int slot) {
        int networkType = TelephonyManager.NETWORK_TYPE_UNKNOWN;
        //暂时默认使用卡2
        Object manager = getTelephonyManager(1);
        if (manager != null) {
            try {
                // Every slot reports card 2's network type. A null result fails Integer unboxing,
                // and the catch then keeps NETWORK_TYPE_UNKNOWN.
                networkType = (Integer) SimDeviceUtils.invokeMethod(manager, "getDualNetworkType", new Class[]{int.class}, new Object[]{2});
            } catch (Exception e) {
                QRomLog.e("CoolPadSim", e.toString());
            }
        }
        return networkType;
    }

    @Override
    public final int getSimState(int slot) {
        int callState = TelephonyManager.CALL_STATE_IDLE;
        Object manager = getTelephonyManager(1); //参数2代表卡2
        if (manager != null) {
            try {
                // Returns card 2's call state for every slot; CALL_STATE_IDLE stays if the call
                // fails.
                callState = (Integer) SimDeviceUtils.invokeMethod(manager, "getDualCallState", new Class[]{int.class}, new Object[]{2});
            } catch (Exception e) {
                QRomLog.e("CoolPadSim", e.toString());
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
                // The card number is slot + 1. The result is null when the manager is missing or
                // reflection fails.
                deviceId = (String) SimDeviceUtils.invokeMethod(manager, "getDualDeviceId", new Class[]{int.class}, new Object[]{slot + 1});
            } catch (Exception e) {
                QRomLog.e("CoolPadSim", e.toString());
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
                subscriberId = (String) SimDeviceUtils.invokeMethod(manager, "getDualSubscriberId", new Class[]{int.class}, new Object[]{slot + 1});
            } catch (Exception e) {
                QRomLog.e("CoolPadSim", e.toString());
            }
        }
        return subscriberId;
    }

    /**
     * Ignores slot and scAddress and, unlike the BaseSim version, does no argument checks. The
     * parameter types must match the vendor signature exactly, and the trailing int selects card
     * 2. Returns 0 on success and 1 when the manager is missing or the call throws.
     */
    @Override
    public final int sendMultipart(int slot, String destinationAddress, String scAddress,
                                   ArrayList parts, ArrayList sentIntents,
                                   ArrayList deliveryIntents) {
        int rval = 0;
        Object manager = getSmsManager(1);
        if (manager != null) {
            try {
                SimDeviceUtils.invokeMethod(manager, "sendDualMultipartTextMessage",
                        new Class[]{String.class, String.class, List.class, List.class, List.class, int.class},
                        new Object[]{destinationAddress, null, parts, sentIntents, deliveryIntents, 2});
            } catch (Exception e) {
                QRomLog.w("CoolPadSim", e.toString());
                rval = 1;
            }
        } else {
            rval = 1;
        }
        return rval;
    }

    @Override
    public final boolean deleteContact(int slot, Context context, String number) {
        // Builds a call intent for number with a netmode extra; FLAG_ACTIVITY_NEW_TASK lets a
        // non-Activity context start it.
        final Intent intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", number, null));
        intent.putExtra("netmode", "nettype1");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        boolean result;
        try {
            // Any Throwable, such as no activity handling the intent, yields false instead of
            // propagating.
            context.startActivity(intent);
            result = true;
        } catch (Throwable e) {
            QRomLog.w("CoolPadSim", e.toString());
            result = false;
        }
        return result;
    }
}
