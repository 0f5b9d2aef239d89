package com.tencent.qlauncher.config;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.settings.SettingsManager;

/**
 * What the quick-setting panels may offer on this device. The mobile data toggle needs a phone
 * with its SIM card ready; feature flags kept in the launcher module ("key_feature_<id>", off by
 * default) switch a toggle on where the device does not report its state (feature 1: mobile data).
 */
public final class DeviceSupport {
    public static final int FEATURE_MOBILE_DATA = 1;

    private DeviceSupport() {
    }

    /** True when the device has telephony and its SIM card is ready, so mobile data can be switched. */
    public static boolean isSupported() {
        TelephonyManager tm = (TelephonyManager) LauncherApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE
                && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public static boolean isFeatureEnabled(int feature) {
        return SettingsManager.getInstance().launcherModule.getBoolean("key_feature_" + feature, false);
    }
}
