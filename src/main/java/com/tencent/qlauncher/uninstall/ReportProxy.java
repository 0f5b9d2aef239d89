package com.tencent.qlauncher.uninstall;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The caller's side of ReportInterface in another process: writes the call in the order
 * UninstallReportStub.onTransact reads it.
 */
final class ReportProxy implements ReportInterface {

    private static final String DESCRIPTOR = "com.tencent.qlauncher.uninstall.IUninstallReport";

    private final IBinder remote;

    ReportProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public int report(int cmd, Bundle data) throws RemoteException {
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            request.writeInterfaceToken(DESCRIPTOR);
            request.writeInt(cmd);
            // 0 stands for no Bundle, 1 for a Bundle that follows
            if (data != null) {
                request.writeInt(1);
                data.writeToParcel(request, 0);
            } else {
                request.writeInt(0);
            }
            remote.transact(UninstallReportStub.TRANSACTION_report, request, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            request.recycle();
        }
    }
}
