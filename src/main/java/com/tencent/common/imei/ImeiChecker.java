package com.tencent.common.imei;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import java.util.Random;

/**
 * Some devices answer no device id, or a placeholder such as fifteen zeros. The user info sent
 * with every WUP request needs one id per device, so on such a device the application start
 * keeps a generated 15-digit substitute, and LauncherUtils.getImei answers it from then on.
 */
public final class ImeiChecker {
    private static final String PREFS = "imei_checker";
    private static final String KEY_SUBSTITUTE = "substitute_imei";

    private ImeiChecker() {
    }

    /** Run at application start: stores the substitute the first time the device id is invalid. */
    public static void checkValid(Context context) {
        if (isValid(readDeviceId(context))) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getString(KEY_SUBSTITUTE, null) == null) {
            StringBuilder sb = new StringBuilder(15);
            Random random = new Random();
            // no leading zero, so the substitute never reads as the zero placeholder
            sb.append(1 + random.nextInt(9));
            while (sb.length() < 15) {
                sb.append(random.nextInt(10));
            }
            prefs.edit().putString(KEY_SUBSTITUTE, sb.toString()).commit();
        }
    }

    /** An IMEI (15 digits) or MEID (14 hex digits) that is not one repeated character. */
    public static boolean isValid(String id) {
        if (id == null) {
            return false;
        }
        String trimmed = id.trim();
        if (!trimmed.matches("[0-9]{15}|[0-9A-Fa-f]{14}")) {
            return false;
        }
        for (int i = 1; i < trimmed.length(); i++) {
            if (trimmed.charAt(i) != trimmed.charAt(0)) {
                return true;
            }
        }
        return false;
    }

    /** The substitute stored by checkValid, or null when the device id was valid. */
    public static String getSubstitute(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_SUBSTITUTE, null);
    }

    private static String readDeviceId(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.getDeviceId();
        } catch (Exception e) {
            // no READ_PHONE_STATE or no telephony
            return null;
        }
    }
}
