/*
 * Adapts the dual-SIM provider to devices that expose a second set of system services. Slot 0 uses
 * "phone", "isms" and the telephony service; slot 1 uses "phone2", "isms2" and "phone2". Each kind
 * is cached in a two-element array that is filled once on first use and indexed by slot, so the
 * slot must be 0 or 1. Sending is inherited from BaseSim, which picks getSmsManager(1) and
 * therefore the "isms2" manager. Network type and call state are fixed to slot 1.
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
 * [酷派机双卡的处理]
 */
public final class CoolPadSimW extends BaseSim {

    /**
     * Each array is created once on first access and never refilled; a lookup that throws leaves
     * the remaining entries null for the life of the object.
     */
    private com.android.internal.telephony.d[] cachedPhones = null;
    private com.android.internal.telephony.a_2[] cachedSmsManagers = null;
    private Object[] cachedTelephonyManagers = null;

    @Override
    public final Object getPhone(int slot) {
        return getCachedPhone(slot);
    }

    @Override
    public final Object getSmsManager(int slot) {
        return getCachedSmsManager(slot);
    }

    /**
     * SMS rows are matched on the slot column and call-log rows on sim_id, each with "1" and "2"
     * for the two cards.
     */
    @Override
    protected final void initConfig() {
        smsKey = "slot";
        callLogKey = "sim_id";
        smsValue1 = "1";
        callLogValue1 = "1";
        smsValue2 = "2";
        callLogValue2 = "2";
    }

    private com.android.internal.telephony.d getCachedPhone(int slot) {
        if (cachedPhones == null) {
            try {
                cachedPhones = new com.android.internal.telephony.d[2];
                cachedPhones[0] = com.android.internal.telephony.e.a(SimDeviceUtils.getService("phone"));
                cachedPhones[1] = com.android.internal.telephony.e.a(SimDeviceUtils.getService("phone2"));
            } catch (Throwable e) {
                QRomLog.e("CoolPadSimW", e.toString());
            }
        }
        // A slot outside 0..1 throws ArrayIndexOutOfBoundsException.
        return cachedPhones != null ? cachedPhones[slot] : null;
    }

    private com.android.internal.telephony.a_2 getCachedSmsManager(int slot) {
        if (cachedSmsManagers == null) {
            try {
                // The element type matches the instanceof check in BaseSim.sendMultipart, so the
                // inherited send accepts entry 1.
                cachedSmsManagers = new com.android.internal.telephony.a_2[2];
                cachedSmsManagers[0] = com.android.internal.telephony.b.a(SimDeviceUtils.getService("isms"));
                cachedSmsManagers[1] = com.android.internal.telephony.b.a(SimDeviceUtils.getService("isms2"));
            } catch (Throwable e) {
                QRomLog.e("CoolPadSimW", e.toString());
            }
        }
        return cachedSmsManagers != null ? cachedSmsManagers[slot] : null;
    }

    @Override
    public final Object getTelephonyManager(int slot) {
        if (cachedTelephonyManagers == null) {
            // The array is allocated before the try, so the final index never reads a null array.
            // Its runtime element type is TelephonyManager, so storing a service of another class
            // raises ArrayStoreException, which the catch logs, leaving that entry null.
            cachedTelephonyManagers = new TelephonyManager[2];
            try {
                cachedTelephonyManagers[0] = LauncherApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
                cachedTelephonyManagers[1] = LauncherApp.getInstance().getSystemService("phone2");
            } catch (Exception e) {
                QRomLog.e("CoolPadSimW", e.toString());
            }
        }
        return cachedTelephonyManagers[slot];
    }

    @Override
    public final boolean isAvailable(int slot) {
        Object manager = getTelephonyManager(slot);
        if (manager != null) {
            try {
                // Slots are zero-based here. Only SIM_STATE_READY counts as available.
                int iccState = (Integer) SimDeviceUtils.invokeMethod(manager, "getSimState", new Class[]{int.class}, new Object[]{slot});
                return iccState == TelephonyManager.SIM_STATE_READY;
            } catch (Exception e) {
                QRomLog.e("CoolPadSimW", e.toString());
            }
        }
        return false;
    }

    @Override
    public final Uri getUri(int slot) {
        // The same fixed URI is returned for every slot.
        return Uri.parse("content://icc2/adn");
    }

    @Override
    public final int getSimId(int slot) {
        int networkType = TelephonyManager.NETWORK_TYPE_UNKNOWN;
        //暂时默认使用卡2
        Object manager = getTelephonyManager(1);
        if (manager != null) {
            try {
                // Uses the slot 1 manager and argument 1 whatever slot is asked for;
                // NETWORK_TYPE_UNKNOWN stays if reflection fails or returns null.
                networkType = (Integer) SimDeviceUtils.invokeMethod(manager, "getNetworkType", new Class[]{int.class}, new Object[]{1});
            } catch (Exception e) {
                QRomLog.e("CoolPadSimW", e.toString());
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
                // Slot 1's call state for every slot, with CALL_STATE_IDLE kept on failure.
                callState = (Integer) SimDeviceUtils.invokeMethod(manager, "getCallState", new Class[]{int.class}, new Object[]{1});
            } catch (Exception e) {
                QRomLog.e("CoolPadSimW", e.toString());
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
                // The 0-based slot goes unchanged to the int overload on that slot's own manager.
                deviceId = (String) SimDeviceUtils.invokeMethod(manager, "getDeviceId", new Class[]{int.class}, new Object[]{slot});
            } catch (Exception e) {
                QRomLog.e("CoolPadSimW", e.toString());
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
                // Same per-slot manager and unchanged slot as getIccId; null on failure.
                subscriberId = (String) SimDeviceUtils.invokeMethod(manager, "getSubscriberId", new Class[]{int.class}, new Object[]{slot});
            } catch (Exception e) {
                QRomLog.e("CoolPadSimW", e.toString());
            }
        }
        return subscriberId;
    }

    @Override
    public final boolean deleteContact(int slot, Context context, String number) {
        boolean result;

        final Intent intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", number, null));
        // A boolean extra marks the call for the second slot, whatever slot is passed in.
        intent.putExtra("android.phone.extra.slot2", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            // FLAG_ACTIVITY_NEW_TASK allows a non-Activity context, and any Throwable yields
            // false.
            context.startActivity(intent);
            result = true;
        } catch (Throwable e) {
            QRomLog.w("CoolPadSimW", e.toString());
            result = false;
        }
        return result;
    }
}
