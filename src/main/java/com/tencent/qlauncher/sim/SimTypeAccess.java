/*
 * Provides BaseSim's per-SIM operations using the platform TelephonyManager and SmsManager plus
 * reflective calls to slot-taking methods on them. initConfig picks the call-log column scheme by
 * probing the call log for "simtype". Handles are created lazily, cached in fields, and retried
 * while null. Each query calls one method by name with an int slot and maps any exception to
 * false, 0 or null. sendMultipart and deleteContact hard-code subscription 1.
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

import java.util.ArrayList;
import java.util.List;

import qrom.component.log.QRomLog;

public final class SimTypeAccess extends BaseSim {

    /**
     * Cached result of loadTelephonyInterface; null until the service lookup succeeds.
     */
    private com.android.internal.telephony.d telephonyInterface = null;
    /**
     * Filled from getSystemService and then reused for every slot.
     */
    private Object phoneService = null; // TelephonyManager
    /**
     * Cached SmsManager.getDefault() result; the sim argument of getSmsManager does not change it.
     */
    private Object smsManager = null;

    @Override
    public final Object getPhone(int sim) {
        return loadTelephonyInterface(sim);
    }

    @Override
    protected final void initConfig() {
        // Default scheme: call log keyed on "simtype" with 1 and 2; SMS keyed on "sub_id" with 0
        // and 1.
        callLogKey = "simtype";
        smsKey = "sub_id";

        callLogValue1 = "1";
        callLogValue2 = "2";

        smsValue1 = "0";
        smsValue2 = "1";

        // switch the call log key to sub_id when the simtype column check returns non-zero
        if (SimInfoUtils.hasColumn(LauncherApp.getInstance(), CallLog.Calls.CONTENT_URI, "simtype") != 0) {
            // The sub_id scheme numbers slots from 0, so the call-log values shift from "1"/"2" to
            // "0"/"1" to match the SMS values.
            callLogKey = "sub_id";
            callLogValue1 = "0";
            callLogValue2 = "1";
        }
    }

    /**
     * sim is ignored, so one handle is shared. Catching Throwable covers linkage errors from a
     * missing class as well as ordinary exceptions.
     */
    private com.android.internal.telephony.d loadTelephonyInterface(int sim) {
        if (telephonyInterface == null) {
            try {
                telephonyInterface = com.android.internal.telephony.e.a(SimDeviceUtils.getService(Context.TELEPHONY_SERVICE));
            } catch (Throwable e) {
                QRomLog.e("KTouchSim", e.toString());
            }
        }
        return telephonyInterface;
    }

    @Override
    public final Object getSmsManager(int sim) {
        if (smsManager == null) {
            try {
                smsManager = SmsManager.getDefault();
            } catch (Exception e) {
                QRomLog.e("KTouchSim", e.toString());
            }
        }
        return smsManager;
    }

    @Override
    public final Object getTelephonyManager(int sim) {
        if (phoneService == null) {
            try {
                // If this throws, phoneService stays null and the next call tries again.
                phoneService = LauncherApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            } catch (Exception e) {
                QRomLog.e("KTouchSim", e.toString());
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

                // The public TelephonyManager is still called reflectively with an int slot. If no
                // getSimState(int) exists or the result is null, the exception makes the method
                // return false.
                int state = (Integer) SimDeviceUtils.invokeMethod(phone, "getSimState", params, values);
                return state == TelephonyManager.SIM_STATE_READY;
            } catch (Exception e) {
                QRomLog.e("KTouchSim", e.toString());
            }
        }
        return false;
    }

    @Override
    public final Uri getUri(int sim) {
        // Fixed URI for every sim value.
        return Uri.parse("content://iccmsim/adn_sub2");
    }

    @Override
    public final int getSimId(int sim) {
        // Always slot 1: returns getNetworkType(1) as an int, or 0 when the manager is missing or
        // the call fails.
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
                QRomLog.e("KTouchSim", e.toString());
            }
        }
        return 0;
    }

    @Override
    public final int getSimState(int sim) {
        // Fixed to slot 1 as well: returns getCallState(1), falling back to 0.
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
                QRomLog.e("KTouchSim", e.toString());
            }
        }
        return 0;
    }

    @Override
    public final String getIccId(int sim) {
        // Returns getDeviceId(sim) as a String; null on a missing manager, an exception or a null
        // result.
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
                QRomLog.e("KTouchSim", e.toString());
            }
        }
        return null;
    }

    @Override
    public final String getSubscriberId(int sim) {
        // Reflective getSubscriberId(sim); null signals failure and may also be a genuine result.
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
                QRomLog.e("KTouchSim", e.toString());
            }
        }
        return null;
    }

    @Override
    public final int sendMultipart(int sim, String addr, String callbackPhone, ArrayList parts, ArrayList outIntents, ArrayList deliveryIntents) {
        // 0 only if the reflective call returns normally; a lookup failure for this six-argument
        // signature or a thrown send leaves 1.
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
                // The second String is null and the trailing int is 1, so sim and callbackPhone do
                // not change the sending subscription.
                Object values[] = new Object[] {
                    addr,
                    null,
                    parts,
                    outIntents,
                    deliveryIntents,
                    1
                };
                SimDeviceUtils.invokeMethod(smsManager, "sendMultipartTextMessage", params, values);
                err = 0;
            } catch (Exception e) {
                QRomLog.w("KTouchSim", e.toString());
            }
        }
        return err;
    }

    @Override
    public final boolean deleteContact(int sim, Context context, String phone) {
        // Starts ACTION_CALL with a capitalised "Subscription" extra; NEW_TASK lets a non-Activity
        // context launch it.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", phone, null));
        intent.putExtra("Subscription", 1); // SIM=1
        intent.putExtra("Bluetooth", "true");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // If startActivity throws, for example because no handler exists or call permission is
            // denied, the warning is logged and false is returned.
            context.startActivity(intent);
        } catch (Throwable e) {
            QRomLog.w("KTouchSim", e.toString());
            return false;
        }
        return true;
    }
}
