/*
 * Supplies the shared dual-SIM logic that device-specific subclasses extend. The constructor calls
 * initConfig, which fills the SMS and call-log column keys and the per-card values, and checkSim
 * later uses them to probe the SMS and call-log providers. The default slot accessors look up
 * system services by name through SimDeviceUtils and mostly ignore the slot argument, falling back
 * to a fixed value when a lookup fails. getSimCount is built on isAvailable and getSubscriberId,
 * so a subclass that overrides those also changes the count. A probe result that means no data
 * escapes as an undeclared checked exception through sneakyThrow.
 */
package com.tencent.qlauncher.sim;

import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.dualsim.AdnUris;
import com.tencent.qlauncher.dualsim.SimDeviceUtils;
import com.tencent.qlauncher.dualsim.SimInfoUtils;
import com.tencent.qlauncher.dualsim.SimProvider;
import com.tencent.qlauncher.dualsim.SmsUris;

import java.util.ArrayList;

import qrom.component.log.QRomLog;

/**
 * [双卡处理的基础实现]
 */

public abstract class BaseSim implements SimProvider {

    /**
     * Column name probed in the SMS provider, with smsValue1 and smsValue2 as the values expected
     * for the two cards. All six config fields stay null unless initConfig sets them, and a null
     * anywhere in a key/value trio turns that probe off.
     */
    protected String smsKey;

    /**
     * Call-log counterpart of smsKey, paired with callLogValue1 and callLogValue2.
     */
    protected String callLogKey;

    protected String smsValue1;

    protected String callLogValue1;

    protected String smsValue2;

    protected String callLogValue2;

    /**
     * initConfig runs inside the superclass constructor, so a subclass override runs before that
     * subclass's own field initializers and must not depend on them.
     */
    public BaseSim() {
        initConfig();
    }

    /**
     * Returns this provider only when both slots yield a phone object and an SMS manager. The
     * provider probes run only when callLogSetting is true, and both probes receive smsSetting.
     * Otherwise it returns null, and it can also throw the undeclared exception raised by the
     * probes.
     */
    public SimProvider checkSim(boolean smsSetting, boolean callLogSetting) {
        if (getPhone(0) == null || getPhone(1) == null)
            return null;
        if (getSmsManager(0) == null || getSmsManager(1) == null)
            return null;
        if ((callLogSetting && (!detectSms(smsSetting) || !detectCallLog(smsSetting))))
            return null;
        return this;
    }

    protected abstract void initConfig();

    /**
     * The slot is ignored: every call repeats the "phone" service lookup and returns null if
     * anything in it throws.
     */
    public Object getPhone(int slot) {
        com.android.internal.telephony.d phone = null;
        try {
            phone = com.android.internal.telephony.e.a(SimDeviceUtils.getService("phone"));
        } catch (Throwable e) {
            QRomLog.e("BaseSim", e.toString());
        }
        return phone;
    }

    /**
     * Same pattern as getPhone with the "isms" service; the slot is ignored and no result is
     * cached.
     */
    public Object getSmsManager(int slot) {
        com.android.internal.telephony.a_2 manager = null;
        try {
            manager = com.android.internal.telephony.b.a(SimDeviceUtils.getService("isms"));
        } catch (Throwable e) {
            QRomLog.e("BaseSim", e.toString());
        }
        return manager;
    }

