/*
 * Provides BaseSim's per-SIM operations through multi-SIM telephony classes. initConfig chooses
 * the call-log column scheme by probing the call log for a "simtype" column. The three handle
 * getters cache their objects on first success and retry while null. Every query reflectively
 * calls a method on the cached telephony manager with an int slot and maps exceptions to false, 0
 * or null. sendMultipart and deleteContact pin subscription 1 in what they send on.
 */
package com.tencent.qlauncher.sim;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.CallLog;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.dualsim.SimDeviceUtils;
import com.tencent.qlauncher.dualsim.SimInfoUtils;

import java.util.ArrayList;
import java.util.List;

import qrom.component.log.QRomLog;

public final class MsimSubAccess extends BaseSim {

    /**
     * Cached result of loadTelephonyInterface from the "phone_msim" service; null until the lookup
     * succeeds.
     */
    private com.android.internal.telephony.ITelephonyMSim msimTelephonyInterface = null;
    private Object msimSmsManager = null;
    private Object msimTelephonyManager = null;

    @Override
    public final Object getPhone(int sim) {
        return loadTelephonyInterface(sim);
    }

    @Override
    protected final void initConfig() {
        // Default scheme: call-log rows use "simtype" with 1 and 2, SMS rows use "sub_id" with 0
        // and 1.
        callLogKey = "simtype";
        smsKey = "sub_id";

        callLogValue1 = "1";
        callLogValue2 = "2";

        smsValue1 = "0";
        smsValue2 = "1";

        // switch the call log key to sub_id when the simtype column check returns non-zero
        if (SimInfoUtils.hasColumn(LauncherApp.getInstance(), CallLog.Calls.CONTENT_URI, "simtype") != 0) {
            // The sub_id scheme counts slots from 0, so the call-log values drop from "1"/"2" to
            // "0"/"1". After this, call log and SMS share the same key and values.
            callLogKey = "sub_id";
            callLogValue1 = "0";
            callLogValue2 = "1";
        }
    }

    /**
     * sim is unused, so one handle serves both slots. Catching Throwable turns a class-loading
     * failure into a logged null.
     */
    private com.android.internal.telephony.ITelephonyMSim loadTelephonyInterface(int sim) {
        if (msimTelephonyInterface == null) {
            try {
                msimTelephonyInterface = com.android.internal.telephony.TelephonyMSimStub.asInterface(SimDeviceUtils.getService("phone_msim"));
            } catch (Throwable e) {
                QRomLog.e("KTouchSimV2", e.toString());
            }
        }
        return msimTelephonyInterface;
    }

    @Override
    public final Object getSmsManager(int sim) {
        if (msimSmsManager == null) {
            try {
                // Found by class name at run time. If the reflective call throws, the field stays
                // null and the next call retries.
                msimSmsManager = SimDeviceUtils.invokeStaticMethod("android.telephony.MSimSmsManager", "getDefault", null, null);
            } catch (Exception e) {
                QRomLog.e("KTouchSimV2", e.toString());
            }
        }
        return msimSmsManager;
    }

    @Override
    public final Object getTelephonyManager(int sim) {
        if (msimTelephonyManager == null) {
            try {
                // One manager instance serves both slots; later calls pass the slot as an int
                // argument.
                msimTelephonyManager = SimDeviceUtils.invokeStaticMethod("android.telephony.MSimTelephonyManager", "getDefault", null, null);
            } catch (Exception e) {
                QRomLog.e("KTouchSimV2", e.toString());
            }
        }
        return msimTelephonyManager;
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

                // A null or non-Integer result throws inside the try, and the method returns
                // false.
                int state = (Integer) SimDeviceUtils.invokeMethod(phone, "getSimState", params, values);
                // 5: SIM ready
                return state == 5;
            } catch (Exception e) {
                QRomLog.e("KTouchSimV2", e.toString());
            }
        }
        return false;
    }

    @Override
    public final Uri getUri(int sim) {
        // Constant URI; sim does not affect it.
        return Uri.parse("content://iccmsim/adn_sub2");
    }

    @Override
    public final int getSimId(int sim) {
        // Reads slot 1 no matter what sim is and returns getNetworkType(1); 0 if the manager is
        // missing or reflection fails.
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
                QRomLog.e("KTouchSimV2", e.toString());
            }
        }
        return 0;
    }

    @Override
    public final int getSimState(int sim) {
        // Also fixed to slot 1: returns getCallState(1), or 0 when anything fails.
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
                QRomLog.e("KTouchSimV2", e.toString());
            }
        }
        return 0;
    }

    @Override
    public final String getIccId(int sim) {
        // Returns getDeviceId(sim) as a String; null on a missing manager, a thrown exception or a
        // null result.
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
                QRomLog.e("KTouchSimV2", e.toString());
            }
        }
        return null;
    }

    @Override
    public final String getSubscriberId(int sim) {
        // Calls getSubscriberId(sim) by reflection; null is both the failure value and a possible
        // real result.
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
                QRomLog.e("KTouchSimV2", e.toString());
            }
        }
        return null;
    }

    @Override
    public final int sendMultipart(int sim, String addr, String callbackPhone, ArrayList parts, ArrayList outIntents, ArrayList deliveryIntents) {
        // 1 until the reflective send returns normally, then 0. Callers see 1 for both a missing
        // SMS manager and a failed call.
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
                // The second String is null and the subscription int is fixed at 1, so sim and
                // callbackPhone have no effect on the send.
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
                QRomLog.w("KTouchSimV2", e.toString());
            }
        }
        return err;
    }

    @Override
    public final boolean deleteContact(int sim, Context context, String phone) {
        // Places a call directly with ACTION_CALL, passing subscription 1 in a lower-case
        // "subscription" extra. NEW_TASK is needed when context is not an Activity.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", phone, null));
        intent.putExtra("subscription", 1);
        intent.putExtra("Bluetooth", "true");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // A missing handler or denied permission is logged as a warning and reported as false.
            context.startActivity(intent);
        } catch (Throwable e) {
            QRomLog.w("KTouchSimV2", e.toString());
            return false;
        }
        return true;
    }
}
