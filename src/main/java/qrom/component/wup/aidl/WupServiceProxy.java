/*
 * Client side of the same binder interface, used when asInterface finds no local object. Each
 * method obtains a request parcel and a reply parcel, then writes the interface token and any
 * arguments. It makes a blocking transact with the numeric call code and reads back the exception
 * header and the result. Both parcels are recycled in finally, so they go back to the pool even
 * when the call throws.
 */
package qrom.component.wup.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class WupServiceProxy implements IQRomWupService {
    private IBinder remote;
    
    WupServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    public IBinder asBinder() {
            return remote;
    }

    public byte[] getGuid() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            byte[] _result;
            try {
                    // Must match the stub's DESCRIPTOR, or enforceInterface on the receiving side
                    // rejects the call.
                    data.writeInterfaceToken("qrom.component.wup.aidl.IQRomWupService");
                    // Flags 0 makes this a two-way call that waits for the reply; code 1 matches
                    // TRANSACTION_getGuid in the stub.
                    remote.transact(1, data, reply, 0);
                    // Rethrows an exception written by the remote side instead of reading it as
                    // data.
                    reply.readException();
                    _result = reply.createByteArray();
            } finally {
                    reply.recycle();
                    data.recycle();
            }
            return _result;
    }

    public byte[] getWupDataByType(int type) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            byte[] _result;
            try {
                    data.writeInterfaceToken("qrom.component.wup.aidl.IQRomWupService");
                    // Written after the token, in the order in which the stub reads it with
                    // readInt.
                    data.writeInt(type);
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                    _result = reply.createByteArray();
            } finally {
                    reply.recycle();
                    data.recycle();
            }
            return _result;
    }

    public int doLogin() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            int _result;
            try {
                    data.writeInterfaceToken("qrom.component.wup.aidl.IQRomWupService");
                    remote.transact(3, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
            } finally {
                    reply.recycle();
                    data.recycle();
            }
            return _result;
    }

    public int doSendIpList() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            int _result;
            try {
                    data.writeInterfaceToken("qrom.component.wup.aidl.IQRomWupService");
                    remote.transact(4, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
            } finally {
                    reply.recycle();
                    data.recycle();
            }
            return _result;
    }
    
}
