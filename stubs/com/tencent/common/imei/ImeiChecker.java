// Stand-in for the maker's common library's IMEI check (com.tencent.common.imei), called once as
// the application starts: it reads the device id and tells whether it looks like a real IMEI
// (14 to 16 digits, not one digit repeated); an id that does not is logged.
package com.tencent.common.imei;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

public final class ImeiChecker {
    private ImeiChecker() {
    }

    public static boolean checkValid(Context context) {
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm == null ? null : tm.getDeviceId();
        } catch (Exception e) {
            // no telephony or no permission to read the id
        }
        boolean valid = imei != null && imei.matches("\\d{14,16}") && !imei.matches("(\\d)\\1*");
        if (!valid) {
            Log.w("ImeiChecker", "device id is not a valid IMEI: " + imei);
        }
        return valid;
    }
}
