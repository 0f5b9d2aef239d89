/*
 * Stand-in for the ROM's hidden phone service interface (ITelephony) under the name the dual-SIM
 * code was compiled against: a() is the call state, h() the network type of the phone.
 */
package com.android.internal.telephony;

import android.os.RemoteException;

public interface d {

    int a() throws RemoteException;

    int h() throws RemoteException;
}
