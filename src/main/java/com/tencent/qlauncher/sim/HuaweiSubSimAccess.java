/*
 * Provides BaseSim's per-SIM operations by pairing lazily cached service handles with reflective
 * calls on them. getPhone, getSmsManager and getTelephonyManager each create their handle on first
 * use and keep it in a field. A failed lookup leaves the field null, so the next call tries again.
 * The query methods fetch the telephony manager and call methods by name with one int slot
 * argument, turning any exception into false, 0 or null. Several methods ignore their sim argument
 * and address slot 1, and deleteContact launches a dial or call activity for the given number.
 */
package com.tencent.qlauncher.sim;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.dualsim.SimDeviceUtils;

import java.util.ArrayList;
import java.util.List;

import qrom.component.log.QRomLog;

public final class HuaweiSubSimAccess extends BaseSim {

    /**
     * Cached result of loadTelephonyInterface; stays null until the lookup of the "phone" service
     * succeeds.
     */
    private com.android.internal.telephony.d telephonyInterface = null;
    /**
     * Cached result of getSmsManager's lookup of the "isms" service; null until that succeeds.
     */
    private Object smsService = null;
    private Object phoneService = null; // TelephonyManager

    /**
     * Call-log rows are keyed on "subscription" and SMS rows on "sub_id", but both use "0" and "1"
     * for the first and second slot, so one numbering serves both tables.
     */
    @Override
    protected final void initConfig() {
        callLogKey = "subscription";
        smsKey = "sub_id";

        smsValue1 = "0";
        callLogValue1 = "0";

        smsValue2 = "1";
        callLogValue2 = "1";
    }

    /**
     * The sim argument is unused, so one handle serves both slots. Catching Throwable rather than
     * Exception means a linkage error from a missing class is logged and yields null instead of
     * propagating.
     */
    private com.android.internal.telephony.d loadTelephonyInterface(int sim) {
        if (telephonyInterface == null) {
            try {
                telephonyInterface = com.android.internal.telephony.e.a(SimDeviceUtils.getService("phone"));
            } catch (Throwable e) {
                QRomLog.e("HuaWeiSimW2", e.toString());
            }
        }
        return telephonyInterface;
    }

    @Override
    public final Object getPhone(int sim) {
        return loadTelephonyInterface(sim);
    }

    @Override
    public final Object getSmsManager(int sim) {
        if (smsService == null) {
            try {
                smsService = com.android.internal.telephony.b.a(SimDeviceUtils.getService("isms"));
            } catch (Throwable e) {
                QRomLog.e("HuaWeiSimW2", e.toString());
            }
        }
        return smsService;
    }

    @Override
    public final Object getTelephonyManager(int sim) {
        if (phoneService == null) {
            try {
                // If getSystemService throws, phoneService stays null and every later call repeats
                // the attempt.
                phoneService = LauncherApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            } catch (Exception e) {
                QRomLog.e("HuaWeiSimW2", e.toString());
            }
        }
        return phoneService;
    }

    @Override
    public final boolean isAvailable(int sim) {
        Object phone = getTelephonyManager(sim);
        if (phone != null) {
            try {
                Class<?> params[] = new Class<?>[] {
                    int.class
                };
                Object values[] = new Object[] {
                    sim
                };
                // A null result fails to unbox and throws NullPointerException. That, or a missing
                // getSimState(int), lands in the catch below and the method returns false.
                int state = (Integer) SimDeviceUtils.invokeMethod(phone, "getSimState", params, values);
                // 5: SIM ready
                return state == 5;
            } catch (Exception e) {
                QRomLog.e("HuaWeiSimW2", e.toString());
            }
        }

        return false;
    }

    @Override
    public final Uri getUri(int sim) {
        // The same content URI comes back for any sim value.
        return Uri.parse("content://icc/adn_sub2");
    }

    @Override
    public final int getSimId(int sim) {
        // Always asks slot 1, whatever sim is, and returns the raw int from getNetworkType(1). The
        // fallback of 0 covers a missing manager or any reflection failure.
        Object phone = getTelephonyManager(1);
        if (phone != null) {
            try {
                Class<?> params[] = new Class<?>[] {
                    int.class
                };
                Object values[] = new Object[] {
                    1 // slotId
                };
                return (Integer) SimDeviceUtils.invokeMethod(phone, "getNetworkType", params, values);
            } catch (Exception e) {
                QRomLog.e("HuaWeiSimW2", e.toString());
            }
        }
        return 0;
    }

