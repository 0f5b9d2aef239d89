/*
 * Provides BaseSim's per-SIM operations through the multi-SIM telephony classes, reached by
 * service name or by static getDefault calls resolved through reflection. Each of the three handle
 * getters caches its object in a field on first success and retries while the field is null.
 * Queries then call methods by name on the cached telephony manager with an int slot, and map
 * exceptions to false, 0 or null. sendMultipart and deleteContact hard-code subscription 1 in what
 * they pass on.
 */
package com.tencent.qlauncher.sim;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.qlauncher.dualsim.SimDeviceUtils;

import java.util.ArrayList;
import java.util.List;

import qrom.component.log.QRomLog;

public final class MsimCdmaAccess extends BaseSim {

    /**
     * Cached result of loadTelephonyInterface, built from the "phone_msim" service; null until
     * that succeeds.
     */
    private com.android.internal.telephony.ITelephonyMSim msimTelephonyInterface = null;
    private Object msimSmsManager = null;
    private Object msimTelephonyManager = null;

    /**
     * Both call-log and SMS rows are keyed on "sub_id", with "0" for the first slot and "1" for
     * the second.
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

    /**
     * sim is unused, so one handle is shared by both slots. The Throwable catch also absorbs
     * linkage errors when the stub class cannot load, returning null.
     */
    private com.android.internal.telephony.ITelephonyMSim loadTelephonyInterface(int sim) {
        if (msimTelephonyInterface == null) {
            try {
                msimTelephonyInterface = com.android.internal.telephony.TelephonyMSimStub.asInterface(SimDeviceUtils.getService("phone_msim"));
            } catch (Throwable e) {
                QRomLog.e("LaSim", e.toString());
            }
        }
        return msimTelephonyInterface;
    }

    @Override
    public final Object getPhone(int sim) {
        return loadTelephonyInterface(sim);
    }

    @Override
    public final Object getSmsManager(int sim) {
        if (msimSmsManager == null) {
            try {
                // The static getDefault is found by class name at run time. If that call throws,
                // the error is logged and the field stays null, so the next call retries.
                msimSmsManager = SimDeviceUtils.invokeStaticMethod("android.telephony.MSimSmsManager", "getDefault", null, null);
            } catch (Exception e) {
                QRomLog.e("LaSim", e.toString());
            }
        }
        return msimSmsManager;
    }

    @Override
    public final Object getTelephonyManager(int sim) {
        if (msimTelephonyManager == null) {
            try {
                // One manager object serves every slot; each later query picks the slot by passing
                // an int argument.
                msimTelephonyManager = SimDeviceUtils.invokeStaticMethod("android.telephony.MSimTelephonyManager", "getDefault", null, null);
            } catch (Exception e) {
                QRomLog.e("LaSim", e.toString());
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
                // A null or non-Integer result throws inside the try, so the method falls through
                // to false rather than crashing.
                int state = (Integer) SimDeviceUtils.invokeMethod(phone, "getSimState", params, values);
                // 5: SIM ready
                return state == 5;
            } catch (Exception e) {
                QRomLog.e("LaSim", e.toString());
            }
        }
        return false;
    }

    @Override
    public final Uri getUri(int sim) {
        // Fixed URI, independent of sim.
        return Uri.parse("content://iccmsim/adn_sub2");
    }

    @Override
    public final int getSimId(int sim) {
        // Queries slot 1 regardless of sim and returns getNetworkType(1) as an int; 0 when the
        // manager is absent or reflection fails.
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
                QRomLog.e("LaSim", e.toString());
            }
        }
        return 0;
    }

    @Override
    public final int getSimState(int sim) {
        // Also fixed to slot 1: returns getCallState(1), or 0 on any failure.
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
                QRomLog.e("LaSim", e.toString());
            }
        }
        return 0;
    }

    @Override
    public final String getIccId(int sim) {
        // Returns getDeviceId(sim) as a String; null on a missing manager, a failed call or a null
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
                QRomLog.e("LaSim", e.toString());
            }
        }
        return null;
    }

    @Override
    public final String getSubscriberId(int sim) {
        // Same shape as getIccId but calls getSubscriberId(sim); null is the failure value.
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
                QRomLog.e("LaSim", e.toString());
            }
        }
        return null;
    }

    @Override
    public final int sendMultipart(int sim, String addr, String callbackPhone, ArrayList parts, ArrayList outIntents, ArrayList deliveryIntents) {
        // Result code: 0 only when the reflective send returned normally, otherwise 1.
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
                // The second String argument is an empty string, and the trailing subscription int
                // is fixed at 1 whatever sim is.
                Object values[] = new Object[] {
                    addr,
                    "",
                    parts,
                    outIntents,
                    deliveryIntents,
                    1
                };
                SimDeviceUtils.invokeMethod(smsManager, "sendMultipartTextMessage", params, values);
                err = 0;
            } catch (Exception e) {
                QRomLog.w("LaSim", e.toString());
            }
        }
        return err;
    }

    @Override
    public final boolean deleteContact(int sim, Context context, String phone) {
        // Always ACTION_CALL. The extras carry a lower-case "subscription" of 1 plus a "Cdma_Supp"
        // flag, and NEW_TASK lets a non-Activity context start it.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", phone, null));
        intent.putExtra("subscription", 1);
        intent.putExtra("Bluetooth", "true");
        intent.putExtra("Cdma_Supp", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // Failure to start the activity is logged as a warning and returned as false.
            context.startActivity(intent);
        } catch (Throwable e) {
            QRomLog.w("LaSim", e.toString());
            return false;
        }
        return true;
    }
}
