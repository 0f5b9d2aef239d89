/*
 * Carries one binder call from the browser process to the launcher side: where the hub thumbnail
 * of a window is. The Proxy sends only the window id. The Stub fills a fresh Rect through the
 * implementation and writes the result flag and then that Rect. The Proxy reads them back in the
 * same order and copies the rect into the caller's object, so bounds works as an out-parameter.
 */
package com.tencent.remote;

import android.graphics.Rect;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * What the browser (its own process) asks the launcher side: where the web hub shows the
 * thumbnail of a browser window, for the open/close animation. The launcher side implements Stub;
 * the browser turns the binder it gets into a RemoteService with Stub.asInterface.
 */
public interface RemoteService extends IInterface {

    /** Fills bounds with the screen rect of window windowId's hub thumbnail; false = no animation. */
    boolean getHubBounds(Rect bounds, int windowId) throws RemoteException;

    abstract class Stub extends Binder implements RemoteService {
        private static final String DESCRIPTOR = "com.tencent.remote.RemoteService";
        /**
         * The only code, so onTransact checks just this one; the browser and launcher processes
         * must use the same value.
         */
        static final int TRANSACTION_getHubBounds = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static RemoteService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof RemoteService) {
                return (RemoteService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_getHubBounds) {
                data.enforceInterface(DESCRIPTOR);
                // The caller's bounds are never sent, so the implementation always starts from an
                // empty Rect (0,0,0,0).
                Rect bounds = new Rect();
                boolean ret = getHubBounds(bounds, data.readInt());
                reply.writeNoException();
                reply.writeInt(ret ? 1 : 0);
                // Written even when ret is false, because the Proxy always reads an int and then a
                // Rect.
                bounds.writeToParcel(reply, 0);
                return true;
            }
            // Other codes, including system ones, go to Binder.onTransact.
            return super.onTransact(code, data, reply, flags);
        }

        private static final class Proxy implements RemoteService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean getHubBounds(Rect bounds, int windowId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(windowId);
                    remote.transact(TRANSACTION_getHubBounds, data, reply, 0);
                    reply.readException();
                    boolean ret = reply.readInt() != 0;
                    // Overwrites the caller's bounds even when the result is false; an
                    // implementation that leaves the Rect alone gives 0,0,0,0.
                    bounds.readFromParcel(reply);
                    return ret;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
