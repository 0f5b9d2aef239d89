/*
 * Service side of the remote binder interface. asInterface turns a binder into a QubeRemoteApi:
 * the object itself within one process, or a RemoteRequestProxy otherwise. onTransact unpacks each
 * incoming call by its code, checks the interface token, runs the matching abstract method and
 * writes the reply. A subclass supplies the methods, and the codes and argument order must match
 * what RemoteRequestProxy writes.
 */
package com.tencent.remote;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class QubeRemoteStub extends Binder implements QubeRemoteApi {
    // Transaction codes shared with RemoteRequestProxy
    static final int TRANSACTION_registerCallback = 1;
    /**
     * Each code runs the method named in its case below: 2 sendRemoteRequest, 3 cancelTask, 4
     * getBytesByType, 5 destroy, 6 getPushCount, 7 getStringResult, 8 onLongEvent, 9 onEvent.
     */
    static final int TRANSACTION_getStatusWithExtras = 2;
    static final int TRANSACTION_stopByFlag = 3;
    static final int TRANSACTION_getDataBytes = 4;
    static final int TRANSACTION_cancel = 5;
    static final int TRANSACTION_getStatus = 6;
    static final int TRANSACTION_getNameWithExtras = 7;
    static final int TRANSACTION_setInterval = 8;
    static final int TRANSACTION_start = 9;

    public QubeRemoteStub() {
        // Registers this object under the descriptor so that queryLocalInterface in the same
        // process finds it.
        attachInterface(this, "com.tencent.remote.IRemoteRequest");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    public static QubeRemoteApi asInterface(IBinder binder) {
        QubeRemoteApi result;
        if (binder == null) {
            result = null;
        } else {
            IInterface iin = binder.queryLocalInterface("com.tencent.remote.IRemoteRequest");
            // A binder from another process has no local interface, so calls go through the proxy.
            if (iin == null || !(iin instanceof QubeRemoteApi)) {
                result = new RemoteRequestProxy(binder);
            } else {
                result = (QubeRemoteApi) iin;
            }
        }
        return result;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply,
                              int flags) throws RemoteException {
        boolean result;
        switch (code) {
            // Answers the system's descriptor query without a token check.
            case INTERFACE_TRANSACTION: {
                reply.writeString("com.tencent.remote.IRemoteRequest");
                result = true;
                break;
            }
            case TRANSACTION_registerCallback: {
                // Throws SecurityException when the caller wrote a different interface token,
                // before any argument is read.
                data.enforceInterface("com.tencent.remote.IRemoteRequest");
                int _arg0 = data.readInt();
                IBinder _arg1 = data.readStrongBinder();
                // The binder read from the parcel is turned back into a callback before
                // registerCallback runs.
                registerCallback(_arg0, RemoteCallback2.asInterface(_arg1));
                reply.writeNoException();
                result = true;
                break;
            }
            case TRANSACTION_getStatusWithExtras: {
                data.enforceInterface("com.tencent.remote.IRemoteRequest");
                int _arg0 = data.readInt();
                Bundle _arg1;
                // The sender writes an int before the bundle. 0 means null with no bundle data
                // following; any other value means the bundle's data follows.
                if (0 != data.readInt()) {
                    _arg1 = Bundle.CREATOR.createFromParcel(data);
                } else {
                    _arg1 = null;
                }
                int _result = sendRemoteRequest(_arg0, _arg1);
                // writeNoException comes before the result because the reading side checks the
                // exception header first.
                reply.writeNoException();
                reply.writeInt(_result);
                result = true;
                break;
            }
            case TRANSACTION_stopByFlag: {
                data.enforceInterface("com.tencent.remote.IRemoteRequest");
                int _arg0 = data.readInt();
                cancelTask(_arg0);
                reply.writeNoException();
                result = true;
                break;
            }
            case TRANSACTION_getDataBytes: {
                data.enforceInterface("com.tencent.remote.IRemoteRequest");
                int _arg0 = data.readInt();
                byte[] _result = getBytesByType(_arg0);
                reply.writeNoException();
                // A null array goes out as length -1.
                reply.writeByteArray(_result);
                result = true;
                break;
            }
            case TRANSACTION_cancel: {
                data.enforceInterface("com.tencent.remote.IRemoteRequest");
                int _arg0 = data.readInt();
                destroy(_arg0);
                reply.writeNoException();
                result = true;
                break;
            }
            case TRANSACTION_getStatus: {
                data.enforceInterface("com.tencent.remote.IRemoteRequest");
                int _arg0 = data.readInt();
                int _result = getPushCount(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                result = true;
                break;
            }
            case TRANSACTION_getNameWithExtras: {
                data.enforceInterface("com.tencent.remote.IRemoteRequest");
                int _arg0 = data.readInt();
                Bundle _arg1;
                if (0 != data.readInt()) {
                    _arg1 = Bundle.CREATOR.createFromParcel(data);
                } else {
                    _arg1 = null;
                }
                String _result = getStringResult(_arg0, _arg1);
                reply.writeNoException();
                reply.writeString(_result);
                result = true;
                break;
            }
            case TRANSACTION_setInterval: {
                data.enforceInterface("com.tencent.remote.IRemoteRequest");
                // This is the only call with a long argument, so the sender must write a long
                // here.
                long _arg0 = data.readLong();
                onLongEvent(_arg0);
                reply.writeNoException();
                result = true;
                break;
            }
            case TRANSACTION_start: {
                data.enforceInterface("com.tencent.remote.IRemoteRequest");
                // Carries no arguments, only the token.
                onEvent();
                reply.writeNoException();
                result = true;
                break;
            }
            default: {
                // Other codes go to Binder's own handling, which returns false for codes it does
                // not know.
                result = super.onTransact(code, data, reply, flags);
                break;
            }
        }
        return result;
    }

}
