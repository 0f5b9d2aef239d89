/*
 * Stand-in for the ROM's hidden SMS service interface (ISms) under the name the dual-SIM code was
 * compiled against: a(...) sends a multipart or a single text message.
 */
package com.android.internal.telephony;

import android.app.PendingIntent;
import android.os.RemoteException;

import java.util.List;

public interface a_2 {

    void a(String destAddr, String scAddr, List parts, List sentIntents, List deliveryIntents) throws RemoteException;

    void a(String destAddr, String scAddr, String text, PendingIntent sentIntent, PendingIntent deliveryIntent) throws RemoteException;
}
