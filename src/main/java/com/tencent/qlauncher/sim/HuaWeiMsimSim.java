/*
 * Wraps a dual-SIM device through the MSim telephony classes, reached by reflection and by the
 * phone_msim binder. Each manager or service is looked up on first use and cached in a field. A
 * failure is logged and leaves the field null, so the next call repeats the lookup. Queries call
 * int-indexed methods on the MSim telephony manager, and sending goes through MSimSmsManager with
 * subscription 1. Several methods ignore sim_id, and every failure falls back to false, 0, null or
 * send code 1.
 */
package com.tencent.qlauncher.sim;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.tencent.qlauncher.dualsim.SimDeviceUtils;

import java.util.ArrayList;
import java.util.List;

import qrom.component.log.QRomLog;

public final class HuaWeiMsimSim extends BaseSim {
    /**
     * Cached phone_msim interface, null until a lookup succeeds.
     */
    private com.android.internal.telephony.ITelephonyMSim phoneMsim = null;
    /**
     * Held as Object because both MSim managers are used only through reflection.
     */
    private Object msimSmsManager = null;
    private Object msimTelephonyManager = null;

    @Override
    public final Object getPhone(int sim_id) {
        // The same cached interface is returned for any sim_id.
        return getPhoneMsim(sim_id);
    }

    @Override
    protected final void initConfig() {
        // Call-log column "subscription" and SMS column "sub_id". The value1 fields are 0 and the
        // value2 fields are 1, matching the fixed index 1 used below.
        this.callLogKey = "subscription";
        this.smsKey = "sub_id";
        this.smsValue1 = "0";
        this.callLogValue1 = "0";
        this.smsValue2 = "1";
        this.callLogValue2 = "1";
    }

    private com.android.internal.telephony.ITelephonyMSim getPhoneMsim(int sim_id) {
        // Wraps the "phone_msim" binder once. Catching Throwable also logs linkage errors, and
        // null is returned until a later call succeeds.
        if (this.phoneMsim == null) {
            try {
                this.phoneMsim = com.android.internal.telephony.TelephonyMSimStub.asInterface(SimDeviceUtils.getService("phone_msim"));
            } catch (Throwable e) {
                QRomLog.e("HuaWeiSimW", e.toString());
            }
        }
        return this.phoneMsim;
    }

    @Override
    public final Object getSmsManager(int sim_id) {
        if (this.msimSmsManager == null) {
            try {
                // Static getDefault() on MSimSmsManager, named by string and invoked with no
                // arguments.
                this.msimSmsManager = SimDeviceUtils.invokeStaticMethod("android.telephony.MSimSmsManager",
                        "getDefault", null, null);
            } catch (Exception e) {
                QRomLog.e("HuaWeiSimW", e.toString());
            }
        }
        return this.msimSmsManager;
    }

    @Override
    public final Object getTelephonyManager(int sim_id) {
        if (this.msimTelephonyManager == null) {
            try {
                // Static getDefault() on MSimTelephonyManager; the result serves every slot,
                // because the slot goes in as a method argument.
                this.msimTelephonyManager = SimDeviceUtils.invokeStaticMethod(
                        "android.telephony.MSimTelephonyManager", "getDefault", null, null);
            } catch (Exception e) {
                QRomLog.e("HuaWeiSimW", e.toString());
            }
        }
        return this.msimTelephonyManager;
    }

    @Override
    public final boolean isAvailable(int sim_id) {
        boolean available = false;
        // sim_id is passed straight through as the getSimState argument.
        Object telephonyManager = getTelephonyManager(sim_id);
        if (null != telephonyManager) {
            try {
                Integer simState = (Integer) SimDeviceUtils.invokeMethod(telephonyManager, "getSimState", new Class[]{
                        int.class
                }, new Object[]{
                        Integer.valueOf(sim_id)
                });
                // Exactly SIM_STATE_READY means available. A null result or an exception leaves false.
                available = simState.intValue() == TelephonyManager.SIM_STATE_READY;
            } catch (Exception e) {
                QRomLog.e("HuaWeiSimW", e.toString());
            }
        }
        return available;
    }

