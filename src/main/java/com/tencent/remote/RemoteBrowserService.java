/*
 * Describes the binder calls the web hub makes to the browser process and carries them across
 * processes. The hub calls a Proxy, which writes the interface token and the arguments into a
 * Parcel and makes a blocking transact. The browser's Stub.onTransact checks the token, reads the
 * arguments in the same order, calls the implementation and writes the reply. Both sides must
 * agree on the descriptor, the transaction codes and the order of fields in each Parcel; a change
 * on one side only breaks every call.
 */
package com.tencent.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * What the launcher's web hub asks the browser (its own process): its windows (count and current
 * one), closing one and closing all. The browser's QubeBrowserService returns a Stub; the hub turns
 * the binder into a RemoteBrowserService with Stub.asInterface.
 */
public interface RemoteBrowserService extends IInterface {

    /** {window count, id of the current window}. */
    int[] getCurrentWindowInfo() throws RemoteException;

    /** Closes window id; countLeft is how many windows the hub still shows. */
    void removeWindow(int id, int countLeft) throws RemoteException;

    void closeAllWindows() throws RemoteException;

    abstract class Stub extends Binder implements RemoteBrowserService {
        /**
         * Interface token: the Proxy writes it first and onTransact checks it with
         * enforceInterface, which throws SecurityException when a Parcel carries another token.
         */
        private static final String DESCRIPTOR = "com.tencent.remote.RemoteBrowserService";
        /**
         * Codes follow the method order from FIRST_CALL_TRANSACTION; a code sent by the Proxy is
         * matched against these same constants in the browser process, so both processes need the
         * same numbering.
         */
        static final int TRANSACTION_getCurrentWindowInfo = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_removeWindow = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_closeAllWindows = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface find it when
            // the hub and the browser share a process.
            attachInterface(this, DESCRIPTOR);
        }

        public static RemoteBrowserService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A binder from the same process yields the Stub itself, so calls are plain Java calls
            // with no parceling; any other binder is wrapped in a Proxy.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof RemoteBrowserService) {
                return (RemoteBrowserService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_getCurrentWindowInfo:
                    // Must run before any argument is read, because the token is the first thing
                    // the Proxy writes.
                    data.enforceInterface(DESCRIPTOR);
                    int[] info = getCurrentWindowInfo();
                    // The Proxy's readException reads this header before the array, so it must
                    // come first; an exception thrown above skips it and Binder sends the
                    // exception instead.
                    reply.writeNoException();
                    reply.writeIntArray(info);
                    return true;
                case TRANSACTION_removeWindow:
                    data.enforceInterface(DESCRIPTOR);
                    // id is read into a local first because the Proxy writes id and then
                    // countLeft.
                    int id = data.readInt();
                    removeWindow(id, data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_closeAllWindows:
                    data.enforceInterface(DESCRIPTOR);
                    closeAllWindows();
                    reply.writeNoException();
                    return true;
                default:
                    // Codes not listed here go to Binder.onTransact, which answers system codes
                    // and returns false for unknown ones.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static final class Proxy implements RemoteBrowserService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int[] getCurrentWindowInfo() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make a synchronous call that blocks until the browser has replied.
                    remote.transact(TRANSACTION_getCurrentWindowInfo, data, reply, 0);
                    // Rethrows an exception the browser wrote in place of writeNoException.
                    reply.readException();
                    return reply.createIntArray();
                } finally {
                    // Both Parcels go back to the pool in finally, even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void removeWindow(int id, int countLeft) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(id);
                    data.writeInt(countLeft);
                    remote.transact(TRANSACTION_removeWindow, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void closeAllWindows() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_closeAllWindows, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