    public Object getTelephonyManager(int slot) {
        return LauncherApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Override
    public Uri getUri(int slot) {
        return AdnUris.adnUri;
    }

    /**
     * The slot is ignored. Falls back to NETWORK_TYPE_UNKNOWN when the lookup throws or yields
     * null.
     */
    @Override
    public int getSimId(int slot) {
        try {
            com.android.internal.telephony.d phone = com.android.internal.telephony.e.a(SimDeviceUtils.getService("phone"));
            if (phone != null) {
                return phone.h();
            }
        } catch (Throwable e) {
            QRomLog.e("BaseSim", e.toString());
        }
        return TelephonyManager.NETWORK_TYPE_UNKNOWN;
    }

    /**
     * The slot is ignored. Falls back to CALL_STATE_IDLE when the lookup throws or yields null.
     */
    @Override
    public int getSimState(int slot) {
        try {
            com.android.internal.telephony.d phone = com.android.internal.telephony.e.a(SimDeviceUtils.getService("phone"));
            if (phone != null) {
                return phone.a();
            }
        } catch (Throwable e) {
            QRomLog.e("BaseSim", e.toString());
        }
        return TelephonyManager.CALL_STATE_IDLE;
    }

    /**
     * The default availability and id ignore the slot and report device-wide values from
     * SimDeviceUtils.
     */
    @Override
    public boolean isAvailable(int slot) {
        return SimDeviceUtils.isSimReady();
    }

    @Override
    public String getIccId(int slot) {
        return SimDeviceUtils.getDeviceId();
    }

    public String getSubscriberId(int slot) {
        // Slot 0, and any negative slot, uses the public no-argument getter. Higher slots go
        // through the reflected int overload with the slot passed unchanged, and yield null if
        // reflection fails.
        TelephonyManager manager = (TelephonyManager) LauncherApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        String subscriberId = null;
        //反射参数：个数和类型都有严格限制，否则无法匹配到正确方法
        if (slot <= 0) {
            subscriberId = manager.getSubscriberId();
        } else {
            try {
                subscriberId = (String) SimDeviceUtils.invokeMethod(manager, "getSubscriberId", new Class[]{int.class}, new Object[]{slot});
            } catch (Exception e) {
                QRomLog.e("BaseSim", e.toString());
            }
        }
        return subscriberId;
    }

    /**
     * Always sends through getSmsManager(1), whatever slot is given, and never uses scAddress.
     * Returns 1 when that manager is missing, of another type or the send throws, and 0 otherwise.
     * The argument checks run only after the manager check, so a missing manager returns 1 even
     * for invalid input.
     */
    @Override
    public int sendMultipart(int slot, String destinationAddress, String scAddress,
                             ArrayList parts, ArrayList sentIntents,
                             ArrayList deliveryIntents) {
        Object manager = getSmsManager(1);
        if (manager == null || !(manager instanceof com.android.internal.telephony.a_2)) {
            return 1;
        }

        if (TextUtils.isEmpty(destinationAddress)) {
            throw new IllegalArgumentException("Invalid destinationAddress");
        }


        if (parts == null || parts.size() < 1) {
            throw new IllegalArgumentException("Invalid message body");
        }
        com.android.internal.telephony.a_2 mSmsManager = (com.android.internal.telephony.a_2) manager;
        try {
            // Several parts are passed as whole lists. A single part goes with only the first sent
            // intent and the first delivery intent, each null when its list is null or empty.
            if (parts.size() > 1) {
                mSmsManager.a(destinationAddress, null, parts,
                        sentIntents, deliveryIntents);
            } else {
                PendingIntent sentIntent = null;
                PendingIntent deliveryIntent = null;
                if (sentIntents != null && sentIntents.size() > 0) {
                    sentIntent = (PendingIntent) sentIntents.get(0);
                }
                if (deliveryIntents != null && deliveryIntents.size() > 0) {
                    deliveryIntent = (PendingIntent) deliveryIntents.get(0);
                }

                mSmsManager.a(destinationAddress, null, (String) parts.get(0),
                        sentIntent, deliveryIntent);
            }
        } catch (Exception e) {
            QRomLog.w("BaseSim", e.toString());
            return 1;
        }
        return 0;
    }


    /**
     * Returns true, meaning no mismatch, when any of the three fields is null. With smsSetting it
     * matches smsKey against smsValue2 then smsValue1; otherwise it only checks the column. A
     * result of -1 throws, 1 returns false, and any other value returns true.
     */
    private boolean detectSms(boolean smsSetting) {
        if (smsKey != null && smsValue2 != null && smsValue1 != null) {
            int smsResult = 0;
            if (smsSetting) {
                smsResult = SimInfoUtils.querySimSlotMatch(LauncherApp.getInstance(), SmsUris.smsUri, smsKey, smsValue2, smsValue1);
            } else {
                smsResult = SimInfoUtils.hasColumn(LauncherApp.getInstance(), SmsUris.smsUri, smsKey);
            }
            if (-1 == smsResult) {
                throw sneakyThrow(new Exception("detectSms: RESULT_NO_DATA"));
            } else if (1 == smsResult) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same rule as detectSms over CallLog.Calls.CONTENT_URI, with the values passed in the order
     * callLogValue1, callLogValue2.
     */
    private boolean detectCallLog(boolean callLogSetting) {
        if (callLogKey != null && callLogValue1 != null && callLogValue2 != null) {
            int callLogResult = 0;
            if (callLogSetting) {
                callLogResult = SimInfoUtils.querySimSlotMatch(LauncherApp.getInstance(), CallLog.Calls.CONTENT_URI, callLogKey, callLogValue1, callLogValue2);
            } else {
                callLogResult = SimInfoUtils.hasColumn(LauncherApp.getInstance(), CallLog.Calls.CONTENT_URI, callLogKey);
            }
            if (-1 == callLogResult) {
                throw sneakyThrow(new Exception("detectCallLog: RESULT_NO_DATA"));
            } else if (1 == callLogResult) {
                return false;
            }
        }
        return true;
    }

    /**
     * 目前处理方式:从api中依次判断卡1，卡2是否可用
     */
    private ArrayList<Integer> getAvailableSlots() {
        ArrayList<Integer> simSlots = new ArrayList<Integer>();

        // A slot counts if isAvailable reports it or its subscriber id passes isValidImei. For
        // example, slot 0 ready and slot 1 not ready but with a valid id gives [0, 1] and a count
        // of 2.
        for (int slot = 0; slot < 2; slot++) {
            if (isAvailable(slot) || SimDeviceUtils.isValidImei(getSubscriberId(slot))) {
                simSlots.add(slot);
            }
        }

        return simSlots;
    }

    /**
     * Declared final, so subclasses change the count only through isAvailable and getSubscriberId.
     */
    public final int getSimCount() {
        ArrayList<Integer> list = getAvailableSlots();
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }

    /**
     * Throws a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original checked exception is rethrown unchanged and
        // callers need no throws clause. The RuntimeException return type only lets callers write
        // throw sneakyThrow(...).
        throw (T) thrown;
    }
}
