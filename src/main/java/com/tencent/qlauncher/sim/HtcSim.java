/*
 * Wraps dual-SIM devices whose TelephonyManager and SMS service offer ...Ext methods that take a
 * slot id; all are called by reflection through SimDeviceUtils. initConfig chooses the column
 * keys, their values and the two ids passed to those methods from the device model.
 * getSubIdForSlot, getUri, sendMultipart and deleteContact all read that state, so their results
 * depend on initConfig having run. checkSim adds a rule to the base check: the two slots must
 * report ids that are non-empty and different. Services and managers are cached lazily, and
 * failures give false, 0, null or send code 1.
 */
package com.tencent.qlauncher.sim;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.dualsim.SimDeviceUtils;
import com.tencent.qlauncher.dualsim.SimProvider;

import java.util.ArrayList;
import java.util.List;

import qrom.component.log.QRomLog;

public final class HtcSim extends BaseSim {
    private com.android.internal.telephony.d phoneService = null;
    private TelephonyManager telephonyManager = null;
    /**
     * SMS service wrapper built from the "isms" binder, kept after the first lookup that succeeds.
     */
    private com.android.internal.telephony.a_2 smsService = null;

    /**
     * Ids passed to the Ext methods for slot 0 and for any other slot. They are 1 and 5 by default
     * and become 2 and 1 on the models listed in initConfig.
     */
    private int slot0SubId = 1;
    private int slot1SubId = 5;

    @Override
    public final Object getPhone(int sim_id) {
        return getPhoneService(sim_id);
    }

    @Override
    public final Object getTelephonyManager(int sim_id) {
        return getTelephonyManager2(sim_id);
    }

    // Maps a slot index to the id the vendor telephony methods expect
    private int getSubIdForSlot(int slot) {
        // Any slot other than 0, negative ones included, maps to slot1SubId. Example: the default
        // config gives 0→1 and 1→5, while a listed model gives 0→2 and 1→1.
        if (slot == 0) return slot0SubId;
        return slot1SubId;
    }
    
    @Override
    protected final void initConfig() {
        callLogKey = "phone_type";
        smsKey = "sim_slot";
        smsValue1 = "1";
        callLogValue1 = "1";
        smsValue2 = "5";
        callLogValue2 = "5";
        
        // Case-insensitive substring match on the model string: a model "X720D" lowercases to
        // "x720d" and matches, as does any name containing "802d".
        String deviceName = SimDeviceUtils.getModel().toLowerCase();
        if (deviceName.indexOf("t528d") >= 0
                || deviceName.indexOf("t328d") >= 0
                || deviceName.indexOf("z510d") >= 0
                || deviceName.indexOf("802d") >= 0
                || deviceName.indexOf("jeldd") >= 0
                || deviceName.indexOf("x720d") >= 0) {
            // On these models callLogValue2 becomes 1, so getUri picks the sim phonebook and
            // sendMultipart and deleteContact pass 1 instead of 5. The SMS column also switches to
            // is_cdma_format with values 1 and 0.
            callLogValue1 = "2";
            callLogValue2 = "1";
            smsKey = "is_cdma_format";
            smsValue1 = "1";
            smsValue2 = "0";
            slot0SubId = 2;
            slot1SubId = 1;
        }
    }

    @Override
    public final SimProvider checkSim(final boolean writeToDb, final boolean checkColumn) {
        // Returns null at once if the base check fails. It then also returns null unless getIccId
        // gives non-empty, unequal values for slots 0 and 1; two identical ids also fail.
        if (super.checkSim(writeToDb, checkColumn) == null) return null;
        String iccid1 = this.getIccId(0);
        String iccid2 = this.getIccId(1);
        if (TextUtils.isEmpty(iccid1) || TextUtils.isEmpty(iccid2) || iccid1.equals(iccid2)) {
            return null;
        }
        return this;
    }

    @Override
    public final Object getSmsManager(int sim_id) {
        if (smsService == null) {
            try {
                // Throwable also covers linkage errors from the wrapper; they are logged, null is
                // returned, and the next call retries.
                smsService = com.android.internal.telephony.b.a(SimDeviceUtils.getService("isms"));
            } catch (Throwable e) {
                QRomLog.e("HTCSim", e.toString());
            }
        }
        return smsService;
    }

    private com.android.internal.telephony.d getPhoneService(int sim_id) {
        if (phoneService == null) {
            try {
                phoneService = com.android.internal.telephony.e.a(SimDeviceUtils.getService("phone"));
            } catch (Throwable e) {
                QRomLog.e("HTCSim", e.toString());
            }
        }
        return phoneService;
    }

    private TelephonyManager getTelephonyManager2(int sim_id) {
        if (telephonyManager == null) {
            try {
                telephonyManager = (TelephonyManager) LauncherApp.getInstance()
                        .getSystemService(Context.TELEPHONY_SERVICE);
            } catch (Exception e) {
                QRomLog.e("HTCSim", e.toString());
            }
        }
        return telephonyManager;
    }

