/*
 * Server-side base of the report Binder. It registers itself under a descriptor so that callers in
 * the same process get the object directly. It unpacks incoming report transactions into calls on
 * report. asInterface chooses between that local object and a ReportProxy wrapping a remote
 * binder.
 */
package com.tencent.qlauncher.uninstall;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class UninstallReportStub extends Binder 
    implements ReportInterface {

    private static final String DESCRIPTOR = 
            "com.tencent.qlauncher.uninstall.IUninstallReport";

    /**
     * The only custom transaction code; any caller sending report must use the same value.
     */
    static final int TRANSACTION_report = 
        (IBinder.FIRST_CALL_TRANSACTION + 0);

    public UninstallReportStub() {
        this.attachInterface(this, DESCRIPTOR);
    }

    public static ReportInterface asInterface(IBinder binder)
    {
        if (binder == null)
        {
            return null;
        }
        // A local interface means the binder lives in this process, so calls go straight to the
        // object without parceling.
        IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
        if (localInterface != null && localInterface instanceof ReportInterface)
        {
            return ((ReportInterface) localInterface);
        }
        return new ReportProxy(binder);
    }

    @Override
    public IBinder asBinder()
    {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException
    {
        switch (code)
        {
            case INTERFACE_TRANSACTION:
            {
                // Answers the interface query with the descriptor string.
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_report:
            {
                // Rejects parcels that were written for a different interface.
                data.enforceInterface(DESCRIPTOR);
                int cmd = data.readInt();
                Bundle bundle;
                // A nonzero marker means a Bundle follows; zero means the caller passed null.
                if (0 != data.readInt()) {
                    bundle = Bundle.CREATOR.createFromParcel(data);
                } else {
                    bundle = null;
                }
                int result = this.report(cmd, bundle);
                // Writes the no-exception header and then the int result, the order in which a
                // caller reads them back.
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            }
        }
        return super.onTransact(code, data, reply, flags);
    }
}
