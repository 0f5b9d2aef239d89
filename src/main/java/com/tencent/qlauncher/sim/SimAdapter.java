/*
 * Declares the per-slot SIM operations, each keyed by a slot selector which; SimManager asks
 * isAvailable(which) before it delegates any other call.
 */
package com.tencent.qlauncher.sim;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;

public interface SimAdapter {
    boolean callNumber(int which, Context context, String number);

    String getIccId(int which);

    int getSimSlot(int which);

    Uri getSimUri(int which);

    int getSubId(int which);

    boolean isAvailable(int which);

    int sendSms(int which, String destAddr, String scAddr, ArrayList parts, ArrayList sentIntents, ArrayList deliveryIntents);
}
