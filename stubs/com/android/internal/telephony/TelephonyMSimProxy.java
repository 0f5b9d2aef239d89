/*
 * Stand-in for the client half of the vendor multi-SIM phone service (ITelephonyMSim): writes each
 * call into a Parcel under the transaction code TelephonyMSimStub reads it with, and reads the
 * answer back. Strings and ints go as they are, booleans as ints 1 and 0.
 */
package com.android.internal.telephony;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class TelephonyMSimProxy implements ITelephonyMSim {

    private static final String DESCRIPTOR = "com.android.internal.telephony.ITelephonyMSim";

    private final IBinder remote;

    TelephonyMSimProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /** Sends the call and leaves the answer in reply, past its exception header. */
    private void transact(int code, Parcel reply, Object... args) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            for (Object arg : args) {
                if (arg instanceof String) {
                    data.writeString((String) arg);
                } else if (arg instanceof Boolean) {
                    data.writeInt(((Boolean) arg).booleanValue() ? 1 : 0);
                } else {
                    data.writeInt(((Integer) arg).intValue());
                }
            }
            remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
        }
    }

    private void callVoid(int code, Object... args) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            transact(code, reply, args);
        } finally {
            reply.recycle();
        }
    }

    private int callInt(int code, Object... args) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            transact(code, reply, args);
            return reply.readInt();
        } finally {
            reply.recycle();
        }
    }

    private boolean callBoolean(int code, Object... args) throws RemoteException {
        return callInt(code, args) != 0;
    }

    private String callString(int code, Object... args) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            transact(code, reply, args);
            return reply.readString();
        } finally {
            reply.recycle();
        }
    }

    @Override
    public void addListener(String arg0, int arg1) throws RemoteException {
        callVoid(1, arg0, arg1);
    }

    @Override
    public void removeListener(String arg0, int arg1) throws RemoteException {
        callVoid(2, arg0, arg1);
    }

    @Override
    public boolean isAnyActive() throws RemoteException {
        return callBoolean(3);
    }

    @Override
    public boolean setFlag(boolean arg0) throws RemoteException {
        return callBoolean(4, arg0);
    }

    @Override
    public boolean isSubActive(int arg0) throws RemoteException {
        return callBoolean(5, arg0);
    }

    @Override
    public void setPreferredSub(int arg0) throws RemoteException {
        callVoid(6, arg0);
    }

    @Override
    public void resetAll() throws RemoteException {
        callVoid(7);
    }

    @Override
    public boolean isReady(int arg0) throws RemoteException {
        return callBoolean(8, arg0);
    }

    @Override
    public boolean isEnabled(int arg0) throws RemoteException {
        return callBoolean(9, arg0);
    }

    @Override
    public boolean isConnected(int arg0) throws RemoteException {
        return callBoolean(10, arg0);
    }

    @Override
    public boolean isRoaming(int arg0) throws RemoteException {
        return callBoolean(11, arg0);
    }

    @Override
    public boolean isVoiceIdle(int arg0) throws RemoteException {
        return callBoolean(12, arg0);
    }

    @Override
    public void selectSub(int arg0) throws RemoteException {
        callVoid(13, arg0);
    }

    @Override
    public boolean hasPermission(String arg0, int arg1) throws RemoteException {
        return callBoolean(14, arg0, arg1);
    }

    @Override
    public boolean checkFeature(String arg0, String arg1, int arg2) throws RemoteException {
        return callBoolean(15, arg0, arg1, arg2);
    }

    @Override
    public int getStateFor(String arg0, int arg1) throws RemoteException {
        return callInt(16, arg0, arg1);
    }

    @Override
    public int getStateFor(String arg0, String arg1, int arg2) throws RemoteException {
        return callInt(17, arg0, arg1, arg2);
    }

    @Override
    public boolean isCallable(String arg0, int arg1) throws RemoteException {
        return callBoolean(18, arg0, arg1);
    }

    @Override
    public void setDefaultSub(int arg0) throws RemoteException {
        callVoid(19, arg0);
    }

    @Override
    public boolean setEnabledFor(boolean arg0, int arg1) throws RemoteException {
        return callBoolean(20, arg0, arg1);
    }

    @Override
    public void clearSub(int arg0) throws RemoteException {
        callVoid(21, arg0);
    }

    @Override
    public int getCountFor(String arg0) throws RemoteException {
        return callInt(22, arg0);
    }

    @Override
    public int getIndexOf(String arg0) throws RemoteException {
        return callInt(23, arg0);
    }

    @Override
    public boolean isOn() throws RemoteException {
        return callBoolean(24);
    }

    @Override
    public boolean isBusy() throws RemoteException {
        return callBoolean(25);
    }

    @Override
    public boolean isDataOn() throws RemoteException {
        return callBoolean(26);
    }

    @Override
    public int getSlotFor(int arg0) throws RemoteException {
        return callInt(27, arg0);
    }

    @Override
    public int getCount() throws RemoteException {
        return callInt(28);
    }

    @Override
    public int getActiveCount() throws RemoteException {
        return callInt(29);
    }

    @Override
    public int getPhoneType(int arg0) throws RemoteException {
        return callInt(30, arg0);
    }

    @Override
    public int getNetworkType(int arg0) throws RemoteException {
        return callInt(31, arg0);
    }

    @Override
    public int getSignal(int arg0) throws RemoteException {
        return callInt(32, arg0);
    }

    @Override
    public String getName(int arg0) throws RemoteException {
        return callString(33, arg0);
    }

    @Override
    public boolean isSimPresent() throws RemoteException {
        return callBoolean(34);
    }

    @Override
    public int getCallState(int arg0) throws RemoteException {
        return callInt(35, arg0);
    }

    @Override
    public int getRadioState(int arg0) throws RemoteException {
        return callInt(36, arg0);
    }

    @Override
    public boolean isAirplane(int arg0) throws RemoteException {
        return callBoolean(37, arg0);
    }

    @Override
    public int getPriority(int arg0) throws RemoteException {
        return callInt(38, arg0);
    }

    @Override
    public int getLevel(int arg0) throws RemoteException {
        return callInt(39, arg0);
    }

    @Override
    public int getMode() throws RemoteException {
        return callInt(40);
    }

    @Override
    public int getStatus() throws RemoteException {
        return callInt(41);
    }

    @Override
    public int getPending() throws RemoteException {
        return callInt(42);
    }

    @Override
    public boolean isRegistered(int arg0) throws RemoteException {
        return callBoolean(43, arg0);
    }

    @Override
    public boolean isSupported(int arg0) throws RemoteException {
        return callBoolean(44, arg0);
    }

    @Override
    public boolean isLocked(int arg0) throws RemoteException {
        return callBoolean(45, arg0);
    }
}
