/*
 * Stand-in for the stub class of the ROM's hidden SMS service interface (ISms.Stub): a(binder)
 * gives an a_2 that sends through the platform's SmsManager.
 */
package com.android.internal.telephony;

import android.app.PendingIntent;
import android.os.IBinder;
import android.telephony.SmsManager;

import java.util.ArrayList;
import java.util.List;

public final class b {

    private b() {
    }

    /**
     * Unlike an AIDL asInterface, which calls through the given binder, this stub only null-checks
     * it and sends through SmsManager.getDefault().
     */
    public static a_2 a(IBinder binder) {
        if (binder == null) {
            return null;
        }
        return new a_2() {
            @Override
            public void a(String destAddr, String scAddr, List parts, List sentIntents, List deliveryIntents) {
                SmsManager.getDefault().sendMultipartTextMessage(destAddr, scAddr, new ArrayList<String>(parts),
                        sentIntents == null ? null : new ArrayList<PendingIntent>(sentIntents),
                        deliveryIntents == null ? null : new ArrayList<PendingIntent>(deliveryIntents));
            }

            @Override
            public void a(String destAddr, String scAddr, String text, PendingIntent sentIntent, PendingIntent deliveryIntent) {
                SmsManager.getDefault().sendTextMessage(destAddr, scAddr, text, sentIntent, deliveryIntent);
            }
        };
    }
}
