package com.tencent.remote;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteRequestStub extends Binder implements IRemoteService {
    // Transaction codes shared with RemoteRequestProxy
    static final int TRANSACTION_registerCallback = 1;
    static final int TRANSACTION_getStatusWithExtras = 2;
    static final int TRANSACTION_stopByFlag = 3;
    static final int TRANSACTION_getDataBytes = 4;
    static final int TRANSACTION_cancel = 5;
    static final int TRANSACTION_getStatus = 6;
    static final int TRANSACTION_getNameWithExtras = 7;
    static final int TRANSACTION_setInterval = 8;
    static final int TRANSACTION_start = 9;

    public RemoteRequestStub() {
        attachInterface(this, "com.tencent.remote.IRemoteRequest");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    public static IRemoteService asInterface(IBinder binder) {
        IRemoteService result;
        if (binder == null) {
            result = null;
        } else {
            IInterface iin = binder.queryLocalInterface("com.tencent.remote.IRemoteRequest");
            if (iin == null || !(iin instanceof IRemoteService)) {
                result = new RemoteRequestProxy(binder);
            } else {
                result = (IRemoteService) iin;
            }
        }
        return result;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply,
                              int flags) throws RemoteException {
        boolean result;
        switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString("com.tencent.remote.IRemoteRequest");
                result = true;
                break;
            }
            case TRANSACTION_registerCallback: {
                data.enforceInterface("com.tencent.remote.IRemoteRequest");
                int _arg0 = data.readInt();
                IBinder _arg1 = data.readStrongBinder();
                registerCallback(_arg0, RemoteCallbackStub.asInterface(_arg1));
                reply.writeNoException();
                result = true;
                break;
            }
            case TRANSACTION_getStatusWithExtras: {
                data.enforceInterface("com.tencent.remote.IRemoteRequest");
                int _arg0 = data.readInt();
                Bundle _arg1;
                if (0 != data.readInt()) {
                    _arg1 = Bundle.CREATOR.createFromParcel(data);
                } else {
                    _arg1 = null;
                }
                int _result = getStatusWithExtras(_arg0, _arg1);
                reply.writeNoException();
                reply.writeInt(_result);
                result = true;
                break;
            }
            case TRANSACTION_stopByFlag: {
                data.enforceInterface("com.tencent.remote.IRemoteRequest");
                int _arg0 = data.readInt();
                stopByFlag(_arg0);
                reply.writeNoException();
                result = true;
                break;
            }
            case TRANSACTION_getDataBytes: {
                data.enforceInterface("com.tencent.remote.IRemoteRequest");
                int _arg0 = data.readInt();
                byte[] _result = getDataBytes(_arg0);
                reply.writeNoException();
                reply.writeByteArray(_result);
                result = true;
                break;
            }
            case TRANSACTION_cancel: {
                data.enforceInterface("com.tencent.remote.IRemoteRequest");
                int _arg0 = data.readInt();
                cancel(_arg0);
                reply.writeNoException();
                result = true;
                break;
            }
            case TRANSACTION_getStatus: {
                data.enforceInterface("com.tencent.remote.IRemoteRequest");
                int _arg0 = data.readInt();
                int _result = getStatus(_arg0);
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
                String _result = getNameWithExtras(_arg0, _arg1);
                reply.writeNoException();
                reply.writeString(_result);
                result = true;
                break;
            }
            case TRANSACTION_setInterval: {
                data.enforceInterface("com.tencent.remote.IRemoteRequest");
                long _arg0 = data.readLong();
                setInterval(_arg0);
                reply.writeNoException();
                result = true;
                break;
            }
            case TRANSACTION_start: {
                data.enforceInterface("com.tencent.remote.IRemoteRequest");
                start();
                reply.writeNoException();
                result = true;
                break;
            }
            default: {
                result = super.onTransact(code, data, reply, flags);
                break;
            }
        }
        return result;
    }

}
