/*
 * Client side of the remote request binder. Each method writes the interface token
 * "com.tencent.remote.IRemoteRequest" and its arguments into a Parcel, then sends a synchronous
 * transaction (flags 0) with a QubeRemoteStub code. It then rethrows any exception the remote side
 * wrote and reads the result. Some method names differ from the codes they send: sendRemoteRequest
 * sends TRANSACTION_getStatusWithExtras, cancelTask sends TRANSACTION_stopByFlag, destroy sends
 * TRANSACTION_cancel, getPushCount sends TRANSACTION_getStatus, and onEvent sends
 * TRANSACTION_start. Both parcels are recycled in a finally block in each method.
 */
package com.tencent.remote;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class RemoteRequestProxy implements QubeRemoteApi {
    /**
     * Holds the binder that every transaction in this class is sent through.
     */
    RemoteRequestProxy(IBinder binder) {
        mRemote = binder;
    }

    @Override
    public IBinder asBinder() {
        return mRemote;
    }

    @Override
    public void registerCallback(int fromModel, RemoteCallback callback)
            throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.tencent.remote.IRemoteRequest");
            _data.writeInt(fromModel);
            // A null callback is written as a null binder, so the receiving side sees null.
            _data.writeStrongBinder((callback != null) ? callback.asBinder() : null);
            mRemote.transact(QubeRemoteStub.TRANSACTION_registerCallback, _data, _reply, 0);
            // readException must run before any result is read, because the reply begins with the
            // exception header.
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int sendRemoteRequest(int key, Bundle extras) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.tencent.remote.IRemoteRequest");
            _data.writeInt(key);
            // A presence flag of 1 or 0 comes before the bundle, so the reader knows whether a
            // Bundle follows. The same layout is used in getStringResult.
            if (extras != null) {
                _data.writeInt(1);
                extras.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            mRemote.transact(QubeRemoteStub.TRANSACTION_getStatusWithExtras, _data, _reply, 0);
            _reply.readException();
            // Returns the status int the server computed, which is -1 for null extras or an
            // unknown request type.
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void cancelTask(int key) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.tencent.remote.IRemoteRequest");
            _data.writeInt(key);
            mRemote.transact(QubeRemoteStub.TRANSACTION_stopByFlag, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public byte[] getBytesByType(int key) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.tencent.remote.IRemoteRequest");
            _data.writeInt(key);
            mRemote.transact(QubeRemoteStub.TRANSACTION_getDataBytes, _data, _reply, 0);
            _reply.readException();
            // createByteArray returns null when the remote side wrote a null array, as it does for
            // unlisted keys.
            return _reply.createByteArray();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void destroy(int key) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.tencent.remote.IRemoteRequest");
            _data.writeInt(key);
            mRemote.transact(QubeRemoteStub.TRANSACTION_cancel, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public int getPushCount(int fromModel) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.tencent.remote.IRemoteRequest");
            _data.writeInt(fromModel);
            mRemote.transact(QubeRemoteStub.TRANSACTION_getStatus, _data, _reply, 0);
            _reply.readException();
            return _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public String getStringResult(int key, Bundle extras) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.tencent.remote.IRemoteRequest");
            _data.writeInt(key);
            if (extras != null) {
                _data.writeInt(1);
                extras.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            mRemote.transact(QubeRemoteStub.TRANSACTION_getNameWithExtras, _data, _reply, 0);
            _reply.readException();
            // The string comes back as written by the remote side, which may be null.
            return _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void onLongEvent(long interval) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.tencent.remote.IRemoteRequest");
            // Only the long interval is sent.
            _data.writeLong(interval);
            mRemote.transact(QubeRemoteStub.TRANSACTION_setInterval, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void onEvent() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.tencent.remote.IRemoteRequest");
            // No arguments follow the interface token.
            mRemote.transact(QubeRemoteStub.TRANSACTION_start, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    private IBinder mRemote;
}
