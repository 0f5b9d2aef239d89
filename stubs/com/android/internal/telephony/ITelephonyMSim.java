/*
 * Stand-in for the vendor multi-SIM phone service interface (ITelephonyMSim) of the dual-SIM ROMs,
 * with the calls its Binder stub (TelephonyMSimStub) dispatches; TelephonyMSimProxy carries them
 * to the service.
 */
package com.android.internal.telephony;

import android.os.IInterface;
import android.os.RemoteException;

public interface ITelephonyMSim extends IInterface {

    void addListener(String arg0, int arg1) throws RemoteException;
    void removeListener(String arg0, int arg1) throws RemoteException;
    boolean isAnyActive() throws RemoteException;
    boolean setFlag(boolean arg0) throws RemoteException;
    boolean isSubActive(int arg0) throws RemoteException;
    void setPreferredSub(int arg0) throws RemoteException;
    void resetAll() throws RemoteException;
    boolean isReady(int arg0) throws RemoteException;
    boolean isEnabled(int arg0) throws RemoteException;
    boolean isConnected(int arg0) throws RemoteException;
    boolean isRoaming(int arg0) throws RemoteException;
    boolean isVoiceIdle(int arg0) throws RemoteException;
    void selectSub(int arg0) throws RemoteException;
    boolean hasPermission(String arg0, int arg1) throws RemoteException;
    boolean checkFeature(String arg0, String arg1, int arg2) throws RemoteException;
    int getStateFor(String arg0, int arg1) throws RemoteException;
    int getStateFor(String arg0, String arg1, int arg2) throws RemoteException;
    boolean isCallable(String arg0, int arg1) throws RemoteException;
    void setDefaultSub(int arg0) throws RemoteException;
    boolean setEnabledFor(boolean arg0, int arg1) throws RemoteException;
    void clearSub(int arg0) throws RemoteException;
    int getCountFor(String arg0) throws RemoteException;
    int getIndexOf(String arg0) throws RemoteException;
    boolean isOn() throws RemoteException;
    boolean isBusy() throws RemoteException;
    boolean isDataOn() throws RemoteException;
    int getSlotFor(int arg0) throws RemoteException;
    int getCount() throws RemoteException;
    int getActiveCount() throws RemoteException;
    int getPhoneType(int arg0) throws RemoteException;
    int getNetworkType(int arg0) throws RemoteException;
    int getSignal(int arg0) throws RemoteException;
    String getName(int arg0) throws RemoteException;
    boolean isSimPresent() throws RemoteException;
    int getCallState(int arg0) throws RemoteException;
    int getRadioState(int arg0) throws RemoteException;
    boolean isAirplane(int arg0) throws RemoteException;
    int getPriority(int arg0) throws RemoteException;
    int getLevel(int arg0) throws RemoteException;
    int getMode() throws RemoteException;
    int getStatus() throws RemoteException;
    int getPending() throws RemoteException;
    boolean isRegistered(int arg0) throws RemoteException;
    boolean isSupported(int arg0) throws RemoteException;
    boolean isLocked(int arg0) throws RemoteException;
}