    @Override
    public final Uri getUri(int sim_id) {
        // A fixed ADN content URI for the second subscription; sim_id is not consulted.
        return Uri.parse("content://iccmsim/adn_sub2");
    }

    @Override
    public final int getSimId(int sim_id) {
        int networkType = 0;
        // Reports getNetworkType(1), whatever sim_id is. Returns 0 when the manager is missing or
        // the call throws, including a null result that fails at intValue().
        Object telephonyManager = getTelephonyManager(1);
        if (telephonyManager != null) {
            try {
                Integer result = (Integer) SimDeviceUtils.invokeMethod(telephonyManager, "getNetworkType", new Class[]{
                        int.class
                }, new Object[]{
                        Integer.valueOf(1)
                });
                networkType = result.intValue();
            } catch (Exception e) {
                QRomLog.e("HuaWeiSimW", e.toString());
            }
        }
        return networkType;
    }

    @Override
    public final int getSimState(int sim_id) {
        int callState = 0;
        // Reports getCallState(1) regardless of sim_id; 0 on a missing manager or any exception.
        Object telephonyManager = getTelephonyManager(1);
        if (telephonyManager != null) {
            try {
                Integer result = (Integer) SimDeviceUtils.invokeMethod(telephonyManager, "getCallState", new Class[]{
                        int.class
                }, new Object[]{
                        Integer.valueOf(1)
                });
                callState = result.intValue();
            } catch (Exception e) {
                QRomLog.e("HuaWeiSimW", e.toString());
            }
        }
        return callState;
    }

    @Override
    public final String getIccId(int slot_id) {
        String deviceId = null;
        // Returns getDeviceId(slot_id) from the MSim manager. Null if the manager is absent, the
        // call throws, or the method yields null.
        Object telephonyManager = getTelephonyManager(slot_id);
        if (telephonyManager != null) {
            try {
                String result = (String) SimDeviceUtils.invokeMethod(telephonyManager, "getDeviceId", new Class[]{
                        int.class
                }, new Object[]{
                        Integer.valueOf(slot_id)
                });
                deviceId = result;
            } catch (Exception e) {
                QRomLog.e("HuaWeiSimW", e.toString());
            }
        }
        return deviceId;
    }

    @Override
    public final String getSubscriberId(int slot_id) {
        String subscriberId = null;
        // getSubscriberId(slot_id) through reflection; null on any failure.
        Object telephonyManager = getTelephonyManager(slot_id);
        if (telephonyManager != null) {
            try {
                String result = (String) SimDeviceUtils.invokeMethod(telephonyManager, "getSubscriberId", new Class[]{
                        int.class
                }, new Object[]{
                        Integer.valueOf(slot_id)
                });
                subscriberId = result;
            } catch (Exception e) {
                QRomLog.e("HuaWeiSimW", e.toString());
            }
        }
        return subscriberId;
    }

    @Override
    public final int sendMultipart(int sim_id, String phone, String center, ArrayList messageList, ArrayList sentIntents, ArrayList deliveryIntents) {
        int returnValue;
        // Calls sendMultipartTextMessage with a null service centre and subscription 1; center and
        // sim_id are unused. Returns 0 once the call returns and 1 if the manager is null or the
        // call throws.
        Object smsManager = getSmsManager(1);
        if (smsManager != null) {
            try {
                SimDeviceUtils.invokeMethod(smsManager, "sendMultipartTextMessage", new Class[]{
                        String.class, String.class, List.class, List.class, List.class, int.class
                }, new Object[]{
                        phone, null, messageList, sentIntents, deliveryIntents, Integer.valueOf(1)
                });
                returnValue = 0;
            } catch (Exception e) {
                QRomLog.w("HuaWeiSimW", e.toString());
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
        // Marks the CALL intent for subscription 1. FLAG_ACTIVITY_NEW_TASK is required when
        // context is not an Activity.
        intent.putExtra("subscription", 1);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Returns true when startActivity returns. Any Throwable, such as no matching activity or
        // a refused CALL permission, is logged as a warning and gives false.
        try {
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            QRomLog.w("HuaWeiSimW", e.toString());
        }
        return false;
    }
}