    @Override
    public final boolean isAvailable(int sim_id) {
        boolean available = false;
        TelephonyManager telephonyManager = getTelephonyManager2(sim_id);
        if (telephonyManager != null) {
            try {
                // Asks getIccState for the mapped id: sim_id 0 sends slot0SubId and any other
                // sim_id sends slot1SubId. The state must equal 5. A null result or a failure
                // leaves false and is printed rather than logged.
                Integer i = (Integer) SimDeviceUtils.invokeMethod(telephonyManager, "getIccState", new Class[] {
                    int.class
                }, new Object[] {
                    Integer.valueOf(getSubIdForSlot(sim_id))
                });
                available = (i.intValue() == 5);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return available;
    }

    @Override
    public final Uri getUri(int sim_id) {
        Uri uri;
        if (callLogValue2.equals("2")) {
            uri = Uri.parse("content://icc/ruim/phonebook");
        } else if (callLogValue2.equals("5")) {
            uri = Uri.parse("content://icc/subsim/phonebook");
        } else {
            uri = Uri.parse("content://icc/sim/phonebook");
        }
        return uri;
    }

    @Override
    public final int getSimId(int sim_id) {
        int sim_id2 = 0;
        // Returns getNetworkTypeExt for the mapped id of slot 1 (5 by default, 1 on listed
        // models), ignoring sim_id; 0 on failure.
        TelephonyManager telephonyManager = getTelephonyManager2(1);
        if (telephonyManager != null) {
            try {
                sim_id2 = ((Integer) SimDeviceUtils.invokeMethod(telephonyManager, "getNetworkTypeExt", new Class[] {
                    int.class
                }, new Object[] {
                    Integer.valueOf(getSubIdForSlot(1))
                })).intValue();
            } catch (Exception e) {
                QRomLog.e("HTCSim", e.toString());
            }
        }
        return sim_id2;
    }

    @Override
    public final int getSimState(int sim_id) {
        int simState = 0;
        // Returns getCallStateExt for slot 1's mapped id whatever sim_id is; 0 when the manager is
        // missing or the call throws.
        TelephonyManager telephonyManager = getTelephonyManager2(1);
        if (telephonyManager != null) {
            try {
                simState = ((Integer) SimDeviceUtils.invokeMethod(telephonyManager, "getCallStateExt", new Class[] {
                    int.class
                }, new Object[] {
                    Integer.valueOf(getSubIdForSlot(1))
                })).intValue();
            } catch (Exception e) {
                QRomLog.e("HTCSim", e.toString());
            }
        }
        return simState;
    }

    @Override
    public final String getIccId(int slot_id) {
        String iccId = null;
        // Reads getDeviceIdExt with the mapped id; checkSim compares these values for its
        // distinctness test. Null on failure.
        TelephonyManager telephonyManager = getTelephonyManager2(slot_id);
        if (telephonyManager != null) {
            try {
                iccId = (String) SimDeviceUtils.invokeMethod(telephonyManager, "getDeviceIdExt", new Class[] {
                    int.class
                }, new Object[] {
                    Integer.valueOf(getSubIdForSlot(slot_id))
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return iccId;
    }

    @Override
    public final String getSubscriberId(int slot_id) {
        String subscriberId = null;
        // getSubscriberIdExt with the mapped id; null when the manager is missing or the call
        // throws.
        TelephonyManager telephonyManager = getTelephonyManager2(slot_id);
        if (telephonyManager != null) {
            try {
                subscriberId = (String) SimDeviceUtils.invokeMethod(telephonyManager, "getSubscriberIdExt", new Class[] {
                    int.class
                }, new Object[] {
                    Integer.valueOf(getSubIdForSlot(slot_id))
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return subscriberId;
    }

    @Override
    public final int sendMultipart(int sim_id, String phone, String center, ArrayList messageList, ArrayList sentIntents, ArrayList deliveryIntents) {
        int returnValue;
        Object smsObj = getSmsManager(1);
        try {
            if (smsObj != null) {
                // The slot passed to the send comes from callLogValue2, so 5 by default and 1 on
                // listed models. A non-numeric value throws here and the method returns 1.
                int slotId = Integer.parseInt(callLogValue2);
                Object intentObj;
                // More than one part goes through sendMultipartTextExt with the whole lists. A
                // single part goes through sendTextExt with only the first sent and delivery
                // intents. An empty or null messageList ends in an exception and a return of 1.
                if (messageList.size() > 1) {
                    SimDeviceUtils.invokeMethod(smsObj, "sendMultipartTextExt",
                            new Class[]{String.class, String.class, List.class, List.class, List.class, Bundle.class, Integer.TYPE}, new Object[]{
                                phone, null, messageList, sentIntents, deliveryIntents, null, Integer.valueOf(slotId)});
                } else {
                    // A missing or empty intent list gives a null PendingIntent rather than an
                    // error.
                    if ((sentIntents == null) || (sentIntents.size() <= 0)) {
                        intentObj = null;
                    } else {
                        intentObj = sentIntents.get(0);
                    }
                    PendingIntent sentIntent = (PendingIntent) intentObj;
                    if ((deliveryIntents == null) || (deliveryIntents.size() <= 0)) {
                        intentObj = null;
                    } else {
                        intentObj = deliveryIntents.get(0);
                    }
                    PendingIntent deliveryIntent = (PendingIntent) intentObj;
                    SimDeviceUtils.invokeMethod(smsObj, "sendTextExt",
                            new Class[]{String.class, String.class, String.class, PendingIntent.class, PendingIntent.class, Bundle.class, Integer.TYPE}, new Object[]{
                                phone, null, messageList.get(0), sentIntent, deliveryIntent, null, Integer.valueOf(slotId)});
                }
                returnValue = 0;
            } else {
                return 1;
            }
        } catch (Exception e) {
            QRomLog.w("HTCSim", e.toString());
            return 1;
        }
        return returnValue;
    }

    @Override
    public final boolean deleteContact(int sim_id, Context context, String phone) {
        Intent intent = new Intent("android.intent.action.CALL", Uri.fromParts("tel", phone, null));
        // Places a CALL with extra callLogKey ("phone_type"), set to callLogValue2 as an int: 5 by
        // default, 1 on listed models.
        intent.putExtra(callLogKey, Integer.parseInt(callLogValue2));
        // FLAG_ACTIVITY_NEW_TASK is needed when context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            QRomLog.w("HTCSim", e.toString());
        }
        return false;
    }
}