    @Override
    public final int getSimState(int sim) {
        // Like getSimId, this is fixed to slot 1; it returns getCallState(1)'s int, or 0 on
        // failure.
        Object phone = getTelephonyManager(1);
        if (phone != null) {
            try {
                Class<?> params[] = new Class<?>[] {
                    int.class
                };
                Object values[] = new Object[] {
                    1 // slotId
                };
                return (Integer) SimDeviceUtils.invokeMethod(phone, "getCallState", params, values);
            } catch (Exception e) {
                QRomLog.e("HuaWeiSimW2", e.toString());
            }
        }
        return 0;
    }

    @Override
    public final String getIccId(int sim) {
        // Returns getDeviceId(sim)'s String. Null means the manager is missing, the call threw, or
        // the method itself returned null.
        Object phone = getTelephonyManager(sim);
        if (phone != null) {
            try {
                Class<?> params[] = new Class<?>[] {
                    int.class
                };
                Object values[] = new Object[] {
                    sim
                };
                return (String) SimDeviceUtils.invokeMethod(phone, "getDeviceId", params, values);
            } catch (Exception e) {
                QRomLog.e("HuaWeiSimW2", e.toString());
            }
        }
        return null;
    }

    @Override
    public final String getSubscriberId(int sim) {
        Object phone = getTelephonyManager(sim);
        if (phone != null) {
            try {
                Class<?> params[] = new Class<?>[] {
                    int.class
                };
                Object values[] = new Object[] {
                    sim
                };
                return (String) SimDeviceUtils.invokeMethod(phone, "getSubscriberId", params, values);
            } catch (Exception e) {
                QRomLog.e("HuaWeiSimW2", e.toString());
            }
        }
        return null;
    }

    @Override
    public final int sendMultipart(int sim, String addr, String callbackPhone, ArrayList parts, ArrayList outIntents, ArrayList deliveryIntents) {
        // err starts at 1 and is cleared to 0 only after the reflective send returns without
        // throwing, so 1 covers both "no SMS handle" and "call failed".
        int err = 1;
        Object smsManager = getSmsManager(1);
        if (smsManager != null) {
            try {
                Class<?> params[] = new Class<?>[] {
                    String.class,
                    String.class,
                    List.class,
                    List.class,
                    List.class,
                    int.class
                };
                // The second String is null and the trailing int is fixed at 1, so neither sim nor
                // callbackPhone changes which subscription sends.
                Object values[] = new Object[] {
                    addr,
                    null,
                    parts,
                    outIntents,
                    deliveryIntents,
                    1
                };
                SimDeviceUtils.invokeMethod(smsManager, "sendMultipartTextOnSubscription", params, values);
                err = 0;
            } catch (Exception e) {
                QRomLog.w("HuaWeiSimW2", e.toString());
            }
        }
        return err;
    }

    @Override
    public final boolean deleteContact(int sim, Context context, String phone) {
        Intent intent = null;
        // Example: a model "HUAWEI U8661" lowercases to "huawei u8661", contains "u8661", and with
        // more than one SIM takes the ACTION_DIAL branch into the contacts dialer. Any other
        // model, or a single SIM, gets ACTION_CALL.
        String model = SimDeviceUtils.getModel().toLowerCase();
        if (((model.indexOf("u8661") >= 0) || (model.indexOf("y210-0010") >= 0))
            && (getSimCount() > 1)) {
            intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null));
            intent.setClassName("com.android.contacts", "com.android.contacts.DialtactsActivity");
        } else {
            intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", phone, null));
        }

        intent.putExtra("Subscription", 1);//这里1是卡槽，0代表卡槽1，1代表卡槽2
        intent.putExtra("Bluetooth", "true");
        // Without NEW_TASK, startActivity from a non-Activity context throws on Android.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // Any Throwable, such as no matching activity or a denied call permission, is logged
            // as a warning and reported as false.
            context.startActivity(intent);
        } catch (Throwable e) {
            QRomLog.w("HuaWeiSimW2", e.toString());
            return false;
        }
        return true;
    }
}
